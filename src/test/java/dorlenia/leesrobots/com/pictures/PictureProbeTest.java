package dorlenia.leesrobots.com.pictures;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import dorlenia.leesrobots.com.AppTest;

public class PictureProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        iv.measure(200, 200);
        iv.layout(0, 0, 200, 200);
        String url = server.baseUrl() + "statics/img/probe.png";
        //x.Ext.setDebug(true);
        x.image().bind(iv, url); if (false) x.image().bind(iv, url, org.xutils.image.ImageOptions.DEFAULT, new org.xutils.common.Callback.ProgressCallback<Drawable>() {
            public void onSuccess(Drawable r) { System.out.println("PROBE onSuccess " + r); }
            public void onError(Throwable ex, boolean b) { System.out.println("PROBE onError " + ex); ex.printStackTrace(System.out); }
            public void onCancelled(CancelledException c) { System.out.println("PROBE onCancelled " + c); }
            public void onFinished() { System.out.println("PROBE onFinished"); }
            public void onWaiting() { System.out.println("PROBE onWaiting"); }
            public void onStarted() { System.out.println("PROBE onStarted"); }
            public void onLoading(long t, long c, boolean d) { System.out.println("PROBE onLoading " + t + " " + c); }
        });
        for (int i = 0; i < 60; i++) {
            settle(100);
            Drawable d = iv.getDrawable();
            System.out.println("PROBE " + i + " " + d + (d == null ? "" : " " + d.getIntrinsicWidth()));
            if (d != null && !d.getClass().getName().contains("AsyncDrawable")) {
                Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, 200, 200);
                d.draw(new Canvas(b));
                System.out.println("PROBE colour " + Integer.toHexString(b.getPixel(100, 100)));
                break;
            }
        }
    }
}
