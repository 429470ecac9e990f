/*
 * Holds three pieces of text, sUrl, sContent and sTitle, that are set and read back unchanged; any
 * key missing from the body leaves its field null.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class QueryShareData implements Serializable {
    private String sUrl;
    private String sContent;
    private String sTitle;

    /**
     * Keep the lower-case s in accessors such as getsUrl: fastjson binds through getters and
     * setters, so renaming one can stop its key from filling the field.
     */
    public String getsUrl() {
        return sUrl;
    }

    public void setsUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getsContent() {
        return sContent;
    }

    public void setsContent(String sContent) {
        this.sContent = sContent;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }
}
