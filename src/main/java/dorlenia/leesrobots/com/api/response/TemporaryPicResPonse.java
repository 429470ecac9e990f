/*
 * The constructor parses a response body into a TemporaryPicBean with fastjson; on any thrown
 * error it logs under TAG and leaves success false with items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.TemporaryPicBean;

public class TemporaryPicResPonse extends LeesResPonse {
    private static String TAG = TemporaryPicResPonse.class.getName();

    private TemporaryPicBean items;

    public TemporaryPicResPonse(String json) {
        super(json);
        try {
            // Even when this succeeds, the nested data and its strings array can be null, so
            // readers check each level.
            items = JSON.parseObject(json, TemporaryPicBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public TemporaryPicBean getItems() {
        return items;
    }

    public void setItems(TemporaryPicBean items) {
        this.items = items;
    }
}
