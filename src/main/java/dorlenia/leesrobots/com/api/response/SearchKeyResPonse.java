/*
 * The constructor parses a response body into a SearchKeyBean with fastjson; if parsing throws,
 * the error is logged, success stays false and items stays null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.SearchKeyBean;

public class SearchKeyResPonse extends LeesResPonse {
    private static String TAG = SearchKeyResPonse.class.getName();

    private SearchKeyBean items;

    public SearchKeyResPonse(String json) {
        super(json);
        try {
            // A true success means only that no exception was thrown, so check items for null
            // before use.
            items = JSON.parseObject(json, SearchKeyBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public SearchKeyBean getItems() {
        return items;
    }

    public void setItems(SearchKeyBean items) {
        this.items = items;
    }
}
