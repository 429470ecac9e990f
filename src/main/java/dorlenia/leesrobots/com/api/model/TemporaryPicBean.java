/*
 * Reply with an int result and one TemporaryPicModel, parsed by TemporaryPicResPonse; data stays
 * null when the body lacks that key.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class TemporaryPicBean implements Serializable {
    private int result;
    private TemporaryPicModel data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public TemporaryPicModel getData() {
        return data;
    }

    public void setData(TemporaryPicModel data) {
        this.data = data;
    }
}
