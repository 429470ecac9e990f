/*
 * Wraps an AppSkinBean read by fastjson from the full reply text that the LeesResPonse constructor
 * also receives.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.AppSkinBean;

public class AppSkinResPonse extends LeesResPonse {
    private static String TAG = AppSkinResPonse.class.getName();

    private AppSkinBean items;

    public AppSkinResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, AppSkinBean.class);
            // Only reached after a parse that did not throw; on a failure this class never calls
            // setSuccess.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public AppSkinBean getItems() {
        return items;
    }

    public void setItems(AppSkinBean items) {
        this.items = items;
    }
}
