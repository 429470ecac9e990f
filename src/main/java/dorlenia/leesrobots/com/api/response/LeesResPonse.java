/*
 * Base type of the response wrappers: the constructor takes the body but stores nothing, leaving
 * parsing and setSuccess to each subclass.
 */
package dorlenia.leesrobots.com.api.response;

import java.io.Serializable;

/**
 * Base of every response: each subclass parses the whole JSON body into its items and marks
 * itself successful when that parse went through.
 */
public class LeesResPonse implements Serializable {

    /**
     * Starts false; a subclass sets it once its parse returns without throwing.
     */
    private boolean success;

    public LeesResPonse(String json) {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
