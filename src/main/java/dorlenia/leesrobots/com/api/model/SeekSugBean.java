/*
 * Bound by SeekSugResPonse; the JSONField annotation maps the body's result key onto strings, so
 * the Java name can differ from the key.
 */
package dorlenia.leesrobots.com.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Taobao's suggestion answer: {"result":[["word","count"],...]}.
 */
public class SeekSugBean implements Serializable {
    /**
     * Inner lists are read by position, so a caller checks each one's size before taking its
     * second element.
     */
    @JSONField(name = "result")
    private List<List<String>> strings;

    public List<List<String>> getStrings() {
        return strings;
    }

    public void setStrings(List<List<String>> strings) {
        this.strings = strings;
    }
}
