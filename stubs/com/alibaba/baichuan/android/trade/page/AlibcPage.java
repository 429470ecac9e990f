// Stand-in for the Alibaba Baichuan trade SDK's page of a given URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage extends AlibcBasePage {

    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
