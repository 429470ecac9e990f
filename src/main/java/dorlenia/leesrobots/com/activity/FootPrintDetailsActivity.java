/*
 * Shows a product page inside the WebView through AlibcTrade, lays a coupon and rebate bar over
 * it, records the visit and paid orders, and offers sharing. onCreate runs initView to set up the
 * WebView and trade parameters, then initData to copy the intent's model into fields and build the
 * clients, the bar runnable and a 100 ms timer. When the model's selfProduct is "0",
 * turnHighCommission fetches a converted link and loads it, then getDetails rebuilds a product
 * model and records it as a footprint; otherwise the coupon click URL loads directly. The flags
 * barFilled, pageClicked and uland are shared by the WebView callbacks, the JavaScript bridge and
 * back navigation, and decide when the runnable fills the bar or re-injects the stock overlay.
 * handlerq is the main-thread sink for the timer, delayed posts and bridge calls.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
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
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.CommissionModel;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.response.CommissionResPonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * Implements ClickRefreshView.OnRefreshListener so the refresh view's tap reloads the page through
 * refresh().
 */
public class FootPrintDetailsActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener {
    /**
     * True once the runnable has filled the bar for the current page. Cleared by back navigation
     * (unless pageClicked), by uland coupon pages and in initData; set by the runnable and by
     * clickOn.
     */
    private boolean barFilled;
    /**
     * Posts the bar runnable 2000 ms after a qualifying page finish or title. Created in initData
     * on the main thread, so the runnable runs on the UI thread.
     */
    private Handler handler;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.ivback)
    ImageView ivback;
    /**
     * Product title from the intent model. getDetails fills it only when it is empty. It is used
     * for the share text and description.
     */
    private String title;
    @BindView(R.id.displayed)
    WebView webView;
    @BindView(R.id.lingqu)
    TextView lingqu;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.tv_quanzhi)
    TextView tv_quanzhi;
    @BindView(R.id.tvquanzhi)
    TextView tvquanzhi;
    @BindView(R.id.tvfanli)
    TextView tvfanli;
    @BindView(R.id.tvqixian)
    TextView tvqixian;
    @BindView(R.id.llxiangqing)
    LinearLayout layout;
    /**
     * Replaced by the response items in turnHighCommission when the result is 1. getDetails reads
     * its getModel() for the coupon info, commission rate and coupon price.
     */
    private CommissionModel commissionModel;
    /**
     * quanzhi holds the coupon price, fanli the back commission and qixian the coupon end time,
     * all from the intent model; turnHighCommission may overwrite qixian. itemUrl is the coupon
     * click URL that loads first and that the two bar clicks reload.
     */
    private String quanzhi, fanli, qixian, itemUrl;
    /**
     * Read from the intent extra "model" in initView. onCreate, the runnable and handlerq all read
     * it, so it must be set before the first message or post runs.
     */
    private QueryproductinfoModel model;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    /**
     * Set by the page script's clickOn call. While true, going back does not reset barFilled, and
     * the coupon bar is not shown again.
     */
    private boolean pageClicked;
    private Runnable runnable;
    /**
     * Share and order fields. pic is the thumbnail URL, link the coupon click URL, quanhoujia the
     * after-coupon price, startTimr the coupon start time, and type and pages the model's user
     * type. shopType is the order kind passed to saveTrades.
     */
    private String pic, link, quanhoujia, shopType, pages, startTimr, type;
    /**
     * The share flow uses 1 for a share link that carries product data, 0 for a link without it,
     * and any other value to decide by whether quanzhi is set. It starts at 2 and is overwritten
     * only by turnHighCommission when a converted link exists.
     */
    private int isvalid = 2;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    private Dialog dialog;
    @BindView(R.id.view)
    View views;
    /**
     * Separate handler that posts the runnable 5000 ms after a "商品详情" title on a TAOBAO product.
     */
    private Handler handler1;
    /**
     * H5 display in this WebView. Together with the taoke params, these are sent on every
     * AlibcTrade.show call.
     */
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    /**
     * Extra parameters sent only by loadUrl. The two bar click handlers pass null instead.
     */
    private Map<String, String> exParams = new HashMap<String, String>();
    private CommissionResPonse resPosen;
    /**
     * Set by clickOn. The runnable consumes it once when barFilled is already true, re-injecting
     * the stock overlay without a URL and then clearing it.
     */
    private boolean uland;
    /**
     * Id of the last page redirected through turnHighCommission. A later load carrying the same id
     * passes through, so the converted link is not intercepted again.
     */
    private String goodsId;
    /**
     * Rebate string computed in getDetails. When it is non-empty, the runnable sends it to
     * getataobao ahead of the model's own values.
     */
    private String format;
    /**
     * An empty SaveTradeModel passed to saveTrade from the two bar click handlers.
     */
    private SaveTradeModel tradeModel;
    /**
     * The model's pid. shouldOverrideUrlLoading lets URLs whose id equals it load unchanged, and
     * click logs and share URLs carry it.
     */
    private String itemId;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * The timer drives the 100 ms ad-hiding message. onDestroy cancels only the task.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * The model's title. onReceivedTitle posts the runnable when the page title contains it.
     */
    private String itemtitle;
    /**
     * Order-page script result from getOrderDetails, handed to saveTrades when loadUrl's payment
     * succeeds.
     */
    private String modelss;

    @BindView(R.id.share)
    LinearLayout share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print_details);
        // The views must be bound before initView touches webView and the click targets.
        ButterKnife.bind(this);
        // Order matters. initView sets model, which initData reads. initData builds webViewClient
        // and webChromeClient, which loadUrl passes to AlibcTrade below; with the clients still
        // null, the page would load without these hooks.
        initView();
        initData();
        initCode();
        clickRefresh.setRefrechListener(this);
        // Puts the refresh view in its loading state over the WebView. Later the runnable,
        // handlerq message 2 or the detail tap's 3000 ms post dismisses it.
        clickRefresh.setStatue(this, webView, false);
        // Only selfProduct "0" goes through id conversion, with an empty fallback URL. For
        // example, "1" or null loads itemUrl directly.
        if (model.getSelfProduct() != null && model.getSelfProduct().equals("0")) {
            turnHighCommission(model.getPid(), "");
        } else {
            loadUrl(itemUrl);
        }

        // Shows the views overlay only when a network is available. handlerq message 2 hides it
        // again.
        if (Utils.checkNetwork(this)) {
            views.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取用户code码
     */
    private void initCode() {
        // Looks up the user's u_code with the stored token and saves it under TltConfig.U_CODE,
        // where the share links read it back. Only a result of 1 writes the value; parse errors
        // are printed and request errors logged.
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyinfoResPonse resPonse = new MyinfoResPonse(result);
                    if (resPonse.getItems().getResult() == 1) {
                        SharedPreferencesUtil.setSetting(TltConfig.U_CODE, getApplicationContext(),
                                TltConfig.U_CODE, resPonse.getItems().getModel().getU_code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        // The token is read from the "token" preference file and key.
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token"));
        LeesApiUtils.getMyinfo(pamrs, call);
    }

    private void loadUrl(String url) {
        // Shows the URL in this WebView through AlibcTrade, passing this activity's clients so
        // onPageFinished, interception and title handling still run. On a TYPEPAY result, the
        // paid-order list's text has every brace and bracket removed and is split on commas. For
        // example, "[123, 456]" gives "123" and " 456", with the space kept. The parts go to
        // saveTrades with modelss and shopType.
        AlibcTrade.show(FootPrintDetailsActivity.this, webView,
                webViewClient, webChromeClient,
                new AlibcPage(url), alibcShowParams,
                alibcTaokeParams, exParams, new AlibcTradeCallback() {

                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                        try {
                            if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                                String[] strings = alibcTradeResult.payResult.paySuccessOrders.toString()
                                        .replaceAll("[\\{\\}\\[\\]]", "").split(",");
                                CommonAPI.saveTrades(getApplicationContext(), modelss, strings, shopType);
                            }
                        } catch (Exception e) {
                            // Any failure while reading the pay result is only logged, and no
                            // trade is saved.
                            LogUtil.e("aaaaaaaa:" + e.toString());
                        }

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        LogUtil.e("错误：" + s);
                    }
                });

    }

    private void initView() {
        // handlerq uses WebviewUtils.HiddenAd when non-empty and otherwise reads the HiddenAd.js
        // asset.
        WebviewUtils.getHiddenAd();
        tradeModel = new SaveTradeModel();
        commissionModel = new CommissionModel();
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);

        // Without the extra, this is null.
        model = (QueryproductinfoModel) getIntent().getSerializableExtra("model");
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID",
                "YOUR_TAOKE_PID", "");
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach InJavaScriptLocalObj as window.java_obj. Its methods run on the
        // WebView's bridge thread, not the main thread.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.requestFocus();
        webView.requestFocusFromTouch();
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        // All six targets share clickListener, which dispatches on the view id.
        llback.setOnClickListener(clickListener);
        llcha.setOnClickListener(clickListener);
        lingqu.setOnClickListener(clickListener);
        layout.setOnClickListener(clickListener);
        llquanzhi.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
    }

    private void initData() {
        // Nothing has loaded yet, so canGoBack is false here and the detail link starts hidden.
        if (!webView.canGoBack()) {
            layout.setVisibility(View.GONE);
        }
        if (model != null) {
            quanzhi = model.getCouponPrice();
            link = model.getCouponClickUrl();
            title = model.getTitle();
            pic = model.getPictUrl();
            quanhoujia = model.getCouponAfterPrice();
            startTimr = model.getCouponStartTime();
            type = model.getUserType();
            qixian = model.getCouponEndTime();
            fanli = model.getBackCommission();
            quanzhi = model.getCouponPrice();
            fanli = model.getBackCommission();
            qixian = model.getCouponEndTime();
            pages = model.getUserType();
            // The coupon price is shown twice, with and without the currency sign, and the period
            // reads start time, dash, end time.
            tv_quanzhi.setText("¥" + model.getCouponPrice());
            tvquanzhi.setText(model.getCouponPrice());
            tvfanli.setText("券后返利" + model.getBackCommission());
            tvqixian.setText("使用期限：" + model.getCouponStartTime() + "-"
                    + model.getCouponEndTime());
            // Records the viewed product. The shared callback only logs the reply.
            CommonAPI.footPrint(getApplicationContext(), model, callback);

        }
        handler = new Handler();
        handler1 = new Handler();
        // All flags start cleared, so the first runnable pass fills the bar.
        barFilled = false;
        pageClicked = false;
        uland = false;
        // These three fields drive URL interception, the first load and title matching.
        if (model != null) {
            itemId = model.getPid();
            itemUrl = model.getCouponClickUrl();
            itemtitle = model.getTitle();
        }
        // May be posted several times per page, from onPageFinished and onReceivedTitle. The
        // barFilled guard makes only the first run fill the bar. Later runs only re-inject the
        // stock overlay after a clickOn.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (!barFilled) {
                    barFilled = true;
                    // The first pass ends the loading state and shows the share button.
                    ClickRefreshView.Dismiss();
                    share.setVisibility(View.VISIBLE);
                    // For selfProduct "1", the coupon bar shows unless the page was clicked. The
                    // click log and stock overlay need all four values, so a missing end time
                    // skips both.
                    if (model.getSelfProduct() != null && model.getSelfProduct().equals("1")) {
                        if (!pageClicked) {
                            llquanzhi.setVisibility(View.VISIBLE);
                        }
                        if (quanzhi != null && fanli != null && qixian != null && itemUrl != null) {
                            ClickLog.saveClickLog("1", itemId, getApplicationContext());
                            WebviewUtils.getStockOwned(getApplicationContext(), webView, quanzhi, fanli, qixian, itemUrl);
                        }
                    } else {
                        ClickLog.saveClickLog("1", itemId, getApplicationContext());
                        llquanzhi.setVisibility(View.GONE);
                        // The rebate source is chosen in order: format from getDetails, then the
                        // model's back commission, then its max commission rate, else neither. For
                        // example, format empty, back commission "" and rate "20" calls getataobao
                        // with null and "20".
                        if (TextUtils.isEmpty(format)) {
                            if (!TextUtils.isEmpty(model.getBackCommission())) {
                                WebviewUtils.getataobao(getApplicationContext(), webView, model.getBackCommission(), null);
                            } else if (model != null && !TextUtils.isEmpty(model.getMax_commission_rate())) {
                                WebviewUtils.getataobao(getApplicationContext(), webView, null, model.getMax_commission_rate());
                            } else {
                                WebviewUtils.getataobao(getApplicationContext(), webView, null, null);
                            }
                        } else {
                            WebviewUtils.getataobao(getApplicationContext(), webView, format, null);
                        }
                    }
                } else {
                    if (uland) {
                        uland = false;
                        WebviewUtils.getStockOwned(getApplicationContext(), webView, quanzhi, fanli, qixian, null);
                    }
                }
            }
        };

        timer = new Timer();
        // The timer thread cannot touch views, so it sends message 1 to handlerq on the main
        // thread every 100 ms after a 100 ms delay.
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handlerq.sendMessage(message);
            }
        };
        timer.schedule(task, 100, 100);
//淘h5页面加载完后，先隐藏banner，然后通过js方法获取优惠券信息填充到底部
        webViewClient = new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                // Query parameters come from the finished URL, so redirects are judged by where
                // they end.
                Uri uri = Uri.parse(url);
                //获取优惠券和天猫
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("u_channel"))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = 2;
                            handlerq.sendMessage(message);
                        }
                    }, 500);
                    handler.postDelayed(runnable, 2000);
                } else {
                    share.setVisibility(View.GONE);
                }

                // Order-confirmation pages set shopType ("0" or "1") before reading order details.
                // A URL that matches more than one check reads them once per match.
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
                // Coupon pages clear barFilled so the next runnable pass fills the bar again. The
                // coupon scripts run only when activityId matches the one in itemUrl.
                // Objects.equals also treats two missing ids as a match.
                if (url.contains("uland.taobao.com")) {
                    llquanzhi.setVisibility(View.GONE);
                    barFilled = false;
                    // The coupon page's activityId is compared with the one in the starting
                    // itemUrl.
                    Uri uri1 = Uri.parse(itemUrl);
                    if (Objects.equals(uri.getQueryParameter("activityId"), uri1
                            .getQueryParameter("activityId"))) {
                        WebviewUtils.getACoupon(getApplicationContext(), webView);
                        WebviewUtils.getCouponsContainerNo(getApplicationContext(), webView);

                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri newuri = Uri.parse(url);
                String id = newuri.getQueryParameter("id");
                if (Objects.equals(id, goodsId)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else if (!TextUtils.isEmpty(id)) {
                    if (!Objects.equals(id, itemId)) {
                        goodsId = id;
                        llquanzhi.setVisibility(View.GONE);
                        turnHighCommission(id, url);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Switches the refresh view to its error state. The WebView calls this overload
                // only from API 23.
                clickRefresh.setStatues(getApplicationContext(), webView);
                super.onReceivedError(view, request, error);
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                if (url.contains("[tag]")) {
                    String localPath = url.replaceFirst("^http.*[tag]\\]", ""); //取到最后一个tag后，去掉之前的域名，得到本地Assets路径
                    WebResourceResponse response = null;
                    try {
                        InputStream is = getApplicationContext().getAssets().open(localPath);

                        String mimeType = "text/javascript";
                        if (localPath.endsWith("css")) {
                            mimeType = "text/css";
                        }
                        response = new WebResourceResponse(mimeType, "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // If the asset fails to open, null is returned and the WebView fetches the URL
                    // itself.
                    return response;
                } else {
                    return null;
                }


            }
        };
        webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.e(title);

                // The runnable is posted again on each matching title. The barFilled guard keeps
                // repeats from refilling the bar.
                if (title.contains(itemtitle)) {
                    handler.postDelayed(runnable, 2000);
                }
                if (title.equals("商品详情") && pages != null && pages.equals("TAOBAO")) {
                    handler1.postDelayed(runnable, 5000);
                }
                if (title.equals("粉丝福利购")) {
                    llquanzhi.setVisibility(View.GONE);
                }
                // A confirm-order title clears shopType before reading the order, unlike the URL
                // checks in onPageFinished, which set it.
                if (title.contains("确认订单")) {
                    shopType = "";
                    getOrderDetails();
                }
            }
        };
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetails() {
        // Runs the order page script through WebviewUtils. The returned string is kept in modelss
        // for saveTrades at payment, then the order coupon script runs. Errors are only printed.
        ValueCallback<String> callback = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String s) {
                try {
                    LogUtil.e(s);
                    modelss = s;
                    WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        WebviewUtils.getOrderDetails(getApplicationContext(), webView, callback);

    }


    /**
     * Methods the page calls through java_obj. They run off the main thread, so view work is
     * forwarded to handlerq.
     */
    public final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void clickOn(String info) {
            LogUtil.e(info);
            // Setting all three flags makes the runnable skip the fill and, on its next pass,
            // re-inject the stock overlay once. It also stops back navigation from clearing
            // barFilled.
            pageClicked = true;
            barFilled = true;
            uland = true;
        }

        @JavascriptInterface
        public void coup_yes(String info) {
            // Forwards to message 2, which hides the overlay and loading state on the main thread.
            Message message = new Message();
            message.what = 2;
            handlerq.sendMessage(message);
        }
    }

    //点击监听
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llback:
                    // Going back clears barFilled so the previous page gets its bar filled again,
                    // unless the user already clicked inside the page. With no history, the screen
                    // closes.
                    if (webView.canGoBack()) {
                        if (!pageClicked) {
                            barFilled = false;
                        }

                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case R.id.llcha:
                    // Closes the screen regardless of WebView history.
                    finish();
                    break;
                case R.id.llxiangqing:
                    // Reloads itemUrl with a loading state and hides this link. The loading view
                    // is dismissed after 3000 ms even if the page has not finished.
                    clickRefresh.setStatue(getApplicationContext(), webView, false);
                    layout.setVisibility(View.GONE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ClickRefreshView.Dismiss();
                        }
                    }, 3000);

                    AlibcTrade.show(FootPrintDetailsActivity.this, webView,
                            webViewClient, webChromeClient,
                            new AlibcPage(itemUrl), alibcShowParams,
                            alibcTaokeParams, null, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                    try {
                                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                            // On payment, the order list text loses its first and
                                            // last characters. For example, "[123]" becomes "123"
                                            // and "[1, 2]" becomes "1, 2". Errors are swallowed.
                                            CommonAPI.saveTrade(FootPrintDetailsActivity.this, alibcTradeResult.payResult.paySuccessOrders.toString()
                                                    .substring(1, alibcTradeResult.payResult.paySuccessOrders.toString().length() - 1), tradeModel);
                                        }
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    LogUtil.e("错误：" + s);
                                }
                            });
                    break;
                case R.id.llquanzhi:
                    // Same reload of itemUrl as the detail link, but without hiding a view or a
                    // timed dismiss.
                    clickRefresh.setStatue(getApplicationContext(), webView, false);
                    AlibcTrade.show(FootPrintDetailsActivity.this, webView,
                            webViewClient, webChromeClient,
                            new AlibcPage(itemUrl), alibcShowParams,
                            alibcTaokeParams, null, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                    try {
                                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                            CommonAPI.saveTrade(FootPrintDetailsActivity.this, alibcTradeResult.payResult.paySuccessOrders.toString()
                                                    .substring(1, alibcTradeResult.payResult.paySuccessOrders.toString().length() - 1), tradeModel);
                                        }
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }

                                }

                                @Override
                                public void onFailure(int i, String s) {
                                    LogUtil.e("错误：" + s);
                                }
                            });
                    break;
                case R.id.share:
                    // Opens a share board with five platforms. A tap builds an OpenProduct in
                    // which empty fields become "" strings, then shares by SMS text or by a web
                    // card.
                    new ShareAction(FootPrintDetailsActivity.this)
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ
                                    , SHARE_MEDIA.SINA)
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    OpenProduct product = new OpenProduct();
                                    if (!TextUtils.isEmpty(title)) {
                                        product.setTitle(title);
                                    } else {
                                        product.setTitle("");
                                    }
                                    if (!TextUtils.isEmpty(fanli)) {
                                        product.setBak_commission(fanli);
                                    } else {
                                        product.setBak_commission("");
                                    }
                                    if (!TextUtils.isEmpty(qixian)) {
                                        product.setCoupon_end_time(qixian);
                                    } else {
                                        product.setCoupon_end_time("");
                                    }
                                    if (!TextUtils.isEmpty(quanzhi)) {
                                        product.setCoupon_price(quanzhi);
                                    } else {
                                        product.setCoupon_price("");
                                    }
                                    if (!TextUtils.isEmpty(itemId)) {
                                        product.setItemId(itemId);
                                    } else {
                                        product.setItemId(itemId);
                                    }
                                    if (!TextUtils.isEmpty(startTimr)) {
                                        product.setCoupon_start_time(startTimr);
                                    } else {
                                        product.setCoupon_start_time("");
                                    }

                                    product.setLink(link);
                                    product.setTmall(type);
                                    if (share_media.equals(SHARE_MEDIA.SMS)) {
                                        // SMS sends plain text: the title followed by the share
                                        // page URL with pid and u_code, and no product data.
                                        new ShareAction(FootPrintDetailsActivity.this).withText(title + TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil
                                                .getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE))
                                                .setPlatform(SHARE_MEDIA.SMS)
                                                .setCallback(new ShareListener()).share();
                                    } else {
                                        UMImage thumb = new UMImage(FootPrintDetailsActivity.this, pic);
                                        String url = "";
                                        try {
                                            // isvalid 1 adds the URL-encoded product JSON as data,
                                            // 0 leaves it out, and any other value adds it only
                                            // when quanzhi is set. For example, isvalid 2 with
                                            // quanzhi "5" gives the data URL.
                                            if (isvalid == 1) {
                                                url = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder
                                                        .encode(JSONObject.toJSON(product).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                            } else if (isvalid == 0) {
                                                url = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                            } else {
                                                if (!TextUtils.isEmpty(quanzhi)) {
                                                    url = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder.encode
                                                            (JSONObject.toJSON(product).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                                } else {
                                                    url = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                                }
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            // If encoding fails, url stays "" and an empty link is
                                            // shared.
                                            e.printStackTrace();
                                        }
                                        UMWeb web = new UMWeb(url);
                                        web.setThumb(thumb);  //缩略图
                                        // The card title follows the same isvalid and quanzhi
                                        // choice as the URL, so a data link always gets the
                                        // discount headline.
                                        if (isvalid == 1) {
                                            web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");
                                        } else if (isvalid == 0) {
                                            web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                        } else {
                                            if (!TextUtils.isEmpty(quanzhi)) {
                                                web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");
                                            } else {
                                                web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                            }
                                        }

                                        web.setDescription(title);//描述
                                        new ShareAction(FootPrintDetailsActivity.this).withMedia(web)
                                                .setPlatform(share_media)
                                                .setCallback(new ShareListener()).share();
                                    }
                                }
                            }).open();

                    break;
            }

        }
    };

    private void turnHighCommission(String id, final String url) {
        // Asks the server for a converted link for the item id. With result 1 and a link, the
        // coupon validity and times are taken and the link loads. With result 1 and no link, the
        // fallback URL loads. Any other result loads nothing.
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                resPosen = new CommissionResPonse(result);
                LogUtil.e("ok is" + resPosen.isSuccess());
                if (resPosen.getItems() != null && resPosen.getItems().getResult() == 1) {
                    commissionModel = resPosen.getItems();
                    if (!TextUtils.isEmpty(commissionModel.getModel().getLink())) {
                        isvalid = commissionModel.getModel().getIsvalid();
                        qixian = commissionModel.getModel().getCouponEndTime();
                        startTimr = commissionModel.getModel().getCouponStartTime();
                        loadUrl(commissionModel.getModel().getLink());
                    } else {
                        loadUrl(url);
                    }
                }
                // Runs on every successful reply, even when nothing loaded, to record the item's
                // details.
                getDetails(id);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error or cancel, only a log line results. No page loads and
                // getDetails is not called.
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
        // The server receives the id under "id", while getDetails sends it as "p_id".
        pamrs.put("id", id);
        LeesApiUtils.turnHighCommission(pamrs, commonCallback);
    }

    private void getDetails(String id) {
        // Builds a fresh product model from the item-info reply, merges it into empty fields and
        // records it as a footprint. The local model hides the field, so the intent's model is
        // left unchanged.
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("getDetail:" + result);
                try {
                    QueryproductinfoModel model = new QueryproductinfoModel();
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    if (!TextUtils.isEmpty(commissionModel.getModel().getCouponInfo())) {
                        model.setCoupon_info(commissionModel.getModel().getCouponInfo());
                    }
                    if (!TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                        model.setMax_commission_rate(commissionModel.getModel().getMaxCommissionRate());
                    }
                    // A missing or "0" coupon price takes discountPrice as the after-coupon price
                    // and reservePrice as the final price. Otherwise the after-coupon price is
                    // discountPrice minus the coupon price; for example, 59.9 and "10" give
                    // "49.9".
                    if (TextUtils.isEmpty(commissionModel.getModel().getCouponPrice()) || commissionModel.getModel().getCouponPrice().equals("0")) {
                        model.setCouponAfterPrice(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice")));
                        model.setZkFinalPrice(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("reservePrice")));
                    } else {
                        model.setCouponPrice(commissionModel.getModel().getCouponPrice());
                        model.setCouponAfterPrice(Double.parseDouble(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice")))
                                - Double.parseDouble(commissionModel.getModel().getCouponPrice()) + "");
                        model.setZkFinalPrice(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice")));

                    }
                    model.setId(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId")));
                    model.setPid(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId")));
                    model.setVolume(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("biz30Day")));
                    model.setShopTitle(String.valueOf(jsonObject.getJSONObject("result").get("shopName")));
                    // The user type is "TMALL" only when the tmall value equals the string "1",
                    // otherwise "TAOBAO".
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("tmall").equals("1")) {
                        model.setUserType("TMALL");
                    } else {
                        model.setUserType("TAOBAO");
                    }
                    model.setNick(String.valueOf(jsonObject.getJSONObject("result").get("shopName")));
                    model.setTitle(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("title")));
                    model.setCouponClickUrl(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("clickUrl")));
                    if (String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl")).contains("http")) {
                        model.setPictUrl(String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl")));
                    } else {
                        model.setPictUrl("http:" + String.valueOf(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl")));
                    }
                    // postFree "1" maps to 1 and anything else to 0.
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("postFree").toString().equals("1")) {
                        model.setPostfree(1);
                    } else {
                        model.setPostfree(0);
                    }
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (!TextUtils.isEmpty(model.getCouponPrice()) && !TextUtils.isEmpty(model.getMax_commission_rate()) && !TextUtils.isEmpty(model.getCouponAfterPrice())) {
                        LogUtil.e(model.getMax_commission_rate());
                        // Rebate is rate × after-coupon price / 100, as on the other product
                        // pages: rate 20 and after-coupon 50 give "10.00".
                        format = df.format(Double.parseDouble(model.getMax_commission_rate())
                                * Double.parseDouble(model.getCouponAfterPrice()) / 100);
                        model.setBackCommission(format);
                    } else if (!TextUtils.isEmpty(model.getMax_commission_rate()) && !TextUtils.isEmpty(model.getCouponAfterPrice())) {
                        format = df.format(Double.parseDouble(model.getMax_commission_rate())
                                * (Double.parseDouble(model.getCouponAfterPrice()) - 0.00) / 100);
                        model.setBackCommission(format);
                    }
                    // Only empty fields are filled, so values from the intent model or
                    // turnHighCommission take priority over this reply.
                    if (TextUtils.isEmpty(quanhoujia)) {
                        quanhoujia = model.getCouponAfterPrice();
                    }
                    if (TextUtils.isEmpty(link)) {
                        link = model.getCouponClickUrl();
                    }
                    if (TextUtils.isEmpty(quanzhi)) {
                        quanzhi = model.getCouponPrice();
                    }
                    if (TextUtils.isEmpty(title)) {
                        title = model.getTitle();
                    }
                    if (TextUtils.isEmpty(pic)) {
                        pic = model.getPictUrl();
                    }
                    if (TextUtils.isEmpty(startTimr)) {
                        startTimr = model.getCouponStartTime();
                    }
                    if (TextUtils.isEmpty(type)) {
                        type = model.getUserType();
                    }
                    if (TextUtils.isEmpty(fanli)) {
                        fanli = format;
                    }
                    if (TextUtils.isEmpty(qixian)) {
                        qixian = model.getCouponStartTime();
                    }
                    // The rebuilt model is marked selfProduct "0" before it is recorded.
                    model.setSelfProduct("0");
                    CommonAPI.footPrint(getApplicationContext(), model, callback);
                } catch (JSONException e) {
                    // Only JSON errors are caught here.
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
        pamrs.put("p_id", id);
        LeesApiUtils.getTbkItemInfo(pamrs, commonCallback);
    }

    /**
     * Shared by both footPrint calls. A successful reply is only logged, and errors, cancels and
     * finish do nothing.
     */
    Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
        @Override
        public boolean onCache(String result) {
            // Returning false means a cached result is not taken as the answer.
            return false;
        }

        @Override
        public void onSuccess(String result) {
            LogUtil.e("result::" + result);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button in the top bar, including the rule for resetting barFilled.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                if (!pageClicked) {
                    barFilled = false;
                }
                webView.goBack();
            } else {
                finish();
            }
            // Returning true consumes the key, so the default back handling does not also close
            // the screen.
            return true;
        }
        // Other keys, and back key-up events, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint("HandlerLeak")
    Handler handlerq = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 arrives every 100 ms. It re-injects the ad-hiding script and calls
                    // J_smartjump on the page, and hides the coupon bar while the model has no
                    // coupon price.
                    if (!TextUtils.isEmpty(WebviewUtils.HiddenAd)) {
                        webView.loadUrl("javascript:" + WebviewUtils.HiddenAd);
                        webView.loadUrl("javascript:J_smartjump()");
                    } else {
                        webView.loadUrl("javascript:" + Utils.readAssetsTxt(getApplicationContext(), "HiddenAd.js"));
                        webView.loadUrl("javascript:J_smartjump()");
                    }
                    if (TextUtils.isEmpty(model.getCouponPrice())) {
                        llquanzhi.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    // Message 2 ends all waiting states: the network overlay, any upload dialog
                    // and the refresh view.
                    views.setVisibility(View.GONE);
                    if (dialog != null) {
                        UploadDialog.closeDialog(dialog);
                    }
                    ClickRefreshView.Dismiss();
                    break;
            }
        }
    };

    @Override
    public void refresh() {
        // Reloads the current page and returns to the loading state until a handler dismisses it.
        webView.reload();
        clickRefresh.setStatue(this, webView, false);
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            // Cancelling the task stops the 100 ms message stream before the activity goes away.
            task.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics use the same page name in onResume and onPause, so each start has a
        // matching end.
        MobclickAgent.onPageStart("自有商品详情"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume started.
        MobclickAgent.onPageEnd("自有商品详情");
        MobclickAgent.onPause(this);
    }
}
