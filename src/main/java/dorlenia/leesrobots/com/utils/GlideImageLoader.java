/*
 * Loads banner images through xUtils. Each path is turned into a string and bound into the
 * ImageView, stretched to fit without cropping. The default banner drawable shows while loading
 * and on failure, and the memory cache stays on.
 */
package dorlenia.leesrobots.com.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import dorlenia.leesrobots.com.R;

/**
 * 首页轮播图显示
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageOptions imageOptions ;
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.setCrop(false)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.ic_bannerdefault)
                .setUseMemCache(true)
                .setFailureDrawableId(R.drawable.ic_bannerdefault);
        imageOptions = builder.build();
        x.image().bind(imageView, path.toString(), imageOptions);
    }
}
