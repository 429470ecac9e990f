// Stand-in for the Alibaba Baichuan login callback.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {

    void onSuccess(int code);

    void onFailure(int code, String msg);
}
