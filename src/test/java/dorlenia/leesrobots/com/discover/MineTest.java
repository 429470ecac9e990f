/*
 * Tests the two web tabs of MainActivity: the Mine page at tab index 4 and the Partner page at
 * index 2, driven through the bridge handlers their buttons call. tab launches MainActivity and
 * switches the static tabHost; each test then reads the tab's BridgeWebView from the fragment's
 * static field. The first test walks login and logout through native_trade, native_pass_msg,
 * native_logout, native_login, native_close and native_pass_token. The second test checks the
 * buttons that open screens, the browser, sharing and cache cleaning. The third test checks that
 * the Partner tab refuses to open without a token and that its share handlers run once it has one.
 */
package dorlenia.leesrobots.com.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import dorlenia.leesrobots.com.activity.CartActivity;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ModifyPersonalInformationActivity;
import dorlenia.leesrobots.com.activity.ShoppingCartActivity;
import dorlenia.leesrobots.com.fragment.FourFragment;
import dorlenia.leesrobots.com.fragment.SevenFragment;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** The Mine and Partner tabs: the backend's h5 pages, and the native handlers their buttons call. */
public class MineTest extends TabTest {

    /**
     * MainActivity.tabHost is static, so the tab is switched through it rather than through the
     * returned activity. The settle afterwards gives the tab's page time to load.
     */
    private static MainActivity tab(int i) throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        MainActivity.tabHost.setCurrentTab(i);
        settle(1000);
        return main;
    }

    @Test
    public void minePageLogsInAndOut() throws Exception {
        MainActivity main = tab(4);
        final BridgeWebView page = FourFragment.bridgeWebView;
        // Without a token, the Mine page's URL holds only a version query.
        assertTrue(url(page).contains("/h5/index.html?version="));
        // The sex set locally here is expected to reach the server's user record once the phone is
        // bound, which the waitFor after native_pass_msg checks.
        SharedPreferencesUtil.setSetting("sex", main, "sex", "2");
        // While logged out, native_trade loads the mobile-binding page in this same WebView
        // instead of opening the cart.
        page.handleFromPage("native_trade", "", null);
        waitFor(() -> url(page).contains("/h5/mobile.html?account="));
        page.handleFromPage("native_pass_msg", bindPhone(), null);
        waitFor(() -> "2".equals(user().getString("sex")));
        // Once a token exists, the same handler opens ShoppingCartActivity.
        page.handleFromPage("native_trade", "", null);
        assertEquals(ShoppingCartActivity.class.getName(), started(main).getComponent().getClassName());

        page.handleFromPage("native_logout", "", null);
        // Logout must clear the token and reload the page without a token parameter.
        waitFor(() -> token().equals("") && !url(page).contains("token="));
        page.handleFromPage("native_login", "", null);
        // The reloaded URL puts the token first and keeps the version after it:
        // index.html?token=…&version=.
        waitFor(() -> !token().equals("") && url(page).contains("index.html?token=" + token() + "&version="));
        page.handleFromPage("native_close", "", null);
        // native_close is expected to leave the user logged out, just as native_logout does.
        waitFor(() -> token().equals(""));
        String msg = bindPhone();
        // native_pass_token must store the token carried in the message, so the stored token must
        // equal the one written in msg.
        page.handleFromPage("native_pass_token", msg, null);
        assertTrue(msg.contains("\"token\":\"" + token() + "\""));
    }

    @Test
    public void minePageButtonsDoTheirJobs() throws Exception {
        login();
        MainActivity main = tab(4);
        BridgeWebView page = FourFragment.bridgeWebView;
        page.handleFromPage("native_cart", "", null);
        assertEquals(CartActivity.class.getName(), started(main).getComponent().getClassName());
        page.handleFromPage("native_change_sex", "", null);
        assertEquals(ModifyPersonalInformationActivity.class.getName(), started(main).getComponent().getClassName());
        // native_openinbrowser is expected to hand its argument, unchanged, to an ACTION_VIEW
        // intent as the data URI.
        page.handleFromPage("native_openinbrowser", "http://example.org/a", null);
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org/a", view.getDataString());

        page.handleFromPage("native_share", "", null);
        settle(500);
        // The SMS option of the share dialog logs entry ("2", "SMS"). native_share_wechat shares
        // with no dialog and logs ("3", "WEIXIN"), and the order in ShareLog.shared must match.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "短信");
        page.handleFromPage("native_share_wechat", "", null);
        assertEquals(Arrays.asList(shared("2", "SMS"), shared("3", "WEIXIN")), ShareLog.shared);

        // A 4096-byte file in the cache directory must be gone after native_clean, which shows
        // "清理完成" when it is done.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream o = new FileOutputStream(junk)) {
            o.write(new byte[4096]);
        }
        page.handleFromPage("native_clean", "", null);
        waitFor(() -> "清理完成".equals(toast()));
        assertFalse(junk.exists());
        // a picture cached while the clean runs leaves the cache not empty: the loading dialog still closes
        page.handleFromPage("native_clean", "", null);
        // The dialog is captured right after the call, so a later dialog cannot replace the one
        // whose closing is awaited.
        Dialog cleaning = ShadowDialog.getLatestDialog();
        settle(500);
        // This file is written while the clean is still running, so the cache is no longer empty
        // when the clean finishes.
        try (FileOutputStream o = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "late"))) {
            o.write(new byte[4096]);
        }
        waitFor(() -> !cleaning.isShowing());
    }

    @Test
    public void partnerTabNeedsTokenAndShares() throws Exception {
        MainActivity main = tab(3);
        MainActivity.tabHost.setCurrentTab(2);
        // While logged out, switching to index 2 must start LoginActivity and leave the current
        // tab at 3.
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(3, MainActivity.tabHost.getCurrentTab());
        login();
        MainActivity.tabHost.setCurrentTab(2);
        settle(1000);
        // SevenFragment.view is static and is cast to BridgeWebView; the Partner URL must end with
        // just the token.
        BridgeWebView page = (BridgeWebView) SevenFragment.view;
        assertTrue(url(page).endsWith("/h5/partner.html?token=" + token()));
        // Both share handlers are called with null data, and each must still log its entry, in
        // call order.
        page.handleFromPage("native_share_event", null, null);
        page.handleFromPage("native_share_sms", null, null);
        assertEquals(Arrays.asList(shared("3", "WEIXIN_CIRCLE"), shared("3", "SMS")), ShareLog.shared);
    }
}
