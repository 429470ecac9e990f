/*
 * Wraps a CommissionProducts value that fastjson maps from the full reply text; the text reaches
 * the LeesResPonse constructor before that mapping happens.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.CommissionProducts;

public class CommissionProductsResPonse extends LeesResPonse {

    private static String TAG = CommissionProductsResPonse.class.getName();

    private CommissionProducts items;

    public CommissionProductsResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, CommissionProducts.class);
            // Follows the parse so that a thrown exception skips it and no success is recorded.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public CommissionProducts getItems() {
        return items;
    }

    public void setItems(CommissionProducts items) {
        this.items = items;
    }
}
