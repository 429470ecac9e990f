/*
 * Reply with an int result and a list of QuerycatBaen.DataBean.ActivityListBean, a type reused
 * from another model, so changes to that nested class reach this reply too.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class TwoActivityListBean implements Serializable {
    private int result;
    private List<QuerycatBaen.DataBean.ActivityListBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<QuerycatBaen.DataBean.ActivityListBean> getData() {
        return data;
    }

    public void setData(List<QuerycatBaen.DataBean.ActivityListBean> data) {
        this.data = data;
    }
}
