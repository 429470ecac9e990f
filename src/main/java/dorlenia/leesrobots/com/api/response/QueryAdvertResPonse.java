/*
 * Parses the entire reply into a QueryAdvertBean after the base LeesResPonse constructor has
 * handled the same text; getItems returns the bean.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.QueryAdvertBean;

public class QueryAdvertResPonse extends LeesResPonse {
    private static String TAG = QueryAdvertResPonse.class.getName();

    private QueryAdvertBean items;

    public QueryAdvertResPonse(String json) {
        super(json);
        try {
            items = JSON.parseObject(json, QueryAdvertBean.class);
            // Follows the parse, so it runs only when parseObject returned normally.
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public QueryAdvertBean getItems() {
        return items;
    }

    public void setItems(QueryAdvertBean items) {
        this.items = items;
    }
}
