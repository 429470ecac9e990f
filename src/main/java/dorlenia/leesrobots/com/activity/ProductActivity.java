/*
 * Shows a product or activity page in a WebView opened through the Baichuan trade SDK
 * (AlibcTrade). It swaps the product links the page navigates to for commission links fetched from
 * the app's server, then overlays coupon and rebate figures on the loaded page. handleIntent picks
 * the entry URL from whichever launch extra is present. onCreate then wires the views, the WebView
 * clients and a repeating ad-hiding script before the first load. Navigation starts network calls
 * whose callbacks update shared fields (urls, resPonse, model, pendingFill, the share fields) and
 * reload the WebView; onPageFinished reads those fields to inject price scripts, and the share
 * board reads them later. Order pages start polling for order data, which loadUrl's trade callback
 * saves once a payment succeeds.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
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
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.CommissionModel;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.api.model.QueryShareData;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.response.CommissionProductsResPonse;
import dorlenia.leesrobots.com.api.response.CommissionResPonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * 搜索，详情，商品详情
 */

public class ProductActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.qita)
    LinearLayout qita;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    @BindView(R.id.lltitle)
    LinearLayout lltitle;
    @BindView(R.id.share)
    LinearLayout share;
    /**
     * Loading overlay. It is shown while a converted commission link loads and hidden by handlerq
     * message 2, by the delayed page callbacks, or by onPageFinished.
     */
    @BindView(R.id.view)
    View views;
    /**
     * Container handed to clickRefresh.setStatue in initView; the refresh view uses it for its
     * initial state.
     */
    @BindView(R.id.displayed)
    FrameLayout displayed;
    /**
     * Set to true by turnHighCommission on any success callback, and by stopHighCommissionProducts
     * when the result is 1. onPageFinished consumes it on the first finished page whose URL
     * carries both ttid and u_channel, so the click log and price script run once per lookup. Back
     * navigation clears it.
     */
    private boolean pendingFill;
    private boolean uland;
    /**
     * The URL that loadUrl opens. handleIntent sets it, and the commission callbacks replace it
     * with the converted link.
     */
    private String urls;
    /**
     * Set when turnHighCommission got a link back. The next finished page on the uland host
     * injects the coupon script once and clears the flag.
     */
    private boolean click;
    private String title;
    private String link;
    private AlibcShowParams alibcShowParams;
    private Map<String, String> exParams = new HashMap<>();
    private AlibcTaokeParams alibcTaokeParams;
    /**
     * True for sources whose activity type is "5". While it is set, shouldOverrideUrlLoading never
     * converts plain id links through turnHighCommission. Only handleIntent writes it, and only
     * ever to true.
     */
    private boolean highcommission;
    private ActivityModel activityModel;
    /**
     * After handleIntent this is non-empty only when no source branch set it (see the flip at the
     * end of handleIntent). onPageFinished clears it the first time a uland page finishes.
     */
    private String itemType;
    private QuerycatBaen.DataBean.ActivityListBean activityListBean;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeans;
    private QuerycatBaen.DataBean.ActivityListBean beanList;
    private InformationBean.DataBean inforMation;
    private CheckNewerModer.DataBean dataBean;
    private QuerycatBaen.DataBean.ParentClassBean.ActivityBean bannerModel;
    private String shopType;
    private SaveTradeModel tradeModel;
    /**
     * Raw order data string read from the order page. loadUrl's trade callback passes it to
     * CommonAPI.saveTrades.
     */
    private String modelss;
    /**
     * Latest turnHighCommission result. initView gives it an empty instance, so readers test
     * model.getModel() and its fields for data rather than testing model for null.
     */
    private CommissionModel model;
    private QuerycatBaen.DataBean.ChannelListBean channelListBean;
    private GetChildClass.DataBean.ActivityBean ActivityBean;
    private Timer timer;
    private TimerTask task;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Created with the activity on the main thread, so messages posted from the timer thread and
     * the JavaScript bridge are handled on the UI thread, where WebView calls must run.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerq = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 arrives every 500 ms from the timer. It prefers the ad script
                    // fetched by WebviewUtils.getHiddenAd and falls back to the HiddenAd.js asset
                    // until that arrives, then runs J_smartjump() on the page.
                    if (!TextUtils.isEmpty(WebviewUtils.HiddenAd)) {
                        webView.loadUrl("javascript:" + WebviewUtils.HiddenAd);
                        webView.loadUrl("javascript:J_smartjump()");
                    } else {
                        webView.loadUrl("javascript:" + Utils.readAssetsTxt(getApplicationContext(), "HiddenAd.js"));
                        webView.loadUrl("javascript:J_smartjump()");
                    }
                    break;
                // Message 2 is sent 500 ms after the page calls java_obj.itemdetail_yes. It clears
                // every loading indicator at once.
                case 2:
                    if (dialog != null) {
                        UploadDialog.closeDialog(dialog);
                    }
                    ClickRefreshView.Dismiss();
                    views.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Loading dialog. It is created at most once, because every creation site checks for null, and
     * several paths close it.
     */
    private Dialog dialog;
    private String type;
    private String quanzhi;
    private String pic;
    private String startTimr;
    private String qixian;
    private OpenProduct openProduct;
    private String itemId;
    private CommissionProductsResPonse resPonse;
    /**
     * Starts at 2, which the share logic treats as "neither 1 nor 0". That case picks the share
     * link by coupon presence until turnHighCommission reports a real value.
     */
    private int isvalid = 2;
    private String fanli;
    private boolean transform;
    /**
     * Back commission formatted by getDetail. onPageFinished uses it as a price-script input, and
     * it becomes fanli when no stopHighCommissionProducts data exists.
     */
    private String format;
    private String quanhoujia;
    private boolean aBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        ButterKnife.bind(this);
        // handleIntent must follow ButterKnife.bind because it writes to bound views. initData
        // must precede initWebView, which installs the clients initData builds. loadUrl comes last
        // so urls is already set.
        handleIntent(getIntent());
        initView();
        initData();
        initWebView();
        loadUrl();
        initCode();
    }

    /**
     * Requests the user's info with the stored token. When the result is 1, it stores u_code under
     * TltConfig.U_CODE; every share URL built in onClick and the JS share reads that key. Failures
     * are only logged, so the shares keep whatever value was stored before.
     */
    private void initCode() {
        org.xutils.common.Callback.CommonCallback<String> call = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyinfoResPonse resPonse = new MyinfoResPonse(result);
                    if (resPonse.getItems().getResult() == 1) {
                        SharedPreferencesUtil.setSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE, resPonse.getItems().getModel().getU_code());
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
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token"));
        LeesApiUtils.getMyinfo(pamrs, call);
    }

    /**
     * Starts the ad-config fetch that handlerq message 1 prefers, registers click and refresh
     * listeners, and prepares the trade SDK parameters that every loadUrl call passes on. The
     * three flags are reset so the first page load starts with no pending overlay work.
     */
    private void initView() {
        //获取广告配制
        WebviewUtils.getHiddenAd();
        llback.setOnClickListener(this);
        llcha.setOnClickListener(this);
        share.setOnClickListener(this);
        tradeModel = new SaveTradeModel();
        model = new CommissionModel();
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, displayed, false);
        // Open type H5, so AlibcTrade.show renders pages inside webView with the clients passed to
        // it.
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        aBoolean = false;

        pendingFill = false;
        uland = false;
        click = false;
    }

    /**
     * Builds the WebViewClient that drives the whole page flow, then starts the ad-hiding timer.
     * The clients must exist before initWebView and loadUrl use them.
     */
    private void initData() {
        webChromeClient = new WebChromeClient();
        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                Uri uri = Uri.parse(url);
                LogUtil.e("222222222222222:" + url);
                // The ttid and u_channel query parameters mark a page loaded from a converted
                // link. Any other page hides the share button.
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid")) && !TextUtils.isEmpty(uri.getQueryParameter("u_channel"))) {
                    if (pendingFill) {
                        ClickLog.saveClickLog("1", itemId, getApplicationContext());

                        pendingFill = false;
                        ClickRefreshView.Dismiss();
                        share.setVisibility(View.VISIBLE);
                        UploadDialog.closeDialog(dialog);
                        views.setVisibility(View.GONE);
                        LogUtil.e("host:" + uri.getHost());
                        // Waits one second before injecting the price script, then picks its data
                        // in a fixed order. Full stopHighCommissionProducts data comes first, then
                        // the commission computed by getDetail, then the commission rate from
                        // turnHighCommission, and last a call with no figures.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (resPonse != null && resPonse.getItems().getData() != null) {
                                    //劵后价
                                    WebviewUtils.getStockOwned(getApplicationContext(), webView, resPonse.getItems().getData().getCoupon_price(), resPonse.getItems().getData().getBack_commission(), resPonse.getItems().getData().getCoupon_end_time(), resPonse.getItems().getData().getLink());
                                } else if (!TextUtils.isEmpty(format)) {
                                    //劵后价
                                    WebviewUtils.getataobao(getApplicationContext(), webView, format, null);
                                } else if (model != null && (!TextUtils.isEmpty(model.getModel().getMaxCommissionRate()))) {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, model.getModel().getMaxCommissionRate());
                                } else {
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, null);
                                }
                            }
                        }, 1000);
                    }
                } else {
                    share.setVisibility(View.GONE);
                }
                // Each order-confirmation URL pattern sets shopType ("0" for two patterns, "1" for
                // order.html) before polling order data. The trade callback later saves orders
                // with that value. Every finished load of such a page starts another poll.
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
                if (url.contains("uland.taobao.com")) {
                    uland = true;
                    // click is set only after a successful commission conversion, so the coupon
                    // script is injected once per conversion. Later uland pages skip it.
                    if (click) {
                        click = false;
                        aBoolean = false;
                        WebviewUtils.getcouponsContaine(getApplicationContext(), webView);
                    }
                    // Runs once: itemType is cleared before the uland click script is injected.
                    if (!TextUtils.isEmpty(itemType)) {
                        itemType = "";
                        WebviewUtils.getclickUland(getApplicationContext(), webView);
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Uri uri = Uri.parse(url);
                // Uses the same ttid/u_channel test as onPageFinished. The overlay is cleared 1.5
                // s after a converted page starts, even when pendingFill is not set.
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid")) && !TextUtils.isEmpty(uri.getQueryParameter("u_channel"))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            share.setVisibility(View.VISIBLE);
                            ClickRefreshView.Dismiss();
                            UploadDialog.closeDialog(dialog);
                            views.setVisibility(View.GONE);
                        }
                    }, 1500);

                } else {
                    share.setVisibility(View.GONE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Both error overloads switch the refresh view to its error state over the
                // WebView. refresh() then reloads and restores it.
                clickRefresh.setStatues(getApplicationContext(), webView);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                clickRefresh.setStatues(getApplicationContext(), webView);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                try {
                    if (url.contains("[tag]")) {
                        String localPath = url.replaceFirst("^http.*[tag]\\]", "");
                        String mimeType = "text/javascript";
                        InputStream is = getApplicationContext().getAssets().open(localPath);
                        if (localPath.endsWith("css")) {
                            mimeType = "text/css";
                        }
                        return new WebResourceResponse(mimeType, "UTF-8", is);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage() + "45464851524545");
                    e.printStackTrace();

                }
                return super.shouldInterceptRequest(view, url);
            }


            // Returning true stops the WebView loading the tapped URL itself; the network
            // callbacks then reload through loadUrl. Links with product_id and source go to
            // stopHighCommissionProducts. Links with a new id go to turnHighCommission, but not on
            // high-commission activities. Everything else loads normally while getDetail fetches
            // product info for its id.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("uuuuuuuuuu:" + url);
                boolean isHandler = false;
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");
                final String product_id = uri.getQueryParameter("product_id");
                String source = uri.getQueryParameter("source");
                LogUtil.e("host:" + uri.getHost());


                if ((!TextUtils.isEmpty(product_id)) && (!TextUtils.isEmpty(source))) {
                    itemId = product_id;
                    // Converts only when no stopHighCommissionProducts data is held yet, or when
                    // the tapped product matches it. Otherwise the URL loads as is, while itemId
                    // still takes the new product id.
                    if (resPonse == null || resPonse.getItems().getData() == null || product_id.equals(resPonse.getItems().getData().getItemId())) {
                        stopHighCommissionProducts(product_id, source);
                        isHandler = true;
                    }

                } else if (!TextUtils.isEmpty(id) && !Objects.equals(id, itemId) && !highcommission) {
                    // resPonse is dropped so onPageFinished and getDetail stop using the previous
                    // product's stopHighCommissionProducts data. Repeating the same id skips
                    // conversion because itemId already matches.
                    itemId = id;
                    resPonse = null;
                    turnHighCommission(id, url);
                    isHandler = true;
                } else {
                    //查询商品详情
                    getDetail(id, url);
                }
                // Reached with isHandler false in the final branch, so the WebView loads the URL
                // itself. getDetail was called even when id is null or empty.
                return isHandler;
            }
        };
        // Period and first delay are both 500 ms. The timer thread only posts message 1, leaving
        // the WebView work to handlerq. onDestroy cancels the task.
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
     * Asks the server for a commission link for product_id from the given source. On result 1 it
     * arms pendingFill, loads the returned link and fetches product details for it. On a network
     * error it still fetches details, using the current urls.
     */
    private void stopHighCommissionProducts(final String product_id, final String source) {
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // resPonse is kept even when result is not 1. shouldOverrideUrlLoading,
                // onPageFinished and getDetail then test its data for null.
                resPonse = new CommissionProductsResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    pendingFill = true;
                    urls = resPonse.getItems().getData().getLink();
                    loadUrl();
                    getDetail(product_id, urls);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                getDetail(product_id, urls);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        // Only the "activitymodel" source carries an activity id; channel and other pages send none.
        if (activityModel != null) {
            pamrs.put("activityId", activityModel.getActivityId());
        }
        pamrs.put("pid", product_id);
        pamrs.put("source", source);
        LeesApiUtils.stopHighCommissionProducts(pamrs, commonCallback);
    }

    /**
     * Re-reads every extra; a missing one is read as null, so the previous source object is
     * replaced. highcommission and itemType are only set, never cleared here. The page then
     * reloads from the new urls.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        loadUrl();
    }



    /**
     * Converts item id through the server. When the response has result 1 and a link, it records
     * isvalid and the coupon dates, shows the overlay and loads the converted link with click set.
     * Any other response reloads the original url. In every success case, details are fetched for
     * whichever URL was loaded.
     */
    private void turnHighCommission(final String id, final String url) {
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Armed before the response is inspected, so the next ttid/u_channel page runs the
                // price script even when no commission link came back.
                pendingFill = true;
                CommissionResPonse resPosen = new CommissionResPonse(result);
                if (resPosen.getItems() != null && resPosen.getItems().getResult() == 1) {
                    model = resPosen.getItems();
                    if (!TextUtils.isEmpty(model.getModel().getLink())) {
                        isvalid = model.getModel().getIsvalid();
                        qixian = model.getModel().getCouponEndTime();
                        startTimr = model.getModel().getCouponStartTime();
                        urls = model.getModel().getLink();
                        LogUtil.e("lianjie1:" + urls);
                        // The overlay and dialog only appear when the overlay is hidden. The
                        // dialog is created once and reused.
                        if (views.getVisibility() == View.GONE) {
                            views.setVisibility(View.VISIBLE);
                            if (dialog == null) {
                                dialog = UploadDialog.createLoadingDialog(ProductActivity.this);
                            }

                        }
                        click = true;
                        loadUrl();
                    } else {
                        urls = url;
                        loadUrl();
                    }
                } else {
                    urls = url;
                    loadUrl();
                }
                getDetail(id, urls);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                getDetail(id, urls);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("id", id);
        LeesApiUtils.turnHighCommission(pamrs, commonCallback);
    }

    /**
     * Fetches product info for p_id and builds a QueryproductinfoModel for the footprint record.
     * Prices and the coupon come from the JSON result.item object merged with the latest
     * turnHighCommission data. Along the way it fills title, pic, quanzhi, quanhoujia, fanli,
     * type, link, startTimr and qixian, which the share board reads.
     */
    private void getDetail(final String id, final String itmlUrl) {
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.e("getDetail:" + result);
                try {
                    // Two-decimal formatting. For example, 49.9 becomes "49.90", and 0.5 becomes
                    // "0.50" because of the forced leading 0.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    QueryproductinfoModel model1 = new QueryproductinfoModel();
                    JSONObject jsonObject = new JSONObject(result);
                    if (model != null && model.getModel() != null && (!TextUtils.isEmpty(model.getModel().getCouponInfo()))) {
                        model1.setCoupon_info(model.getModel().getCouponInfo());
                    }
                    if (model != null && model.getModel() != null && (!TextUtils.isEmpty(model.getModel().getMaxCommissionRate()))) {
                        model1.setMax_commission_rate(model.getModel().getMaxCommissionRate());
                    }

                    // A coupon counts only when the price is non-empty and not "0". The
                    // after-coupon price is the discount price minus the coupon; for example,
                    // 59.90 and 10 give "49.90".
                    if (model != null && model.getModel() != null && (!TextUtils.isEmpty(model.getModel().getCouponPrice())) && (!model.getModel().getCouponPrice().equals("0"))) {
                        model1.setCouponPrice(model.getModel().getCouponPrice());
                        model1.setCouponAfterPrice(df.format(Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()) - Double.parseDouble(model.getModel().getCouponPrice())));
                        model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                    } else {
                        // Without a coupon, the after-coupon price is the discount price itself,
                        // and the final price field takes reservePrice instead of discountPrice.
                        Toast.makeText(getApplicationContext(), jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString(), Toast.LENGTH_LONG);
                        LogUtil.e("discountPrice:::" + Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()));
                        model1.setCouponAfterPrice(df.format(Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString())));
                        model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                    }
                    // Prefers the URL this lookup was started for, often the converted link, over
                    // the item's own clickUrl.
                    if (!TextUtils.isEmpty(itmlUrl)) {
                        model1.setCouponClickUrl(itmlUrl);
                    } else {
                        model1.setCouponClickUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("clickUrl").toString());
                    }
                    model1.setId(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setPid(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setVolume(jsonObject.getJSONObject("result").getJSONObject("item").get("biz30Day").toString());
                    model1.setShopTitle(jsonObject.getJSONObject("result").get("shopName").toString());
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("tmall").equals("1")) {
                        model1.setUserType("TMALL");
                    } else {
                        model1.setUserType("TAOBAO");
                    }

                    model1.setNick(jsonObject.getJSONObject("result").get("shopName").toString());
                    model1.setTitle(jsonObject.getJSONObject("result").getJSONObject("item").get("title").toString());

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
                    // Back commission is the rate times the after-coupon price over 100. For
                    // example, rate 20 and price 49.90 give 9.98. Both branches use the same
                    // formula, since the second subtracts 0; when the rate or price is missing,
                    // format keeps its previous value.
                    if (!TextUtils.isEmpty(model1.getCouponPrice()) && !TextUtils.isEmpty(model1.getMax_commission_rate()) && !TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                        LogUtil.e(model1.getMax_commission_rate());
                        LogUtil.e(model1.getCouponAfterPrice());
                        LogUtil.e(model1.getCouponPrice());
                        format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * Double.parseDouble(model1.getCouponAfterPrice()) / 100);
                        model1.setBackCommission(format);
                    } else if ((!TextUtils.isEmpty(model1.getMax_commission_rate())) && (!TextUtils.isEmpty(model1.getCouponAfterPrice()))) {
                        format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * (Double.parseDouble(model1.getCouponAfterPrice()) - 0) / 100);
                        model1.setBackCommission(format);
                    }
                    model1.setSelfProduct("0");
                    //浏览足迹
                    if (resPonse != null && resPonse.getItems().getData() != null) {
                        // When stopHighCommissionProducts data exists, the share fields take
                        // title, coupon, rebate, type and end time from it. The after-coupon price
                        // and the picture still come from this lookup.
                        quanhoujia = model1.getCouponAfterPrice();
                        // link is only replaced by URLs on a "://uland." host. Otherwise the share
                        // keeps the earlier link.
                        if ((resPonse.getItems().getData().getLink()).contains("://uland.")) {
                            link = resPonse.getItems().getData().getLink();
                        }
                        quanzhi = resPonse.getItems().getData().getCoupon_price();
                        title = resPonse.getItems().getData().getTitle();
                        pic = model1.getPictUrl();
                        if (!TextUtils.isEmpty(model1.getCouponStartTime())) {
                            startTimr = model1.getCouponStartTime();
                        }
                        type = resPonse.getItems().getData().getTmall() + "";
                        fanli = resPonse.getItems().getData().getBack_commission();
                        if (!TextUtils.isEmpty(resPonse.getItems().getData().getCoupon_end_time())) {
                            qixian = resPonse.getItems().getData().getCoupon_end_time();
                        }
                    } else {
                        // Without that data, every share field comes from the model just built,
                        // and the rebate is the commission computed above.
                        quanhoujia = model1.getCouponAfterPrice();
                        if (model1.getCouponClickUrl().contains("://uland.")) {
                            link = model1.getCouponClickUrl();
                        }
                        quanzhi = model1.getCouponPrice();
                        title = model1.getTitle();
                        pic = model1.getPictUrl();
                        if (!TextUtils.isEmpty(model1.getCouponStartTime())) {
                            startTimr = model1.getCouponStartTime();
                        }
                        type = model1.getUserType();
                        fanli = format;
                        if (!TextUtils.isEmpty(model1.getCouponEndTime())) {
                            qixian = model1.getCouponEndTime();
                        }
                    }
                    // Records the viewed product; the response goes to the callback field, which
                    // only logs it.
                    CommonAPI.footPrint(getApplicationContext(), model1, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
     * Registered as java_obj in initWebView. Page scripts call its methods on the WebView's bridge
     * thread, which is why the UI work is posted to handlerq.
     */
    public final class InJavaScriptLocalObj {

        /**
         * 商品详情接口是否加载完
         *
         * @param info
         */
        @JavascriptInterface
        public void itemdetail_yes(String info) {
            // Waits 500 ms after the page reports its details loaded, then has handlerq clear the
            // loading indicators.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    handlerq.sendMessage(message);
                }
            }, 500);
        }

        /**
         * 分享好友商品
         *
         * @param content
         */
        @JavascriptInterface
        public void share(String content) {
            LogUtil.e("java_obj.share();" + content);
            // Share texts are taken from the first entry returned by CommonAPI.queryShare for "1".
            // SMS sends content plus URL as text; other platforms get a web card with a fixed
            // thumbnail.
            final QueryShareData[] shareDatas = CommonAPI.queryShare(ProductActivity.this, "1");
            new ShareAction(ProductActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            if (share_media.equals(SHARE_MEDIA.SMS)) {
                                new ShareAction(ProductActivity.this).withText(shareDatas[0].getsContent() + "   " + shareDatas[0].getsUrl())    //分享内容
                                        .setPlatform(SHARE_MEDIA.SMS)
                                        .setCallback(new ShareListener())//回调监听器
                                        .share();
                            } else {
                                UMImage thumb = new UMImage(ProductActivity.this, R.drawable.fenxiangimg);
                                UMWeb web = new UMWeb(shareDatas[0].getsUrl());
                                web.setThumb(thumb);  //缩略图
                                web.setDescription(shareDatas[0].getsContent());//描述
                                web.setTitle(shareDatas[0].getsTitle());
                                //标题
                                new ShareAction(ProductActivity.this).withMedia(web)
                                        .setPlatform(share_media)
                                        .setCallback(new ShareListener())
                                        .share();
                            }
                        }
                    }).open();
        }
    }

    /**
     * Reloads the page and puts the refresh view back to its normal state over the WebView,
     * undoing the error state set by onReceivedError.
     */
    @Override
    public void refresh() {
        webView.reload();
        clickRefresh.setStatue(this, webView, false);
    }

    /**
     * 获取订单数据
     */

    public void getOrderDetails() {
        // The script result is non-empty and not "[]" once the order page has data. It is stored
        // in modelss for saveTrades, and the second order query is injected.
        ValueCallback<String> callback = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String value) {
                try {
                    if (!TextUtils.isEmpty(value) && !value.equals("[]")) {
                        modelss = value;
                        LogUtil.e("modelss" + value);
                        //订单二查
                        WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                    } else {
                        // No data yet, so the read is retried every 500 ms until the page yields
                        // some. Each retry goes through a Handler post, not direct recursion.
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


    /**
     * 加载url
     */
    private void loadUrl() {
        // Opens urls in webView through AlibcTrade.show with this activity's clients and taoke
        // parameters. Every reload in the class goes through here. Only a payment result triggers
        // saving orders.
        LogUtil.e("lianjie2:" + urls);
        AlibcTrade.show(this, webView, webViewClient, webChromeClient, new AlibcPage(urls), alibcShowParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                try {
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                        // Turns the paid-orders list into ids by stripping braces and brackets,
                        // then splitting on commas. For example, "[123, 456]" gives "123" and "
                        // 456", keeping the leading space.
                        String[] strings = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "").split(",");
                        //订单数据
                        CommonAPI.saveTrades(getApplicationContext(), modelss, strings, shopType);
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtil.e("错误：" + errorMessage);
            }
        });
    }

    /**
     * Back walks the web history and clears pendingFill and uland, so returning to a converted
     * page does not replay the click log or price script. With no history left, the activity
     * closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                pendingFill = false;
                uland = false;
                webView.goBack();
            } else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * JavaScript, DOM storage and the java_obj bridge are required by the injected scripts and the
     * page callbacks. The clients installed here are the ones initData built, so initData must run
     * first.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.getSettings().setAllowFileAccess(true);// 设置允许访问文件数据
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(urls);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task stops the 500 ms script injections before the WebView goes away.
        if (task != null) {
            task.cancel();
        }
        super.onDestroy();
        // Saves time spent under the first non-null source title, in the same order onResume uses
        // to start the timer. Sources not checked here record nothing.
        if (channelListBean != null) {
            ClickLog.saveEventduration(this, channelListBean.getChannelsTitle(), Calculagraph.onDestroy());
        } else if (activityListBeans != null) {
            ClickLog.saveEventduration(this, activityListBeans.getActivityTitle(), Calculagraph.onDestroy());
        } else if (ActivityBean != null) {
            ClickLog.saveEventduration(this, ActivityBean.getActivityTitle(), Calculagraph.onDestroy());
        } else if (activityModel != null) {
            ClickLog.saveEventduration(this, activityModel.getActivityTitle(), Calculagraph.onDestroy());
        } else if (dataBean != null) {
            ClickLog.saveEventduration(this, dataBean.getActivityTitle(), Calculagraph.onDestroy());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("搜索商品详情");
        MobclickAgent.onResume(this);
        if (channelListBean != null) {
            Calculagraph.countTimer();
        } else if (activityListBeans != null) {
            Calculagraph.countTimer();
        } else if (ActivityBean != null) {
            Calculagraph.countTimer();
        } else if (activityModel != null) {
            Calculagraph.countTimer();
        } else if (dataBean != null) {
            Calculagraph.countTimer();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索商品详情");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llback:
                // The on-screen back button behaves like the hardware back key in onKeyDown, while
                // llcha always closes the activity.
                if (webView.canGoBack()) {
                    pendingFill = false;
                    uland = false;
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.llcha:
                finish();
                break;
            case R.id.share:
                new ShareAction(ProductActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // Builds the OpenProduct from the fields getDetail and
                                // turnHighCommission filled. Missing text fields become "" so the
                                // serialized data has no nulls, except link and tmall, which are
                                // passed as they are.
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


                                // SMS shares plain text: the title followed by the share page URL
                                // with pid and the stored u_code.
                                if (share_media.equals(SHARE_MEDIA.SMS)) {
                                    new ShareAction(ProductActivity.this).withText(title + TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE))    //分享内容
                                            .setPlatform(SHARE_MEDIA.SMS)
                                            .setCallback(new ShareListener())//回调监听器
                                            .share();
                                } else {
                                    UMImage thumb = new UMImage(ProductActivity.this, pic);
                                    String shareUrl = "";
                                    try {
                                        // isvalid 1 always embeds the URL-encoded product JSON as
                                        // data, and 0 never does. Any other value, including the
                                        // starting 2, embeds it only when a coupon value exists.
                                        // If encoding throws, shareUrl stays "".
                                        if (isvalid == 1) {
                                            //data 封装参数
                                            shareUrl = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder.encode(com.alibaba.fastjson.JSONObject.toJSON(product).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                        } else if (isvalid == 0) {//未报名
                                            shareUrl = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                        } else {
                                            if (!TextUtils.isEmpty(quanzhi)) {//带优惠券
                                                //data 封装参数
                                                shareUrl = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder.encode(com.alibaba.fastjson.JSONObject.toJSON(product).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                            } else {//无优惠券
                                                shareUrl = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE);
                                            }
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }

                                    UMWeb web = new UMWeb(shareUrl);
                                    web.setThumb(thumb);  //缩略图
                                    // The card title follows the same isvalid rule. The coupon
                                    // title quotes quanzhi and quanhoujia; the other title is
                                    // fixed text. The description is always the product title.
                                    if (isvalid == 1) {
                                        web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");
                                    } else if (isvalid == 0) {
                                        web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                    } else {
                                        if (!TextUtils.isEmpty(quanzhi)) {//带优惠券
                                            web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");
                                        } else {
                                            web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                        }
                                    }
                                    web.setDescription(title);//描述
                                    //标题
                                    new ShareAction(ProductActivity.this).withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(new ShareListener())
                                            .share();
                                }
                            }
                        }).open();
                break;
        }

    }

    /**
     * Reads every known extra and takes the first non-null one in a fixed order: activity models,
     * information, dataBean, channel, ActivityBean, openProduct, then push-bundle keys, and
     * finally the plain url extra. The chosen one sets urls, the title bar and itemType.
     */
    private void handleIntent(Intent intent) {
        activityModel = (ActivityModel) intent.getSerializableExtra("activitymodel");
        bannerModel = (QuerycatBaen.DataBean.ParentClassBean.ActivityBean) intent.getSerializableExtra("parentClassBeans");
        activityListBean = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("ActivityListBean");
        activityListBeans = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("activityListBeans");
        beanList = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("beanList");
        channelListBean = (QuerycatBaen.DataBean.ChannelListBean) intent.getSerializableExtra("model");
        ActivityBean = (GetChildClass.DataBean.ActivityBean) intent.getSerializableExtra("ActivityBean");
        inforMation = (InformationBean.DataBean) intent.getSerializableExtra("information");
        dataBean = (CheckNewerModer.DataBean) intent.getSerializableExtra("dataBean");
        openProduct = (OpenProduct) intent.getSerializableExtra("openProduct");
        Bundle bundle = intent.getExtras();
        LogUtil.e("bundle:" + bundle);//推送消息的所有信息
        if (activityModel != null) {
            urls = activityModel.getActivityUrl();
            tvxiangqing.setText(activityModel.getActivityTitle());
            // Header "0" hides the title bar. Type "5" marks a high-commission page, which gets
            // the login token appended and sets highcommission.
            if (activityModel.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            // itemType is set to a non-empty code when the source has no activity data. The flip
            // at the end of this method turns that into "", while sources with data end up with a
            // non-empty value.
            if (activityModel.getActivityData() == null) {
                itemType = "11";
            }
            if (activityModel.getActivityType().equals("2")) {
                tvxiangqing.setText(activityModel.getActivityTitle());
            } else if (activityModel.getActivityType().equals("5")) {
                tvxiangqing.setText(activityModel.getActivityTitle());
                highcommission = true;
                // The token is joined with & when the URL already has a query and with ?
                // otherwise. For example, a.html?x=1 becomes a.html?x=1&token=… and a.html becomes
                // a.html?token=….
                if (activityModel.getActivityUrl().contains("?")) {
                    urls = activityModel.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = activityModel.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (bannerModel != null) {
            urls = bannerModel.getActivityUrl();
            tvxiangqing.setText(bannerModel.getActivityTitle());
            if (bannerModel.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (bannerModel.getActivityData() == null) {
                itemType = "22";
            }
            if (bannerModel.getActivityType().equals("2")) {
                tvxiangqing.setText(bannerModel.getActivityTitle());
            } else if (bannerModel.getActivityType().equals("5")) {
                tvxiangqing.setText(bannerModel.getActivityTitle());
                highcommission = true;
                if (bannerModel.getActivityUrl().contains("?")) {
                    urls = bannerModel.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = bannerModel.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (activityListBean != null) {
            urls = activityListBean.getActivityUrl();
            tvxiangqing.setText(activityListBean.getActivityTitle());
            if (activityListBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (activityListBean.getActivityData() == null) {
                itemType = "22";
            }
            if (activityListBean.getActivityType().equals("2")) {
                tvxiangqing.setText(activityListBean.getActivityTitle());
            } else if (activityListBean.getActivityType().equals("5")) {
                tvxiangqing.setText(activityListBean.getActivityTitle());
                highcommission = true;
                if (activityListBean.getActivityUrl().contains("?")) {
                    urls = activityListBean.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = activityListBean.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (activityListBeans != null) {
            urls = activityListBeans.getActivityUrl();
            tvxiangqing.setText(activityListBeans.getActivityTitle());
            if (activityListBeans.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (activityListBeans.getActivityData() == null) {
                itemType = "22";
            }
            if (activityListBeans.getActivityType().equals("2")) {
                tvxiangqing.setText(activityListBeans.getActivityTitle());
            } else if (activityListBeans.getActivityType().equals("5")) {
                tvxiangqing.setText(activityListBeans.getActivityTitle());
                highcommission = true;
                if (activityListBeans.getActivityUrl().contains("?")) {
                    urls = activityListBeans.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = activityListBeans.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (beanList != null) {
            urls = beanList.getActivityUrl();
            tvxiangqing.setText(beanList.getActivityTitle());
            if (beanList.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (beanList.getActivityData() == null) {
                itemType = "22";
            }
            if (beanList.getActivityType().equals("2")) {
                tvxiangqing.setText(beanList.getActivityTitle());
            } else if (beanList.getActivityType().equals("5")) {
                tvxiangqing.setText(beanList.getActivityTitle());
                highcommission = true;
                if (beanList.getActivityUrl().contains("?")) {
                    urls = beanList.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = beanList.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (inforMation != null) {
            urls = inforMation.getActivityUrl();
            tvxiangqing.setText(inforMation.getActivityTitle());
            if (inforMation.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (inforMation.getActivityData() == null) {
                itemType = "22";
            }
            if (inforMation.getActivityType().equals("2")) {
                tvxiangqing.setText(inforMation.getActivityTitle());
            } else if (inforMation.getActivityType().equals("5")) {
                tvxiangqing.setText(inforMation.getActivityTitle());
                highcommission = true;
                if (inforMation.getActivityUrl().contains("?")) {
                    urls = inforMation.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = inforMation.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (dataBean != null) {
            urls = dataBean.getActivityUrl();
            tvxiangqing.setText(dataBean.getActivityTitle());
            if (dataBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (dataBean.getActivityData() == null) {
                itemType = "22";
            }
            if (dataBean.getActivityType().equals("2")) {
                tvxiangqing.setText(dataBean.getActivityTitle());
            } else if (dataBean.getActivityType().equals("5")) {
                tvxiangqing.setText(dataBean.getActivityTitle());
                highcommission = true;
                if (dataBean.getActivityUrl().contains("?")) {
                    urls = dataBean.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = dataBean.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (channelListBean != null) {
            urls = channelListBean.getChannelsUrl();
            tvxiangqing.setText(channelListBean.getChannelsTitle());
            // Channel pages always set itemType and never change the header or the token.
            itemType = "44";
        } else if (ActivityBean != null) {
            urls = ActivityBean.getActivityUrl();
            tvxiangqing.setText(ActivityBean.getActivityTitle());
            if (ActivityBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            }
            if (ActivityBean.getActivityData() == null) {
                itemType = "22";
            }
            if (ActivityBean.getActivityType().equals("2")) {
                tvxiangqing.setText(ActivityBean.getActivityTitle());
            } else if (ActivityBean.getActivityType().equals("5")) {
                tvxiangqing.setText(ActivityBean.getActivityTitle());
                highcommission = true;
                if (ActivityBean.getActivityUrl().contains("?")) {
                    urls = ActivityBean.getActivityUrl() + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                } else {
                    urls = ActivityBean.getActivityUrl() + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                }
            }
        } else if (openProduct != null) {
            // A shared-product launch only supplies the link; the title bar text is left
            // unchanged.
            urls = openProduct.getLink();
        } else if (bundle != null && (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA")) || !TextUtils.isEmpty(bundle.getString("uri")) || !TextUtils.isEmpty(bundle.getString("activityUrl")))) {
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                try {
                    JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    urls = jsonObject.getString("activityUrl");
                    if (jsonObject.getInt("activityHeader") == 0) {
                        lltitle.setVisibility(View.GONE);
                    } else {
                        lltitle.setVisibility(View.VISIBLE);
                    }
                    if (jsonObject.getString("activityType").equals("2")) {
                        if (jsonObject.has("activityTitle") && !TextUtils.isEmpty(jsonObject.getString("activityTitle"))) {
                            tvxiangqing.setText(jsonObject.getString("activityTitle"));
                        } else {
                            tvxiangqing.setText(jsonObject.getString("title"));
                        }

                    } else if (jsonObject.getString("activityType").equals("5")) {
                        if (jsonObject.has("activityTitle") && !TextUtils.isEmpty(jsonObject.getString("activityTitle"))) {
                            tvxiangqing.setText(jsonObject.getString("activityTitle"));
                        } else {
                            tvxiangqing.setText(jsonObject.getString("title"));
                        }

                        highcommission = true;
                        if (jsonObject.getString("activityUrl").contains("?")) {
                            urls = jsonObject.getString("activityUrl") + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                        } else {
                            urls = jsonObject.getString("activityUrl") + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token");
                        }
                    }
                    itemType = "55";
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else if (!TextUtils.isEmpty(bundle.getString("uri"))) {
                urls = bundle.getString("uri");
            } else if (!TextUtils.isEmpty(bundle.getString("activityUrl"))) {
                // In this case the page to open is the activityUrl query parameter of the given
                // URL, and native_open "0" hides the title bar.
                Uri uri = Uri.parse(bundle.getString("activityUrl"));
                urls = uri.getQueryParameter("activityUrl");
                if ("0".equals(uri.getQueryParameter("native_open"))) {
                    lltitle.setVisibility(View.GONE);
                }
                itemType = "33";
            }
        } else {
            // Fallback when no other source matched: the plain url extra.
            urls = bundle.getString("url");
        }
        // The value is inverted here: a code set above becomes "", and an empty value becomes a
        // fixed non-empty marker. Only launches that matched no branch keep a non-empty itemType.
        if (!TextUtils.isEmpty(itemType)) {
            itemType = "";
        } else {
            itemType = "111111111111111";
        }
        // Shows the overlay and creates the dialog only for launches left with a non-empty
        // itemType, and only if no dialog exists yet.
        if (!TextUtils.isEmpty(itemType) && views.getVisibility() == View.GONE) {
            if (dialog == null) {
                views.setVisibility(View.VISIBLE);
                dialog = UploadDialog.createLoadingDialog(this);
            }
        }
    }

    /**
     * Thin BridgeWebViewClient subclass that passes its WebView to the library constructor.
     * MyWebViewChrome ignores its argument and calls the no-argument constructor.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    class MyWebViewChrome extends BridgeWebChromeClient {
        public MyWebViewChrome(BridgeWebView webView) {
            super();
        }


    }

    /**
     * Callback handed to CommonAPI.footPrint in getDetail. onCache returns false for any cached
     * value, and only a successful result is logged.
     */
    org.xutils.common.Callback.CommonCallback<String> callback = new org.xutils.common.Callback.CacheCallback<String>() {
        @Override
        public boolean onCache(String s) {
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
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };
}
