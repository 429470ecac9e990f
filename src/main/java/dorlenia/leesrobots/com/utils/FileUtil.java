/*
 * Helpers for files and images. One reads a whole file into memory and decodes it as a Bitmap,
 * returning null if the file is missing, unreadable or not a decodable image. One reports whether
 * a path exists, and one loads a URL into an ImageView through xUtils.
 */
package dorlenia.leesrobots.com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class FileUtil {

    /**
     * 读取图片资源
     */
    public static Bitmap getBitmapFromPath(String path) {
        Bitmap bitmap;
        File file = new File(path);
        if (!file.exists()) {
            bitmap = null;
        } else {
            // 读到byte数组中，读满整个文件
            byte[] bytes = new byte[(int) file.length()];
            int c = 0;
            try (FileInputStream instream = new FileInputStream(path)) {
                int n;
                // read may return fewer bytes than requested, so the loop runs until the buffer is
                // full or the stream ends, and only the c bytes actually read are decoded.
                while (c < bytes.length && (n = instream.read(bytes, c, bytes.length - c)) != -1) {
                    c += n;
                }
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, c);
                if (bitmap == null) {
                    bitmap = null;
                }
            } catch (Exception e) {
                bitmap = null;
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * fileIsExist
     */

    public static boolean fileIsExist(String strFile) {

        boolean result = false;
        try {
            File f = new File(strFile);

            if (f.exists()) {

                result = true;
            }
        } catch (Exception e) {

            result = false;

        }

        return result;

    }

    public void operationImg(String url, ImageView imageView) {
        ImageOptions options;
        // 显示图片的配置
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setFadeIn(true);
        builder.setSquare(true);
        builder.setCrop(true);
        // The image is shown as a 200 by 200 centre-cropped square with corner radius 50, fading
        // in, and it is not kept in the memory cache.
        builder.setSize(200, 200);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setRadius(50);
        builder.setUseMemCache(false);
        options = builder.build();

        x.image().bind(imageView, url, options);
    }
}
