// Stand-in for the Alibaba Baichuan trade SDK's orders page: Taobao's mobile order list.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {

    /** Order list tabs by status: all, to pay, to ship, to receive, to rate. */
    private static final String[] TABS = {"all", "waitPay", "waitSend", "waitConfirm", "waitRate"};

    private final int status;

    /** allOrder (orders from any app, not only this one's) makes no difference here. */
    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
    }

    @Override
    public String getUrl() {
        String tab = status > 0 && status < TABS.length ? TABS[status] : TABS[0];
        return "https://h5.m.taobao.com/mlapp/olist.html?tabCode=" + tab;
    }
}
