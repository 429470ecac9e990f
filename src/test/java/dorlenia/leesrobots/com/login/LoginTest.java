/*
 * Drives the login screen's web page through its bridge handlers and checks what each leads to:
 * the phone-binding page, a stored token and its exp, the screen started next, and signing out of
 * AlibcLogin. account() sets the login account before the screen opens; bindPhone() and login()
 * from AppTest create tokens; results are read back from server.api users and tokens.
 */
package dorlenia.leesrobots.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.LoginActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

/** LoginActivity: the h5 login page's handlers, app/authenticate (1 and -2 "bind a phone"), close and logout. */
public class LoginTest extends AppTest {

    /** Signs the Alibaba stand-in in under a new account the next time it is asked. */
    static String account() {
        // nanoTime gives each test a new account. commit() writes synchronously, so the value is
        // stored before the screen reads it.
        String a = "tb" + System.nanoTime();
        RuntimeEnvironment.getApplication().getSharedPreferences("alibc_login", Context.MODE_PRIVATE).edit().putString("account", a).commit();
        return a;
    }

    static BridgeWebView page(LoginActivity a) {
        return a.findViewById(R.id.displayed);
    }

    static String loaded(LoginActivity a) {
        // The last URL the shadowed web view was asked to load.
        return shadowOf(page(a)).getLastLoadedUrl();
    }

    @Test
    public void taobaoLoginBindsPhoneThenLogsIn() throws Exception {
        String account = account();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        assertTrue(loaded(login).contains("/h5/login.html?opentype=shouquan"));
        // Calls the native_login handler the way the page's script would.
        page(login).handleFromPage("native_login", "", null);
        waitFor(() -> loaded(login).contains("/h5/mobile.html?account=" + account));
        shot(login, "login_bind_phone");
        // No token is stored until a phone is bound.
        assertEquals("", token());
        bindPhone();

        // Launch extras: type "1" and a JSON payload naming pid 1001, after which login goes on to
        // the details screen.
        Intent push = new Intent().putExtra("type", "1")
                .putExtra("cn.jpush.android.EXTRA", "{\"activityType\":\"3\",\"pid\":\"1001\"}");
        // Cleared first so the later assert shows this login set it.
        AllRebateFragment.needRefresh = false;
        LoginActivity again = launch(LoginActivity.class, push);
        page(again).handleFromPage("native_login", "", null);
        waitFor(() -> !token().equals(""));
        assertEquals(account, server.api.tokens.get(token()).getString("account"));
        assertEquals(ParticularsActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
        // needRefresh is set a moment later, hence the settle.
        settle(100);
        assertTrue(AllRebateFragment.needRefresh);
    }

    @Test
    public void pageLoginStoresTokenAndUpdatesAccount() throws Exception {
        String account = account();
        // The sex saved locally before login is later sent to the account.
        SharedPreferencesUtil.setSetting("sex", RuntimeEnvironment.getApplication(), "sex", "2");
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("uri", "https://item.taobao.com/item.htm?id=1001"));
        page(login).handleFromPage("native_login", "", null);
        waitFor(() -> loaded(login).contains("mobile.html"));
        String msg = bindPhone();
        page(login).handleFromPage("native_pass_msg", msg, null);
        assertTrue(msg.contains(token()));
        assertEquals(ProductActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        waitFor(() -> "2".equals(server.api.users.get(account).getString("sex")));

        String again = bindPhone();
        LoginActivity other = launch(LoginActivity.class, new Intent());
        page(other).handleFromPage("native_pass_token", again, null);
        // native_pass_token stores both the token and its exp from the message.
        assertTrue(again.contains("\"token\":\"" + token() + "\",\"exp\":\"" + SharedPreferencesUtil.getSetting("token", other, "exp")));
    }

    @Test
    public void closeGoesBackThenLogsOutOfTaobao() throws Exception {
        account();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        page(login).handleFromPage("native_login", "", null);
        waitFor(() -> loaded(login).contains("mobile.html"));
        // Two history entries give the first close a page to go back to.
        shadowOf(page(login)).pushEntryToHistory("login.html"); // the history a real WebView keeps
        shadowOf(page(login)).pushEntryToHistory(loaded(login));
        assertTrue(AlibcLogin.getInstance().isLogin());
        // The first close only goes back; the second finishes the screen and signs out, starting
        // nothing.
        page(login).handleFromPage("native_close", "", null);
        assertFalse(login.isFinishing());
        page(login).handleFromPage("native_close", "", null);
        assertTrue(login.isFinishing());
        settle(100);
        assertFalse(AlibcLogin.getInstance().isLogin());
        assertNull(started(login));
    }

    /** The last activity that a started, or null. */
    static String lastStarted(android.app.Activity a) {
        String last = null;
        // Drains the queue of started activities and keeps the last class name.
        for (Intent i; (i = started(a)) != null; ) {
            last = i.getComponent().getClassName();
        }
        return last;
    }

    @Test
    public void messagesNeedAnUnexpiredToken() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        settle(1000);
        login();
        // exp is in seconds; 60 seconds in the past makes the stored token expired.
        SharedPreferencesUtil.setSetting("token", main, "exp", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        main.findViewById(R.id.ll_fenxiang).performClick();
        assertEquals(LoginActivity.class.getName(), lastStarted(main));
    }
}
