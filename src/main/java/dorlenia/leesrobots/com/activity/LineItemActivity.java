/*
 * Shows shop pages in a WebView through the AlibcTrade SDK and records what the user views and
 * pays for. onCreate binds views, builds the WebView clients in initView, reads the start url and
 * starts a 500 ms script-injection timer in initData, then opens the page with loadUrls. When
 * navigation reaches a new item id, turnHighCommission swaps in the server's link and getDetail
 * records a footprint and computes the commission text in format. onPageFinished uses format and
 * the pendingFill flag to fill item pages, and on order pages getOrderDetails keeps the order text
 * in modelss, which is saved with shopType after payment.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.CommissionModel;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.response.CommissionResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class LineItemActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {


    @BindView(R.id.displayed)
    WebView webView;
    /**
     * Start address from the "url" intent extra; set in initData, which onCreate calls before
     * loadUrls needs it.
     */
    private String url;

    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;


    /**
     * Built in initData to open pages as H5; passed to AlibcTrade.show on every loadUrls call.
     */
    private AlibcShowParams alibcShowParams;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    private Timer timer;
    private TimerTask task;
    /**
     * Affiliate parameters sent with every AlibcTrade.show call.
     */
    private AlibcTaokeParams alibcTaokeParams;
    /**
     * Starts as an empty model in initView and is replaced only when a turnHighCommission response
     * has result 1; onPageFinished and getDetail both read getModel() from it.
     */
    private CommissionModel commissionModel;
    /**
     * Id of the item now shown; shouldOverrideUrlLoading compares each new id against it, so
     * reopening the same id does not start another lookup.
     */
    private String itemId;
    /**
     * Set on a new item and on hardware back; the delayed fill in onPageFinished clears it, so
     * each setting yields at most one fill.
     */
    private boolean pendingFill;
    /**
     * Commission text with two decimals, computed in getDetail and preferred over the raw rate
     * when the page is filled.
     */
    private String format;
    /**
     * "0" on Tmall order pages and "1" on Taobao ones, set in onPageFinished and passed to
     * CommonAPI.saveTrades.
     */
    private String shopType;
    /**
     * Order text returned by the page script in getOrderDetails, later passed to
     * CommonAPI.saveTrades after a pay result.
     */
    private String modelss;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;

    @SuppressLint("HandlerLeak")
    Handler handlerq = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!TextUtils.isEmpty(WebviewUtils.HiddenAd)) {
                webView.loadUrl("javascript:" + WebviewUtils.HiddenAd);
                webView.loadUrl("javascript:J_smartjump()");
            } else {
                webView.loadUrl("javascript:" + Utils.readAssetsTxt(getApplicationContext(), "HiddenAd.js"));
                webView.loadUrl("javascript:J_smartjump()");

            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before the refresh view and initView use them,
        // initView must build the clients that loadUrls passes, and initData must set url first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_item);
        ButterKnife.bind(this);
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, webView, true);
        initView();
        initData();
        loadUrls(url);


    }

    /**
     * Opens url in the shared WebView with the clients from initView; runs once at start and again
     * from turnHighCommission for each new item.
     */
    private void loadUrls(String url) {
        AlibcTrade.show(this, webView, webViewClient, webChromeClient, new AlibcPage(url), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtil.e("jiazi:" + alibcTradeResult.toString());
                try {
                    // Only pay results are handled; other result types are logged and ignored.
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                        // The order list text is stripped of braces and brackets and split on
                        // commas, so a string "[123, 456]" gives "123" and " 456", the second
                        // keeping its leading space.
                        String s = alibcTradeResult.payResult.paySuccessOrders.toString();
                        s = s.replaceAll("[\\{\\}\\[\\]]", "");
                        String[] split = s.split(",");
                        CommonAPI.saveTrades(getApplicationContext(), modelss, split, shopType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.e("错误：" + s);
            }
        });

    }

    private void initData() {
        // getExtras() must return a bundle, so the starting intent has to carry extras.
        url = getIntent().getExtras().getString("url");
        tvxiangqing.setText("订单详情");
        llquanzhi.setVisibility(View.GONE);
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "YOUR_TAOKE_PID", "");
        ivback.setOnClickListener(this);
        ivcha.setOnClickListener(this);
        // The task posts one message every 500 ms after a 500 ms delay; onPause cancels it, and a
        // cancelled TimerTask cannot be scheduled again.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handlerq.sendMessage(message);

            }
        };

        timer.schedule(task, 500, 500);
    }

    /**
     * Turns on JavaScript, DOM storage, database and app cache, mixed content from Lollipop on,
     * and builds the WebViewClient and WebChromeClient that loadUrls hands to the SDK.
     */
    private void initView() {
        commissionModel = new CommissionModel();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                Uri uri = Uri.parse(url);
                // Only pages whose url has non-empty ttid, u_channel and id parameters are filled,
                // one second after they finish loading.
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid")) && !TextUtils.isEmpty(uri.getQueryParameter("u_channel"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The first delayed run clears the flag, so later page finishes do
                            // nothing until a new item or a back press sets it again.
                            if (pendingFill) {
                                pendingFill = false;
                                // Fill source in order: the commission text from getDetail, then
                                // the raw max commission rate, then no value.
                                if (!TextUtils.isEmpty(format)) {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, format, null);
                                } else if (commissionModel != null && !TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {

                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, commissionModel.getModel().getMaxCommissionRate());
                                } else {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, null);
                                }

                            }

                        }
                    }, 1000);
                }
                //定向优惠券
                if (url.contains("uland.taobao.com")) {
                    WebviewUtils.getcouponsContaine(getApplicationContext(), webView);
                }
                //订单提交天猫
                if (url.contains("confirmOrderWap.htm")) {
                    // Order confirmation pages set shopType and start polling the page for order
                    // details.
                    LogUtil.e("天猫");
                    shopType = "0";
                    //获取订单详情
                    getOrderDetails();
                }
                //订单提交淘宝
                if (url.contains("order.html?")) {
                    LogUtil.e("淘宝");
                    shopType = "1";
                    //获取订单详情
                    getOrderDetails();
                }
                //订单提交天猫
                if (url.contains("confirm_order_wap.htm")) {
                    LogUtil.e("天猫");
                    shopType = "0";
                    //获取订单详情
                    getOrderDetails();
                }


            }


            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String uriId = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(uriId) && !Objects.equals(uriId, itemId)) {
                    pendingFill = true;
                    llquanzhi.setVisibility(View.GONE);
                    itemId = uriId;
                    turnHighCommission(uriId, url);
                } else {
                    return false;
                }

                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if (url.contains("[tag]")) {

                    // serve the part after "[tag]" from the local assets
                    String reqParam = url.replaceFirst("^http.*[tag]\\]", "");

                    InputStream in = null;
                    WebResourceResponse response = null;
                    try {
                        in = getApplicationContext().getAssets().open(reqParam);
                        // Anything not ending in css is served as JavaScript.
                        String mimeType = "text/javascript";
                        if (reqParam.endsWith("css")) {
                            mimeType = "text/css";
                        }

                        response = new WebResourceResponse(mimeType, "UTF-8", in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return response;
                }

                return super.shouldInterceptRequest(view, url);
            }


        };
        webChromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // ClickRefreshView.Dismiss runs only when loading reaches 100 percent.
                if (newProgress == 100) {

                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);

            }
        };
    }

    /**
     * Asks the server about item uriId; on result 1 it keeps the response in commissionModel and
     * loads its link, or url when the link is empty, and on any other result or an error it loads
     * url unchanged. getDetail follows on success and error but not on cancel.
     */
    private void turnHighCommission(final String uriId, final String url) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                CommissionResPonse resPosen = new CommissionResPonse(resp);
                if (resPosen.getItems() != null && resPosen.getItems().getResult() == 1) {
                    commissionModel = resPosen.getItems();
                    String urls;
                    if (!TextUtils.isEmpty(commissionModel.getModel().getLink())) {
                        urls = commissionModel.getModel().getLink();
                    } else {
                        urls = url;
                    }
                    loadUrls(urls);
                } else {
                    loadUrls(url);
                }
                getDetail(uriId);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                loadUrls(url);
                getDetail(uriId);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
                loadUrls(url);
            }

            @Override
            public void onFinished() {

            }

        };
        HashMap<String, String> pamrs = new HashMap<>();
        // The item id goes out as the "id" parameter.
        pamrs.put("id", uriId);
        LeesApiUtils.turnHighCommission(pamrs, commonCallback);
    }

    @Override
    public void onClick(View view) {
        // The back arrow walks WebView history and closes only when none is left; the other icon
        // always closes.
        switch (view.getId()) {
            case R.id.ivback:
                if (webView.canGoBack()) {

                    webView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.ivcha:
                finish();
                break;
        }
    }

    @Override
    public void refresh() {
        webView.reload();
    }

    /**
     * Fetches item info for id, merges it with commissionModel into a QueryproductinfoModel,
     * stores format and records the result with CommonAPI.footPrint.
     */
    private void getDetail(String id) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("getDetail:" + result);
                try {
                    QueryproductinfoModel model1 = new QueryproductinfoModel();
                    JSONObject jsonObject = new JSONObject(result);
                    if (commissionModel != null) {
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponInfo())) {
                            model1.setCoupon_info(commissionModel.getModel().getCouponInfo());
                        }
                        if (!TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                            model1.setMax_commission_rate(commissionModel.getModel().getMaxCommissionRate());

                        }
                        // With a coupon price other than "0", the after-coupon price is
                        // discountPrice minus the coupon and the final price is discountPrice;
                        // otherwise the final price is reservePrice. For example 50 and 10 give
                        // "40.0".
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponPrice()) && !commissionModel.getModel().getCouponPrice().equals("0")) {

                            model1.setCouponPrice(commissionModel.getModel().getCouponPrice());
                            model1.setCouponAfterPrice(Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString())
                                    - Double.parseDouble(commissionModel.getModel().getCouponPrice()) + "");
                            model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                        } else {
                            model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                        }
                    }

                    // Both id and pid take the item's itemId.
                    model1.setId(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setPid(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setVolume(jsonObject.getJSONObject("result").getJSONObject("item").get("biz30Day").toString());
                    model1.setShopTitle(jsonObject.getJSONObject("result").get("shopName").toString());
                    // Only a tmall value equal to the String "1" gives TMALL; any other value
                    // gives TAOBAO.
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("tmall").equals("1")) {
                        model1.setUserType("TMALL");

                    } else {
                        model1.setUserType("TAOBAO");

                    }
                    model1.setNick(jsonObject.getJSONObject("result").get("shopName").toString());
                    model1.setTitle(jsonObject.getJSONObject("result").getJSONObject("item").get("title").toString());

                    if (TextUtils.isEmpty(model1.getCouponClickUrl())) {
                        model1.setCouponClickUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("clickUrl").toString());
                    }
                    // A picture url without "http", such as "//img/x.jpg", gets "http:" prepended.
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString().contains("http")) {
                        model1.setPictUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    } else {
                        model1.setPictUrl("http:" + jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    }
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("postFree").toString().equals("1")) {
                        model1.setPostfree(1);

                    } else {
                        model1.setPostfree(0);

                    }
                    // When no coupon math ran, the after-coupon price falls back to discountPrice.
                    if (TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                        model1.setCouponAfterPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                    }
                    if (TextUtils.isEmpty(model1.getBackCommission())) {
                        // Commission is rate times after-coupon price divided by 100, with two
                        // decimals; rate 20 and price 40.0 give "8.00". Both branches compute the
                        // same value, the first also needing a coupon price.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        if (!TextUtils.isEmpty(model1.getCouponPrice()) && !TextUtils.isEmpty(model1.getMax_commission_rate())
                                && !TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                            LogUtil.e(model1.getMax_commission_rate());
                            LogUtil.e(model1.getCouponAfterPrice());
                            LogUtil.e(model1.getCouponPrice());
                            format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * Double.parseDouble(model1.getCouponAfterPrice()) / 100);
                            model1.setBackCommission(format);
                        } else if (!TextUtils.isEmpty(model1.getMax_commission_rate())
                                && !TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                            format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * (Double.parseDouble(model1.getCouponAfterPrice()) - 0) / 100);
                            model1.setBackCommission(format);
                        }

                    }
                    if (TextUtils.isEmpty(model1.getSelfProduct())) {
                        // Defaults to "0" when the model has no value.
                        model1.setSelfProduct("0");
                    }
                    CommonAPI.footPrint(getApplicationContext(), model1, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);

            }

            @Override
            public void onFinished() {

            }

        };
        HashMap<String, String> pamrs = new HashMap<>();
        // The item id goes out as the "p_id" parameter.
        pamrs.put("p_id", id);
        LeesApiUtils.getTbkItemInfo(pamrs, commonCallback);
    }

    /**
     * Runs the page script that reads the order; a non-empty result other than "[]" is kept in
     * modelss and getorderCoupon runs, otherwise it tries again every 500 ms with no limit on
     * retries.
     */
    public void getOrderDetails() {
        final ValueCallback<String> callback = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String value) {
                try {
                    LogUtil.e("sssssssssssssss:" + value);
                    if (!TextUtils.isEmpty(value) && !value.equals("[]")) {
                        modelss = value;
                        WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderDetails();
                            }
                        }, 500);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        WebviewUtils.getOrderDetails(getApplicationContext(), webView, callback);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back walks WebView history and sets pendingFill so the earlier item page is
        // filled again when it finishes; with no history the screen closes. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                pendingFill = true;
                webView.goBack();

            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The page name is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart("订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the injection task; onResume does not schedule it again.
        task.cancel();
        MobclickAgent.onPageEnd("订单详情");
        MobclickAgent.onPause(this);
    }
}
