/*
 * Shows a partner web page inside a JsBridge web view and lets the page trigger native sharing.
 * lazyLoad binds the views, then initView sets up the status bar, web settings and bridge
 * handlers, and then initLoad loads the page with the stored token. Share entries are fetched into
 * shareData once per setup, and every bridge handler shares the first entry to one target through
 * clicksoft. Hiding the fragment blanks the page, and showing it again repeats the whole setup
 * through lazyLoad.
 */
package dorlenia.leesrobots.com.fragment;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.githang.statusbar.StatusBarCompat;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.api.model.QueryShareData;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class SevenFragment extends BaseFragment {
    @BindView(R.id.webview)
    BridgeWebView webView;
    /**
     * Share entries fetched for the code "3" in initView; the handlers and clicksoft read only the
     * first one.
     */
    private QueryShareData[] shareData;
    /**
     * Static reference to the most recently configured web view, assigned in initView.
     */
    public static WebView view;
    @Override
    protected int setContentView() {
        return R.layout.fragment_seven;
    }

    @Override
    protected void lazyLoad() {
        // Binding must come before initView, because it sets webView. onHiddenChanged calls this
        // method each time the fragment is shown, so binding, setup and loading all repeat.
        ButterKnife.bind(this, getContentView());
        initView();
        initLoad();
    }
    private void initLoad() {
        // With no saved token nothing loads and the web view stays empty. With a token such as
        // abc, the URL becomes TltConfig.htmlUrl followed by /h5/partner.html?token=abc.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token",getContext(),"token"))){
            webView.loadUrl(TltConfig.htmlUrl+"/h5/partner.html?token="+SharedPreferencesUtil.getSetting("token",getContext(),"token"));
        }
    }
    private void initView() {
        MainActivity mainActivity=(MainActivity)getActivity();
        mainActivity.gone();

        shareData = CommonAPI.queryShare(getContext(), "3");
        // Modes 1 and 2 make the status bar transparent and mode 3 colors it white. In both
        // branches the web view gets a top margin equal to the status bar height, so the page
        // starts below the bar. The cast requires the web view's parent to be a LinearLayout. Any
        // other mode leaves the bar and the margin untouched.
        if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1 || StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
            StatusBarUtil.transparencyBar(getActivity());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(getContext()), 0, 0);
            webView.setLayoutParams(lp);
        } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(getContext()), 0, 0);
            webView.setLayoutParams(lp);
        }
        // JavaScript must be on for the page to call the bridge handlers registered below. Caching
        // is off, so each load fetches the page anew, and DOM storage is enabled for the page's
        // scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
        webView.getSettings().setUserAgentString("Android");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.setWebChromeClient(new MyWebViewChrome(webView){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a fully loaded page, at progress 100, dismisses the ClickRefreshView
                // indicator.
                if (newProgress == 100) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new MyWebViewClient(webView));
        view=webView;
        // Each handler maps a name the page calls to one share target and always uses
        // shareData[0]. The data sent by the page is not read and the callback is not invoked, so
        // the page gets no reply. "native_share_event" goes to the WEIXIN_CIRCLE target.
        webView.registerHandler("native_share_event", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.WEIXIN_CIRCLE, shareData[0]);
            }
        });
        webView.registerHandler("native_share_wechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.WEIXIN, shareData[0]);
            }
        });
        webView.registerHandler("native_share_qq", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.QQ, shareData[0]);
            }
        });
        webView.registerHandler("native_share_weibo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.SINA, shareData[0]);
            }
        });
        //短信分享
        webView.registerHandler("native_share_sms", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.SMS, shareData[0]);
            }
        });
    }
    /**
     * SMS gets plain text: the entry's content, three spaces, then the URL. Every other target
     * gets a web link card with the fenxiangimg drawable as its thumbnail and the entry's content
     * and title. In both branches the URL comes from shareData[0] while the text comes from the
     * argument, and ShareListener receives the outcome.
     */
    public void clicksoft(SHARE_MEDIA shareMedia, QueryShareData queryShareData) {
        if (shareMedia.equals(SHARE_MEDIA.SMS)) {
            new ShareAction(getActivity()).withText(queryShareData.getsContent() + "   " + shareData[0].getsUrl()).setPlatform(SHARE_MEDIA.SMS)
                    .setCallback(new ShareListener()).share();
        } else {
            UMImage image = new UMImage(getContext(), R.drawable.fenxiangimg);
            UMWeb web = new UMWeb(shareData[0].getsUrl());
            web.setThumb(image);
            web.setDescription(queryShareData.getsContent());//描述
            web.setTitle(queryShareData.getsTitle());//标题
            new ShareAction(getActivity()).withMedia(web).setPlatform(shareMedia)
                    .setCallback(new ShareListener()).share();

        }
    }
    class MyWebViewChrome extends BridgeWebChromeClient {

        public MyWebViewChrome(BridgeWebView webView) {
        }

    }

    class MyWebViewClient extends BridgeWebViewClient {

        /**
         * Passes the web view on to the BridgeWebViewClient constructor.
         */
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }
    }

    @Override
    protected void refreshData() {
        // Reloads the current page without rebuilding the settings or handlers.
        webView.reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loading about:blank clears the page while the fragment is hidden. On showing, the status
        // bar style is reapplied, and lazyLoad rebuilds and reloads everything, including a fresh
        // share data query.
        if (hidden){
            webView.loadUrl("about:blank");
        }else {
            if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1 || StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
                StatusBarUtil.transparencyBar(getActivity());
            } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
                StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
            }
            lazyLoad();
        }
    }
}
