/*
 * Turns the full reply text into a GetSortType via fastjson, with the text first given to the
 * LeesResPonse constructor.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.GetSortType;

public class GetSortTypeResPonse extends LeesResPonse {
    private static String TAG = GetSortTypeResPonse.class.getName();

    private GetSortType items;

    public GetSortTypeResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, GetSortType.class);
            setSuccess(true);
        } catch (Exception e) {
            // Any exception from parsing stops here and is logged; items remains unset.
            LogUtil.e(TAG, e);
        }
    }

    public GetSortType getItems() {
        return items;
    }

    public void setItems(GetSortType items) {
        this.items = items;
    }
}
