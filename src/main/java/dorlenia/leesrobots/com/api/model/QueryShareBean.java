/*
 * Holds a parsed reply with an int result and one QueryShareData; they stay at their defaults, 0
 * and null, when the JSON lacks those keys.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class QueryShareBean implements Serializable {
    private int result;
    /**
     * The share text lives one level down, so a caller must check this for null first.
     */
    private QueryShareData shareData;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public QueryShareData getShareData() {
        return shareData;
    }

    public void setShareData(QueryShareData shareData) {
        this.shareData = shareData;
    }
}
