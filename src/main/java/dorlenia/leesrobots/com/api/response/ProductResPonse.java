/*
 * Wraps a ProductBaen that fastjson maps from the full reply text, with the text first passed to
 * super(json).
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.ProductBaen;

public class ProductResPonse extends LeesResPonse {
    private static String TAG = ProductResPonse.class.getName();

    private ProductBaen items;

    public ProductResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, ProductBaen.class);
            setSuccess(true);
        } catch (Exception e) {
            // Errors from parsing are logged and absorbed, so items stays unset and success is not
            // recorded.
            LogUtil.e(TAG, e);
        }
    }

    public ProductBaen getItems() {
        return items;
    }

    public void setItems(ProductBaen items) {
        this.items = items;
    }
}
