/*
 * Shows one product page in a WebView through the trade SDK and puts coupon and share controls
 * over it. In handleIntent the first non-null extra, checked in a fixed order, supplies the coupon
 * price, end time, commission and item id. onCreate then builds the WebViewClient, opens itemUrl
 * and starts a timer that injects a page script every 500 ms. Page loads, bridge calls and network
 * replies act through handlerq messages 1 to 4 and shared flags that back navigation partly
 * resets. Links to another item id start a commission lookup and getDetail. Order confirmation
 * pages feed getOrderDetails, whose result reaches saveTrades on payment.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.FrameLayout;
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
import com.alibaba.fastjson.JSON;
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
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.ActivitySpecimenModel;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.CommissionModel;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.GoodsActivityModel;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.model.RecommendModel;
import dorlenia.leesrobots.com.api.model.TaoKouLingModel;
import dorlenia.leesrobots.com.api.response.CommissionResPonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * Describe:自有商品详情页
 */

public class ParticularsActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so nothing may touch them earlier;
     * handleIntent writes tv_quanzhi and so has to run after the bind. views is made visible with
     * the loading dialog in initView and hidden by message 4 and the delayed runnables in
     * onPageFinished. llquanzhi is the coupon bar that handlerq messages 2 and 3 show or hide.
     */
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.displayed)
    FrameLayout displayed;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.tv_quanzhi)
    TextView tv_quanzhi;
    @BindView(R.id.view)
    View views;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.ivback)
    ImageView ivback;
    /**
     * Written by onPageFinished, which sets it on a uland page and clears it when that page's
     * activityId matches itemUrl's; back navigation clears it as well.
     */
    private boolean uland;
    /**
     * Product fields that handleIntent fills from whichever extra arrived and getDetail later
     * overwrites from the item lookup: quanzhi takes the coupon price, quanhoujia the after-coupon
     * price, fanli the back commission and qixian the coupon end time. The share board builds its
     * OpenProduct, link and title from them. Both coupon runnables call getStockOwned only when
     * quanzhi, fanli, qixian and itemUrl are all non-null.
     */
    private String type;
    private String pages;
    private String quanhoujia;
    private String fanlijine;
    private String link;
    private String startTimr;
    private String quanzhi;
    private String pic;
    private String title;
    private String fanli;
    private String qixian;
    private String itemUrl;
    /**
     * Id of the item now shown. shouldOverrideUrlLoading compares every navigated URL's id
     * parameter with it and replaces it when they differ, so after the user follows a link to
     * another product it no longer names the item the activity opened with. Share links and click
     * logs use the current value.
     */
    private String itemId;
    private String itemtitle;
    private String goodsId;
    private String shopType;
    /**
     * One field per serializable extra key read by handleIntent. When several are present, the
     * first non-null one in the if-else chain there decides the displayed fields. onResume and
     * onDestroy test four of them, activityListBeans, ActivityBean, activityModels and
     * cnmdataBean, in the same order to start and stop the visit timer.
     */
    private QuerycatBaen.DataBean.ClassDataBean productModel;
    private QueryproductinfoModel model;
    private GoodsActivityModel activityModel;
    private ProductsModel productsModel;
    private ProductsModel produmodel;
    private ActivitySpecimenModel.InfosBean.ProductBean productBean;
    private QuerycatBaen.DataBean.ClassDataBean.ProductBean activityData;
    private GetChildClass.DataBean.ActivityBean ActivityBean;
    private TaoKouLingModel.DataBean.RecommendBean.InfoBean infoBean;
    private RecommendModel.DataBean dataBean;
    private OpenProduct openProduct;
    private ActivityModel activityModels;
    private QuerycatBaen.DataBean.ParentClassBean.ActivityBean bannerModel;
    private QuerycatBaen.DataBean.ActivityListBean activityListBean;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeans;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeanss;
    private InformationBean.DataBean inforMation;
    private CheckNewerModer.DataBean cnmdataBean;
    private OpenProduct OpenProductdata;
    /**
     * Only the first load in loadUrl passes these extra trade parameters; the coupon-bar reload
     * and loadUrls hand the SDK null instead.
     */
    private Map<String, String> exParams = new HashMap<>();  //并拼参数
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    /**
     * Rebate text that the turnHigh branch of onPageFinished passes to getataobao ahead of the
     * commission model's rate. shouldOverrideUrlLoading clears it for each new item. getDetail
     * sets it from openProduct's commission fields, or computes it as max commission rate times
     * after-coupon price over 100.
     */
    private String format;
    private boolean couponBarShown;  //判断是否被点击请求接口
    private boolean received;        //判断是否自动跳转请请求领券接口
    /**
     * timer runs task, which only posts message 1. The first run comes 500 ms after loadUrl and
     * later runs follow every 500 ms. onDestroy cancels task so no further script injections are
     * queued once the activity goes away.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * Order list read from the checkout page by getOrderDetails. Every onTradeSuccess handler
     * passes it to saveTrades with the paid order ids and shopType, so a payment reported before
     * any checkout page was read passes the initial null.
     */
    private String modelss;
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    private boolean pageClicked;     //人气点击
    private boolean shwo;            //指定页面 显示页面
    /**
     * Set by turnHighCommission when the commission reply lacks a coupon count or end time. The
     * next uland page load consumes it once and calls getcouponsContaine; back navigation also
     * clears it.
     */
    private boolean click;           //指定页面 显示页面
    /**
     * Set by a successful turnHighCommission reply. The next page load whose URL carries both ttid
     * and u_channel consumes it and then shows the share button and the rebate.
     */
    private boolean turnHigh;        //自动请求接口跳转页面 显示页面
    private boolean redirects;       //请求重定向
    /**
     * Set by the page's coup_no bridge call and by a push extra whose notransform value is 0.
     */
    private boolean coupNo;
    private boolean dataBeans;       //是否请求数据
    private int index;               //循环次数;
    /**
     * Starts at 2, which matches neither 1 nor 0 in the share handler. Until turnHighCommission
     * stores the server's isvalid, the share link and title therefore depend only on whether
     * quanzhi is empty. The server value is stored only when the commission reply carries a
     * non-empty link.
     */
    private int isvalid = 2;
    /**
     * Loading dialog, created in initView only when the network check passes. Every close site
     * tests it for null because it may never have been created.
     */
    private Dialog dialog;
    private Handler handler1;
    /**
     * handler carries the click and automatic coupon runnables posted from onPageFinished. It is
     * created in initData on the main thread, so those runnables run there.
     */
    private Handler handler;
    private Runnable runnable;
    private Runnable runnables;
    private QueryproductinfoModel queryproductinfoModel;

    /**
     * Handler created with the activity on the main thread. The timer, delayed runnables, the
     * bridge and network callbacks make their UI changes through it. The TimerTask runs on the
     * Timer's own thread, so its injection request reaches the WebView only by way of this
     * handler. Cases are chosen by msg.what, and unknown codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerq = new Handler() {
        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
//                引入js实现自动跳
                case 1:
                    // The script comes from WebviewUtils.HiddenAd, which initView asks getHiddenAd
                    // to fill; while that is still empty, the same script is read from the
                    // HiddenAd.js asset instead. The script text is evaluated before J_smartjump
                    // is called. Because the timer keeps firing, this pair of loads repeats every
                    // half second for as long as task is scheduled.
                    if (!TextUtils.isEmpty(WebviewUtils.HiddenAd))
                    {
                        webView.loadUrl("javascript:" + WebviewUtils.HiddenAd);
                        webView.loadUrl("javascript:J_smartjump()");
                    } else {
                        webView.loadUrl("javascript:" + Utils.readAssetsTxt(getApplicationContext(), "HiddenAd.js"));
                        webView.loadUrl("javascript:J_smartjump()");
                    }
                    break;
//                点击领券显示
                case 2:
                    // Sent by the click runnable: the coupon bar and the share button both appear.
                    llquanzhi.setVisibility(View.VISIBLE);
                    share.setVisibility(View.VISIBLE);
                    break;
//                拉起淘宝客跳转精品购物车显示
                case 3:
                    // Sent on automatic paths: the auto runnable, the turnHigh branch, an
                    // intercepted item link and every commission reply. The coupon bar is hidden
                    // and only share is shown.
                    llquanzhi.setVisibility(View.GONE);
                    share.setVisibility(View.VISIBLE);
                    break;
//                不能领券，隐藏菊花
                case 4:
                    // Sent for uland pages and by coup_yes. The loading dialog is closed if one
                    // was created, and views is hidden.
                    if (dialog != null) {
                        UploadDialog.closeDialog(dialog);
                    }
                    views.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Listener for the footprint calls in handleIntent. onCache returns false so a cached reply is
     * not taken as the result, and onSuccess only logs the response; errors and cancellation are
     * ignored.
     */
    org.xutils.common.Callback.CommonCallback<String> callback = new org.xutils.common.Callback.CacheCallback<String>() {
        @Override
        public boolean onCache(String result) {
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
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * Behaves like callback and is used for the footprint that getDetail records after an item
     * lookup.
     */
    org.xutils.common.Callback.CommonCallback<String> callbacks = new org.xutils.common.Callback.CacheCallback<String>() {
        @Override
        public boolean onCache(String result) {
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
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * The order of these calls matters. Views must be bound before handleIntent writes tv_quanzhi,
     * and handleIntent must set itemUrl before loadUrl opens it. initView creates the SDK
     * parameters and initData the WebViewClient, both of which loadUrl hands to the SDK. initCode
     * runs last and independently, refreshing the stored u_code used in share links.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_particulars);
        ButterKnife.bind(this);
        handleIntent(getIntent());
        initView();
        initData();
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, webView, false);
        loadUrl();
        initCode();
    }


    /**
     * Fetches the user's profile with the stored token. When the reply's result is 1, its u_code
     * is saved into shared preferences, and the share board appends that value to every share URL.
     * Any other result, or an exception while parsing, leaves the stored value as it was.
     */
    private void initCode() {
        org.xutils.common.Callback.CommonCallback<String> call = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    MyinfoResPonse myinfoResPonse = new MyinfoResPonse(s);
                    if (myinfoResPonse.getItems().getResult() == 1) {
                        SharedPreferencesUtil.setSetting(TltConfig.U_CODE, getApplicationContext(), TltConfig.U_CODE, myinfoResPonse.getItems().getModel().getU_code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtil.e("ok is" + "111111" + throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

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
     * Opens itemUrl through the trade SDK with this activity's WebViewClient, so the page
     * callbacks built in initData drive everything after it. It then builds the two coupon
     * runnables and starts the injection timer. onCreate calls it once.
     */
    private void loadUrl() {
        //   加载详情页
        AlibcTrade.show(ParticularsActivity.this, webView, webViewClient,
                webChromeClient, new AlibcPage(itemUrl), alibcShowParams, alibcTaokeParams, exParams,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        try {
                            if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                                // A payment result lists the paid orders; its text has braces and
                                // brackets stripped and is split on commas. For example, a list
                                // printed as [123, 456] becomes "123, 456" and then the ids "123"
                                // and " 456", with the leading space kept. Any exception here is
                                // only logged.
                                String s = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "");
                                String[] split = s.split(",");
                                CommonAPI.saveTrades(getApplicationContext(), modelss, split, shopType);
                            }
                        } catch (Exception e) {
                            LogUtil.e("aaaaaaaa:" + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        LogUtil.e("错误：" + errMsg);
                    }
                });
//        点击领券
        runnable = new Runnable() {
            // Click path. It runs only while couponBarShown is clear: it logs the click for
            // itemId, shows the coupon bar and share button through message 2, dismisses the
            // refresh view and lets getStockOwned render the coupon with itemUrl.
            public void run() {
                if (!couponBarShown) {
                    ClickLog.saveClickLog("1", itemId, getApplicationContext());
                    couponBarShown = true;
                    Message message = new Message();
                    message.what = 2;
                    handlerq.sendMessage(message);
                    ClickRefreshView.Dismiss();
                    if (!(quanzhi == null || fanli == null || qixian == null || itemUrl == null)) {
                        WebviewUtils.getStockOwned(getApplicationContext(), webView, quanzhi, fanli, qixian, itemUrl);
                    }
                }
            }
        };
//        自动领券
        runnables = new Runnable() {
            // Automatic path. It logs and dismisses like the click path, but message 3 keeps the
            // coupon bar hidden and getStockOwned gets null in place of itemUrl. received gates
            // it, and back navigation clears received.
            public void run() {
                if (!received) {
                    ClickLog.saveClickLog("1", itemId, getApplicationContext());
                    Message message = new Message();
                    message.what = 3;
                    handlerq.sendMessage(message);
                    received = true;
                    ClickRefreshView.Dismiss();
                    if (!(quanzhi == null || fanli == null || qixian == null || itemUrl == null)) {
                        WebviewUtils.getStockOwned(getApplicationContext(), webView, quanzhi, fanli, qixian, null);
                    }
                }
            }
        };
        // Each run only posts message 1, so the WebView itself is touched on the main thread.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handlerq.sendMessage(message);
            }
        };
        index = 0;
        timer.schedule(task, 500, 500);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // Both handlers are created here on the main thread, before loadUrl triggers the first
        // page load that posts to handler.
        handler = new Handler();
        handler1 = new Handler();
        webViewClient = new WebViewClient() {

            // Runs after each page load and sets the overlay state from the URL. Pages carrying
            // ttid and u_channel get the coupon runnables and, after a redirect lookup, the
            // rebate; other pages lose the share button and coupon bar. Uland pages close the
            // loading overlay, and order confirmation pages start reading the order list.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(url);
                Uri parse = Uri.parse(url);
                String host = parse.getHost();
                LogUtil.e("host:" + host + parse.getEncodedQuery());
                // Both query parameters must be present and non-empty. A page with only ttid falls
                // to the else branch and hides the share button and the coupon bar.
                if (!TextUtils.isEmpty(parse.getQueryParameter("ttid")) && !TextUtils.isEmpty(parse.getQueryParameter("u_channel"))) {
                    LogUtil.e("host." + turnHigh);
                    if (!redirects && !TextUtils.isEmpty(parse.getQueryParameter("ttid"))) {
                        // The loading overlay is removed half a second after the page finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    UploadDialog.closeDialog(dialog);
                                }
                                views.setVisibility(View.GONE);
                            }
                        }, 500);
                        // Both runnables are one-shot. runnable does nothing once couponBarShown is
                        // set, and runnables does nothing once received is set. runnables is posted
                        // only after clickOn has reported a click from the page.
                        handler.postDelayed(runnable, 1000);
                        if (pageClicked) {
                            handler.postDelayed(runnables, 1000);
                        }
                    }
                    // turnHigh is set when a commission reply arrives for a link that
                    // shouldOverrideUrlLoading intercepted, and only the first qualifying page
                    // load after that runs this block. A second later the rebate for getataobao is
                    // chosen in this order: format from getDetail, then the commission model's max
                    // rate, then none. Share is shown in all three cases.
                    if (turnHigh) {
                        Message message = new Message();
                        message.what = 3;
                        handlerq.sendMessage(message);
                        turnHigh = false;
                        // Setting couponBarShown here makes the click runnable posted just above
                        // skip its work when it fires a second later.
                        couponBarShown = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClickRefreshView.Dismiss();
                                if (dialog != null) {
                                    UploadDialog.closeDialog(dialog);
                                }
                                views.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(format)) {
                                    share.setVisibility(View.VISIBLE);
                                    WebviewUtils.getataobao(getApplicationContext(), webView, format, null);
                                } else if (commissionModel != null && !TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                                    share.setVisibility(View.VISIBLE);
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, commissionModel.getModel().getMaxCommissionRate());
                                } else {
                                    share.setVisibility(View.VISIBLE);
                                    WebviewUtils.getataobao(getApplicationContext(), webView, null, null);
                                }
                            }
                        }, 1000);
                    }
                } else {
                    share.setVisibility(View.GONE);
                    llquanzhi.setVisibility(View.GONE);
                }
                // On a uland page, message 4 closes the loading overlay. When the page's
                // activityId equals itemUrl's, uland is cleared and the coupon scripts run.
                // Objects.equals also counts two missing activityId parameters as equal, so a page
                // without one runs them too when itemUrl lacks one as well.
                if (url.contains("uland.taobao.com")) {
                    uland = true;
                    Message message = new Message();
                    message.what = 4;
                    handlerq.sendMessage(message);
                    Uri parse1 = Uri.parse(itemUrl);
                    if (Objects.equals(parse.getQueryParameter("activityId"), parse1.getQueryParameter("activityId"))) {
                        uland = false;
                        WebviewUtils.getACoupon(getApplicationContext(), webView);
                        WebviewUtils.getCouponsContainerNo(getApplicationContext(), webView);
                    }
                    // click is consumed here once, on the first uland page after
                    // turnHighCommission set it.
                    if (click) {
                        click = false;
                        WebviewUtils.getcouponsContaine(getApplicationContext(), webView);
                    }
                }
                // Order confirmation URLs pick shopType and start getOrderDetails: "0" for the two
                // confirm-page forms and "1" for order.html. If one URL matched several patterns,
                // the last match would decide shopType and reading would start more than once.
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
                super.onPageFinished(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Intercepts links to another product. When the URL's id parameter is non-empty
                // and differs from itemId, returning true cancels the load. Clearing
                // commissionModel, openProduct and format makes getDetail and the rebate choice
                // use only the new item, and turnHighCommission picks the URL to open instead. For
                // example, with itemId "100", a link ending ?id=200 sets itemId to "200" and calls
                // turnHighCommission("200", url). URLs without an id, or with the same id, load
                // normally.
                Uri URIS = Uri.parse(url);
                boolean tag = false;
                String id = URIS.getQueryParameter("id");
                if (!TextUtils.isEmpty(id) && !Objects.equals(id, itemId)) {
                    LogUtil.e(id);
                    Message message = new Message();
                    message.what = 3;
                    handlerq.sendMessage(message);
                    itemId = id;
                    commissionModel = null;
                    openProduct = null;
                    format = null;
                    turnHighCommission(itemId, url);
                    tag = true;
                }
                return tag;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the main document switches the refresh view to its error
                // state; failed images or scripts inside the page are ignored.
                if (request.isForMainFrame()) {
                    clickRefresh.setStatues(getApplicationContext(), webView);
                }
                super.onReceivedError(view, request, error);
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                String CacheUrl = "";
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    // Requests whose URL contains the literal [tag] are served from the app's
                    // assets. In the regex, [tag] is a character class. For a URL starting with
                    // http, it strips everything through the last t, a or g that is followed by ];
                    // for example, a URL ending in /[tag]js/app.js leaves the asset path
                    // js/app.js. Names ending in css are served as text/css and all others as
                    // text/javascript.
                    CacheUrl = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream stream = getApplicationContext().getAssets().open(CacheUrl);
                        if (CacheUrl.endsWith("css")) {
                            response = new WebResourceResponse("text/css", "UTF-8", stream);
                        } else {
                            response = new WebResourceResponse("text/javascript", "UTF-8", stream);
                        }

                    } catch (Exception e) {
                        // If the asset cannot be opened, the exception is logged and null is
                        // returned, which lets the WebView fetch the URL from the network as
                        // usual.
                        e.printStackTrace();
                    }
                }
                return response;
            }
        };
        // A plain WebChromeClient: nothing beyond its default behaviour is handled here.
        webChromeClient = new WebChromeClient();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the extras are re-read and loadUrl is not called again, so the fields change while
        // the WebView stays on its current page. Each extra field is reassigned, and absent ones
        // become null.
        handleIntent(intent);
    }

    /**
     * Prepares the WebView and SDK parameters before any page loads and resets every page flag to
     * its starting value. The AlibcShowParams built here, with OpenType.H5, are passed to every
     * AlibcTrade.show call in this class.
     */
    private void initView() {
        WebviewUtils.getHiddenAd();
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "YOUR_TAOKE_PID", "");
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach clickOn, coup_no and coup_yes under the name java_obj. The WebView
        // calls these methods on a background thread, not the main one.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.requestFocus();
        webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the WebView blocks mixed content by default; compatibility mode
            // lets an https page load some http resources such as images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        // App cache, database and DOM storage are switched on. Form data and passwords are not
        // saved, and file access is off.
        webView.getSettings().setAppCacheEnabled(true);//开启h5(APPCache)缓存功能

//        开启h5(DOM storage) 功能
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        llback.setOnClickListener(clickListener);
        llcha.setOnClickListener(clickListener);
        llquanzhi.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        couponBarShown = false;
        received = false;
        pageClicked = false;
        shwo = false;
        uland = false;
        click = false;
        turnHigh = false;
        redirects = false;
        coupNo = false;
        dataBeans = true;
        // The loading overlay and dialog appear only when a network is available. Without one,
        // dialog stays null, so every close site checks it first.
        if (Utils.checkNetwork(this)) {
            views.setVisibility(View.VISIBLE);
            dialog = UploadDialog.createLoadingDialog(this);
        }
    }

    /**
     * Reads the order list from the checkout page through a script. An empty result or "[]"
     * re-runs the script half a second later, until a non-empty list comes back. That list is
     * kept in modelss for saveTrades.
     */
    public void getOrderDetails() {
        ValueCallback<String> callback = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String s) {
                try {
                    if (!TextUtils.isEmpty(s) && !s.equals("[]")) {
                        LogUtil.e("getOrderDetails：" + s);
                        modelss = s;
                        // getorderCoupon runs only once a non-empty list has been captured.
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

    /**
     * One listener serves the back, close, coupon-bar and share views registered in initView;
     * other ids do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llback:
                    // Going back clears the per-page flags so the coupon runnables can fire again
                    // on the earlier page. After a click reported by clickOn, couponBarShown stays
                    // set.
                    if (webView.canGoBack()) {
                        if (!pageClicked) {
                            couponBarShown = false;
                        }
                        shwo = false;

                        uland = false;
                        click = false;
                        received = false;
                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                // The close view finishes at once, whatever the WebView history holds.
                case R.id.llcha:
                    finish();
                    break;
                // Reopens itemUrl through the SDK after calling setStatue on the refresh view as
                // onCreate does. Unlike the first load, it passes no extra parameters. A payment
                // reported here goes to saveTrades just as in loadUrl.
                case R.id.llquanzhi:
                    clickRefresh.setStatue(getApplicationContext(), webView, false);
                    AlibcTrade.show(ParticularsActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(itemUrl), alibcShowParams,
                            alibcTaokeParams, null, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                    try {
                                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                            LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                                            String s = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "");
                                            String[] split = s.split(",");
                                            CommonAPI.saveTrades(getApplicationContext(), modelss, split,shopType);
                                        }
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    LogUtil.e("错误：" + errMsg);
                                }
                            });
                    break;
                case R.id.share:
                    // Opens a share board with five platforms. The share content is built when a
                    // platform is picked, from the fields current at that moment, so after
                    // getDetail has run it reflects the item looked up most recently.
                    new ShareAction(ParticularsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                            .setShareboardclickCallback(new ShareBoardlistener() {
                                @Override
                                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                    // Empty fields are sent as empty strings, so the JSON carries
                                    // every key; link and type are set as they are, even when
                                    // null.
                                    OpenProduct openProductData = new OpenProduct();
                                    if (!TextUtils.isEmpty(title)) {
                                        openProductData.setTitle(title);
                                    } else {
                                        openProductData.setTitle("");
                                    }
                                    if (!TextUtils.isEmpty(fanli)) {
                                        openProductData.setBak_commission(fanli);
                                    } else {
                                        openProductData.setBak_commission("");
                                    }
                                    if (!TextUtils.isEmpty(qixian)) {
                                        openProductData.setCoupon_end_time(qixian);
                                    } else {
                                        openProductData.setCoupon_end_time("");
                                    }
                                    if (!TextUtils.isEmpty(quanzhi)) {
                                        openProductData.setCoupon_price(quanzhi);
                                    } else {
                                        openProductData.setCoupon_price("");
                                    }
                                    if (!TextUtils.isEmpty(itemId)) {
                                        openProductData.setItemId(itemId);
                                    } else {
                                        openProductData.setItemId(itemId);
                                    }
                                    if (!TextUtils.isEmpty(startTimr)) {
                                        openProductData.setCoupon_start_time(startTimr);
                                    } else {
                                        openProductData.setCoupon_start_time("");
                                    }
                                    openProductData.setLink(link);
                                    openProductData.setTmall(type);
                                    // SMS gets plain text: the title followed by the share page
                                    // URL with pid and the stored u_code, without the data
                                    // parameter.
                                    if (share_media.equals(SHARE_MEDIA.SMS)) {
                                        new ShareAction(ParticularsActivity.this).withText(title + TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(),TltConfig.U_CODE)).setPlatform(SHARE_MEDIA.SMS).setCallback(new ShareListener()).share();
                                    } else {
                                        UMImage thumb = new UMImage(ParticularsActivity.this, pic);
                                        String urls = "";
                                        try {
                                            // The share URL carries the product as URL-encoded
                                            // JSON in data when isvalid is 1, or when isvalid is
                                            // neither 0 nor 1 and quanzhi is non-empty. isvalid 0,
                                            // or an empty quanzhi, leaves data out. Example: with
                                            // isvalid still 2 and quanzhi "5", the data form is
                                            // used.
                                            if (isvalid == 1) {
                                                urls = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder.encode(JSONObject.toJSON(openProductData).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(),TltConfig.U_CODE);
                                            } else if (isvalid == 0) {
                                                urls = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE,getApplicationContext(), TltConfig.U_CODE);
                                            } else if (!TextUtils.isEmpty(quanzhi)) {
                                                urls = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&data=" + URLEncoder.encode(JSONObject.toJSON(openProductData).toString(), "UTF-8") + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE, getApplicationContext(),TltConfig.U_CODE);
                                            } else {
                                                urls = TltConfig.API_URL + "download/share_product.html?pid=" + itemId + "&u_code=" + SharedPreferencesUtil.getSetting(TltConfig.U_CODE,getApplicationContext(), TltConfig.U_CODE);
                                            }
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        UMWeb web = new UMWeb( urls);
                                        web.setThumb(thumb); //缩略图
                                        // The title follows the same choice: the coupon wording
                                        // with quanzhi and quanhoujia goes with the data form of
                                        // the URL, and the generic wording goes with the plain
                                        // one.
                                        if (isvalid == 1) {
                                            web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");//标题
                                        } else if (isvalid == 0) {
                                            web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                        } else if (!TextUtils.isEmpty(quanzhi)) {
                                            web.setTitle("速抢！立减【" + quanzhi + "】元，券后仅要【" + quanhoujia + "】元！");//标题
                                        } else {
                                            web.setTitle("淘里淘在等你！寻找优惠券，拿惊喜返利！");
                                        }
                                        web.setDescription(title);//描述
                                        new ShareAction(ParticularsActivity.this).withMedia(web).setPlatform(share_media).setCallback(new ShareListener()).share();
                                    }
                                }
                            })
                            .open();
                    break;


                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back view. With history, it clears the per-page flags, keeping
        // couponBarShown once clickOn has reported a click, and goes back; without history, it
        // finishes. Other keys go to the default handling.
        boolean handled = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) { //表示按返回键
            if (webView.canGoBack()) {  //表示按返回键时的操作
                if (!pageClicked) {
                    couponBarShown = false;
                }
                shwo = false;

                uland = false;
                click = false;
                received = false;
                webView.goBack();   //后退
            } else {
                finish();
            }
            return true;    //已处理
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }


    @Override
    public void refresh() {
        // Called by ClickRefreshView's retry. It reloads the current page rather than itemUrl,
        // then calls setStatue on the refresh view with the same arguments onCreate uses.
        webView.reload();
        clickRefresh.setStatue(this, webView, false);
    }

    /**
     * java 和 js交互接口
     */
    public final class InJavaScriptLocalObj {

        /**
         * Called by page scripts. It records that the user clicked, so back navigation keeps
         * couponBarShown and the automatic runnable is posted on product pages. Setting
         * couponBarShown also stops the click runnable.
         */
        @JavascriptInterface
        public void clickOn(String sid) {
            LogUtil.e(sid);
            pageClicked = true;
            couponBarShown = true;
        }

        /**
         * Called by page scripts; it only records the report in coupNo.
         */
        @JavascriptInterface
        public void coup_no(String pid) {
            coupNo = true;
        }

        /**
         * Called by page scripts. Half a second later, message 4 closes the loading dialog and
         * hides views.
         */
        @JavascriptInterface
        public void coup_yes(String pid) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Message message = new Message();
                    message.what = 4;
                    handlerq.sendMessage(message);
                }
            }, 500);
        }

    }

    @Override
    protected void onDestroy() {
        // task is cancelled before teardown so no further injections are posted. The visit
        // duration is saved under the title of the first of the four extras that onResume checks,
        // tested in the same order, so it pairs with the timer onResume started.
        if (task != null) {
            task.cancel();
        }
        super.onDestroy();

        if (activityListBeans != null) {
            ClickLog.saveEventduration(this, activityListBeans.getActivityTitle(), Calculagraph.onDestroy());
        } else if (ActivityBean != null) {
            ClickLog.saveEventduration(this, ActivityBean.getActivityTitle(), Calculagraph.onDestroy());
        } else if (activityModels != null) {
            ClickLog.saveEventduration(this, activityModels.getActivityTitle(), Calculagraph.onDestroy());
        } else if (cnmdataBean != null) {
            ClickLog.saveEventduration(this, cnmdataBean.getActivityTitle(), Calculagraph.onDestroy());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("自有商品详情");
        MobclickAgent.onResume(this);
        // The visit timer starts only for activities opened from one of these four extras, and
        // each resume calls countTimer again.
        if (activityListBeans != null) {
            Calculagraph.countTimer();
        } else if (ActivityBean != null) {
            Calculagraph.countTimer();
        } else if (activityModels != null) {
            Calculagraph.countTimer();
        } else if (cnmdataBean != null) {
            Calculagraph.countTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view that onResume started.
        MobclickAgent.onPageEnd("自有商品详情");
        MobclickAgent.onPause(this);
    }


    /**
     * Commission reply for the current item. turnHighCommission sets it when the result is 1,
     * shouldOverrideUrlLoading clears it for each new item, and getDetail and the turnHigh branch
     * of onPageFinished read it.
     */
    private CommissionModel commissionModel;

    /**
     * Asks the server for the item's commission link after shouldOverrideUrlLoading cancelled the
     * navigation. It then opens the returned link or the original URL and runs getDetail. Every
     * successful reply, whatever its result, sends message 3 and sets turnHigh, so the next
     * matching page load shows share and the rebate.
     */
    private void turnHighCommission(final String item, final String urls) {
        org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = new Message();
                message.what = 3;
                handlerq.sendMessage(message);
                shwo = true;
                turnHigh = true;
                dataBeans = false;
                LogUtil.e("turnHighCommission:" + s);
                CommissionResPonse resPonse = new CommissionResPonse(s);
                LogUtil.e("ok is" + resPonse.isSuccess());
                if (resPonse.getItems() != null && resPonse.getItems().getResult() == 1) {
                    commissionModel = resPonse.getItems();
                    String link = null;
                    // A non-empty link also brings isvalid for the share board. If the coupon
                    // count or end time is empty, the dialog is closed, views is shown and click
                    // is set, so the next uland page runs getcouponsContaine.
                    if (!TextUtils.isEmpty(commissionModel.getModel().getLink())) {
                        isvalid = commissionModel.getModel().getIsvalid();
                        link = (commissionModel.getModel().getLink());
                        if (TextUtils.isEmpty(commissionModel.getModel().getCouponTotalCount()) || TextUtils.isEmpty(commissionModel.getModel().getCouponEndTime())) {
                            if (dialog != null) {
                                UploadDialog.closeDialog(dialog);
                            }
                            click = true;
                            views.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // An empty link, or a result other than 1, falls back to the URL the user
                        // tapped.
                        link = urls;
                    }
                    loadUrls(link);
                } else {
                    loadUrls(urls);
                }
                // getDetail runs after every successful reply and in onError as well, so the
                // product fields follow the new item even when no commission link came back.
                getDetail(item);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtil.e("ok is" + "111111" + throwable);
                getDetail(item);
            }

            @Override
            public void onCancelled(CancelledException e) {
                LogUtil.e("ok is" + "111111" + e);
            }

            @Override
            public void onFinished() {

            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("id", item);
        LeesApiUtils.turnHighCommission(pamrs, commonCallback);
    }

    /**
     * Opens url through the SDK with the shared clients and no extra parameters; a payment
     * reported from that page goes to saveTrades as in loadUrl. Unlike loadUrl, it neither
     * rebuilds the runnables nor starts another timer.
     */
    private void loadUrls(String url) {
        AlibcTrade.show(ParticularsActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(url), alibcShowParams,
                alibcTaokeParams, null, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        try {
                            if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                                String s = alibcTradeResult.payResult.paySuccessOrders.toString().replaceAll("[\\{\\}\\[\\]]", "");
                                String[] split = s.split(",");
                                CommonAPI.saveTrades(getApplicationContext(), modelss, split,shopType);
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        LogUtil.e("错误：" + errMsg);
                    }
                });
    }

    private void getDetail(String number) {
        // Looks up the item by id and rebuilds the product fields from the reply's result.item and
        // result.shopName. It mixes in commissionModel or openProduct when either is set, and
        // commissionModel takes precedence. An empty id sends no request.
        if (!TextUtils.isEmpty(number)) {
            org.xutils.common.Callback.CommonCallback<String> commonCallback = new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("getDetail:" + s);
                    try {
                        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
                        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(s);
                        if (commissionModel != null) {
                            if (!TextUtils.isEmpty(commissionModel.getModel().getCouponInfo())) {
                                queryproductinfoModel.setCoupon_info(commissionModel.getModel().getCouponInfo());
                            }
                            if (!TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                                queryproductinfoModel.setMax_commission_rate(commissionModel.getModel().getMaxCommissionRate());
                            }
                            if (!TextUtils.isEmpty(commissionModel.getModel().getCouponPrice()) && !commissionModel.getModel().getCouponPrice().equals("0")) {
                                queryproductinfoModel.setCouponPrice(commissionModel.getModel().getCouponPrice());
                                // The after-coupon price is discountPrice minus the coupon price,
                                // turned into text by plain concatenation rather than
                                // decimalFormat: discountPrice 30 with coupon 5 gives "25.0". An
                                // empty or "0" coupon price takes reservePrice as the final price
                                // instead and leaves the after-coupon price to the fallback below.
                                queryproductinfoModel.setCouponAfterPrice(Double.parseDouble(jsonObjects.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()) - Double.parseDouble(commissionModel.getModel().getCouponPrice()) + "");
                                queryproductinfoModel.setZkFinalPrice(jsonObjects.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                            } else {
                                queryproductinfoModel.setZkFinalPrice(jsonObjects.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                            }
                        } else if (openProduct != null) {
                            // For products passed in as OpenProduct, the prices follow the same
                            // rule as above. The link, end time and back commission come from
                            // openProduct, and the product is marked self-owned with "1".
                            if (!TextUtils.isEmpty(openProduct.getCoupon_price()) && !openProduct.getCoupon_price().equals("0")) {
                                queryproductinfoModel.setCouponPrice(openProduct.getCoupon_price());
                                queryproductinfoModel.setZkFinalPrice(jsonObjects.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                            } else {
                                queryproductinfoModel.setZkFinalPrice(jsonObjects.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                            }
                            // format takes the Bak commission first and is then overwritten by the
                            // Back commission when that is also non-empty.
                            if (!TextUtils.isEmpty(openProduct.getBak_commission())) {
                                format = openProduct.getBak_commission();
                            }
                            if (!TextUtils.isEmpty(openProduct.getBack_commission())) {
                                format = openProduct.getBack_commission();
                            }
                            queryproductinfoModel.setCouponClickUrl(openProduct.getLink());
                            queryproductinfoModel.setCouponEndTime(openProduct.getCoupon_end_time());
                            queryproductinfoModel.setBackCommission(openProduct.getBak_commission());
                            if (!TextUtils.isEmpty(openProduct.getCoupon_price())) {
                                queryproductinfoModel.setCouponAfterPrice(Double.parseDouble(jsonObjects.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()) - Double.parseDouble(openProduct.getCoupon_price()) + "");
                            }
                            queryproductinfoModel.setSelfProduct("1");
                        }
                        queryproductinfoModel.setId(jsonObjects.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                        queryproductinfoModel.setPid(jsonObjects.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                        queryproductinfoModel.setVolume(jsonObjects.getJSONObject("result").getJSONObject("item").get("biz30Day").toString());
                        queryproductinfoModel.setShopTitle(jsonObjects.getJSONObject("result").get("shopName").toString());
                        // UserType is TMALL when item.tmall equals the string "1", and TAOBAO
                        // otherwise.
                        if (jsonObjects.getJSONObject("result").getJSONObject("item").get("tmall").equals("1")) {
                            queryproductinfoModel.setUserType("TMALL");
                        } else {
                            queryproductinfoModel.setUserType("TAOBAO");
                        }
                        queryproductinfoModel.setNick(jsonObjects.getJSONObject("result").get("shopName").toString());
                        queryproductinfoModel.setTitle(jsonObjects.getJSONObject("result").getJSONObject("item").get("title").toString());
                        // The lookup's click URL is used only when none was set above, which only
                        // the openProduct branch does.
                        if (TextUtils.isEmpty(queryproductinfoModel.getCouponClickUrl())) {
                            queryproductinfoModel.setCouponClickUrl(jsonObjects.getJSONObject("result").getJSONObject("item").get("clickUrl").toString());
                        }
                        // A picture URL without http, such as one beginning with //, gets "http:"
                        // prepended.
                        if (jsonObjects.getJSONObject("result").getJSONObject("item").get("picUrl").toString().contains("http")) {
                            queryproductinfoModel.setPictUrl(jsonObjects.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                        } else {
                            queryproductinfoModel.setPictUrl("http:" + jsonObjects.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                        }
                        if (jsonObjects.getJSONObject("result").getJSONObject("item").get("postFree").toString().equals("1")) {
                            queryproductinfoModel.setPostfree(1);
                        } else {
                            queryproductinfoModel.setPostfree(0);
                        }
                        // Fallback when no after-coupon price was set above: discountPrice with
                        // two decimals, so 30 becomes "30.00".
                        if (TextUtils.isEmpty(queryproductinfoModel.getCouponAfterPrice())) {

                            queryproductinfoModel.setCouponAfterPrice(decimalFormat.format(Double.parseDouble(jsonObjects.getJSONObject("result").getJSONObject("item").get("discountPrice").toString())));
                        }
                        // When no back commission was set above, it is computed as max commission
                        // rate times after-coupon price over 100, formatted to two decimals: rate
                        // 10 and price "25.0" give "2.50". Without a max commission rate, which
                        // only commissionModel supplies, nothing is computed.
                        if (TextUtils.isEmpty(queryproductinfoModel.getBackCommission())) {
                            if (!TextUtils.isEmpty(queryproductinfoModel.getCouponPrice()) && !TextUtils.isEmpty(queryproductinfoModel.getMax_commission_rate()) && !TextUtils.isEmpty(queryproductinfoModel.getCouponAfterPrice())) {
                                LogUtil.e(queryproductinfoModel.getMax_commission_rate());
                                LogUtil.e(queryproductinfoModel.getCouponAfterPrice());
                                LogUtil.e(queryproductinfoModel.getCouponPrice());
                                format = decimalFormat.format(Double.parseDouble(queryproductinfoModel.getMax_commission_rate()) * Double.parseDouble(queryproductinfoModel.getCouponAfterPrice()) / 100);
                                queryproductinfoModel.setBackCommission(format);
                            } else if (!TextUtils.isEmpty(queryproductinfoModel.getMax_commission_rate()) && !TextUtils.isEmpty(queryproductinfoModel.getCouponAfterPrice())) {
                                format = decimalFormat.format(Double.parseDouble(queryproductinfoModel.getMax_commission_rate()) * (Double.parseDouble(queryproductinfoModel.getCouponAfterPrice()) - 0) / 100);
                                queryproductinfoModel.setBackCommission(format);
                            }
                        }
                        // Items not supplied as OpenProduct are marked "0".
                        if (TextUtils.isEmpty(queryproductinfoModel.getSelfProduct())) {
                            queryproductinfoModel.setSelfProduct("0");
                        }
                        // These fields now describe the looked-up item. qixian and fanli are not
                        // touched here, so they keep the values from the extra. The footprint is
                        // recorded with callbacks.
                        quanhoujia = queryproductinfoModel.getCouponAfterPrice();
                        link = queryproductinfoModel.getCouponClickUrl();
                        quanzhi = queryproductinfoModel.getCouponPrice();
                        title = queryproductinfoModel.getTitle();
                        pic = queryproductinfoModel.getPictUrl();
                        startTimr = queryproductinfoModel.getCouponStartTime();
                        type = queryproductinfoModel.getUserType();
                        CommonAPI.footPrint(getApplicationContext(), queryproductinfoModel, callbacks);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    LogUtil.e("ok is" + "111111" + throwable);
                }

                @Override
                public void onCancelled(CancelledException e) {
                    LogUtil.e("ok is" + "111111" + e);
                }

                @Override
                public void onFinished() {

                }
            };
            HashMap<String, String> pamrs = new HashMap<>();
            pamrs.put("p_id", number);
            LeesApiUtils.getTbkItemInfo(pamrs, commonCallback);

        }

    }

    private void handleIntent(Intent intent) {
        // Makes two passes over the extras. The first if-else chain fills the display fields and
        // tv_quanzhi from the first non-null extra. It then either records a footprint directly
        // or, for OpenProduct-based extras, sets itemId and itemUrl itself and calls getDetail.
        // The second chain sets itemId, goodsId, itemUrl and itemtitle for the model-based extras,
        // which the first chain leaves unset.
        Bundle bundle = intent.getExtras();
        productModel = (QuerycatBaen.DataBean.ClassDataBean) intent.getSerializableExtra("productModel");
        model = (QueryproductinfoModel) intent.getSerializableExtra("model");
        activityModel = (GoodsActivityModel) intent.getSerializableExtra("activityModel");
        productsModel = (ProductsModel) intent.getSerializableExtra("ProductsModel");
        produmodel = (ProductsModel) intent.getSerializableExtra("produmodel");
        productBean = (ActivitySpecimenModel.InfosBean.ProductBean) intent.getSerializableExtra("productBean");
        activityData = (QuerycatBaen.DataBean.ClassDataBean.ProductBean) intent.getSerializableExtra("classdatabeanproductBean");
        ActivityBean = (GetChildClass.DataBean.ActivityBean) intent.getSerializableExtra("ActivityBean");
        infoBean = (TaoKouLingModel.DataBean.RecommendBean.InfoBean) intent.getSerializableExtra("InfoBean");
        dataBean = (RecommendModel.DataBean) intent.getSerializableExtra("DataBean");
        openProduct = (OpenProduct) intent.getSerializableExtra("openProduct");
        activityModels = (ActivityModel) intent.getSerializableExtra("activitymodels");
        bannerModel = (QuerycatBaen.DataBean.ParentClassBean.ActivityBean) intent.getSerializableExtra("parentClassBeans");
        activityListBean = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("ActivityListBean");
        activityListBeans = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("activityListBeans");
        activityListBeanss = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("beanList");
        inforMation = (InformationBean.DataBean) intent.getSerializableExtra("information");
        cnmdataBean = (CheckNewerModer.DataBean) intent.getSerializableExtra("dataBean");
        OpenProductdata = (OpenProduct) intent.getSerializableExtra("OpenProductdata");
        if (queryproductinfoModel != null) {
            quanzhi = queryproductinfoModel.getCouponPrice();
            link = queryproductinfoModel.getCouponClickUrl();
            title = queryproductinfoModel.getTitle();
            pic = queryproductinfoModel.getPictUrl();
            quanhoujia = queryproductinfoModel.getCouponAfterPrice();
            startTimr = queryproductinfoModel.getCouponStartTime();
            type = queryproductinfoModel.getUserType();
            qixian = queryproductinfoModel.getCouponEndTime();
            fanli = queryproductinfoModel.getBackCommission();
            pages = queryproductinfoModel.getUserType();
            tv_quanzhi.setText("¥" + queryproductinfoModel.getCouponPrice());
            fanlijine = queryproductinfoModel.getBackCommission();
            queryproductinfoModel.setSelfProduct("1");
            CommonAPI.footPrint(getApplicationContext(), queryproductinfoModel, callback);
        } else if (productModel != null) {

            quanzhi = productModel.getCouponPrice() + "";
            link = productModel.getCouponClickUrl();
            title = productModel.getTitle();
            pic = productModel.getPictUrl();
            quanhoujia = productModel.getCouponAfterPrice();
            startTimr = productModel.getCouponStartTime();
            type = productModel.getUserType();
            qixian = productModel.getCouponEndTime();
            fanli = productModel.getBack_commission() + "";
            pages = productModel.getUserType();
            tv_quanzhi.setText("¥" + productModel.getCouponPrice());
            fanlijine = productModel.getBack_commission() + "";
            CommonAPI.footPrintProduct(getApplicationContext(), productModel, callback);
        } else if (model != null) {
            quanzhi = model.getCouponPrice();
            link = model.getCouponClickUrl();
            title = model.getTitle();
            pic = model.getPictUrl();
            quanhoujia = model.getCouponAfterPrice();
            startTimr = model.getCouponStartTime();
            type = model.getUserType();
            qixian = model.getCouponEndTime();
            fanli = model.getBackCommission();
            pages = model.getUserType();
            tv_quanzhi.setText("¥" + model.getCouponPrice());
            fanlijine = model.getBackCommission();
            model.setSelfProduct("1");
            CommonAPI.footPrint(getApplicationContext(), model, callback);
        } else if (activityModel != null) {
            quanzhi = activityModel.getCouponPrice();
            link = activityModel.getCouponClickUrl();
            title = activityModel.getTitle();
            pic = activityModel.getPictUrl();
            quanhoujia = activityModel.getCouponAfterPrice();
            startTimr = activityModel.getCouponStartTime();
            type = activityModel.getUserType();
            qixian = activityModel.getCouponEndTime();
            fanli = activityModel.getBack_commission();
            pages = activityModel.getUserType();
            tv_quanzhi.setText("¥" + activityModel.getCouponPrice());
            fanlijine = activityModel.getCommission();
            activityModel.setSelfProduct("1");
            CommonAPI.footPrintModel(getApplicationContext(), activityModel, callback);

        } else if (productsModel != null) {
            quanzhi = productsModel.getCouponPrice();
            link = productsModel.getCouponClickUrl();
            title = productsModel.getTitle();
            pic = productsModel.getPictUrl();
            quanhoujia = productsModel.getCouponAfterPrice();
            startTimr = productsModel.getCouponStartTime();
            type = productsModel.getUserType();
            qixian = productsModel.getCouponEndTime();
            fanli = productsModel.getBackCommission();
            pages = productsModel.getUserType();
            tv_quanzhi.setText("¥" + productsModel.getCouponPrice());
            fanlijine = productsModel.getBackCommission();
            productsModel.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), productsModel, callback);

        } else if (produmodel != null) {
            quanzhi = produmodel.getCouponPrice();
            link = produmodel.getCouponClickUrl();
            title = produmodel.getTitle();
            pic = produmodel.getPictUrl();
            quanhoujia = produmodel.getCouponAfterPrice();
            startTimr = produmodel.getCouponStartTime();
            type = produmodel.getUserType();
            qixian = produmodel.getCouponEndTime();
            fanli = produmodel.getBackCommission();
            pages = produmodel.getUserType();
            tv_quanzhi.setText("¥" + produmodel.getCouponPrice());
            fanlijine = produmodel.getBackCommission();
            produmodel.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), produmodel, callback);

        } else if (productBean != null) {
            quanzhi = productBean.getCoupon_price();
            link = productBean.getCoupon_click_url();
            title = productBean.getTitle();
            pic = productBean.getPic_url();
            quanhoujia = productBean.getCoupon_after_price();
            startTimr = productBean.getCoupon_start_time();
            type = productBean.getUser_type();
            qixian = productBean.getCoupon_end_time();
            fanli = productBean.getBack_commission();
            pages = productBean.getUser_type();
            tv_quanzhi.setText("¥" + productBean.getCoupon_price());
            fanlijine = productBean.getBack_commission();
            productBean.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), productBean, callback);

        } else if (activityData != null) {
            quanzhi = activityData.getCouponPrice();
            link = activityData.getCouponClickUrl();
            title = activityData.getTitle();
            pic = activityData.getPic_url();
            quanhoujia = activityData.getCouponAfterPrice();
            startTimr = activityData.getCouponStartTime();
            type = activityData.getUserType();
            qixian = activityData.getCouponEndTime();
            fanli = activityData.getBack_commission();
            pages = activityData.getUserType();
            tv_quanzhi.setText("¥" + activityData.getCouponPrice());
            fanlijine = activityData.getBack_commission();
            activityData.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), activityData, callback);

        } else if (ActivityBean != null) {
            // Activity-style extras wrap an OpenProduct, which becomes openProduct and is merged
            // into getDetail's result. title, pic, link and quanhoujia are not set here and keep
            // their previous values until getDetail's reply arrives.
            openProduct = ActivityBean.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (OpenProductdata != null) {
            // Differs from the other OpenProduct branches only in taking fanli from the Back
            // commission getter.
            openProduct = OpenProductdata;
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBack_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (infoBean != null) {
            quanzhi = infoBean.getCouponPrice();
            link = infoBean.getCouponClickUrl();
            title = infoBean.getTitle();
            pic = infoBean.getPictUrl();
            quanhoujia = infoBean.getCouponAfterPrice();
            startTimr = infoBean.getCouponStartTime();
            type = infoBean.getUserType();
            qixian = infoBean.getCouponEndTime();
            fanli = infoBean.getBack_commission();
            pages = infoBean.getUserType();
            tv_quanzhi.setText("¥" + infoBean.getCouponPrice());
            fanlijine = infoBean.getBack_commission();
            infoBean.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), infoBean, callback);

        } else if (dataBean != null) {
            quanzhi = dataBean.getCouponPrice() + "";
            link = dataBean.getCouponClickUrl();
            title = dataBean.getTitle();
            pic = dataBean.getPictUrl();
            quanhoujia = dataBean.getCouponAfterPrice() + "";
            startTimr = dataBean.getCouponStartTime();
            type = dataBean.getUserType();
            qixian = dataBean.getCouponEndTime();
            fanli = dataBean.getBack_commission() + "";
            pages = dataBean.getUserType();
            tv_quanzhi.setText("¥" + dataBean.getCouponPrice());
            fanlijine = dataBean.getBack_commission() + "";
            dataBean.setSelfProduct("1");
            CommonAPI.footproductsModel(getApplicationContext(), dataBean, callback);

        } else if (openProduct != null) {
            // A bare openProduct extra sets no itemId or itemUrl here; the last branch of the
            // second chain takes them from it, and loadUrl needs itemUrl.
            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (activityModels != null) {
            openProduct = activityModels.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (bannerModel != null) {
            openProduct = bannerModel.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (activityListBean != null) {
            openProduct = activityListBean.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (activityListBeans != null) {
            openProduct = activityListBeans.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (activityListBeanss != null) {
            openProduct = activityListBeanss.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (inforMation != null) {
            openProduct = inforMation.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();
            quanzhi = openProduct.getCoupon_price();
            // fanli falls back to the Back commission when the Bak one is empty.
            if (TextUtils.isEmpty(openProduct.getBak_commission())) {
                fanli = openProduct.getBack_commission();
            } else {
                fanli = openProduct.getBak_commission();
            }
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (cnmdataBean != null) {
            openProduct = cnmdataBean.getActivityData();
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

            quanzhi = openProduct.getCoupon_price();
            fanli = openProduct.getBak_commission();
            qixian = openProduct.getCoupon_end_time();
            pages = openProduct.getTmall();
            tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
            fanlijine = openProduct.getBak_commission();
            getDetail(openProduct.getItemId());
        } else if (bundle != null) {
            // Push notifications carry the product as JSON under this extra key, and fastjson
            // parses its activityData object into openProduct. An exception anywhere, such as a
            // missing notransform value, ends the branch quietly. Fields already set keep their
            // values, and getDetail is skipped if it had not been reached.
            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA")) && (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA")))) {
                try {
                    org.json.JSONObject extranotification = new org.json.JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    openProduct = JSON.parseObject(extranotification.getJSONObject("activityData").toString(), OpenProduct.class);
                    itemId = openProduct.getItemId();
                    goodsId = itemId;
                    itemUrl = openProduct.getLink();
                    itemtitle = openProduct.getTitle();

                    quanzhi = openProduct.getCoupon_price();
                    fanli = openProduct.getBak_commission();
                    qixian = openProduct.getCoupon_end_time();
                    pages = openProduct.getTmall();
                    tv_quanzhi.setText("¥" + openProduct.getCoupon_price());
                    fanlijine = openProduct.getBak_commission();
                    if (extranotification.getInt("notransform") == 0) {
                        coupNo = true;
                    }
                    getDetail(openProduct.getItemId());
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

            }
        }
        // Second chain, in the same order as the first for the model-based extras. Its last branch
        // tests openProduct, which any OpenProduct-based branch above may have set, and reassigns
        // the same values from it.
        if (queryproductinfoModel != null) {
            itemId = queryproductinfoModel.getPid();
            goodsId = itemId;
            itemUrl = queryproductinfoModel.getCouponClickUrl();
            itemtitle = queryproductinfoModel.getTitle();
        } else if (productModel != null) {
            itemId = productModel.getPid();
            goodsId = itemId;
            itemUrl = productModel.getCouponClickUrl();
            itemtitle = productModel.getTitle();

        } else if (model != null) {
            itemId = model.getPid();
            goodsId = itemId;
            itemUrl = model.getCouponClickUrl();
            itemtitle = model.getTitle();

        } else if (activityModel != null) {
            itemId = activityModel.getPid();
            goodsId = itemId;
            itemUrl = activityModel.getCouponClickUrl();
            itemtitle = activityModel.getTitle();

        } else if (productsModel != null) {
            itemId = productsModel.getPid();
            goodsId = itemId;
            itemUrl = productsModel.getCouponClickUrl();
            itemtitle = productsModel.getTitle();

        } else if (produmodel != null) {
            itemId = produmodel.getPid();
            goodsId = itemId;
            itemUrl = produmodel.getCouponClickUrl();
            itemtitle = produmodel.getTitle();

        } else if (productBean != null) {
            // This product type keeps its id in getNum_iid instead of getPid.
            itemId = productBean.getNum_iid();
            goodsId = itemId;
            itemUrl = productBean.getCoupon_click_url();
            itemtitle = productBean.getTitle();

        } else if (activityData != null) {
            itemId = activityData.getPid();
            goodsId = itemId;
            itemUrl = activityData.getCouponClickUrl();
            itemtitle = activityData.getTitle();

        } else if (infoBean != null) {
            itemId = infoBean.getPid() + "";
            goodsId = itemId;
            itemUrl = infoBean.getCouponClickUrl();
            itemtitle = infoBean.getTitle();

        } else if (dataBean != null) {
            itemId = dataBean.getPid() + "";
            goodsId = itemId;
            itemUrl = dataBean.getCouponClickUrl();
            itemtitle = dataBean.getTitle();

        } else if (openProduct != null) {
            itemId = openProduct.getItemId();
            goodsId = itemId;
            itemUrl = openProduct.getLink();
            itemtitle = openProduct.getTitle();

        }
    }
}
