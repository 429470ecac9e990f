// Stand-in for Umeng share's image (a plain holder of a URL or a drawable).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;
    private int drawableRes;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
