/*
 * The constructor parses a response body into a SeekSugBean; a thrown parse error is logged and
 * leaves success false with items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.SeekSugBean;

public class SeekSugResPonse extends LeesResPonse {
    private static String TAG = SeekSugResPonse.class.getName();

    private SeekSugBean items;

    public SeekSugResPonse(String json) {
        super(json);
        try {
            // Binding goes through SeekSugBean's JSONField mapping, so the body's result array
            // lands in its strings list.
            items = JSON.parseObject(json, SeekSugBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public SeekSugBean getItems() {
        return items;
    }

    public void setItems(SeekSugBean items) {
        this.items = items;
    }
}
