/*
 * Turns the reply text into a CatsBean with fastjson after the LeesResPonse constructor has been
 * given the same text.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.CatsBean;

public class CatsResPonse extends LeesResPonse {
    private static String TAG = CatsResPonse.class.getName();

    private CatsBean items;

    public CatsResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, CatsBean.class);
            setSuccess(true);
        } catch (Exception e) {
            // A thrown parse error is logged and not rethrown, so construction still completes
            // with items unset.
            LogUtil.e(TAG, e);
        }
    }

    public CatsBean getItems() {
        return items;
    }

    public void setItems(CatsBean items) {
        this.items = items;
    }
}
