/*
 * Holds an int result alongside one AppSkinModel payload; these start at 0 and null until a setter
 * assigns them.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class AppSkinBean implements Serializable {
    private int result;
    private AppSkinModel data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public AppSkinModel getData() {
        return data;
    }

    public void setData(AppSkinModel data) {
        this.data = data;
    }
}
