/*
 * Static helpers that open the named private SharedPreferences file on every call and then read,
 * write or wipe the string values in it. Writes use apply, so the new values are seen in memory at
 * once and reach the disk later.
 */
package dorlenia.leesrobots.com.utils;

import android.content.Context;

/**
 * Settings kept as strings, one SharedPreferences file per name.
 */
public class SharedPreferencesUtil {

    /**
     * The stored value, or "" when nothing is stored under key.
     */
    public static String getSetting(String file, Context context, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setSetting(String file, Context context, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clearAll(String file, Context context) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
