/*
 * Pairs an int result with a models list of GoodsActivityModel items, stored and returned by
 * reference and null until setModels is called.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class GoodsActivityBean implements Serializable {
    private int result;
    private List<GoodsActivityModel> models;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<GoodsActivityModel> getModels() {
        return models;
    }

    public void setModels(List<GoodsActivityModel> models) {
        this.models = models;
    }
}
