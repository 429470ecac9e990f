// Stand-in for JPush's JPushInterface: this install's registration id; no push service.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class JPushInterface {

    /** The extra that carries a push's custom JSON to the activity the notification opens. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Made once per install and kept in the preferences file "jpush". */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            // Made locally at random here; the real JPush gets this id from its service after
            // registration.
            id = Long.toHexString(new Random().nextLong() & Long.MAX_VALUE);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }
}
