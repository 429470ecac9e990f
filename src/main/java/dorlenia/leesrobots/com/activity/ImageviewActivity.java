/*
 * Loads the page named by the "url" extra into a BridgeWebView with JavaScript and DOM storage on,
 * and copies each page title into the title bar. The ClickRefreshView wraps the web view: onCreate
 * and refresh both call setStatue before loading, and the chrome client dismisses the loading
 * dialog once progress reaches 90. Clicks on the two icons go through onClick, and a tap on the
 * refresh panel calls refresh, which reloads the current page.
 */
package dorlenia.leesrobots.com.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Shows an H5 page of the app's site, e.g. the rebate introduction (h5/introduce.html?token=…),
 * from the intent extra "url". The title bar shows the page's title; back steps back in the page
 * history, the close icon leaves.
 */
public class ImageviewActivity extends BaseActivity implements View.OnClickListener, ClickRefreshView.OnRefreshListener {
    @BindView(R.id.displayed)
    BridgeWebView webView;
    @BindView(R.id.ivback)
    ImageView ivback;
    @BindView(R.id.ivcha)
    ImageView ivcha;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        // Binding must come after setContentView, because the lookups search the content view just
        // set.
        ButterKnife.bind(this);
        clickRefresh.setRefrechListener(this);
        // Offline the page is hidden behind the no-network panel; online the loading dialog shows
        // until the page has loaded.
        clickRefresh.setStatue(this, webView, true);
        // The llquanzhi row stays hidden on this screen for its whole life; nothing here shows it
        // again.
        llquanzhi.setVisibility(View.GONE);
        ivback.setOnClickListener(this);
        ivcha.setOnClickListener(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new BridgeWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Fires on every progress step from 90 up, so Dismiss can be called several times
                // for one load.
                if (newProgress >= 90) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Runs for each new title, so following a link inside the page updates the bar
                // too.
                tvxiangqing.setText(title);
            }
        });
        // The caller must put a String extra named url; this is the only place the page address
        // comes from.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ivcha:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void refresh() {
        clickRefresh.setStatue(this, webView, true);
        webView.reload();
    }
}
