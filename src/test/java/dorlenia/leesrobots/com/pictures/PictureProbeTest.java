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
        int n = 12;
        ImageView[] ivs = new ImageView[n];
        for (int k = 0; k < n; k++) {
            ivs[k] = new ImageView(RuntimeEnvironment.getApplication());
            ivs[k].measure(200, 200);
            ivs[k].layout(0, 0, 200, 200);
            x.image().bind(ivs[k], server.baseUrl() + "statics/img/probe" + k + ".png");
        }
        for (int i = 0; i < 100; i++) {
            settle(100);
            int done = 0;
            for (ImageView iv : ivs) {
                Drawable d = iv.getDrawable();
                if (d != null && !d.getClass().getName().contains("AsyncDrawable")) done++;
            }
            System.out.println("PROBE " + i + " done " + done);
            if (done == n) break;
            if (i == 60) {
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    System.out.println("THREAD " + e.getKey().getName() + " " + e.getKey().getState());
                    for (StackTraceElement s : e.getValue()) System.out.println("    " + s);
                }
            }
        }
    }
}
