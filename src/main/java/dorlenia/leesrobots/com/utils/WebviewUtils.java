/*
 * Injects page scripts into a WebView. Each method fetches a JavaScript file from the htmlUrl
 * server through LeesApiUtils.get and runs it in the given WebView from the success callback. When
 * the response body is empty, it falls back to a bundled asset of the same name. Some methods
 * first fill placeholder tokens in the script with caller values, and two use evaluateJavascript
 * so the caller's ValueCallback receives the result. getHiddenAd instead stores the fetched script
 * in the static HiddenAd field.
 */
package dorlenia.leesrobots.com.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.text.DecimalFormat;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.comm.TltConfig;

public class WebviewUtils {

    /**
     * Null until getHiddenAd succeeds; it is written from the request callback, so readers must
     * allow for it being null or not yet filled.
     */
    public static String HiddenAd;

    /**
     * 获取隐藏广告
     */
    public static void getHiddenAd() {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is stored as it is, since unlike the other loaders this one has no
                // asset fallback.
                WebviewUtils.HiddenAd = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure leaves HiddenAd at its previous value.
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        // The script arrives through the callback, not as a return value.
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/HiddenAd.js", call);
    }

    /**
     * 获取优惠券容器
     */
    public static void getStockOwned(final Context context, final WebView webView,
                                     final String quanzhi, final String fanli, final String qixian, final String itemUrl) {
        // The script carries the tokens 111111, 222222, 333333 and 555555, which are replaced with
        // quanzhi, fanli, qixian and itemUrl. Every occurrence is replaced, and quanzhi, fanli and
        // qixian must be non-null, because String.replace throws on a null replacement.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The remote script is used first; an empty body falls back to the StockOwned.js
                // asset with the same substitutions.
                if (!TextUtils.isEmpty(result)) {
                    if (!TextUtils.isEmpty(itemUrl)) {
                        // A javascript: URL passed to loadUrl runs the text in the page that is
                        // currently loaded.
                        webView.loadUrl("javascript:" +
                                result.replace("111111", quanzhi).replace("222222", fanli)
                                        .replace("333333", qixian).replace("555555", itemUrl));
                    } else {
                        // Without an itemUrl the link token becomes # and the script is changed
                        // further: the label 领取优惠券 becomes 已领取 and the colour token ffe328 becomes
                        // ffffff.
                        webView.loadUrl("javascript:" +
                                result.replace("111111", quanzhi).replace("222222", fanli)
                                        .replace("333333", qixian).replace("555555", "#")
                                        .replace("领取优惠券","已领取").replace("ffe328","ffffff"));
                    }
                } else {
                    if (!TextUtils.isEmpty(itemUrl)) {
                        // The asset is read again on every call that reaches this branch.
                        webView.loadUrl("javascript:" +
                                Utils.readAssetsTxt(context, "StockOwned.js").replace("111111", quanzhi).replace("222222", fanli)
                                        .replace("333333", qixian).replace("555555", itemUrl));
                    } else {
                        webView.loadUrl("javascript:" +
                                Utils.readAssetsTxt(context, "StockOwned.js").replace("111111", quanzhi).replace("222222", fanli)
                                        .replace("333333", qixian).replace("555555", "#")
                                        .replace("领取优惠券","已领取").replace("ffe328","ffffff"));
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure nothing is injected, because the asset fallback is reached only from
                // onSuccess with an empty body.
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/StockOwned.js", call);

    }

    /**
     * 有优惠券但没余券
     */
    public static void getCouponsContainerNo(final Context context, final WebView webView) {
        // Runs CouponsContainerNo.js unchanged, taken from the server, or from assets when the
        // body is empty.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    webView.loadUrl("javascript:" + result);
                } else {
                    webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "CouponsContainerNo.js"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/CouponsContainerNo.js", call);

    }

    public static void getataobao(final Context context, final WebView webView, final String format, final String MaxCommissionRate) {
        // Three cases are checked in order. A non-empty format replaces the rebate sentence with
        // an estimated amount in yuan. Failing that, a non-empty MaxCommissionRate replaces the
        // number 38. Otherwise the sentence is reworded. Each case uses the remote script or the
        // ataobao.js asset.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(format)) {
                    if (!TextUtils.isEmpty(result)) {
                        // For example, a format of 3.20 turns 购买返利最高可享38% into 当前商品预计返利：3.20元.
                        webView.loadUrl("javascript:" + result.replace("购买返利最高可享38%", "当前商品预计返利：" + format + "元"));
                    } else {
                        webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "ataobao.js").replace("购买返利最高可享38%", "当前商品预计返利：" + format + "元"));
                    }
                } else if (!TextUtils.isEmpty(MaxCommissionRate)) {
                    // The rate is formatted with two decimals, so 12.5 becomes 12.50 and the text
                    // reads 可享12.50%. Every 38 in the script is replaced, not only the one in that
                    // sentence. parseDouble throws NumberFormatException on non-numeric text, and
                    // DecimalFormat uses the default locale's decimal separator.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (!TextUtils.isEmpty(result)) {
                        webView.loadUrl("javascript:" + result.replace("38", df.format(Double.parseDouble(MaxCommissionRate))));
                    } else {
                        webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "ataobao.js").replace("38", df.format(Double.parseDouble(MaxCommissionRate))));
                    }
                } else if (!TextUtils.isEmpty(result)) {
                    // With neither value given, the sentence becomes 购买仍有机会享受最高38%的返利 and keeps
                    // the figure 38.
                    webView.loadUrl("javascript:" + result.replace("购买返利最高可享38%", "购买仍有机会享受最高38%的返利"));
                } else {
                    webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "ataobao.js").replace("购买返利最高可享38%", "购买仍有机会享受最高38%的返利"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/ataobao.js", call);
    }


    /**
     * 随机优惠券
     */
    public static void getcouponsContaine(final Context context, final WebView webView) {
        // Follows the same fetch-or-asset pattern with couponsContaine.js, which runs unmodified.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    webView.loadUrl("javascript:" + result);
                } else {
                    webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "couponsContaine.js"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/couponsContaine.js", call);
    }

    /**
     * 随机拿券
     */
    public static void getACoupon(final Context context, final WebView webView) {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    webView.loadUrl("javascript:" + result);
                    // In both branches getOrder() is called only after the script has been
                    // injected, and both go through loadUrl in that order.
                    webView.loadUrl("javascript:getOrder()");
                } else {
                    webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "getACoupon.js"));
                    webView.loadUrl("javascript:getOrder()");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/getACoupon.js", call);
    }

    /**
     * 去领券
     */
    public static void getOrderDetails(final Context context, final WebView webView, final ValueCallback<String> callback) {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // evaluateJavascript exists only from API 19 (KitKat), so on older devices the
                // fetched script is dropped and the callback is never invoked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!TextUtils.isEmpty(result)) {
                        // The callback receives the script's completion value, which the WebView
                        // delivers as a JSON-encoded string.
                        webView.evaluateJavascript(result, callback);
                    } else {
                        webView.evaluateJavascript(Utils.readAssetsTxt(context, "getOrderDetails.js"), callback);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/getOrderDetails.js", call);
    }

    /**
     * 订单优惠券
     */
    public static void getorderCoupon(final Context context, final WebView webView, final ValueCallback<String> callback) {
        // Works like getOrderDetails but with orderCoupon.js: the caller's ValueCallback gets the
        // result, and below KitKat nothing runs.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (!TextUtils.isEmpty(result)) {
                        webView.evaluateJavascript(result, callback);
                    } else {
                        webView.evaluateJavascript(Utils.readAssetsTxt(context, "orderCoupon.js"), callback);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/orderCoupon.js", call);
    }

    /**
     * 是否手淘打开
     */
    public static void getclickUland(final Context context, final WebView webView) {

        // Runs clickUland.js through loadUrl, fetched from the server with the asset as fallback;
        // no value comes back to the caller.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    webView.loadUrl("javascript:" + result);
                } else {
                    webView.loadUrl("javascript:" + Utils.readAssetsTxt(context, "clickUland.js"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is" + "111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is" + "111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.get(TltConfig.htmlUrl + "/h5/js/android/clickUland.js", call);
    }
}
