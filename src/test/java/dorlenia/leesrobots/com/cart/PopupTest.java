/*
 * Tests the main screen's popup, its update prompt, and the click log that popup taps and channel
 * taps feed. popupPicture waits for MainActivity's static dialog and its picture; each test clears
 * that static first, so a dialog left by an earlier launch cannot satisfy the wait. Server
 * settings are changed under server.api's lock and put back in finally blocks, so later tests see
 * the served defaults. Clicks are checked by taking the size of the server's click log before a
 * tap and passing it to click together with the user code, a type and an id.
 */
package dorlenia.leesrobots.com.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.URL;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.EventActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.fragment.Viewpage1Fragment;

/** The main screen's popup (app/popup) and update prompt (app/version_upgrade), and the click log they and the channels feed. */
public class PopupTest extends AppTest {

    static ImageView popupPicture(MainActivity main) throws Exception {
        waitFor(() -> MainActivity.dialog != null && MainActivity.dialog.isShowing());
        ImageView gif = MainActivity.dialog.findViewById(R.id.gif);
        // Returns only once a drawable is set, so a click lands on a loaded picture.
        waitFor(() -> gif.getDrawable() != null);
        return gif;
    }

    @Test
    public void popupPictureOpensItsActivityAndIsLogged() throws Exception {
        login();
        MainActivity.dialog = null;
        MainActivity main = launch(MainActivity.class, new Intent());
        ImageView gif = popupPicture(main);
        shot(MainActivity.dialog, "popup");
        int clicks = server.clicks().size();
        gif.performClick();
        Intent event = started(main);
        assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
        // The default popup is activity 1: it opens EventActivity carrying that activity in the
        // dataBean extra, and the tap closes the dialog.
        assertEquals("1", ((CheckNewerModer.DataBean) event.getSerializableExtra("dataBean")).getActivityId());
        assertFalse(MainActivity.dialog.isShowing());
        // The tap is expected in the click log as type "5" with activity id "1".
        waitFor(() -> click(clicks, uCode(), "5", "1") != null);
    }

    @Test
    public void itemPopupNeedsLoginFirst() throws Exception {
        JSONObject popup = server.api.settings.getJSONObject("popup");
        String id = popup.getString("activityId");
        // The change is made under the lock, so the server never serves a popup setting that is
        // half changed.
        synchronized (server.api) {
            popup.put("activityId", "3");   // 天猫精选, type "2": an item page
        }
        try {
            MainActivity.dialog = null;
            MainActivity main = launch(MainActivity.class, new Intent());
            ImageView gif = popupPicture(main);
            gif.performClick();
            // Without login the tap starts LoginActivity and keeps the dialog open; after login
            // the same tap opens ProductActivity with activity 3 and closes it.
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
            assertTrue(MainActivity.dialog.isShowing());
            login();
            gif.performClick();
            Intent product = started(main);
            assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
            assertEquals("3", ((CheckNewerModer.DataBean) product.getSerializableExtra("dataBean")).getActivityId());
            assertFalse(MainActivity.dialog.isShowing());
        } finally {
            synchronized (server.api) {
                popup.put("activityId", id);
            }
        }
    }

    /** The upgrade offer as app/version_upgrade gives it to the splash, forced or not. */
    static UpgradeModer offer(int forced) {
        JSONObject up = server.api.settings.getJSONObject("upgrade");
        int was = up.getIntValue("forced");
        // forced is set only for the duration of the call, under the lock, and the finally block
        // restores the old value even if the call throws.
        synchronized (server.api) {
            up.put("forced", forced);
            try {
                // The offer is taken from the same endpoint with a fixed current version and
                // mapped onto UpgradeModer, the type that MainActivity receives as the
                // UpgradeModer extra.
                return server.api.call("version_upgrade", CartTest.map("version", "2.1.9")).getJSONObject("data").toJavaObject(UpgradeModer.class);
            } finally {
                up.put("forced", was);
            }
        }
    }

    static AlertDialog updatePrompt(UpgradeModer offer) throws Exception {
        // Clears the static popup dialog so each launch starts fresh; the latest alert dialog is
        // taken to be the prompt.
        MainActivity.dialog = null;
        launch(MainActivity.class, new Intent().putExtra("UpgradeModer", offer));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void optionalUpdateDownloadsTheFileForcedOneCannotBePutOff() throws Exception {
        UpgradeModer offer = offer(0);
        AlertDialog prompt = updatePrompt(offer);
        // An optional offer can be cancelled and shows its negative button; the forced offer below
        // allows neither.
        assertTrue(shadowOf(prompt).isCancelable());
        assertEquals(View.VISIBLE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // The installer intent is started from the application context, so it is read from the
        // application's shadow rather than from the activity's.
        waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "leesrobots-2.2.0.apk");
        // The file must be exactly as long as the length the server reports for the offer's URL,
        // so a partial download fails this check.
        assertEquals(new URL(offer.getUrl()).openConnection().getContentLengthLong(), apk.length());

        AlertDialog forced = updatePrompt(offer(1));
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void channelTapReachesTheClickLogWithTheAppVersion() throws Exception {
        login();
        // the home page is a singleton fragment: let this main screen make its own, not reuse an earlier test's
        java.lang.reflect.Field single = Viewpage1Fragment.class.getDeclaredField("instance");
        // Clears the private static instance by reflection, so the newInstance call below returns
        // the fragment this main screen creates.
        single.setAccessible(true);
        single.set(null, null);
        MainActivity main = launch(MainActivity.class, new Intent());
        Viewpage1Fragment home = Viewpage1Fragment.newInstance();
        // Waits until the fragment is attached to this activity, has a view, and has more than
        // four list items, so the channel views are bound before the tap.
        waitFor(() -> home.getActivity() == main && home.getView() != null
                && ((android.support.v7.widget.RecyclerView) home.getView().findViewById(R.id.list_view)).getAdapter().getItemCount() > 4);
        // The extra pause lets the list finish binding after the count first passes four.
        settle(500);
        int clicks = server.clicks().size();
        // pdll1 is looked up from the root view; the tap is expected to log the first channel's id
        // with type "4".
        home.getView().getRootView().findViewById(R.id.pdll1).performClick();
        String channel;
        synchronized (server.api) {
            channel = server.api.channels.getJSONObject(0).getString("channelsId");
        }
        waitFor(() -> click(clicks, uCode(), "4", channel) != null);
        JSONObject c = click(clicks, uCode(), "4", channel);
        // The logged entry must carry the installed versionName and the platform "1".
        assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName, c.getString("version"));
        assertEquals("1", c.getString("platform"));
    }
}
