/*
 * Pairs an int result with a MyinfoModel in model. Unlike CommissionModel's field, it starts as
 * null until setModel runs.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class MyinfoBean implements Serializable {
    private int result;
    private MyinfoModel model;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public MyinfoModel getModel() {
        return model;
    }

    public void setModel(MyinfoModel model) {
        this.model = model;
    }
}
