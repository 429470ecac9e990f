/*
 * Turns a reply string into a CommissionModel: the base constructor gets the raw text, then
 * fastjson parses all of it into the model.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.CommissionModel;

public class CommissionResPonse extends LeesResPonse {

    private static String TAG = CommissionResPonse.class.getName();

    private CommissionModel items;

    public CommissionResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, CommissionModel.class);
            setSuccess(true);
        } catch (Exception e) {
            // Parse errors are logged and absorbed, so the constructor does not throw them and
            // items stays unset.
            LogUtil.e(TAG, e);
        }
    }

    public CommissionModel getItems() {
        return items;
    }

    public void setItems(CommissionModel items) {
        this.items = items;
    }
}
