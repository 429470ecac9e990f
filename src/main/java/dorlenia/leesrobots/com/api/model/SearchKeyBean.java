/*
 * Reply with an int result, a message and a list of SearchKeyModel entries; SearchKeyResPonse
 * fills it from the JSON body.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class SearchKeyBean implements Serializable {
    private int result;
    private String msg;
    /**
     * Null, not empty, when the body has no models key, so check it before iterating.
     */
    private List<SearchKeyModel> models;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<SearchKeyModel> getModels() {
        return models;
    }

    public void setModels(List<SearchKeyModel> models) {
        this.models = models;
    }
}
