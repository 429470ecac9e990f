/*
 * Activities register and unregister themselves in one static list, and finishAll ends every
 * activity still open and then empties the list.
 */
package dorlenia.leesrobots.com.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, so that all of them can be closed at once.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Walks a copy, so removeActivity calls made during the loop cannot change the list being
        // iterated; the isFinishing check skips activities already closing.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
