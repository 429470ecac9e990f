/*
 * Holds an int result and a list of QueryproductinfoModel items; the list is stored and returned
 * by reference and is null until set.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class FootPrintBean implements Serializable {
    private int result;
    private List<QueryproductinfoModel> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<QueryproductinfoModel> getData() {
        return data;
    }

    public void setData(List<QueryproductinfoModel> data) {
        this.data = data;
    }
}
