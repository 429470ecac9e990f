/*
 * Drives a first launch under Robolectric and then a second one. The launcher activity is taken
 * from the package manager's launch intent and built, and the test waits for it to start
 * SettingsexActivity. One answer is picked there and an age is picked on SettingageActivity, which
 * leads to MainActivity with an UpgradeModer extra and the stored sex setting. The same launcher
 * intent is then built again, and this second launch must go straight to MainActivity. Screenshots
 * are taken at each screen along the way.
 */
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
import dorlenia.leesrobots.com.activity.SettingageActivity;
import dorlenia.leesrobots.com.activity.SettingsexActivity;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The start: the manifest's launcher (the splash), the first launch's sex and age screens, the main screen; a PNG of each. */
public class StartTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void firstLaunchGoesThroughSexAndAgeToMainScreen() throws Exception {
        // Resets guidPage before the launcher is built, so whatever earlier tests stored cannot
        // change the path this run takes.
        SharedPreferencesUtil.setSetting(TltConfig.guidPage, RuntimeEnvironment.getApplication(), TltConfig.guidPage, "");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent, so the test follows whichever
        // activity is declared as launcher; the cast from Class.forName is unchecked, hence the
        // suppression on the method.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity splash = Robolectric.buildActivity(c, launch).setup().get();
        shot(splash, "splash");
        // A one-element array lets the lambdas store the started intent, because lambdas may only
        // capture effectively final locals; it is reused for the second launch.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(SettingsexActivity.class.getName(), next[0].getComponent().getClassName());
        SettingsexActivity sex = launch(SettingsexActivity.class, next[0]);
        shot(sex, "sex");
        // Clicking llman is what the later check expects to store the sex setting as "2".
        sex.findViewById(R.id.llman).performClick();
        SettingageActivity age = launch(SettingageActivity.class, started(sex));
        shot(age, "age");
        age.findViewById(R.id.tvage90).performClick();
        // The age must be chosen before tvstart is clicked; the intent that start produces is the
        // one checked next.
        age.findViewById(R.id.tvstart).performClick();
        Intent toMain = started(age);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Only presence is checked; the content of the UpgradeModer extra is left to the main
        // screen.
        assertNotNull(toMain.getSerializableExtra("UpgradeModer"));
        assertEquals("2", SharedPreferencesUtil.getSetting("sex", sex, "sex"));
        MainActivity main = launch(MainActivity.class, toMain);
        settle(3000);
        shot(main, "main");
        assertNotNull(main.findViewById(R.id.bottom_tab_bar));

        // Reuses the class and launch intent with the settings left by the run above, so the
        // launcher's choice now depends only on what the first launch stored.
        final Activity again = Robolectric.buildActivity(c, launch).setup().get();    // a later launch
        waitFor(() -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
