/*
 * Stores a list of strings under one key of a named SharedPreferences file by turning it into a
 * JSON array with fastjson, and reads it back into a new ArrayList. The preferences handle opened
 * in the constructor is shared by both calls.
 */
package dorlenia.leesrobots.com.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept as a JSON array in a SharedPreferences file.
 */
public class ListDataSave {

    private SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<String> datalist) {
        preferences.edit().putString(tag, JSON.toJSONString(datalist)).apply();
    }

    /**
     * The stored list, empty when nothing is stored; the caller may change it.
     */
    public List<String> getDataList(String tag) {
        List<String> datalist = new ArrayList<>();
        String json = preferences.getString(tag, null);
        if (json != null) {
            // Copying into the new list makes the returned list independent of the parsed one; a
            // missing key leaves it empty.
            datalist.addAll(JSON.parseArray(json, String.class));
        }
        return datalist;
    }
}
