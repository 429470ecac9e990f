/*
 * Shows a product or search page in a WebView through the Alibaba trade SDK and records paid
 * orders. onCreate reads url and an optional fanli flag from the intent extras and builds the
 * WebView and Chrome clients. initWebView then configures the WebView and hands the page, clients
 * and taoke params to AlibcTrade.show. The WebView client keeps ai.m.taobao.com search pages in
 * place, turns other links into a login step or a ProductActivity launch, and serves marked URLs
 * from app assets. The clickRefresh overlay shows loading until progress reaches 90 and switches
 * to its retry state on load errors.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcResultType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.Date;

import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class WebviewActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.displayed)
    WebView webView;
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.qita)
    LinearLayout qita;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    /**
     * Custom clients built in onCreate. Both are passed to AlibcTrade.show, and only the WebView
     * client is also set directly on webView.
     */
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private String url;
    /**
     * Any non-null fanli changes the title text and hides the llquanzhi and qita bars.
     */
    private String fanli;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        clickRefresh.setRefrechListener(this);
        // The overlay starts in its loading state before the page loads.
        clickRefresh.setStatue(this,webView,false);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; url is the page later wrapped in AlibcPage.
        url = bundle.getString("url");
        fanli = bundle.getString("fanli");
        tradeModel = new SaveTradeModel();
        alibcShowParams = new AlibcShowParams(OpenType.H5, false);
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("ai.m.taobao.com/search.html")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // The login screen opens when the stored exp setting is empty, or when
                    // Utils.getLong on it and the current second timestamp gives a value below
                    // zero.
                    if (SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp") == null||Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token",getApplicationContext(),"exp")),Long.valueOf(Utils.getSecondTimestampTwo(new Date())))<0) {
                        Intent intent = new Intent(WebviewActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return true;
                    } else {

                        // With a valid app token but no Taobao session, only the Taobao login
                        // starts and the link itself is not opened.
                        if (!AlibcLogin.getInstance().isLogin()) {
                            //判断用户是否登陆淘宝账号
                            CommonAPI.clicklogin(getApplicationContext(), null);
                        } else {
                            Intent intent = new Intent(WebviewActivity.this, ProductActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("type", "aitao");
                            startActivity(intent);
                        }
                        return true;
                    }
                }
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Both error overloads switch the overlay to its retry state; the int-based one
                // covers platform versions that do not call the request-based one.
                clickRefresh.setStatues(getApplicationContext(),webView);
                super.onReceivedError(view, request, error);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                clickRefresh.setStatues(getApplicationContext(),webView);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                // Any URL containing the [tag] marker is answered from assets. The regex drops
                // everything up to the marker's closing bracket, so a URL ending in [tag]js/app.js
                // opens asset js/app.js as text/javascript, and a path ending in css is sent as
                // text/css.
                if (url.contains("[tag]")) {
                    String path = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream is = getApplicationContext().getAssets().open(path);
                        String mimeType = "text/javascript";
                        if (path.endsWith("css")) {
                            mimeType = "text/css";
                        }
                        response = new WebResourceResponse(mimeType, "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stays null when the marker is absent or the asset cannot be opened, letting the
                // WebView load the URL normally.
                return response;
            }
        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is dismissed at 90 percent rather than 100, so it disappears once
                // the page is nearly loaded.
                if (newProgress >= 90) {
                    clickRefresh.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        //初始化淘客参数
        alibcTaokeParams = new AlibcTaokeParams("YOUR_TAOKE_PID", "", "");
        if (fanli != null) {
            tvxiangqing.setText("购买返利最高可享38%");
            llquanzhi.setVisibility(View.GONE);
            qita.setVisibility(View.GONE);
        }
        llback.setOnClickListener(this);
        llcha.setOnClickListener(this);
        initWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when none is left;
        // returning true stops the default back handling.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }

            return true;

        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

    private AlibcShowParams alibcShowParams;
    private AlibcTaokeParams alibcTaokeParams;
    private SaveTradeModel tradeModel;

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // A plain WebChromeClient is set here; the progress-watching one is handed over only
        // through AlibcTrade.show below.
        webView.setWebChromeClient(new WebChromeClient());
        if (webView.canGoBack()) {
            qita.setVisibility(View.GONE);
        }
        webView.setWebViewClient(webViewClient);
        AlibcTrade.show(WebviewActivity.this, webView, webViewClient, webChromeClient, new AlibcPage(url), alibcShowParams, alibcTaokeParams, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                try {
                    // Only pay results are saved. The string form of the success order list loses
                    // its first and last characters, so a form like [101, 102] becomes 101, 102
                    // before CommonAPI.saveTrade receives it with tradeModel. Any exception here
                    // is swallowed.
                    if (alibcTradeResult.resultType.equals(AlibcResultType.TYPEPAY)) {
                        CommonAPI.saveTrade(WebviewActivity.this, alibcTradeResult.payResult.paySuccessOrders.toString().substring(1, alibcTradeResult.payResult.paySuccessOrders.toString().length() - 1), tradeModel);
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


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the trade SDK when this screen ends.
        AlibcTradeSDK.destory();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back bar behaves like the back key, while llcha closes the screen at once.
            case R.id.llback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.llcha:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name comes from the title text, so a fanli page is tracked under its changed
        // title; onPause uses the same text so the calls pair up.
        MobclickAgent.onPageStart(tvxiangqing.getText().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tvxiangqing.getText().toString());
        MobclickAgent.onPause(this);
    }

    @Override
    public void refresh() {
        // Retry reloads the current page and shows the loading state again until progress reaches
        // 90.
        webView.reload();
        clickRefresh.setStatue(this,webView,false);
    }
}
