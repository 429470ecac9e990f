/*
 * Finds this app's entry in the ActivityManager's list of running processes by matching the
 * process name to the package name. Liveness and background state both come from that one lookup.
 * Each public check asks again, so it reflects the list at the moment of the call.
 */
package dorlenia.leesrobots.com.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app's process runs and whether it is in the foreground.
 */
public class SystemUtils {

    /**
     * True when a process of this app is running.
     */
    public static boolean isAppAlive(Context context) {
        return getAppProcess(context) != null;
    }

    /**
     * True when the app runs but none of its screens is in the foreground.
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = getAppProcess(context);
        return info != null && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static ActivityManager.RunningAppProcessInfo getAppProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
        if (infos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            // Only a process whose name equals the package name is matched; an app process running
            // under another name is not counted.
            if (context.getPackageName().equals(info.processName)) {
                return info;
            }
        }
        return null;
    }
}
