/*
 * The constructor parses a response body into a TwoActivityListBean with fastjson; a thrown error
 * is logged and leaves success false with items null.
 */
package dorlenia.leesrobots.com.api.response;

import com.alibaba.fastjson.JSON;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.model.TwoActivityListBean;

public class TwoActivityListBeanResPonse extends LeesResPonse {
    private static String TAG = TwoActivityListBeanResPonse.class.getName();

    private TwoActivityListBean items;

    public TwoActivityListBeanResPonse(String json) {
        super(json);
        try {
            // Its list elements are QuerycatBaen.DataBean.ActivityListBean, so this parse depends
            // on that class's fields too.
            items = JSON.parseObject(json, TwoActivityListBean.class);
            setSuccess(true);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    public TwoActivityListBean getItems() {
        return items;
    }

    public void setItems(TwoActivityListBean items) {
        this.items = items;
    }
}
