/*
 * Styles an activity's status bar by adding system UI flags to the decor view and setting window
 * flags. Both methods keep the flags already set, so they can be called in either order. Together
 * they give a see-through bar with dark icons over content drawn beneath it.
 */
package dorlenia.leesrobots.com.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styling for the screens.
 */
public class StatusBarUtil {

    /**
     * Switches the status bar to light mode (dark icons on a light bar) where the system allows it.
     * Returns 3 when it was set through the Android 6.0 system UI flag, which is the only way used
     * here; 0 when the system cannot do it. Callers read 1, 2 and 3 as "set". Calling it again
     * changes nothing.
     */
    public static int StatusBarLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }
        View decor = activity.getWindow().getDecorView();
        // OR-ing keeps the flags set earlier, such as the layout flags from transparencyBar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return 3;
    }

    /**
     * Makes the status bar transparent and lets the content draw under it; the light mode flag set
     * by StatusBarLightMode is kept.
     */
    public static void transparencyBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared; while it is set the system draws its own tinted
        // bar and setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window has to draw the bar background itself for the transparent colour below to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
