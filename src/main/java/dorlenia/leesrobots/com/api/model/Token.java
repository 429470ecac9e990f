/*
 * Reply with an int result, a token string and exp. exp is kept as raw text, so any expiry check
 * must parse it first, and an absent key leaves it null.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class Token implements Serializable {
    private int result;
    private String token;
    private String exp;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }
}
