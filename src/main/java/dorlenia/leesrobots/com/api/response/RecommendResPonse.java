/*
 * Holds a RecommendModel mapped by fastjson from the complete reply text, after the LeesResPonse
 * constructor has received that text.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.RecommendModel;

public class RecommendResPonse extends LeesResPonse {
    private static String TAG = RecommendResPonse.class.getName();

    private RecommendModel items;

    public RecommendResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, RecommendModel.class);
            setSuccess(true);
        } catch (Exception e) {
            // Parse failures are logged and absorbed, so callers get an object with items unset.
            LogUtil.e(TAG, e);
        }
    }

    public RecommendModel getItems() {
        return items;
    }

    public void setItems(RecommendModel items) {
        this.items = items;
    }
}
