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
        x.image().bind(iv, url);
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
