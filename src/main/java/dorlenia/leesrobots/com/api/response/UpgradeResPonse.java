/*
 * The constructor parses a response body into an UpgradeBean with fastjson; a thrown error is only
 * logged, leaving success false and items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.UpgradeBean;

public class UpgradeResPonse extends LeesResPonse {
    private static String TAG = UpgradeResPonse.class.getName();

    private UpgradeBean items;

    public UpgradeResPonse(String json) {
        super(json);
        try {
            // A true success only means no exception; items and its data may still be null.
            items = JSON.parseObject(json, UpgradeBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public UpgradeBean getItems() {
        return items;
    }

    public void setItems(UpgradeBean items) {
        this.items = items;
    }
}
