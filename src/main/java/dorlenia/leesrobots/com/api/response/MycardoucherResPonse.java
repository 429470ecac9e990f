/*
 * Turns the complete reply text into a MycardoucherModel once super(json) has run, with success
 * flagged only when fastjson returns.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.MycardoucherModel;

public class MycardoucherResPonse extends LeesResPonse {
    private static String TAG = MycardoucherResPonse.class.getName();

    private MycardoucherModel items;

    public MycardoucherResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, MycardoucherModel.class);
            setSuccess(true);
        } catch (Exception e) {
            // Logs the parse exception and drops it; items keeps no value from this reply.
            LogUtil.e(TAG, e);
        }
    }

    public MycardoucherModel getItems() {
        return items;
    }

    public void setItems(MycardoucherModel items) {
        this.items = items;
    }
}
