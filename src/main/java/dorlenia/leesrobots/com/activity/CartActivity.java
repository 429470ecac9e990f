/*
 * Hosts a shopping-cart WebView driven by the AlibcTrade SDK, and adds commission lookups, order
 * capture and periodic script injection. onResume calls initLoad, which either shows the login
 * button or opens the cart page through AlibcTrade.show with the shared webViewClient and
 * webChromeClient. When navigation reaches a URL whose id query parameter names a new item,
 * turnHighCommission asks the server for a commission link and loadUrls opens it. getDetail then
 * records the item and computes the rebate string in format, which onPageFinished later passes to
 * WebviewUtils.getataobao. Order-confirmation pages set shopType and start getOrderDetails, which
 * polls the page for order data kept in modelss for CommonAPI.saveTrades after payment. A Timer
 * posts to handlerq every half second so the hidden-ad script runs on the UI thread.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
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
import dorlenia.leesrobots.com.api.model.TemporaryPicModel;
import dorlenia.leesrobots.com.api.response.CommissionResPonse;
import dorlenia.leesrobots.com.api.response.TemporaryPicResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.utils.WebviewUtils;

/**
 * Implements OnClickListener so the login button and the two header controls all route through
 * onClick.
 */
public class CartActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static reference assigned the bound WebView in initView, so it points at the WebView of the
     * most recent instance whose initView ran.
     */
    public static WebView view;
    /**
     * Built once in initView and passed to every AlibcTrade.show call, so URL routing and
     * page-finished hooks apply to the cart page and to item pages opened by loadUrls alike.
     */
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    /**
     * Set true when a new item id is seen or the back key moves back in history; the delayed
     * runnable in onPageFinished clears it, so getataobao runs at most once per such event.
     */
    private boolean needCouponLookup;
    // 返利
    private String format;
    /**
     * Raw order data string last read from the page by getOrderDetails; handed to
     * CommonAPI.saveTrades together with shopType when a payment succeeds, and null until an order
     * page has produced data.
     */
    private String modelss;
    /**
     * Replaced with a fresh CommissionModel for each new item id, then with the server's response
     * when turnHighCommission succeeds; getDetail and onPageFinished read its coupon and
     * commission fields.
     */
    private CommissionModel commissionModel;
    /**
     * "0" after a confirmOrderWap.htm or confirm_order_wap.htm page finishes, "1" after an
     * order.html? page, set just before getOrderDetails starts polling.
     */
    private String shopType;
    /**
     * Holds the banner colours and texts from the temporaryPic request, applied in initData.
     */
    private TemporaryPicModel picModel;
    private SaveTradeModel tradeModel;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.tvone)
    TextView tvone;
    @BindView(R.id.tvtwo)
    TextView tvtwo;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.displayed)
    LinearLayout displayed;
    @BindView(R.id.shopping_cart)
    WebView webView;
    @BindView(R.id.login)
    Button login;
    /**
     * Last item id taken from a navigated URL; a URL with the same id falls through to default
     * handling, so reloading one item does not repeat the commission lookup.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // ButterKnife.bind must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvtitle.setText("购物车");
        llcha.setVisibility(View.VISIBLE);
        login.setOnClickListener(this);
        llback.setOnClickListener(this);
        llcha.setOnClickListener(this);
        picModel = new TemporaryPicModel();
        commissionModel = new CommissionModel();
        view=webView;
        // OpenType.H5 makes AlibcTrade render pages as web pages inside the WebView passed to
        // show.
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "YOUR_TAOKE_PID", "");
        // JavaScript is required for the scripts injected by handlerq and WebviewUtils through
        // loadUrl("javascript:...").
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        // setMixedContentMode exists only from Lollipop; the guard keeps older devices from
        // calling it, and ALWAYS_ALLOW lets https pages load http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setBlockNetworkImage(false);//显示网络图像
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        webView.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewClient = new WebViewClient() {
            // Objects.equals below needs API 19, which this annotation records.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Starts true, so every branch except the final fallback consumes the navigation
                // and the WebView does not load the URL itself.
                boolean handled = true;
                // A URL containing m.taobao.com/?spm= closes this screen; the 100 ms delayed
                // runnable then switches MainActivity.tabHost to its first tab.
                if (url.contains("m.taobao.com/?spm=")) {
                        finish();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.tabHost.setCurrentTab(0);
                            }
                        }, 100);
                } else if (url.contains("confirmOrderWap.htm")){
                    Intent intent = new Intent(CartActivity.this, SubmitordeActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                } else if (url.contains("order.html?")){
                    Intent intent = new Intent(CartActivity.this, SubmitordeActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                } else{
                    // Other URLs are checked for an id parameter: with itemId "456", a URL ending
                    // in ?id=123 sets itemId to "123", clears format and commissionModel, and
                    // starts turnHighCommission, which loads the page itself later. No id, or the
                    // same id, uses the default handling.
                    Uri uri = Uri.parse(url);
                    String id = uri.getQueryParameter("id");
                    if (!TextUtils.isEmpty(id) && !Objects.equals(id, itemId)) {
                        needCouponLookup = true;
                        itemId = id;
                        format = null;
                        commissionModel = new CommissionModel();
                        turnHighCommission(itemId, url);
                    } else {
                        handled = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return handled;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    // 从assets中加载本地资源替换网络请求
                    String localPath = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream is = getApplicationContext().getAssets().open(localPath);
                        String mimeType = "text/javascript"; //设置js的mimetype
                        // Only paths ending in "css", such as "lib/a.css", get text/css; every
                        // other asset is served as JavaScript.
                        if (localPath.endsWith("css")) {
                            mimeType = "text/css";
                        }
                        response = new WebResourceResponse(mimeType, "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only pages whose URL has non-empty ttid, u_channel and id parameters get the
                // coupon injection. The 1 s delay lets getDetail, which runs asynchronously, fill
                // format first if its response has arrived by then.
                Uri uri = Uri.parse(url);
                if (!TextUtils.isEmpty(uri.getQueryParameter("ttid"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("u_channel"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (needCouponLookup) {
                                needCouponLookup = false;
                                // Preference order: the computed rebate in format, else the
                                // server's max commission rate, else neither. The flag is cleared
                                // first, so further page finishes do nothing until it is set
                                // again.
                                if (!TextUtils.isEmpty(format)){
                                    WebviewUtils.getataobao(getApplicationContext(), webView, format,null);
                                } else {
                                    if ((commissionModel != null && !TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate()))){
                                        WebviewUtils.getataobao(getApplicationContext(), webView, null,commissionModel.getModel().getMaxCommissionRate());
                                    } else {
                                        WebviewUtils.getataobao(getApplicationContext(), webView, null,null);
                                    }
                                }
                            }
                        }
                    }, 1000);
                }
                // Coupon-container pages get getcouponsContaine injected on every finish,
                // independent of the flag above.
                if (url.contains("uland.taobao.com")) {
                    WebviewUtils.getcouponsContaine(getApplicationContext(), webView);
                }
                // These checks are separate ifs; each matching pattern sets shopType and starts a
                // getOrderDetails poll.
                if (url.contains("confirmOrderWap.htm")){
                    LogUtil.e("天猫");
                    shopType = "0";
                    getOrderDetails();
                }
                if (url.contains("order.html?")){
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
        };

        // Only logs load progress; progress has no effect on the page flow.
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.e(newProgress + "");
                super.onProgressChanged(view, newProgress);
            }
        };
        // The TimerTask runs on the Timer's own thread, so it only sends message 1 to handlerq,
        // which touches the WebView on the main thread; the first run is after 500 ms, then every
        // 500 ms.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Starts the login flow through CommonAPI.clicklogin; initLoad re-checks login state
            // each time the screen resumes.
            case R.id.login://跳转
                CommonAPI.clicklogin(getApplication(), null);
                break;
            // Header back steps through WebView history like the hardware back key, but without
            // setting needCouponLookup.
            case R.id.llback:             //返回上一级
                if (webView.canGoBack()) {
                    webView.goBack();
                }else {
                    finish();
                }
                break;
            case R.id.llcha://X
                finish();
                break;
        }
    }

    /**
     * Fetches banner settings. On result 1 it applies the background colour, two texts and the
     * text colour, so getStrings must hold at least two entries and the colours must be strings
     * Color.parseColor accepts, such as "#FF0000"; otherwise it throws IllegalArgumentException.
     * Errors and cancellations are only logged.
     */
    private void initData() {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TemporaryPicResPonse picResPosen = new TemporaryPicResPonse(result);
                LogUtil.e("picResPosen" + picResPosen.getItems().getData().toString());
                if (picResPosen.getItems().getResult() == 1) {
                    picModel = picResPosen.getItems().getData();
                    ll_layout.setBackgroundColor(Color.parseColor(picModel.getBgcolor()));
                    tvone.setText(picModel.getStrings()[0]);
                    tvone.setTextColor(Color.parseColor(picModel.getTextcolor()));
                    tvtwo.setText(picModel.getStrings()[1]);
                    tvtwo.setTextColor(Color.parseColor(picModel.getTextcolor()));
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
        LeesApiUtils.temporaryPic(call);
    }

    /**
     * Runs on every onResume. Without a login it hides the WebView and shows the login button.
     * With one, it reopens the cart page, so the cart is reloaded each time the screen returns.
     */
    private void initLoad() {
        if (!AlibcLogin.getInstance().isLogin()){
            webView.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }else {
            login.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            AlibcTrade.show(this, webView, webViewClient, webChromeClient, new AlibcMyCartsPage(), alibcShowParams, alibcTaokeParams, null,
                    new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            try {
                                // Only payment results are saved. The order list string is
                                // stripped of braces and brackets and split on commas: "[123,
                                // 456]" becomes "123, 456", giving "123" and " 456". modelss and
                                // shopType are the values captured from the last order page.
                                if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                                    LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                                    String str = alibcTradeResult.payResult.paySuccessOrders.toString();
                                    str = str.replaceAll("[\\{\\}\\[\\]]","");
                                    String[] strings = str.split(",");
                                    CommonAPI.saveTrades(getApplicationContext(),modelss,strings,shopType);
                                }
                            } catch (Exception e){
                                e.fillInStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            LogUtil.e("错误：" + message);
                        }
                    });
        }

    }

    /**
     * Opens any URL through AlibcPage with the same clients and parameters as the cart, so
     * routing, interception and payment handling stay the same on item pages.
     */
    private void loadUrls(String url) {
        AlibcTrade.show(CartActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(url),
                alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogUtil.e("jiazi:" + alibcTradeResult.toString());
                try {
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                        String str = alibcTradeResult.payResult.paySuccessOrders.toString();
                        str = str.replaceAll("[\\{\\}\\[\\]]","");
                        String[] strings = str.split(",");
                        CommonAPI.saveTrades(getApplicationContext(),modelss,strings,shopType);
                    }
                } catch (Exception e){
                    e.fillInStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.e("错误：" + message);
            }
        });
    }

    /**
     * Sends the item id to the commission endpoint. On result 1 it stores the response and loads
     * its link when that is non-empty, otherwise the original URL. A null or non-1 response loads
     * the original URL. On error no page is loaded and only getDetail runs; cancellation does
     * neither.
     */
    private void turnHighCommission(String id, final String url) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String urls;
                CommissionResPonse resPosen = new CommissionResPonse(result);
                if (resPosen.getItems() != null && resPosen.getItems().getResult() == 1) {
                    commissionModel = resPosen.getItems();
                    if (!TextUtils.isEmpty(commissionModel.getModel().getLink())){
                        urls = commissionModel.getModel().getLink();
                    }else {
                        urls = url;
                    }
                    loadUrls(urls);
                } else {
                    urls = url;
                    loadUrls(urls);
                }
                // getDetail runs after the page load is requested, so the rebate it computes may
                // arrive before or after the 1 s timer in onPageFinished.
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
        // The server expects the item under the key "id"; getDetail uses "p_id" for its own
        // endpoint.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("id", id);
        LeesApiUtils.turnHighCommission(pamrs, commonCallback);
    }
    /**
     * Asks WebviewUtils to read order data from the page and receives it in the callback. A usable
     * result is stored in modelss and triggers getorderCoupon once for that reading.
     */
    public void getOrderDetails(){
        ValueCallback<String> callback = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String s) {
                try {
                    LogUtil.e("sssssssssssssss:" + s);
                    // An empty string or "[]" means the page has not produced order data yet. The
                    // method then asks again half a second later.
                    if (!TextUtils.isEmpty(s)  && !s.equals("[]")){
                        // Each successful reading overwrites modelss, so saveTrades uses the most
                        // recent order page's data.
                        modelss = s;
                        WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                    }else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderDetails();
                            }
                        }, 500);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        WebviewUtils.getOrderDetails(getApplicationContext(), webView, callback);
    }
    /**
     * Fetches item info by "p_id" and builds a QueryproductinfoModel from result.item and
     * result.shopName, merges coupon and commission data from commissionModel, computes the
     * rebate, and sends the model to CommonAPI.footPrint. A missing JSON key throws JSONException,
     * which is logged, and footPrint is skipped.
     */
    private void getDetail(String id) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("getDetail:" + result);
                try {
                    QueryproductinfoModel model1 = new QueryproductinfoModel();
                    JSONObject jsonObject = new JSONObject(result);
                    if (commissionModel != null ){
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponInfo())) {
                            model1.setCoupon_info(commissionModel.getModel().getCouponInfo());
                        }
                        if (!TextUtils.isEmpty(commissionModel.getModel().getMaxCommissionRate())) {
                            model1.setMax_commission_rate(commissionModel.getModel().getMaxCommissionRate());
                        }
                        // A coupon counts only when couponPrice is non-empty and not "0":
                        // discountPrice 50.0 with couponPrice "10" gives couponAfterPrice "40.0"
                        // and zkFinalPrice "50.0". Without one, zkFinalPrice is the reservePrice.
                        if (!TextUtils.isEmpty(commissionModel.getModel().getCouponPrice()) && !commissionModel.getModel().getCouponPrice().equals("0")) {
                            model1.setCouponPrice(commissionModel.getModel().getCouponPrice());
                            model1.setCouponAfterPrice("" + (Double.parseDouble(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString()) - Double.parseDouble(commissionModel.getModel().getCouponPrice())));
                            model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                        } else {
                            model1.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("reservePrice").toString());
                        }
                    }
                    // id and pid both take the itemId value.
                    model1.setId(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setPid(jsonObject.getJSONObject("result").getJSONObject("item").get("itemId").toString());
                    model1.setVolume(jsonObject.getJSONObject("result").getJSONObject("item").get("biz30Day").toString());
                    model1.setShopTitle(jsonObject.getJSONObject("result").get("shopName").toString());
                    // A tmall value equal to the string "1" marks the item TMALL; any other value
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
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString().contains("http")) {
                        model1.setPictUrl(jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    } else {
                        model1.setPictUrl("http:" + jsonObject.getJSONObject("result").getJSONObject("item").get("picUrl").toString());
                    }
                    // postFree "1" maps to 1; any other value maps to 0.
                    if (jsonObject.getJSONObject("result").getJSONObject("item").get("postFree").toString().equals("1")) {
                        model1.setPostfree(1);
                    } else {
                        model1.setPostfree(0);
                    }
                    // When the coupon branch did not set it, the after-coupon price falls back to
                    // the discountPrice.
                    if (TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                        model1.setCouponAfterPrice(jsonObject.getJSONObject("result").getJSONObject("item").get("discountPrice").toString());
                    }
                    // Rebate is rate × after-coupon price / 100, formatted to two decimals: rate
                    // "20" and price "40.0" give 8.0, formatted as "8.00". The result is kept in
                    // format for onPageFinished and stored on the model; with no rate, no rebate
                    // is set.
                    if (TextUtils.isEmpty(model1.getBackCommission())) {
                        DecimalFormat df = new DecimalFormat("######0.00");
                        if (!TextUtils.isEmpty(model1.getCouponPrice()) && !TextUtils.isEmpty(model1.getMax_commission_rate()) && !TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                            LogUtil.e(model1.getMax_commission_rate());
                            LogUtil.e(model1.getCouponAfterPrice());
                            LogUtil.e(model1.getCouponPrice());
                            format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * Double.parseDouble(model1.getCouponAfterPrice()) / 100);
                            model1.setBackCommission(format);
                        } else if (!TextUtils.isEmpty(model1.getMax_commission_rate()) && !TextUtils.isEmpty(model1.getCouponAfterPrice())) {
                            format = df.format(Double.parseDouble(model1.getMax_commission_rate()) * (Double.parseDouble(model1.getCouponAfterPrice()) - 0) / 100);
                            model1.setBackCommission(format);
                        }
                    }

                    // Items default to selfProduct "0".
                    if (TextUtils.isEmpty(model1.getSelfProduct())) {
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
        // The info endpoint takes the item under "p_id".
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("p_id", id);
        LeesApiUtils.getTbkItemInfo(pamrs, commonCallback);
    }
    private TimerTask task;
    private Timer timer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch the WebView. It prefers the script in
     * WebviewUtils.HiddenAd, otherwise reads HiddenAd.js from assets on each tick, then calls
     * J_smartjump() in the page.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerq = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!TextUtils.isEmpty(WebviewUtils.HiddenAd)) {
                webView.loadUrl("javascript:" + WebviewUtils.HiddenAd);
                webView.loadUrl("javascript:" + "J_smartjump()");
            }else {
                webView.loadUrl("javascript:" + Utils.readAssetsTxt(getApplicationContext(), "HiddenAd.js"));
                webView.loadUrl("javascript:" + "J_smartjump()");
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The back key moves back in WebView history and sets needCouponLookup, so a previous item
     * page whose URL carries ttid, u_channel and id runs getataobao again when it finishes. With
     * no history the screen closes; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                needCouponLookup = true;
                webView.goBack();
            } else {
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    /**
     * Reloads the cart or login state through initLoad, then starts MobclickAgent page tracking
     * under "购物车".
     */
    @Override
    public void onResume() {
        super.onResume();
        initLoad();
        MobclickAgent.onPageStart("购物车");
        MobclickAgent.onResume(this);
    }

    /**
     * Cancels the TimerTask so script injection stops while paused, and ends the MobclickAgent
     * page tracking.
     */
    @Override
    public void onPause() {
        super.onPause();
        task.cancel();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(this);
    }
}
