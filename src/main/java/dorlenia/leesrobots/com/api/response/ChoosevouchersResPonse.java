/*
 * Parses the whole reply into a ChoosevouchersModel after the LeesResPonse constructor receives
 * it, and marks success only when parsing completes without an exception.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.ChoosevouchersModel;

public class ChoosevouchersResPonse extends LeesResPonse {
    private static String TAG = ChoosevouchersResPonse.class.getName();

    private ChoosevouchersModel items;

    public ChoosevouchersResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, ChoosevouchersModel.class);
            setSuccess(true);
        } catch (Exception e) {
            // The exception is logged here and goes no further, leaving items unassigned.
            LogUtil.e(TAG, e);
        }
    }

    public ChoosevouchersModel getItems() {
        return items;
    }

    public void setItems(ChoosevouchersModel items) {
        this.items = items;
    }
}
