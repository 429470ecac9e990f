/*
 * Launches WelcomeActivity and waits for the intent it starts, whose "UpgradeModer" extra carries
 * the backend's upgrade offer. It also checks that the user code was saved in preferences. That
 * intent is then handed to MainActivity, which shows an upgrade AlertDialog only when the offer
 * has a download URL. The second test lowers the backend's version setting and restores it in
 * finally, so the change does not leak into other tests.
 */
package dorlenia.leesrobots.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.WelcomeActivity;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The splash: app/version_upgrade two seconds on, the share code kept, the upgrade offer handed to MainActivity. */
public class SplashTest extends AppTest {

    /** Launches the splash and returns the intent it starts once app/version_upgrade has answered. */
    static Intent splashToMain() throws Exception {
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        // A one-slot array lets the lambda record the intent, since a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(splash)) != null);
        return next[0];
    }

    @Test
    public void splashHandsOnUpgradeOfferAndKeepsCode() throws Exception {
        login();
        String code = uCode();
        Intent next = splashToMain();
        UpgradeModer offer = (UpgradeModer) next.getSerializableExtra("UpgradeModer");
        // The download URL is built on the mock server's base URL.
        assertEquals(server.baseUrl() + "download/leesrobots-2.2.0.apk", offer.getUrl());
        assertEquals(code, SharedPreferencesUtil.getSetting("ucode", RuntimeEnvironment.getApplication(), "ucode"));

        // Cleared so later waits see only dialogs from this launch.
        MainActivity.dialog = null;
        launch(MainActivity.class, next);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        shot(update, "start_upgrade");
        // The dialog's message is the offer's description.
        assertEquals(offer.getDesc(), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void noOfferNoUpdateDialog() throws Exception {
        JSONObject upgrade = server.api.settings.getJSONObject("upgrade");
        String version = upgrade.getString("version");
        Intent next;
        try {
            synchronized (server.api) {
                // With this version the backend offers nothing, as the null URL asserted below
                // shows.
                upgrade.put("version", "2.1.9");
            }
            next = splashToMain();
        } finally {
            synchronized (server.api) {
                upgrade.put("version", version);
            }
        }
        // The extra is still passed without an offer, only with a null URL.
        assertNull(((UpgradeModer) next.getSerializableExtra("UpgradeModer")).getUrl());
        MainActivity.dialog = null;
        launch(MainActivity.class, next);
        // Waiting for the popup to show lets the startup dialogs appear before checking that no
        // AlertDialog was shown.
        waitFor(() -> MainActivity.dialog != null && MainActivity.dialog.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
