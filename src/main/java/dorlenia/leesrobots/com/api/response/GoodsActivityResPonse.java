/*
 * Carries a GoodsActivityBean mapped by fastjson from the complete reply, after super(json) has
 * seen the same string.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.GoodsActivityBean;

public class GoodsActivityResPonse extends LeesResPonse {
    private static String TAG = GoodsActivityResPonse.class.getName();

    private GoodsActivityBean items;

    public GoodsActivityResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, GoodsActivityBean.class);
            setSuccess(true);
        } catch (Exception e) {
            // The error is only logged: construction still completes, items is left unset and
            // setSuccess is not called.
            LogUtil.e(TAG, e);
        }
    }

    public GoodsActivityBean getItems() {
        return items;
    }

    public void setItems(GoodsActivityBean items) {
        this.items = items;
    }
}
