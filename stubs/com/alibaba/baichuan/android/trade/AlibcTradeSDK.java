// Stand-in for the Alibaba Baichuan trade SDK's AlibcTradeSDK: nothing to release here.
package com.alibaba.baichuan.android.trade;

public class AlibcTradeSDK {

    public static void destory() {
    }
}
