/*
 * Wraps a QuerycatBaen parsed from the full reply string, with the raw text first handed to the
 * base constructor.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.QuerycatBaen;

public class QuerycatResPonse extends LeesResPonse {
    private static String TAG = QuerycatResPonse.class.getName();

    private QuerycatBaen items;

    public QuerycatResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, QuerycatBaen.class);
            setSuccess(true);
        } catch (Exception e) {
            // The exception is logged and swallowed, so items stays unset after a bad reply.
            LogUtil.e(TAG, e);
        }
    }

    public QuerycatBaen getItems() {
        return items;
    }

    public void setItems(QuerycatBaen items) {
        this.items = items;
    }
}
