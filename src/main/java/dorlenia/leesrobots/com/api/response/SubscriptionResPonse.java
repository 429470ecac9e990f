/*
 * The constructor parses a response body into a SubscriptionBean with fastjson; a failed parse is
 * only logged and leaves success false and items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.SubscriptionBean;

public class SubscriptionResPonse extends LeesResPonse {
    private static String TAG = SubscriptionResPonse.class.getName();

    private SubscriptionBean items;

    public SubscriptionResPonse(String json) {
        super(json);
        try {
            // setSuccess comes after the parse, so an exception from parseObject skips it and
            // success stays false.
            items = JSON.parseObject(json, SubscriptionBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public SubscriptionBean getItems() {
        return items;
    }

    public void setItems(SubscriptionBean items) {
        this.items = items;
    }
}
