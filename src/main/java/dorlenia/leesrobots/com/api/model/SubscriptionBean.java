/*
 * Reply with an int result and a list of SubscriptionModel entries, parsed by
 * SubscriptionResPonse; data is null rather than empty when the key is absent.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class SubscriptionBean implements Serializable {
    private int result;
    private List<SubscriptionModel> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<SubscriptionModel> getData() {
        return data;
    }

    public void setData(List<SubscriptionModel> data) {
        this.data = data;
    }
}
