/*
 * Wraps a ChannelModelBean parsed from the complete reply, with the raw text first passed to the
 * LeesResPonse base constructor.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.ChannelModelBean;

public class ChannelResPonse extends LeesResPonse {
    private static String TAG = ChannelResPonse.class.getName();

    private ChannelModelBean items;

    public ChannelResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, ChannelModelBean.class);
            // Set after the parse, so an exception from parseObject keeps this call from running.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public ChannelModelBean getItems() {
        return items;
    }

    public void setItems(ChannelModelBean items) {
        this.items = items;
    }
}
