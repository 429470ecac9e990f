/*
 * Shows an order-submission page in a WebView through the Baichuan trade SDK and records orders
 * that get paid. onCreate sets up the views, then the web clients, then calls loadUrl, which hands
 * the URL, clients and params to AlibcTrade.show. The refresh view calls loadUrl again through
 * refresh. Each finished page runs getOrderDetails, which stores the page's answer in model. A
 * later pay result sends that model, with the paid order ids, to CommonAPI.saveTrades.
 */
package dorlenia.leesrobots.com.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.WebviewUtils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * 提交订单
 */
public class SubmitordeActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.displayed)
    WebView webView;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private SaveTradeModel tradeModel;
    private String url;
    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    private Map<String, String> exParams = new HashMap<>();
    /**
     * Holds the order details read from the page by getOrderDetails and stays null until a
     * non-empty answer arrives. onTradeSuccess sends it along with the paid order ids.
     */
    private String model;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitorde);
        ButterKnife.bind(this);
        // Must run before loadUrl. initView creates the show and taoke params, and initData sets
        // url and both web clients, and loadUrl passes all of them to the SDK.
        initView();
        initData();
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, webView, true);
        // onPageFinished also calls Dismiss. This delayed call makes sure it happens after 10
        // seconds even if no page finish arrives.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ClickRefreshView.Dismiss();
            }
        }, 10000);
        loadUrl();
    }

    private void loadUrl() {
        AlibcTrade.show(SubmitordeActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(url), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                try {
                    // Only pay results are saved; other result types are ignored.
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        LogUtil.e("订单：" + alibcTradeResult.payResult.paySuccessOrders.toString());
                        String ss = alibcTradeResult.payResult.paySuccessOrders.toString();
                        // Braces and brackets are stripped from the order list's text and the rest
                        // is split on commas, so "[111, 222]" gives "111" and " 222", with the
                        // space kept.
                        String[] s = ss.replaceAll("[\\{\\}\\[\\]]", "").split(",");
                        CommonAPI.saveTrades(getApplicationContext(), model, s, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.e("错误：" + msg);
            }
        });
    }

    private void initData() {
        // The url comes from the launching intent's "url" extra and is first used in loadUrl.
        url = getIntent().getStringExtra("url");
        webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                ClickRefreshView.Dismiss();
                // Every finished page load, including navigation inside the WebView, starts
                // another order-details query.
                getOrderDetails();
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse webResourceResponse = null;
                // A URL containing the marker is answered from the app's assets. The part matched
                // by the regex is removed, and the rest is opened as an asset path, typed as CSS
                // if it ends in css and as JavaScript otherwise.
                if (url.contains("[tag]")) {
                    url = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream is = getApplicationContext().getAssets().open(url);
                        String mineType = "text/javascript";
                        if (url.endsWith("css")) {
                            mineType = "text/css";
                        }
                        webResourceResponse = new WebResourceResponse(mineType, "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return webResourceResponse;
            }
        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        };
    }

    private void initView() {
        tradeModel = new SaveTradeModel();
        llquanzhi.setVisibility(View.GONE);
        tvxiangqing.setText("提交订单");
        llback.setOnClickListener(this);
        llcha.setOnClickListener(this);
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");
        // JavaScript, script-opened windows and DOM storage are enabled for the trade pages, and
        // neither form data nor passwords are saved.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llback:
                // Back first steps through the WebView's history and closes the activity only when
                // there is none. The close button always finishes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.llcha:
                finish();
                break;
        }
    }

    /**
     * 获取订单信息
     */
    public void getOrderDetails() {
        // This callback receives the page's answer. Because model is only set here, a payment that
        // completes before any non-empty answer is saved with a null model.
        ValueCallback<String> orderDetails = new ValueCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onReceiveValue(String ss) {
                try {
                    LogUtil.e("sssssssssssssss:" + ss);
                    // An empty or "[]" result runs the query again half a second later. Any other result
                    // is stored as model and then the coupon lookup starts.
                    if (TextUtils.isEmpty(ss) || ss.equals("[]")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getOrderDetails();
                            }
                        }, 500);
                    } else {
                        model = ss;
                        WebviewUtils.getorderCoupon(getApplicationContext(), webView, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        WebviewUtils.getOrderDetails(getApplicationContext(), webView, orderDetails);
    }

    @Override
    public void refresh() {
        // A manual refresh reruns the whole SDK show with the same url, clients and params.
        loadUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same page name, and onResume and onPause mirror each other so
        // the analytics calls come in pairs.
        MobclickAgent.onPageStart("提交订单");
        MobclickAgent.onResume(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提交订单");
        MobclickAgent.onPause(getApplicationContext());
    }
}
