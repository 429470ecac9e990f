package dorlenia.leesrobots.com.pictures;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.Map;

import dorlenia.leesrobots.com.AppTest;

public class PictureProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        int n = Integer.getInteger("probe.n", 1);
        ImageView[] ivs = new ImageView[n];
        for (int k = 0; k < n; k++) {
            ivs[k] = new ImageView(RuntimeEnvironment.getApplication());
            ivs[k].measure(200, 200);
            ivs[k].layout(0, 0, 200, 200);
            x.image().bind(ivs[k], server.baseUrl() + "statics/img/probe" + k + ".png");
        }
        long t0 = System.currentTimeMillis();
        for (int i = 0; ; i++) {
            settle(100);
            int done = 0;
            for (ImageView iv : ivs) {
                Drawable d = iv.getDrawable();
                if (d != null && !d.getClass().getName().contains("AsyncDrawable")) done++;
            }
            if (done == n) {
                System.out.println("PROBE OK " + (System.currentTimeMillis() - t0) + " ms");
                break;
            }
            if (Boolean.getBoolean("probe.sample") && i % 5 == 2) {
                System.out.println("SAMPLE at " + (System.currentTimeMillis() - t0));
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    String nm = e.getKey().getName();
                    if (nm.startsWith("xTID") || nm.startsWith("lees") || nm.contains("main") || nm.contains("Test worker")) {
                        System.out.println("THREAD " + nm + " " + e.getKey().getState());
                        StackTraceElement[] st = e.getValue();
                        for (int j = 0; j < Math.min(25, st.length); j++) System.out.println("    " + st[j]);
                    }
                }
            }
            if (System.currentTimeMillis() - t0 > 10000) {
                System.out.println("PROBE STUCK done " + done);
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    System.out.println("THREAD " + e.getKey().getName() + " " + e.getKey().getState());
                    for (StackTraceElement s : e.getValue()) System.out.println("    " + s);
                }
                break;
            }
        }
    }
}
