/*
 * Parses the whole reply into a QueryproductinfoBaen2 after super(json) has handled it, keeping
 * the result for getItems; the class also implements Serializable.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.QueryproductinfoBaen2;

public class QueryproductinfoResPonse extends LeesResPonse implements Serializable {
    /**
     * Static, so this tag is not part of any serialized state.
     */
    private static String TAG = QueryproductinfoResPonse.class.getName();

    private QueryproductinfoBaen2 items;

    public QueryproductinfoResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, QueryproductinfoBaen2.class);
            // Runs only after a parse that returned, so a failure never calls setSuccess.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public QueryproductinfoBaen2 getItems() {
        return items;
    }

    public void setItems(QueryproductinfoBaen2 items) {
        this.items = items;
    }
}
