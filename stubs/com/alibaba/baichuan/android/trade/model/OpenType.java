// Stand-in for the Alibaba Baichuan trade SDK's open type: pages open in the caller's WebView.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    H5
}
