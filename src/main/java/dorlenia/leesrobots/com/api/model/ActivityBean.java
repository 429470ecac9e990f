/*
 * Holds a result code and a list of ActivityModel items, with plain accessors and no checks.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class ActivityBean implements Serializable {
    /**
     * 0 until set, as for any int field.
     */
    private int result;
    private List<ActivityModel> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<ActivityModel> getData() {
        return data;
    }

    public void setData(List<ActivityModel> data) {
        this.data = data;
    }
}
