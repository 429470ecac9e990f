// Stand-in for Umeng share's board entry: the platform and the word shown for it.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {

    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform, String showWord) {
        this.mPlatform = platform;
        this.mShowWord = showWord;
    }
}
