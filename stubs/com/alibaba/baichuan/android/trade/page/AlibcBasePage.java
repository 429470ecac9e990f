// Stand-in for the Alibaba Baichuan trade SDK's base page: a page is the URL it opens.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {

    public abstract String getUrl();
}
