// Stand-in for the Alibaba Baichuan trade SDK's payment result (a plain holder).
package com.alibaba.baichuan.trade.biz.alipay;

import java.util.List;

public class AliPayResult {

    public List<String> paySuccessOrders;
}
