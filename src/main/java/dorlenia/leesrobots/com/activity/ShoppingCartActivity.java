/*
 * Shows the trade SDK's cart or order-list page in a WebView, chosen by the "page" intent extra,
 * and follows the user's navigation inside it. When a link opens an item whose id differs from the
 * last one, the WebViewClient stops that load and asks the server for a commission link. It loads
 * that link, or the original URL, through the SDK, then fetches item details, derives a rebate and
 * records the product. Order pages trigger a script that captures order JSON, saved with the order
 * ids when the SDK reports a payment. A timer re-injects an ad-hiding script every 500 ms.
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
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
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
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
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
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Implements OnClickListener for the back and close icons, and ClickRefreshView.OnRefreshListener
 * so the refresh view can call refresh().
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {


    @BindView(R.id.webview)
    WebView webView;
    /**
     * The error callbacks pass the WebView to it through setStatues, and the chrome client calls
     * its static Dismiss() once progress reaches 100.
     */
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;//刷新页面
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    /**
     * Hidden in initView; nothing in this class makes it visible again.
     */
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    /**
     * initData sets this title, and onResume and onPause also use its text as the analytics page
     * name, so it must be set before the first onResume.
     */
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;

    /**
     * Intent extra: "1" shows the cart and any other value shows the order list; initData calls
     * equals on it, so the extra must be present.
     */
    private String page;
    private SaveTradeModel tradeModel;

    /**
     * "0" for the two confirm-order URL patterns the log labels Tmall, "1" for order.html? URLs or
     * the confirm-order title; only loadUrls passes it on to saveTrades.
     */
    private String shopType;
    /**
     * Id of the item last intercepted in shouldOverrideUrlLoading; a later URL carrying the same
     * id loads normally instead of starting another commission lookup.
     */
    private String itemId;
    /**
     * The task posts to hideAdHandler every 500 ms from the Timer's background thread; onPause
     * cancels it.
     */
    private TimerTask task;
    private Timer timer;

    /**
     * Built with OpenType.H5 and passed to every AlibcTrade.show call in this class.
     */
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private Map<String, String> exParams = new HashMap<>();
    /**
     * Set when a new item is intercepted or when the WebView goes back; onPageFinished clears it,
     * so the delayed getataobao step runs once per such event, not on every qualifying page
     * finish.
     */
    private boolean pendingLoad;
    /**
     * Rebate amount formatted to two decimals by getDetail, e.g. "9.98"; cleared whenever a new
     * item id is intercepted so the previous item's value is not reused.
     */
    private String backCommission;
    /**
     * Result of the last commission lookup whose result code was 1; reset to null for each new
     * item, and read by getDetail and onPageFinished for rate, coupon and link.
     */
    private CommissionModel commissionModel;
    /**
     * Order data returned by the page script in getOrderDetails and handed to saveTrades when a
     * payment succeeds; it is null until a script call returns data.
     */
    private String orderJson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        page = getIntent().getStringExtra("page");
        // Registers this activity so the refresh view can call refresh(), which reloads the
        // WebView.
        clickRefresh.setRefrechListener(this);
        // initView must run before initData, because initData passes webViewClient and
        // webChromeClient, which initView creates, to the SDK; in the other order the SDK would
        // receive null clients.
        initView();
        initData();

    }

    /**
     * Sets up SDK parameters, WebView settings and the two clients, then starts the ad-hiding
     * timer; the clients are not set on the WebView here but handed to AlibcTrade.show by initData
     * and loadUrls.
     */
    private void initView() {
        tradeModel = new SaveTradeModel();
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        // JavaScript and DOM storage are needed for the scripts this class runs through
        // loadUrl("javascript:...") and the WebviewUtils helpers.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webViewClient = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

                LogUtil.e(url);

                // A resource URL containing this pattern closes the activity and, 100 ms later,
                // selects tab 0 of MainActivity's static tabHost; any other resource gets the
                // default handling.
                if (url.contains("m.taobao.com/?spm=")) {

                    finish();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.tabHost.setCurrentTab(0);
                        }
                    }, 100);

                } else {
                    super.onLoadResource(view, url);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(url);
                Uri uri = Uri.parse(url);
                // A URL qualifies only with non-empty ttid, u_channel and id parameters. After 1 s
                // the helper gets the rebate amount if getDetail computed one, otherwise the
                // commission rate, otherwise neither. Clearing pendingLoad first means a second
                // finish of a qualifying page does nothing until pendingLoad is set again.
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid")) && !TextUtils.isEmpty(uri.getQueryParameter("u_channel")) && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (pendingLoad) {
                                pendingLoad = false;
                                if (!TextUtils.isEmpty(backCommission)) {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, backCommission, null);
                                } else if (commissionModel != null && !TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, commissionModel.getModel().getMaxCommissionRate());
                                } else {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, null);
                                }
                            }
                        }
                    }, 1000);
                }


                if (url.contains("uland.taobao.com")) {
                    WebviewUtils.getcouponsContaine(getApplicationContext(), webView);
                }
                // Each of these URL patterns sets shopType before starting getOrderDetails, so a
                // payment later saved through loadUrls carries the matching type; a URL matching
                // several patterns starts one read per match.
                if (url.contains("confirmOrderWap.htm")) {
                    LogUtil.e("天猫");
                    shopType = "0";
                    getOrderDetails();
                }
                if (url.contains("order.html?")) {
                    LogUtil.e("淘宝");
                    shopType = "1";
                    getOrderDetails();
                }
                if (url.contains("confirm_order_wap.htm")) {
                    LogUtil.e("天猫");
                    shopType = "0";
                    getOrderDetails();
                }

            }

            // This overload is called from API 23 on, for the page and for each of its resources;
            // the one below covers older versions. Both show the click-to-refresh view when the
            // page itself fails.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    clickRefresh.setStatues(getApplicationContext(), webView);
                }
                super.onReceivedError(view, request, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                clickRefresh.setStatues(getApplicationContext(), webView);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Requests marked with "[tag]" are served from the app's assets
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // Null lets the WebView fetch the request from the network as usual. It is also
                // what comes back when the asset cannot be opened, since that exception is only
                // printed.
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    String mime = "text/javascript";
                    String path = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream inputStream = getApplicationContext().getAssets().open(path);
                        // The MIME type defaults to JavaScript and switches to CSS only for paths
                        // ending in "css"; both are declared UTF-8, and the WebView reads the
                        // stream as the response body.
                        if (path.endsWith("css")) {
                            mime = "text/css";
                        }
                        response = new WebResourceResponse(mime, "UTF-8", inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;


            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Uri uri = Uri.parse(url);
                String id;
                if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                    id = uri.getQueryParameter("id");
                } else {
                    id = "";
                }

                // A URL with no id, or with the id already handled, loads normally; Objects.equals
                // also covers the null itemId before the first interception. A new id clears the
                // previous item's state, starts the commission lookup and returns true so the
                // WebView drops this navigation. turnHighCommission then loads the converted link
                // or this same URL. E.g. with itemId "123", a link with id=456 is intercepted
                // while id=123 passes.
                if (TextUtils.isEmpty(id) || Objects.equals(id, itemId)) {
                    return super.shouldOverrideUrlLoading(webView, url);
                } else {
                    pendingLoad = true;
                    itemId = id;
                    commissionModel = null;
                    backCommission = null;
                    turnHighCommission(id, url);
                    return true;
                }
            }

        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the static ClickRefreshView.Dismiss() is called, including after a
                // reload started from the refresh view.
                if (newProgress == 100) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title containing the confirm-order text also starts order reading with
                // shopType "1"; this can fire along with the URL checks in onPageFinished for the
                // same page.
                if (title.contains("确认订单")) {
                    shopType = "1";
                    getOrderDetails();
                }
            }
        };
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
        llquanzhi.setVisibility(View.GONE);
        ivback.setOnClickListener(this);
        ivcha.setOnClickListener(this);
        // Re-inject the ad-hiding script every 500 ms
        timer = new Timer();
        // WebView must be used on the main thread, but Timer runs tasks on its own thread, so the
        // task only sends a message and hideAdHandler does the injection. The first run comes
        // after 500 ms, then one every 500 ms.
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                hideAdHandler.sendMessage(message);
            }
        };
        timer.schedule(task, 500, 500);

    }

    /**
     * Back walks the WebView history before closing the activity, like the ivback icon.
     * pendingLoad is set so a qualifying page reached by going back repeats the delayed step in
     * onPageFinished. Returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                pendingLoad = true;
                webView.goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Both branches show an SDK page in the shared WebView with the same clients. The cart passes
     * the taoke parameters and the order list passes none, and both save trades with an empty shop
     * type.
     */
    private void initData() {

        clickRefresh.setStatue(ShoppingCartActivity.this, webView, true);

        if (page.equals("1")) {
            tvxiangqing.setText("购物车");
            AlibcTrade.show(ShoppingCartActivity.this, webView, webViewClient, webChromeClient, new AlibcMyCartsPage(), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    try {
                        // Only results of type TYPEPAY are saved; other successful results are
                        // ignored.
                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                            LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                            // Strips all braces and brackets from the order list's text and splits
                            // on commas, e.g. "[111,222]" gives "111" and "222"; any exception
                            // here is caught and goes no further.
                            String[] orderIds = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "").split(",");
                            CommonAPI.saveTrades(getApplicationContext(), orderJson, orderIds, "");

                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.e("错误：" + msg);
                }
            });

        } else {
            tvxiangqing.setText("我的订单");
            AlibcMyOrdersPage orders = new AlibcMyOrdersPage(0, true);

            AlibcTrade.show(ShoppingCartActivity.this, webView, webViewClient, webChromeClient, orders, alibcShowParams, null, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                    try {
                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                            LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                            String[] orderIds = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "").split(",");
                            CommonAPI.saveTrades(getApplicationContext(), orderJson, orderIds, "");
                        }
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.e(msg);
                }
            });
        }
    }

    /**
     * ivback behaves like the hardware back key, including setting pendingLoad; ivcha closes the
     * activity whatever the history holds.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                if (webView.canGoBack()) {
                    pendingLoad = true;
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
    public void onResume() {
        super.onResume();
        // The title text doubles as the analytics page name; onPause ends the page under the same
        // name.
        MobclickAgent.onPageStart(tvxiangqing.getText().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ad-hiding task; a cancelled TimerTask never runs again, and onResume does not
        // schedule a new one.
        task.cancel();

        MobclickAgent.onPageEnd(tvxiangqing.getText().toString());
        MobclickAgent.onPause(this);
    }

    /**
     * Called by the refresh view; reloads the WebView's current page.
     */
    @Override
    public void refresh() {
        webView.reload();
    }

    /**
     * Asynchronous commission lookup for the item id; url is the intercepted navigation and serves
     * as the fallback. getDetail follows both success and error, but only onSuccess loads a page,
     * through loadUrls.
     */
    private void turnHighCommission(final String id, final String url) {

        final Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override

            public void onSuccess(String result) {
                CommissionResPonse resPonse = new CommissionResPonse(result);
                // Result code 1 marks a usable answer: its model is kept for getDetail and
                // onPageFinished, and its link replaces the original URL when non-empty. Any other
                // answer loads the original URL and leaves commissionModel at the null set during
                // interception.
                if (resPonse.getItems() != null && resPonse.getItems().getResult() == 1) {
                    commissionModel = resPonse.getItems();
                    loadUrls(!TextUtils.isEmpty(commissionModel.getModel().getLink()) ? commissionModel.getModel().getLink() : url);
                } else {
                    loadUrls(url);
                }
                // By the time this runs, commissionModel already holds this item's answer, so the
                // detail response can be merged with it.
                getDetail(id);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                getDetail(id);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        LeesApiUtils.turnHighCommission(params, commonCallback);
    }

    /**
     * Fetches item info for id and builds a product model from the JSON under result and
     * result.item, merged with commissionModel's coupon and rate when present. It then records the
     * model with CommonAPI.footPrint and sets backCommission, which onPageFinished reads.
     */
    private void getDetail(final String id) {

        final Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("getDetail:" + result);
                try {
                    QueryproductinfoModel productModel = new QueryproductinfoModel();
                    JSONObject jsonObject = new JSONObject(result);
                    if (commissionModel != null) {
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponInfo())) {
                            productModel.setCoupon_info(commissionModel.getModel().getCouponInfo());
                        }
                        if (!TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                            productModel.setMax_commission_rate(commissionModel.getModel().getMaxCommissionRate());
                        }

                        // A coupon price that is non-empty and not "0" counts as a coupon: the
                        // after-coupon price is discountPrice minus couponPrice, e.g. 59.9 − 10 =
                        // 49.9, and the final price is discountPrice. Without a coupon the final
                        // price comes from reservePrice.
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponPrice()) && !commissionModel.getModel().getCouponPrice().equals("0")) {
                            productModel.setCouponPrice(commissionModel.getModel().getCouponPrice());
                            productModel.setCouponAfterPrice((Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()) - Double.parseDouble(commissionModel.getModel().getCouponPrice()))+"");
                            productModel.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                        } else {
                            productModel.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                        }
                    }
                    // id and pid both take itemId, volume comes from biz30Day, and the shop name
                    // fills both shopTitle and nick.
                    productModel.setId(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    productModel.setPid(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    productModel.setVolume(jsonObject.getJSONObject("result").getJSONObject("item").get("biz30Day").toString());
                    productModel.setShopTitle(jsonObject.getJSONObject("result").get("shopName").toString());
                    // A tmall value equal to "1" gives user type TMALL; any other value gives
                    // TAOBAO.
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("tmall").equals("1")) {
                        productModel.setUserType("TMALL");
                    } else {
                        productModel.setUserType("TAOBAO");
                    }
                    productModel.setNick(jsonObject.getJSONObject("result").get("shopName").toString());
                    productModel.setTitle(jsonObject.getJSONObject("result").getJSONObject("item").get("title").toString());
                    if (TextUtils.isEmpty(productModel.getCouponClickUrl())) {
                        productModel.setCouponClickUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("clickUrl").toString());
                    }
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString().contains("http")) {
                        productModel.setPictUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    } else {
                        productModel.setPictUrl("http:" + jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    }
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("postFree").toString().equals("1")) {
                        productModel.setPostfree(1);
                    } else {
                        productModel.setPostfree(0);
                    }
                    // When the coupon branch has not set it, the after-coupon price falls back to
                    // discountPrice, so the rebate below is based on the discounted price.
                    if (TextUtils.isEmpty(productModel.getCouponAfterPrice())) {
                        productModel.setCouponAfterPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                    }
                    if (TextUtils.isEmpty(productModel.getBackCommission())) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // The rebate is the rate taken as a percentage of the after-coupon price,
                        // rounded to two decimals: rate "20" and price "49.9" give 20 × 49.9 / 100
                        // = "9.98". Both branches use this formula. With an empty rate neither
                        // branch runs, and backCommission keeps its value.
                        if (!TextUtils.isEmpty(productModel.getCouponPrice()) && !TextUtils.isEmpty(productModel.getMax_commission_rate()) && !TextUtils.isEmpty(productModel.getCouponAfterPrice())) {
                            LogUtil.e(productModel.getMax_commission_rate());
                            LogUtil.e(productModel.getCouponAfterPrice());
                            LogUtil.e(productModel.getCouponPrice());
                            backCommission = df.format(Double.parseDouble(productModel.getMax_commission_rate()) * Double.parseDouble(productModel.getCouponAfterPrice()) / 100);
                            productModel.setBackCommission(backCommission);
                        } else if (!TextUtils.isEmpty(productModel.getMax_commission_rate()) && !TextUtils.isEmpty(productModel.getCouponAfterPrice())) {
                            backCommission = df.format(Double.parseDouble(productModel.getMax_commission_rate()) * (Double.parseDouble(productModel.getCouponAfterPrice()) - 0) / 100);
                            productModel.setBackCommission(backCommission);
                        }
                    }
                    if (TextUtils.isEmpty(productModel.getSelfProduct())) {
                        productModel.setSelfProduct("0");
                    }

                    // Only a fully parsed response reaches footPrint; a JSONException, such as a
                    // missing result.item key, skips the record and is only printed.
                    CommonAPI.footPrint(getApplicationContext(), productModel, null);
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
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("p_id", id);
        LeesApiUtils.getTbkItemInfo(params, commonCallback);
    }

    /**
     * Created during construction on the main thread, so its messages are handled on the WebView's
     * thread. The script comes from WebviewUtils.HiddenAd when non-empty, otherwise from the
     * HiddenAd.js asset, and J_smartjump() is called after either.
     */
    @SuppressLint("HandlerLeak")
    Handler hideAdHandler = new Handler() {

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


    /**
     * Shows url as a generic SDK page in the same WebView, with the same clients and taoke
     * parameters, so the navigation hooks keep working for the new page.
     */
    private void loadUrls(String url) {
        AlibcTrade.show(ShoppingCartActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(url), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtil.e("jiazi:" + alibcTradeResult.toString());
                try {
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                        String[] orderIds = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "").split(",");
                        // Unlike the cart and order-list callbacks, a payment here is saved with
                        // shopType as last set by an order URL or title.
                        CommonAPI.saveTrades(getApplicationContext(), orderJson, orderIds, shopType);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("错误：" + msg);
            }
        });
    }

    /**
     * Runs the order-reading script through WebviewUtils and handles its result in the callback.
     * onPageFinished and onReceivedTitle both call this, and each call starts its own chain of
     * retries.
     */
    public void getOrderDetails() {
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onReceiveValue(String result) {
                try {
                    LogUtil.e("sssssssssssssss:" + result);
                    // A usable result replaces any earlier orderJson, so the next payment callback
                    // saves the latest capture; getorderCoupon then runs on the page.
                    if (!TextUtils.isEmpty(result) && !result.equals("[]")) {
                        orderJson = result;
                        WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                    } else {
                        // An empty result or "[]" means the order data is not on the page yet, so
                        // the script runs again half a second later until it returns something else.
                        new Handler().postDelayed(new Runnable() {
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


}
