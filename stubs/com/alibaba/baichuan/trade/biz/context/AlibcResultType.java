// Stand-in for the Alibaba Baichuan trade SDK's result type.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPEPAY
}
