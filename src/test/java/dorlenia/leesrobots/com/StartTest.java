package dorlenia.leesrobots.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dorlenia.leesrobots.com.activity.MainActivity;

/** The start: the manifest's launcher (the splash), followed to the main screen; a PNG of each. */
public class StartTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void splashOpensMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(c, launch).setup().get();
        shot(splash, "splash");
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        settle(3000);
        shot(main, "main");
        assertNotNull(main.findViewById(R.id.bottom_tab_bar));
    }
}
