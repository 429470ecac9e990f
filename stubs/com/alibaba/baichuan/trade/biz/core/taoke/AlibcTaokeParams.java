// Stand-in for the Alibaba Baichuan trade SDK's affiliate (taoke) parameters (a plain holder).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {

    private String pid;
    private String unionId;
    private String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }
}
