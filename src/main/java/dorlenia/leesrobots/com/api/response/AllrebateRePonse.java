/*
 * Parses the whole reply string into an AllrebateBean once the LeesResPonse constructor has taken
 * it, and keeps the bean for getItems and toString.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.AllrebateBean;

public class AllrebateRePonse extends LeesResPonse {
    private static String TAG = AllrebateRePonse.class.getName();

    private AllrebateBean items;

    public AllrebateRePonse(String json) {
        super(json);
        try {

            items = JSON.parseObject(json, AllrebateBean.class);
            // Skipped when parseObject throws, so success is set only after a parse that returned.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public AllrebateBean getItems() {
        return items;
    }

    public void setItems(AllrebateBean items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // Renders items through its own toString, or the text null when nothing was parsed.
        return "AllrebateRePonse{" +
                "items=" + items +
                '}';
    }
}
