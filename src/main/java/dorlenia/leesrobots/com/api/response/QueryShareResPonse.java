/*
 * Carries a QueryShareBean that fastjson builds from the whole reply after the LeesResPonse
 * constructor has taken the text.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.QueryShareBean;

public class QueryShareResPonse extends LeesResPonse {
    private static String TAG = QueryShareResPonse.class.getName();

    private QueryShareBean items;

    public QueryShareResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, QueryShareBean.class);
            // Reached only when parsing threw nothing; otherwise the catch below skips it.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public QueryShareBean getItems() {
        return items;
    }

    public void setItems(QueryShareBean items) {
        this.items = items;
    }
}
