/*
 * A bridge-enabled WebView that can apply its settings, keep later link loads inside itself, drive
 * a thin progress bar from page progress, and clear its cache and history. Only the three-argument
 * constructor runs initContext; the one- and two-argument constructors keep the default settings.
 * The chrome client that moves the progress bar is installed only by addProgressBar, so progress
 * updates reach the bar only after that call.
 */
package dorlenia.leesrobots.com.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import dorlenia.leesrobots.com.R;

public class LoadingWebView extends BridgeWebView {
    private ProgressBar mProgressBar;

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    public LoadingWebView(Context context) {
        super(context);
    }

    private void initContext(Context context) {
        this.requestFocus();
        this.setInitialScale(39);
        this.getSettings().setJavaScriptEnabled(true);// 设置使支持javascript脚本
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.requestFocus();
        this.requestFocusFromTouch();

        this.getSettings().setUserAgentString("Android");// 设置用户代理
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        this.getSettings().setDomStorageEnabled(true);// 设置DOM Storage可用
        this.getSettings().setAllowFileAccess(true); // 允许访问文件


        this.getSettings().setLoadsImagesAutomatically(true);// 支持自动加载图片
        this.getSettings().setLoadWithOverviewMode(true);

        this.getSettings().setSaveFormData(false);// 不保存表单数据
        this.getSettings().setSavePassword(false);// 不保存密码
    }

    /**
     * Once the first URL is loading, every link is loaded inside this view, after the bridge
     * client has taken its own messages. Returning true stops the default handling.
     */
    public void loadMessageUrl(String url){
        super.loadUrl(url);
        this.setWebViewClient(new MyWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                // Inside the anonymous client, loadUrl resolves to this view's own method, so the
                // next page also passes through this client.
                loadUrl(url);
                return true;
            }
        });
    }

    public void addProgressBar(){
        // A full-width bar five pixels tall at the top-left corner; WebView is an AbsoluteLayout,
        // so it takes AbsoluteLayout parameters.
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, 5, 0, 0));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.progress_bar_states);
        mProgressBar.setProgressDrawable(drawable);
        addView(mProgressBar);
        // Installing this chrome client is what connects page progress to the bar created above.
        setWebChromeClient(new WebChromeClient());
    }

    /**
     * The true flag also removes disk cache files, and the back/forward history is cleared as
     * well; the view itself is not destroyed.
     */
    public void destroyWebView(){
        clearCache(true);
        clearHistory();
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    public class WebChromeClient extends BridgeWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again, so a new load brings it back;
            // for example, 30 makes a hidden bar visible and sets its progress to 30.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
