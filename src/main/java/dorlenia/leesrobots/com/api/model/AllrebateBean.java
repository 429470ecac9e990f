/*
 * Wraps a result code and a list of AllrebateModel items, with plain accessors.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class AllrebateBean implements Serializable {
    private int result;
    /**
     * Null until set; getModels returns this list itself, not a copy.
     */
    private List<AllrebateModel> models;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<AllrebateModel> getModels() {
        return models;
    }

    public void setModels(List<AllrebateModel> models) {
        this.models = models;
    }
}
