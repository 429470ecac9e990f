/*
 * Pairs an int result, which starts at 0, with one OpenProduct in data, which stays null until
 * setData assigns it.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class CommissionProducts implements Serializable {
    private int result;
    private OpenProduct data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public OpenProduct getData() {
        return data;
    }

    public void setData(OpenProduct data) {
        this.data = data;
    }
}
