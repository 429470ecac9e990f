/*
 * Turns a server reply into an ActivityBean: the base LeesResPonse constructor receives the raw
 * JSON first, then fastjson maps the whole text onto the bean.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.ActivityBean;

public class ActivityResPonse extends LeesResPonse {
    private static String TAG = ActivityResPonse.class.getName();

    private ActivityBean items;

    public ActivityResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, ActivityBean.class);
            // Runs only if parsing threw nothing, so the flag marks a completed parse.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public ActivityBean getItems() {
        return items;
    }

    public void setItems(ActivityBean items) {
        this.items = items;
    }
}
