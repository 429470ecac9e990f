/*
 * Wraps a GetGoodsData value that fastjson builds from the whole reply string after super(json)
 * has handled it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.GetGoodsData;

public class GetGoodsDataResPonse extends LeesResPonse {
    private static String TAG = GetGoodsDataResPonse.class.getName();

    private GetGoodsData items;

    public GetGoodsDataResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, GetGoodsData.class);
            // Called after the parse, so it is reached only when parseObject returned without
            // throwing.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public GetGoodsData getItems() {
        return items;
    }

    public void setItems(GetGoodsData items) {
        this.items = items;
    }
}
