/*
 * Checks MainActivity: the tab labels, read from the static `MainActivity.tabHost`, both by
 * default and during a skin window set on the backend; the search button; and the double-back
 * exit. It also checks what startup fetches from the backend: a refreshed token, the popup dialog,
 * the unread badge and the click log. Much of this is static state shared across tests, including
 * `MainActivity.dialog`, `LeesApplication.skinModel`, `FourFragment.bridgeWebView` and
 * `server.api.settings`. The tests reset it before use or restore it afterwards.
 */
package dorlenia.leesrobots.com.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dorlenia.leesrobots.com.AppTest;
import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.InformationActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.SeekActivity;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.fragment.FourFragment;

/** The main screen: its five tabs (default and skin set), search, double back; popup, badge and token from the backend. */
public class MainScreenTest extends AppTest {

    static ViewGroup tabRow() {
        // tabHost is static, so this reads the tabs of whichever MainActivity was set up last.
        return (ViewGroup) MainActivity.tabHost.getChildAt(0);
    }

    static List<String> tabNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabRow().getChildCount(); i++) {
            // Each tab's label is the TextView at index 1 of the tab's own view group.
            names.add(((TextView) ((ViewGroup) tabRow().getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return names;
    }

    static boolean back(MainActivity main) {
        // Calls the key handler directly; the return value tells whether the press was consumed.
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Taps the tab (from the first) and waits for the hprose click log to record its click under this user. */
    static void tapLogged(int tab, String user) throws Exception {
        // Only clicks logged after this count are searched, so earlier taps cannot satisfy the
        // wait.
        int from = server.clicks().size();
        // Tapping the first tab beforehand ensures the target tab is not already the selected one
        // when tab is not 0.
        tabRow().getChildAt(0).performClick();
        tabRow().getChildAt(tab).performClick();
        // Tab indexes here start at 0 but are logged from 1, so tab 1 is logged as "2".
        waitFor(() -> click(from, user, "2", String.valueOf(tab + 1)) != null);
    }

    @Test
    public void tabsSearchAndDoubleBack() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent());
        settle(500);
        shot(main, "start_main");
        assertEquals(java.util.Arrays.asList("精选", "发现", "合伙人", "返利", "我的"), tabNames());
        main.findViewById(R.id.fl_sousuo).performClick();
        assertEquals(SeekActivity.class.getName(), started(main).getComponent().getClassName());

        SecurityManager before = System.getSecurityManager();
        // Allows every permission except exit, which becomes a SecurityException carrying the
        // status, so the exit path can be observed without ending the JVM; the finally block puts
        // the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        FourFragment.bridgeWebView = null;
        try {
            // Trace: the first press is consumed and shows the toast. Waiting 1100 ms lets that
            // press lapse, so the next press counts as a new first one. The immediate press after
            // it exits with status 0, and fail() is reached only if no exit happens.
            assertTrue(back(main));
            assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
            settle(1100);
            assertTrue(back(main));
            back(main);
            fail("a second back press within a second closes the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void skinWindowGivesSkinTabs() throws Exception {
        JSONObject skin = server.api.settings.getJSONObject("skin");
        String from = skin.getString("from"), to = skin.getString("to");
        try {
            // Settings are edited under server.api's monitor so they don't interleave with other
            // code synchronizing on it; a window of 01-01 to 12-31 contains any date.
            synchronized (server.api) {
                skin.put("from", "01-01");
                skin.put("to", "12-31");
            }
            waitFor(() -> LeesApplication.skinModel != null);
            MainActivity main = launch(MainActivity.class, new Intent());
            settle(300);
            shot(main, "start_main_skin");
            // Inside the skin window the third tab becomes 订阅 instead of 合伙人.
            assertEquals(java.util.Arrays.asList("精选", "发现", "订阅", "返利", "我的"), tabNames());
        } finally {
            synchronized (server.api) {
                skin.put("from", from);
                skin.put("to", to);
            }
            // Clearing the skin model and restoring the window keeps later tests on the default
            // tabs.
            LeesApplication.skinModel = null;
        }
    }

    @Test
    public void popupBadgeAndTokenComeFromBackend() throws Exception {
        login();
        String old = token();
        // Cleared so the wait below can only be met by a popup from this launch.
        MainActivity.dialog = null;
        MainActivity main = launch(MainActivity.class, new Intent());
        waitFor(() -> !token().equals(old));
        synchronized (server.api) {
            // The refreshed token must belong to the same account as the old one.
            assertEquals(server.api.tokens.get(old).getString("account"), server.api.tokens.get(token()).getString("account"));
        }
        waitFor(() -> MainActivity.dialog != null && MainActivity.dialog.isShowing());
        JSONObject count = server.api.call("msg_not_read_count", Collections.singletonMap("token", token())).getJSONObject("data");
        TextView badge = main.findViewById(R.id.msgNotReadCount);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows the sum of both counts, for example 2 and 3 give "5", taken from the
        // backend with the current token.
        assertEquals(String.valueOf(count.getIntValue("self_count") + count.getIntValue("all")), badge.getText().toString());
        shot(main, "start_badge");
        // the badge sits on the messages button, which opens the messages
        ((View) badge.getParent()).performClick();
        assertEquals(InformationActivity.class.getName(), started(main).getComponent().getClassName());
        // the refreshed token is taken: a tab click is logged under the user's code
        tapLogged(1, uCode());

        // a stale token is refused: app/newtoken keeps nothing, app/myinfo gives no code for the click log
        synchronized (server.api) {
            // exp is in seconds, so this dates the current token 10 seconds in the past.
            server.api.tokens.get(token()).put("exp", System.currentTimeMillis() / 1000 - 10);
        }
        String stale = token();
        launch(MainActivity.class, new Intent());
        // The click is now logged with an empty user code, and the token stays the stale one
        // because no new token was kept.
        tapLogged(3, "");
        assertEquals(stale, token());
    }
}
