/*
 * Parses a reply into a MsgNotReadCount object: the base constructor receives the raw text, then
 * fastjson maps all of it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.MsgNotReadCount;

public class MsgNotReadCountResPonse extends LeesResPonse {
    private static String TAG = MsgNotReadCountResPonse.class.getName();

    private MsgNotReadCount items;

    public MsgNotReadCountResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, MsgNotReadCount.class);
            setSuccess(true);
        } catch (Exception e) {
            // Parse failures are logged and not rethrown, leaving items unset for callers of
            // getItems.
            LogUtil.e(TAG, e);
        }
    }

    public MsgNotReadCount getItems() {
        return items;
    }

    public void setItems(MsgNotReadCount items) {
        this.items = items;
    }
}
