/*
 * Wraps an InformationBean parsed from the entire reply string once the LeesResPonse constructor
 * has processed it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.InformationBean;

public class InformationResPonse extends LeesResPonse {
    private static String TAG = InformationResPonse.class.getName();

    private InformationBean items;

    public InformationResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, InformationBean.class);
            // Placed after parseObject so that an exception there keeps success from being set.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public InformationBean getItems() {
        return items;
    }

    public void setItems(InformationBean items) {
        this.items = items;
    }
}
