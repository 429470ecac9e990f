/*
 * Turns a reply string into a RedpackInfo: super(json) runs first, then fastjson parses the entire
 * text into the object.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.RedpackInfo;

public class RedpackInfoResPonse extends LeesResPonse {
    private static String TAG = RedpackInfoResPonse.class.getName();

    private RedpackInfo items;

    public RedpackInfoResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, RedpackInfo.class);
            // Called after parsing, so an exception there keeps success from being set.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public RedpackInfo getItems() {
        return items;
    }

    public void setItems(RedpackInfo items) {
        this.items = items;
    }
}
