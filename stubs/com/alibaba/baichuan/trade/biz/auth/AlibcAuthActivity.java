// Stand-in for the Alibaba Baichuan trade SDK's auth activity (the callers only construct it).
package com.alibaba.baichuan.trade.biz.auth;

import android.app.Activity;

public class AlibcAuthActivity extends Activity {
}
