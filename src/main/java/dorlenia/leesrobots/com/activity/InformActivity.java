/*
 * Shows a web page opened from a push notification. onCreate binds the views and configures the
 * WebView in initView. initData then reads the notification's JSON extra and loads its txt value
 * only when that value is an http or https URL. The refresh view gets its state from the same URL
 * check. The chrome client dismisses the dialog at full progress, and refresh reloads whatever
 * page the WebView holds.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONObject;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class InformActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener {
    @BindView(R.id.webinform)
    WebView webinform;
    private String key;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        ButterKnife.bind(this);
        // initView must run before initData so the settings and both clients are in place before
        // loadUrl starts the page.
        initView();
        initData();
        // This registers the activity so refresh() reloads the page; the status call below reads
        // key, which initData has just assigned.
        clickRefresh.setRefrechListener(this);
        // The loading dialog opens only when initData has a page to load.
        clickRefresh.setStatue(this, webinform, isWebUrl(key));

    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String extra = bundle.getString("cn.jpush.android.EXTRA");

                // Any exception while parsing the extra is logged and leaves key null, and then
                // nothing is loaded.
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    key = jsonObject.getString("txt");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A txt value with an https scheme loads; plain text with no scheme has a null
                // scheme and is skipped, leaving the page blank.
                if (isWebUrl(key)) {
                    webinform.loadUrl(key);
                }
            }
        }

    }

    /**
     * Matches the scheme case-insensitively, so HTTPS also passes; a null input and any string
     * without a scheme give false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void initView() {
        webinform.getSettings().setJavaScriptEnabled(true);
        webinform.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webinform.requestFocus();
        webinform.requestFocusFromTouch();

        webinform.getSettings().setUserAgentString("Android");

        //设置缓存模式
        webinform.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 开启DOM storage API 功能
        webinform.getSettings().setDomStorageEnabled(true);

        webinform.getSettings().setAllowFileAccess(true);//设置可以访问文件

        webinform.getSettings().setLoadsImagesAutomatically(true); //支持自动加载图片

        webinform.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        webinform.getSettings().setSaveFormData(false);//不保存表单数据

        webinform.getSettings().setSavePassword(false);

        // Returning null from the interceptor lets the WebView fetch the request over the network
        // as usual.
        webinform.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                //拦截自己设置的标签，然后去本地获取指定的资源文件
                if (url.contains("[tag]")) {
                    // replaceFirst removes the matched leading part of the URL, and whatever
                    // remains is used as the path inside the app's assets.
                    String assetUrl = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        //获取assets资源需要context
                        InputStream is = getApplicationContext().getAssets().open(assetUrl);
                        // A path ending in css is served as text/css and every other path as
                        // text/javascript; if the asset can't be opened, the exception is logged
                        // and null falls back to a normal load.
                        response = new WebResourceResponse(assetUrl.endsWith("css") ? "text/css" : "text/javascript",
                                "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
        webinform.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once the page reports 100 percent, the static Dismiss closes the dialog shown
                // through ClickRefreshView.
                if (newProgress == 100) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // This clears session cookies from the app-wide cookie store each time the screen is
        // created.
        CookieManager.getInstance().removeSessionCookie();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls pair with onPause so the analytics time covers only the
        // visible period.
        MobclickAgent.onPageStart("推送页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("推送页面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void refresh() {
        // Reloads the page currently in the WebView.
        webinform.reload();
    }
}
