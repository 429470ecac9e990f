/*
 * Carries a BannerModelBean that fastjson builds from the entire reply string, after super(json)
 * has processed it.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.BannerModelBean;

public class BannerResPonse extends LeesResPonse {
    private static String TAG = BannerResPonse.class.getName();

    private BannerModelBean items;

    public BannerResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, BannerModelBean.class);
            setSuccess(true);
        } catch (Exception e) {
            // Parse errors end here: they are logged under the class name, items is left unset and
            // no success is recorded.
            LogUtil.e(TAG, e);
        }
    }

    public BannerModelBean getItems() {
        return items;
    }

    public void setItems(BannerModelBean items) {
        this.items = items;
    }
}
