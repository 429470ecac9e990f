/*
 * Base class for Robolectric tests that drive the app's activities against a backend running in
 * the same JVM. pointAtServer starts that backend once, and before every test it points the app's
 * configuration at the backend and resets per-test state. The static helpers then wait on the
 * paused main looper, log in, inspect what the backend recorded and save screenshots. The looper
 * runs only when a helper idles it, so all waiting goes through waitFor or settle. Screens are 360
 * by 640 dp at xhdpi (720 by 1280 px), drawn with native graphics so screenshots hold real pixels.
 */
package dorlenia.leesrobots.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import server.HostRouting;
import server.LeesServer;

/** Base of the tests: the replacement backend in this JVM on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.umeng.socialize", shadows = AppTest.ShareLog.class)
public abstract class AppTest {
    /**
     * Static, so a single backend serves every test in the JVM and later tests reuse it.
     */
    protected static LeesServer server;

    /** Every share sent from a board pick: "platform|text" or "platform|url|title|description". */
    @Implements(ShareAction.class)
    public static class ShareLog {
        /**
         * Static and shared by every ShareAction instance; pointAtServer clears it before each
         * test.
         */
        public static final List<String> shared = new ArrayList<>();
        @RealObject
        ShareAction real;

        @Implementation
        public void share() {
            // The share's settings are private fields of ShareAction, read by reflection. A web
            // share is recorded with its link fields; any other share is recorded with its plain
            // text.
            Object web = ReflectionHelpers.getField(real, "web");
            shared.add(ReflectionHelpers.getField(real, "platform") + "|" + (web == null ? ReflectionHelpers.getField(real, "text")
                    : ReflectionHelpers.getField(web, "url") + "|" + ReflectionHelpers.getField(web, "title") + "|" + ReflectionHelpers.getField(web, "description")));
            // Then runs the real share through the direct reflector, so the shadow only records
            // and the library's normal behavior still happens.
            reflector(Share.class, real).share();
        }

        @ForType(ShareAction.class)
        interface Share {
            @Direct
            void share();
        }
    }

    @Before
    public void pointAtServer() throws Exception {
        // Only the first test creates the server and runs the graphics warm-up below.
        if (server == null) {
            server = LeesServer.start(0);
            // The first file decode sets up the native graphics' JNI class references: do it here on the main
            // thread, not on an image-loading thread (seen to abort the JVM with "Class not found: java/nio/FloatBuffer").
            File f = File.createTempFile("init", ".png");
            try (FileOutputStream o = new FileOutputStream(f)) {
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            android.graphics.BitmapFactory.decodeFile(f.getPath())
                    .compress(Bitmap.CompressFormat.WEBP, 80, new java.io.ByteArrayOutputStream());
        }
        // Set before every test so that each launched activity talks to this server's port.
        TltConfig.API_URL = server.baseUrl();
        TltConfig.htmlUrl = server.baseUrl() + "app_1";
        TltConfig.LOG_TCPURL = server.tcpUrl();
        HostRouting.install(server.baseUrl());
        // Each test sees only the shares it caused.
        ShareLog.shared.clear();
        // a returning user: the first launch's sex and age screens are behind them (StartTest clears this)
        SharedPreferencesUtil.setSetting(TltConfig.guidPage, RuntimeEnvironment.getApplication(), TltConfig.guidPage, "1");
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round idles the looper for 50 ms of clock time and sleeps 50 ms of real time so
        // background threads can work; 300 rounds give the 15 s limit.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when no round saw the condition true; an exception thrown by the condition
        // ends the wait at once.
        assertTrue("timed out waiting", false);
    }

    /** Idles the main looper for the given time while background requests come in. */
    protected static void settle(long millis) throws Exception {
        // Runs in rounds of 50 ms, rounded up: 120 ms gives three rounds (150 ms), and 0 gives
        // none.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Logs in the way the app does (Taobao login stand-in, then app/authenticate) and waits for the token. */
    protected static void login() throws Exception {
        CommonAPI.clicklogin(RuntimeEnvironment.getApplication(), null);
        // Done once the stored token is no longer empty.
        waitFor(() -> !SharedPreferencesUtil.getSetting("token", RuntimeEnvironment.getApplication(), "token").equals(""));
    }

    /** Signs out of the Taobao login (the app's token stays). */
    protected static void logout() {
        // Both callback outcomes are ignored.
        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            public void onSuccess(int code) { }
            public void onFailure(int code, String msg) { }
        });
    }

    /** The click that the hprose log holds, after its first `from` clicks, one of this user, target and id, or null. */
    protected static JSONObject click(int from, String userId, String target, String pid) {
        // Pass the click count taken before an action as from, to see only the clicks that action
        // caused; the first match in log order wins.
        for (JSONObject c : server.clicks().subList(from, server.clicks().size())) {
            if (userId.equals(c.getString("userId")) && target.equals(c.getString("target")) && pid.equals(c.getString("pid"))) {
                return c;
            }
        }
        return null;
    }

    protected static String token() {
        return SharedPreferencesUtil.getSetting("token", RuntimeEnvironment.getApplication(), "token");
    }

    /** The backend's record of this install's Taobao account. */
    protected static JSONObject user() {
        // Reads the backend's user table while holding the lock on server.api, so the read cannot
        // overlap other code that holds the same monitor.
        synchronized (server.api) {
            return server.api.users.get(RuntimeEnvironment.getApplication().getSharedPreferences("alibc_login", 0).getString("account", null));
        }
    }

    protected static String uCode() {
        return user().getString("u_code");
    }

    /** What h5/mobile.html passes to native_pass_msg once it has bound a phone to the Taobao account. */
    protected static String bindPhone() throws Exception {
        String account = RuntimeEnvironment.getApplication().getSharedPreferences("alibc_login", 0).getString("account", null);
        try (InputStream in = new URL(server.baseUrl() + "h5/mobile.html?account=" + account + "&phone=13800138000").openStream()) {
            // Reads the whole page as one token and takes the first quoted argument after
            // native_pass_msg; a page without that call fails the test.
            Matcher m = Pattern.compile("native_pass_msg','(.*?)'").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            assertTrue(m.find());
            // Undoes the escaping of double quotes inside that JavaScript string.
            return m.group(1).replace("\\\"", "\"");
        }
    }

    /** What the app hands to the share for this platform from the backend's share texts of this type. */
    protected static String shared(String type, String platform) {
        JSONObject s = server.api.call("query_share", Collections.singletonMap("type", type)).getJSONObject("shareData");
        // Built in the same layout that ShareLog records, so the two can be compared; SMS carries
        // the content and the link as one text joined by three spaces.
        return platform + "|" + (platform.equals("SMS") ? s.getString("sContent") + "   " + s.getString("sUrl")
                : s.getString("sUrl") + "|" + s.getString("sTitle") + "|" + s.getString("sContent"));
    }

    protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
        // setup runs the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent started(Activity a) {
        // Each call removes the intent it returns, so a second call does not return that intent
        // again.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Saves a PNG of the activity's window under target/screens. */
    protected static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow(), name);
    }

    protected static void shot(Dialog d, String name) throws Exception {
        shot(d.getWindow(), name);
    }

    private static void shot(Window w, String name) throws Exception {
        View v = w.getDecorView();
        // A window that is not laid out yet has no size, and then no file is written.
        if (v.getWidth() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the test's working directory; mkdirs does nothing when the
        // directory already exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
