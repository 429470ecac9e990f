/*
 * Holds two colour values and an array of strings, all as text; nothing here checks the colour
 * format, so any parsing of it falls to the caller.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class TemporaryPicModel implements Serializable {
    private String bgcolor;
    private String textcolor;
    private String[] strings;

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    /**
     * Returns the array itself, not a copy, so a caller's changes show through in this model.
     */
    public String[] getStrings() {
        return strings;
    }

    public void setStrings(String[] strings) {
        this.strings = strings;
    }
}
