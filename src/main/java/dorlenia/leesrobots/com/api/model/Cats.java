/*
 * Pairs two String values, kPic and kName, with plain accessors; nothing validates them, so either
 * may be null.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class Cats implements Serializable {
    private String kPic;
    private String kName;

    public String getkPic() {
        return kPic;
    }

    public void setkPic(String kPic) {
        this.kPic = kPic;
    }

    public String getkName() {
        return kName;
    }

    public void setkName(String kName) {
        this.kName = kName;
    }
}
