/*
 * Holds a FootPrintBean parsed from the complete reply, after super(json) has processed the same
 * text.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.FootPrintBean;

public class FootPrintResPonse extends LeesResPonse {
    private static String TAG = FootPrintResPonse.class.getName();

    private FootPrintBean items;

    public FootPrintResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, FootPrintBean.class);
            // Runs only once parseObject has returned, so a failed parse never reaches setSuccess
            // here.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public FootPrintBean getItems() {
        return items;
    }

    public void setItems(FootPrintBean items) {
        this.items = items;
    }
}
