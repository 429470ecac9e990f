/*
 * One entry of SearchKeyBean's models, holding only the sk_title text; its accessors keep the
 * underscore name the binder matches on.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class SearchKeyModel implements Serializable {
    private String sk_title;

    public String getSk_title() {
        return sk_title;
    }

    public void setSk_title(String sk_title) {
        this.sk_title = sk_title;
    }
}
