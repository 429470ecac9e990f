// Stand-in for the Alibaba Baichuan trade SDK's trade result (a plain holder).
package com.alibaba.baichuan.trade.biz.context;

import com.alibaba.baichuan.trade.biz.alipay.AliPayResult;

public class AlibcTradeResult {

    public AlibcResultType resultType;
    public AliPayResult payResult;

    @Override
    public String toString() {
        return "AlibcTradeResult{resultType=" + resultType + ", paySuccessOrders="
                + (payResult == null ? null : payResult.paySuccessOrders) + "}";
    }
}
