// Stand-in for Umeng share's platform list.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * This stub has only five platforms; Umeng's SHARE_MEDIA has many more, such as QZONE.
     */
    WEIXIN, WEIXIN_CIRCLE, SMS, QQ, SINA
}
