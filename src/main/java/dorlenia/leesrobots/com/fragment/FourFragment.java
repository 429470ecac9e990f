/*
 * Hosts a JS-bridge web view as the account page. It loads the H5 index page with or without a
 * stored token, and answers named bridge calls from the page with native actions: AlibcLogin login
 * and logout, the cart and order activities, ShareAction sharing, cache clearing, opening links
 * and storing tokens the page passes back. The token and its expiry sit in the "token" preference
 * file. clicklogin and the pass-token handlers write them, checkout clears them, and loadUrl reads
 * them on every reload. The static fields isIndexPage and bridgeWebView expose page state and the
 * view without an instance, and linkBack uses isIndexPage to decide whether a back press stays
 * inside the web view.
 */
package dorlenia.leesrobots.com.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ali.auth.third.core.context.KernelContext;
import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.githang.statusbar.StatusBarCompat;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CacheCallback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.activity.CartActivity;
import dorlenia.leesrobots.com.activity.MainActivity;
import dorlenia.leesrobots.com.activity.ModifyPersonalInformationActivity;
import dorlenia.leesrobots.com.activity.ShoppingCartActivity;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.QueryShareData;
import dorlenia.leesrobots.com.api.model.Token;
import dorlenia.leesrobots.com.api.response.GetTokenResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.DataCleanManager;
import dorlenia.leesrobots.com.utils.PhoneUtil;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.UploadDialog;

public class FourFragment extends BaseFragment {
    @BindView(R.id.llfourfragment)
    LinearLayout layout;
    /**
     * Loading dialog created by the native_clean handler and dismissed by handler when the
     * clear-cache worker reports back; it is null until the first clean request.
     */
    private Dialog dialog;
    /**
     * Set in onPageStarted whenever the loading URL contains index.html, so any URL holding that
     * text counts as the index page; linkBack reads it.
     */
    public static boolean isIndexPage;
    public static int anInt;
    /**
     * Uses the looper of the thread that constructs the fragment, so the clear-cache worker posts
     * a code here instead of touching the dialog itself: 0 means the cache measured empty after
     * clearing and also shows a toast, 1 means some remains and only closes the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // dialog is non-null here because native_clean always assigns it before
                    // starting the worker that sends these messages.
                    dialog.dismiss();
                    Toast.makeText(getContext(), "清理完成", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected int setContentView() {
        return R.layout.four_fragment;
    }

    @BindView(R.id.displayed)
    BridgeWebView webView;
    /**
     * Set just before opening the cart or order activity so the following onResume skips loadUrl;
     * it stays set, so later resumes skip the reload too until lazyLoad clears it again.
     */
    private boolean skipResumeReload;

    @Override
    protected void lazyLoad() {
        // Binding runs on every call, not once, because onHiddenChanged calls lazyLoad again each
        // time the fragment is shown; initdata then re-registers every bridge handler on the bound
        // view.
        ButterKnife.bind(this, getContentView());
        anInt = 0;
        isIndexPage = false;
        skipResumeReload = false;
        initdata();
    }

    /**
     * Picks the index URL from the stored expiry: with no stored exp the page loads without a
     * token; otherwise Utils.getLong(exp, current second timestamp) of zero or more appends the
     * stored token, and a negative result loads without it. Every variant carries the app version
     * name. A non-numeric exp makes Long.valueOf throw NumberFormatException.
     */
    private void loadUrl() {
        if (SharedPreferencesUtil.getSetting("token", getActivity(), "exp").equals("") || SharedPreferencesUtil.getSetting("token", getActivity(), "exp") == null) {
            webView.loadUrl(TltConfig.htmlUrl + "/h5/index.html" + "?version=" + PhoneUtil.getVersionName(getActivity()));
        } else if (Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getActivity(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
            webView.loadUrl(TltConfig.htmlUrl + "/h5/index.html" + "?token=" + SharedPreferencesUtil.getSetting("token", getActivity(), "token") + "&version=" + PhoneUtil.getVersionName(getActivity()));
        } else {
            webView.loadUrl(TltConfig.htmlUrl + "/h5/index.html" + "?version=" + PhoneUtil.getVersionName(getActivity()));
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        onDestroyView();
    }

    @Override
    protected void refreshData() {
        // checkNetwork runs 2000 ms after the reload is started, not straight away.
        webView.reload();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkNetwork();
            }
        },2000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("visible" + isVisibleToUser);
    }

    private Token toKen;
    private QueryShareData[] shareData;
    /**
     * Static handle on the most recently bound web view, assigned in initdata so code outside the
     * fragment can reach it, for example to pass to linkBack.
     */
    public static BridgeWebView bridgeWebView;

    /**
     * Fits the layout under the status bar, hides part of MainActivity through gone(), then
     * registers every native_* handler the page may call; it runs again on each lazyLoad.
     */
    private void initdata() {
        // Type "3" share entries used by the direct per-platform share handlers; onPageStarted
        // reloads them when a partner1.html page starts.
        shareData = CommonAPI.queryShare(getContext(), "3");
        // Modes 1 and 2 make the bar transparent, mode 3 paints it white, and both push the layout
        // down by the status bar height; any other mode leaves the bar and the margins as they
        // are.
        if (StatusBarUtil.StatusBarLightMode(getActivity()) == 1 || StatusBarUtil.StatusBarLightMode(getActivity()) == 2) {
            StatusBarUtil.transparencyBar(getActivity());
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(getContext()), 0, 0);
            layout.setLayoutParams(lp);
        } else if (StatusBarUtil.StatusBarLightMode(getActivity()) == 3) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(getContext()), 0, 0);
            layout.setLayoutParams(lp);
        }
        MainActivity mainActivity = ((MainActivity) getActivity());
        mainActivity.gone();
        toKen = new Token();
        bridgeWebView = webView;
        // None of these handlers call function, so the page never receives a reply; most also
        // ignore data.
        webView.registerHandler("native_login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("native_login");
                clicklogin();
            }
        });
        webView.registerHandler("native_logout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                checkout();
            }
        });
        webView.registerHandler("native_cart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clickcart();
            }
        });
        webView.registerHandler("native_trade", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clickorder();
            }
        });
        webView.registerHandler("native_share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Unlike the direct share handlers, this fetches type "2" entries on every call
                // and opens the share board; only shareDatas[0] is used, so an empty result throws
                // ArrayIndexOutOfBoundsException once a platform is picked.
                final QueryShareData[] shareDatas = CommonAPI.queryShare(getContext(), "2");
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // SMS gets plain text, the content and URL joined by three spaces;
                                // every other platform gets a UMWeb card with the bundled
                                // thumbnail, title and description.
                                if (share_media.equals(SHARE_MEDIA.SMS)) {
                                    new ShareAction(getActivity()).withText(shareDatas[0].getsContent() + "   " + shareDatas[0].getsUrl()).setPlatform(SHARE_MEDIA.SMS).setCallback(new ShareListener()).share();
                                } else {
                                    UMImage thumb = new UMImage(getContext(), R.drawable.fenxiangimg);
                                    UMWeb web = new UMWeb(shareDatas[0].getsUrl());
                                    web.setThumb(thumb);
                                    web.setDescription(shareDatas[0].getsContent());
                                    web.setTitle(shareDatas[0].getsTitle());
                                    new ShareAction(getActivity()).withMedia(web).setPlatform(share_media).setCallback(new ShareListener()).share();
                                }
                            }
                        }).open();
            }
        });
        // The five native_share_* handlers skip the share board and share shareData[0] straight to
        // one platform; this event handler targets WEIXIN_CIRCLE.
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
        webView.registerHandler("native_share_sms", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicksoft(SHARE_MEDIA.SMS, shareData[0]);
            }
        });
        webView.registerHandler("native_change_sex", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(getActivity(), ModifyPersonalInformationActivity.class);
                startActivity(intent);

            }
        });
        webView.registerHandler("native_clean", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The dialog is created on the calling thread before the worker starts, so the
                // handler always has a dialog to dismiss.
                dialog = UploadDialog.createLoadingDialog(getActivity());
                new Thread(new clearCache()).start();
            }
        });
        webView.registerHandler("native_openinbrowser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("data:" + data);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The page's string is used as-is as an ACTION_VIEW URI; if no activity can handle
                // it, startActivity throws ActivityNotFoundException.
                Uri content_url = android.net.Uri.parse(data);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
        // Expects JSON with string fields token and exp and stores both before
        // CommonAPI.updateAccount. Fields are read one by one, so {"token":"abc"} stores the
        // token, then getString("exp") throws and the stored exp and the account update are
        // skipped.
        webView.registerHandler("native_pass_token", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("native_pass_token");
                JSONObject object;
                try {
                    object = new JSONObject(data);
                    SharedPreferencesUtil.setSetting("token", getContext(), "token", object.getString("token"));
                    SharedPreferencesUtil.setSetting("token", getContext(), "exp", object.getString("exp"));
                    CommonAPI.updateAccount(getContext());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }

            }
        });
        webView.registerHandler("native_close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Does exactly what native_logout does.
                checkout();
            }
        });
        webView.registerHandler("native_pass_msg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("native_pass_msg");
                try {
                    JSONObject object = new JSONObject(data);
                    // Same storage as native_pass_token, but only when the integer result field
                    // equals 1; any other value leaves the stored token untouched.
                    if (object.getInt("result") == 1) {
                        SharedPreferencesUtil.setSetting("token", getContext(), "token", object.getString("token"));
                        SharedPreferencesUtil.setSetting("token", getContext(), "exp", object.getString("exp"));
                        CommonAPI.updateAccount(getContext());
                    }
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
        });
        // Inline client that adds query parameters to login pages, closes uploadDialog and checks
        // the network on load errors, tracks whether the index page is showing, and serves some
        // requests from app assets.
        webView.setWebViewClient(new MyWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isBack = true;
                // A login.html URL is reloaded with the UMENG_CHANNEL meta-data, the JPush
                // registration ID and the share code appended, joined by & when the URL already
                // has a query and ? otherwise; e.g. .../login.html?a=1 becomes
                // .../login.html?a=1&qudao=...; isBack stays true, so the original load is
                // cancelled.
                if (url.contains("/login.html")) {
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&qudao=" + Utils.getAppMetaData(getContext(), "UMENG_CHANNEL") + "&registration_id=" + JPushInterface.getRegistrationID(getContext()) + "&u_code=" + Utils.getShareCode(getContext()));
                    } else {
                        webView.loadUrl(url + "?qudao=" + Utils.getAppMetaData(getContext(), "UMENG_CHANNEL") + "&registration_id=" + JPushInterface.getRegistrationID(getContext()) + "&u_code=" + Utils.getShareCode(getContext()));
                    }
                } else {
                    // Every other URL falls through to BridgeWebViewClient, so its own handling of
                    // the bridge still applies.
                    isBack = super.shouldOverrideUrlLoading(view, url);
                }
                return isBack;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                checkNetwork();
                // uploadDialog is only dismissed when it exists.
                if (uploadDialog!=null){uploadDialog.dismiss();}
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtil.e(url);
                // Refreshes the entries used by the direct share handlers each time a
                // partner1.html page starts loading.
                if (url.contains("partner1.html")) {
                    shareData = CommonAPI.queryShare(getContext(), "3");
                }
                if (url.contains("index.html")) {
                    isIndexPage = true;
                } else {
                    isIndexPage = false;
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //webview url的拦截
                WebResourceResponse response = null;


                if (url.contains("[tag]")) {

                    String localpath = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        //用本地asset文件替换带有"[tag]"符号url请求
                        InputStream is = KernelContext.getApplicationContext().getAssets().open(localpath);


                        //按文件类型设置返回类型
                        String mimeType = "text/javascript";
                        // Any path not ending in css is served as JavaScript.
                        if (localpath.endsWith("css")) {
                            mimeType = "text/css";
                        }
                        response = new WebResourceResponse(mimeType, "UTF-8", is);


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
                // A missing asset or any other failure leaves response null, so the web view
                // fetches the URL over the network as usual.
                return response;
            }
        });
    }

    /**
     * Runs on its own thread: it clears all caches, waits 3000 ms, then measures what is left and
     * posts 0 when the size text starts with the digit 0, else 1. If clearing or measuring throws,
     * no message is sent and the dialog stays as it is.
     */
    class clearCache implements Runnable {

        @Override
        public void run() {
            try {
                DataCleanManager.clearAllCache(getContext());
                Thread.sleep(3000);
                String cachesize = DataCleanManager.getTotalCacheSize(getContext());
                if (cachesize.startsWith("0")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }


    class MyWebViewChrome extends BridgeWebChromeClient {


        public MyWebViewChrome(BridgeWebView webView) {

        }

    }



    /**
     * Only passes the view on to BridgeWebViewClient; initdata subclasses it anonymously to add
     * the overrides.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }


    /**
     * Returns whether the back press was handled here: on the index page it returns false and
     * leaves navigation to the caller; on any other page it steps the given view back and returns
     * true, even if the view has no history.
     */
    public static boolean linkBack(BridgeWebView webView) {
        boolean isback;
        if (isIndexPage) {
            isback = false;
        } else {
            webView.goBack();
            isback = true;
        }
        return isback;
    }




    /**
     * Shows the AlibcLogin screen, and on success trades the session nick and avatar for a server
     * token through LeesApiUtils.getToken. Result 1 stores token and exp and reloads the index
     * page with the token; result -2 opens mobile.html with the nick and share code; other
     * results, request errors, cancellations and login failures store nothing.
     */
    public void clicklogin() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int statusCode) {
                CommonCallback<String> callback = new CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                        if (getTokenResPonse.getItems().getResult() == 1) {
                            LogUtil.e(getTokenResPonse.getItems().getExp());
                            SharedPreferencesUtil.setSetting("token", getActivity(), "token", getTokenResPonse.getItems().getToken());
                            SharedPreferencesUtil.setSetting("token", getActivity(), "exp", getTokenResPonse.getItems().getExp());
                            loadUrl();
                        } else if (getTokenResPonse.getItems().getResult() == -2) {
                            //绑定
                            webView.loadUrl(TltConfig.htmlUrl + "/h5/mobile.html?account=" + alibcLogin.getSession().nick + "&u_code=" + Utils.getShareCode(getContext()));
                        }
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
                LeesApiUtils.getToken(alibcLogin.getSession().nick, alibcLogin.getSession().avatarUrl, getActivity(), callback);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                //登录失败的回调
                Toast.makeText(getActivity(), "登录失败" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Logs out of AlibcLogin, and only when that succeeds clears the stored login values and
     * reloads the index page, which then loads without a token; on failure the stored token is
     * kept and a toast shows the code and message.
     */
    public void checkout() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int code) {
                SharedPreferencesUtil.clearAll("token", getActivity());
                SharedPreferencesUtil.clearAll("exp", getActivity());
                loadUrl();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(getActivity(), "退出登录失败 " + code + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opening the order page needs an AlibcLogin session: logged in, it opens ShoppingCartActivity
     * with page "2"; otherwise it starts the login flow and opens nothing.
     */
    public void clickorder() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        if (alibcLogin.isLogin()) {
            skipResumeReload = true;
            Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
            intent.putExtra("page", "2");
            startActivity(intent);
        } else {
            clicklogin();
        }
    }


    /**
     * Opens CartActivity with page "1" with no login check.
     */
    public void clickcart() {

        skipResumeReload = true;
        Intent intent = new Intent(getActivity(), CartActivity.class);
        intent.putExtra("page", "1");
        startActivity(intent);
    }


    /**
     * Shares the entry's title and content to one platform, SMS as plain text and the others as a
     * UMWeb card; the link always comes from shareData[0], and every caller passes shareData[0],
     * so text and link come from the same entry.
     */
    public void clicksoft(SHARE_MEDIA share_mediaselect, QueryShareData queryShareData) {
        if (share_mediaselect.equals(SHARE_MEDIA.SMS)) {
            new ShareAction(getActivity()).withText(queryShareData.getsContent() + "   " + shareData[0].getsUrl()).setPlatform(SHARE_MEDIA.SMS).setCallback(new ShareListener()).share();
        } else {
            UMImage thumb = new UMImage(getContext(), R.drawable.fenxiangimg);
            UMWeb web = new UMWeb(shareData[0].getsUrl());
            web.setThumb(thumb);
            web.setDescription(queryShareData.getsContent());
            web.setTitle(queryShareData.getsTitle());
            new ShareAction(getActivity()).withMedia(web).setPlatform(share_mediaselect).setCallback(new ShareListener()).share();
        }

    }


    private void updateAccount() {
        HashMap<String, String> pamrs = new HashMap<>();
        if (SharedPreferencesUtil.getSetting("sex", getActivity(), "sex") != null && SharedPreferencesUtil.getSetting("sex", getActivity(), "sex") != "") {
            pamrs.put("sex", SharedPreferencesUtil.getSetting("sex", getActivity(), "sex"));
        }
        if (SharedPreferencesUtil.getSetting("age", getActivity(), "age") != null && SharedPreferencesUtil.getSetting("age", getActivity(), "age") != "") {
            pamrs.put("age", SharedPreferencesUtil.getSetting("age", getActivity(), "age"));
        }
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", getActivity(), "token"));
        LeesApiUtils.updateAccount(pamrs);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down AlibcTradeSDK when this fragment is destroyed, then runs onDestroyView.
        AlibcTradeSDK.destory();
        onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding loads about:blank to stop the page; showing again hides part of MainActivity,
        // reruns lazyLoad, which rebinds views, clears the flags and re-registers the handlers,
        // and reloads the index page.
        if (hidden){
            webView.loadUrl("about:blank");
        }else {
            MainActivity mainActivity = ((MainActivity) getActivity());
            mainActivity.gone();
            lazyLoad();
            loadUrl();
        }
        LogUtil.e("onHiddenChanged" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the index page unless a cart or order screen was opened from here;
        // the MobclickAgent calls are paired with those in onPause.
        if (!skipResumeReload){
            loadUrl();
        }
        MobclickAgent.onPageStart("我的页面"); //统计页面
        MobclickAgent.onResume(getContext());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的页面");
        MobclickAgent.onPause(getContext());
    }
}
