/*
 * Parses the entire reply into a GetChildClass object once the LeesResPonse constructor has taken
 * the text, exposing it through getItems.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.GetChildClass;

public class GetChildClassResPonse extends LeesResPonse {
    private static String TAG = GetChildClassResPonse.class.getName();

    private GetChildClass items;

    public GetChildClassResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, GetChildClass.class);
            setSuccess(true);
        } catch (Exception e) {
            // Logged and swallowed: a malformed reply yields an object with items unset and
            // setSuccess never called.
            LogUtil.e(TAG, e);
        }
    }

    public GetChildClass getItems() {
        return items;
    }

    public void setItems(GetChildClass items) {
        this.items = items;
    }
}
