/*
 * Shows the logged-in user's shopping cart inside an embedded WebView through the trade library,
 * and records paid orders. lazyLoad binds the views. initView then builds the WebView settings,
 * the page clients and a JavaScript bridge, and initData fetches the banner colours and two text
 * lines. initLoad runs on resume, on unhiding and after a login tap, and either shows the login
 * button or loads the cart page with those clients. The bridge fills tradeModel from page HTML,
 * and a payment-success callback passes it with the order ids to CommonAPI.saveTrade.
 */
package dorlenia.leesrobots.com.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.JavascriptInterface;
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

import com.ali.auth.third.core.context.KernelContext;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.SubmitordeActivity;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.TemporaryPicModel;
import dorlenia.leesrobots.com.api.response.TemporaryPicResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.model.SaveTradeModel;

public class FiveFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned the bound WebView in initView; being static, it holds whichever instance ran
     * initView last and outlives that fragment.
     */
    public static WebView view;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.tvone)
    TextView tvone;
    @BindView(R.id.tvtwo)
    TextView tvtwo;
    @BindView(R.id.shopping_cart)
    WebView webView;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.displayed)
    LinearLayout displayed;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    private SaveTradeModel tradeModel;
    private TemporaryPicModel picModel;
    private final int HOME_AD_RESULT = 1;
    private int mSwitcherCount = 0;
    /**
     * Set when the login button is tapped so that onStart, on return from the login flow, reloads
     * the cart; cleared when the fragment is hidden.
     */
    private boolean loginClicked;

    @Override
    protected int setContentView() {
        return R.layout.five_fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            final MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.gone();
            initLoad();
            LogUtil.e("onHiddenChanged" + hidden);
        } else {
            // Hiding resets the login flag and blanks the page, so the cart is loaded afresh the
            // next time the fragment is shown.
            loginClicked = false;
            webView.loadUrl("about:blank");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only after a login tap: close any progress dialog and re-check the session, so the view
        // switches from the login button to the cart.
        if (loginClicked) {
            if (uploadDialog != null)
                uploadDialog.dismiss();
            initLoad();
        }
    }

    private void initData() {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TemporaryPicResPonse picResPosen = new TemporaryPicResPonse(result);
                LogUtil.e("picResPosen" + picResPosen.getItems().getData().toString());
                // The banner is applied only when result is 1. parseColor throws on a malformed
                // colour string, and the strings array must hold at least two entries.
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
                // A failed request closes the progress dialog here; on success the dialog is left
                // to the page-progress callback.
                uploadDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        LeesApiUtils.temporaryPic(call);

    }

    private void initView() {
        final MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.gone();
        llback.setVisibility(View.GONE);
        tvtitle.setText("购物车");
        login.setOnClickListener(this);
        llback.setOnClickListener(this);
        tradeModel = new SaveTradeModel();
        picModel = new TemporaryPicModel();

        view = webView;
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //注入本地仓库获取商品信息js
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.getSettings().setUserAgentString("Android");
        // With no cache, every load fetches the cart from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);

        webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Three URL kinds are intercepted. The mobile home page switches MainActivity's
                // tab. Order-confirmation and order pages open SubmitordeActivity with the URL as
                // the "url" extra. Anything else falls to the default, which lets the WebView load
                // it.
                boolean isIntercept = false;
                if (url.contains("m.taobao.com/?spm=")) {
                    //自定义跳转到首页事件
                    MainActivity.CurrentTab();
                    isIntercept = true;
                } else if (url.contains("confirmOrderWap.htm")) {
                    //自定义跳转到结算页事件
                    Intent intent = new Intent(KernelContext.getApplicationContext(), SubmitordeActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    isIntercept = true;
                } else if (url.contains("order.html?")) {
                    //自定义跳转到订单页事件
                    Intent intent = new Intent(KernelContext.getApplicationContext(), SubmitordeActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    isIntercept = true;
                } else {
                    isIntercept = super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面开始时,购物车首页以外且可后退时显示返回按钮
                if (view.canGoBack()) {
                    // On the cart page itself the back button stays hidden even when history
                    // exists.
                    if (url.contains("cart.html?")) {
                        llback.setVisibility(View.GONE);
                    } else {
                        llback.setVisibility(View.VISIBLE);
                    }
                } else {
                    llback.setVisibility(View.GONE);
                }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    //抽出本地文件路径
                    String localPath = url.replaceFirst("^http.*[tag]\\]", "");
                    // Paths that are absolute, contain a backslash, or use . or .. segments return
                    // null, so the WebView loads the original URL instead of an asset.
                    if (!isAssetRelativePath(localPath)) {
                        return null;
                    }
                    try {
                        InputStream is = KernelContext.getApplicationContext().getAssets().open(localPath);
                        String mime = "text/javascript";
                        if (localPath.endsWith("css")) {
                            mime = "text/css";
                        }
                        response = new WebResourceResponse(mime, "UTF-8", is);
                    } catch (Exception e) {
                        // A missing asset leaves response null, which also lets the WebView load
                        // the URL normally.
                        e.printStackTrace();
                    }
                }
                return response;
            }
        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.e(newProgress + "");
                // Progress 100 closes the dialog that covers page loading.
                if (newProgress == 100) {
                    uploadDialog.dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
    }

    private static boolean isAssetRelativePath(String path) {
        // For example, js/a.js passes, while /a.js, a\b.js, ../a.js and js/./a.js fail, as do null
        // and the empty string.
        if (path == null || path.isEmpty() || path.startsWith("/") || path.indexOf('\\') >= 0) {
            return false;
        }
        for (String segment : path.split("/")) {
            if (segment.equals("..") || segment.equals(".")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void lazyLoad() {
        // Views are bound here rather than on creation, so initView and initData run only after
        // binding; refreshData repeats the whole sequence, binding included.
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
    }

    private void initLoad() {
        //显示淘宝提供的【我的购物车】页面
        if (!AlibcLogin.getInstance().isLogin()) {
            // Without a session the cart cannot be shown, so only the login button is visible.
            webView.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        } else {
            checkNetwork();
            login.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Loads the cart page into this WebView using the clients built in initView, so
            // initView must have run first.
            AlibcTrade.show(getActivity(), webView, webViewClient, webChromeClient, new AlibcMyCartsPage(), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
                @Override
                public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    try {
                        // Only payment results are saved; other trade results are ignored.
                        if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                            //处理支付成功的结果
                            LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                            // The order id text is the string form of paySuccessOrders with its
                            // first and last character dropped, so [101] becomes 101. tradeModel
                            // holds whatever the bridge last extracted from the page.
                            CommonAPI.saveTrade(getActivity(), alibcTradeResult.payResult.paySuccessOrders.toString().substring(1, alibcTradeResult.payResult.paySuccessOrders.toString().length() - 1), tradeModel);
                        }
                    } catch (Exception e) {
                        // Any failure here, including a null result field, is logged and the order
                        // is not saved.
                        LogUtil.e("保存订单失败", e);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    //交易失败
                    LogUtil.e("错误：" + msg);
                }
            });
        }
    }

    @Override
    protected void refreshData() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluates the login state on every resume, so returning from the login or payment
        // screens refreshes what is shown.
        initLoad();
        MobclickAgent.onPageStart("购物车"); //统计页面
        MobclickAgent.onResume(getContext());       //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购物车");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llback:
                // Back only moves through the WebView's history; with no history the tap does
                // nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.login:
                loginClicked = true;
                //登录
                CommonAPI.clicklogin(getContext(), null);
                break;
        }
    }

    /**
     * Registered as java_obj in initView, so page scripts can pass HTML to getSources. Calls
     * arrive on the WebView's bridge thread, not the UI thread.
     */
    public final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getSources(String html) {
            // Each field comes from a fixed selector and index: the first div.title under "content
            // cell", a slice of the img style attribute, the second span under "line", the
            // span.price text minus its first character, and the second "info" element. A missing
            // element throws at that step and leaves the later fields unchanged.
            Document doc = Jsoup.parse(html);
            Elements titleElements = doc.getElementsByClass("content cell");
            LogUtil.e("商品标题s:" + titleElements.select("div.title").get(0).text());
            tradeModel.setTitle(titleElements.select("div.title").get(0).text());

            Elements imageElements = doc.getElementsByClass("img");
            // The style text is cut after its first 21 characters and before its last 2; shorter
            // text throws.
            LogUtil.e("商品主图s:" + imageElements.attr("style").substring(21, imageElements.attr("style").length() - 2));
            tradeModel.setPic(imageElements.attr("style").substring(21, imageElements.attr("style").length() - 2));


            Elements lineElements = doc.getElementsByClass("line");
            LogUtil.e("数量s:" + lineElements.select("span").get(1).text());
            tradeModel.setNum(lineElements.select("span").get(1).text());

            Elements priceElements = doc.getElementsByClass("mui-flex align-center");
            // Drops the first character of the joined price text, so a page showing X25.00 yields
            // an amount of 25.00.
            LogUtil.e("付款金额s:" + priceElements.select("span.price").text().substring(1, priceElements.select("span.price").text().length()));
            tradeModel.setAmount(priceElements.select("span.price").text().substring(1, priceElements.select("span.price").text().length()));

            Elements infoElements = doc.getElementsByClass("info");
            LogUtil.e("店铺名称s:" + infoElements.get(1).text());
            tradeModel.setShopTitle(infoElements.get(1).text());

            LogUtil.e("wwwwwwwww:" + tradeModel.getTitle());

        }
    }
}
