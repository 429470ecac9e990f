/*
 * Holds a url, an int forced value, a description and uCode text, all read back exactly as bound.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class UpgradeModer implements Serializable {
    private String url;
    /**
     * An int, not a boolean; it reads 0 when the key is missing, so a caller cannot tell absent
     * from an explicit 0.
     */
    private int forced;
    private String desc;
    private String uCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getForced() {
        return forced;
    }

    public void setForced(int forced) {
        this.forced = forced;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * getuCode keeps the lower-case u, which the binder uses to find the key.
     */
    public String getuCode() {
        return uCode;
    }

    public void setuCode(String uCode) {
        this.uCode = uCode;
    }
}
