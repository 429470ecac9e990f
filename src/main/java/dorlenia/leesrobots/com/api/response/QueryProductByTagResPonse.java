/*
 * Turns the complete reply string into a QueryProductByTagBean through fastjson, once super(json)
 * has run, and marks success only if that parse completes.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.QueryProductByTagBean;

public class QueryProductByTagResPonse extends LeesResPonse {
    private static String TAG = QueryProductByTagResPonse.class.getName();

    private QueryProductByTagBean items;

    public QueryProductByTagResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, QueryProductByTagBean.class);
            setSuccess(true);
        } catch (Exception e) {
            // A thrown parse error is logged here and goes no further, leaving items unassigned.
            LogUtil.e(TAG, e);
        }
    }

    public QueryProductByTagBean getItems() {
        return items;
    }

    public void setItems(QueryProductByTagBean items) {
        this.items = items;
    }
}
