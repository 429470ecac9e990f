package dorlenia.leesrobots.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.WelcomeActivity;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The splash: app/version_upgrade two seconds on, the share code kept, MainActivity opened with the upgrade offer. */
public class SplashTest extends AppTest {

    /** Whether the hprose click log has recorded, after its first `from` clicks, a click of this user, target and id. */
    static boolean clicked(int from, String userId, String target, String pid) {
        for (JSONObject c : server.clicks().subList(from, server.clicks().size())) {
            if (userId.equals(c.getString("userId")) && target.equals(c.getString("target")) && pid.equals(c.getString("pid"))) {
                return true;
            }
        }
        return false;
    }

    static String uCode() {
        Context app = RuntimeEnvironment.getApplication();
        String account = app.getSharedPreferences("alibc_login", Context.MODE_PRIVATE).getString("account", "");
        synchronized (server.api) {
            return server.api.users.get(account).getString("u_code");
        }
    }

    /** Launches the splash and returns the intent it starts once app/version_upgrade has answered. */
    static Intent splashToMain() throws Exception {
        WelcomeActivity splash = launch(WelcomeActivity.class, new Intent());
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(splash)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return next[0];
    }

    /** Saves a PNG of a dialog's window under target/screens. */
    static void shot(Dialog d, String name) throws Exception {
        View v = d.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(new File("target/screens", name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void splashChecksUpgradeKeepsCodeAndOpensMain() throws Exception {
        login();
        String code = uCode();
        Intent next = splashToMain();
        UpgradeModer offer = (UpgradeModer) next.getSerializableExtra("UpgradeModer");
        assertEquals(server.baseUrl() + "download/leesrobots-2.2.0.apk", offer.getUrl());
        assertEquals(code, SharedPreferencesUtil.getSetting("ucode", RuntimeEnvironment.getApplication(), "ucode"));

        MainActivity.dialog = null;
        launch(MainActivity.class, next);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        shot(MainActivity.dialog, "start_popup");
        shot(update, "start_upgrade");
        assertEquals(offer.getDesc(), ((TextView) update.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void noOfferNoUpdateDialog() throws Exception {
        JSONObject upgrade = server.api.settings.getJSONObject("upgrade");
        String version = upgrade.getString("version");
        Intent next;
        try {
            synchronized (server.api) {
                upgrade.put("version", "2.1.9");
            }
            next = splashToMain();
        } finally {
            synchronized (server.api) {
                upgrade.put("version", version);
            }
        }
        assertNull(((UpgradeModer) next.getSerializableExtra("UpgradeModer")).getUrl());
        MainActivity.dialog = null;
        launch(MainActivity.class, next);
        waitFor(() -> MainActivity.dialog != null && MainActivity.dialog.isShowing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
