/*
 * Builds a CheckNewerModer from the entire reply string via fastjson, once super(json) has handled
 * that string; getItems returns it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.CheckNewerModer;

public class CheckNewerResPonse extends LeesResPonse {
    private static String TAG = CheckNewerResPonse.class.getName();

    private CheckNewerModer items;

    public CheckNewerResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, CheckNewerModer.class);
            setSuccess(true);
        } catch (Exception e) {
            // Failures are only logged, so callers see a constructed object whose items is unset.
            LogUtil.e(TAG, e);
        }
    }

    public CheckNewerModer getItems() {
        return items;
    }

    public void setItems(CheckNewerModer items) {
        this.items = items;
    }
}
