/*
 * Reply with an int result and one UpgradeModer, filled by UpgradeResPonse; data stays null when
 * the body has no data key.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class UpgradeBean implements Serializable {
    private int result;
    private UpgradeModer data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public UpgradeModer getData() {
        return data;
    }

    public void setData(UpgradeModer data) {
        this.data = data;
    }
}
