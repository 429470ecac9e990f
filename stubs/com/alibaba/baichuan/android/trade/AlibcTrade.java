// Stand-in for the Alibaba Baichuan trade SDK's AlibcTrade: loads the trade page into the WebView the caller hands over.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.alipay.AliPayResult;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AlibcTrade {

    /** The callback of the last trade page shown in each WebView. */
    private static final Map<WebView, AlibcTradeCallback> CALLBACKS = new WeakHashMap<>();

    /**
     * Sets the given clients on webView and loads the page's URL there. The activity is not used:
     * callers may pass one that was never started.
     */
    public static int show(Activity activity, WebView webView, WebViewClient webViewClient,
                           WebChromeClient webChromeClient, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           AlibcTradeCallback callback) {
        String url = page == null ? null : page.getUrl();
        if (webView == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(-1, webView == null ? "no WebView" : "empty page url");
            }
            return -1;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        // showParams, taokeParams and exParams are ignored in this stub. The Baichuan SDK uses the
        // show parameters to choose between the Taobao app and the H5 page, and the taoke
        // parameters to credit the order to the affiliate account.
        CALLBACKS.put(webView, callback);
        webView.loadUrl(url);
        return 0;
    }

    /**
     * Reports that the orders were paid on the trade page shown in webView, as the SDK does when it
     * sees a payment finish there. Returns false when no trade page was shown in webView.
     */
    public static boolean reportPaid(WebView webView, List<String> orderIds) {
        AlibcTradeCallback callback = CALLBACKS.get(webView);
        if (callback == null) {
            return false;
        }
        AlibcTradeResult result = new AlibcTradeResult();
        result.resultType = AlibcResultType.TYPEPAY;
        result.payResult = new AliPayResult();
        result.payResult.paySuccessOrders = new ArrayList<>(orderIds);
        callback.onTradeSuccess(result);
        return true;
    }
}
