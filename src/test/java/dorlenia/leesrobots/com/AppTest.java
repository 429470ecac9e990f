package dorlenia.leesrobots.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import server.HostRouting;
import server.LeesServer;

/** Base of the tests: the replacement backend in this JVM on a free port, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    protected static LeesServer server;

    @Before
    public void pointAtServer() throws Exception {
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
        TltConfig.API_URL = server.baseUrl();
        TltConfig.htmlUrl = server.baseUrl() + "app_1";
        TltConfig.LOG_TCPURL = server.tcpUrl();
        HostRouting.install(server.baseUrl());
    }

    /** Runs the main looper (and the clock) until the condition holds; fails after 15 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("timed out waiting", false);
    }

    /** Idles the main looper for the given time while background requests come in. */
    protected static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Logs in the way the app does (Taobao login stand-in, then app/authenticate) and waits for the token. */
    protected static void login() throws Exception {
        CommonAPI.clicklogin(RuntimeEnvironment.getApplication(), null);
        waitFor(() -> !SharedPreferencesUtil.getSetting("token", RuntimeEnvironment.getApplication(), "token").equals(""));
    }

    protected static String token() {
        return SharedPreferencesUtil.getSetting("token", RuntimeEnvironment.getApplication(), "token");
    }

    protected static <T extends Activity> T launch(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The activity that the given one started last, or null. */
    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Saves a PNG of the activity's window under target/screens. */
    protected static void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        if (v.getWidth() == 0) {
            return;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(dir, name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
