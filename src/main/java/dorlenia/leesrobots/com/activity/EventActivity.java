/*
 * Shows a web page in a bridge-enabled WebView, taking the page address and the title-bar layout
 * from whichever model object or push payload the launching intent carries. initView picks the
 * address into the static url field and sets up the header, initData configures the WebView,
 * registers the JavaScript bridge handlers and installs the page client, and onCreate then calls
 * loadUrl, which appends the stored token and the redpack marker. Login results from the page,
 * from the native login flow or from the static handler all end by storing a token and reloading.
 * Analytics page timing runs between onResume and onPause, and time on screen is logged in
 * onDestroy, keyed by the same model that supplied the address.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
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
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivityModel;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.model.InformationBean;
import dorlenia.leesrobots.com.api.model.QueryShareData;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.response.CommissionProductsResPonse;
import dorlenia.leesrobots.com.api.response.GetTokenResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.Calculagraph;
import dorlenia.leesrobots.com.utils.ShareListener;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Acts as the refresh listener for the ClickRefreshView overlay and as the click listener for the
 * back and close buttons in the title bar.
 */
public class EventActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.llback)
    LinearLayout llback;
    @BindView(R.id.tvxiangqing)
    TextView tvxiangqing;
    @BindView(R.id.llquanzhi)
    LinearLayout llquanzhi;
    @BindView(R.id.lltitle)
    LinearLayout lltitle;
    @BindView(R.id.llcha)
    LinearLayout llcha;
    @BindView(R.id.displayed)
    BridgeWebView displayed;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    /**
     * Each model field is read from its own intent extra in initView, and the first non-null one
     * in initView's order decides the page. The same fields drive analytics in onResume and
     * onPause and duration logging in onDestroy, but those methods test them in a different order.
     */
    private QuerycatBaen.DataBean.ParentClassBean.ActivityBean bannerModel;
    /**
     * Static, so it is shared by every instance: initView writes it, loadUrl reads it, and a newer
     * instance's initView replaces the value any older live instance would reload with.
     */
    private static String url;
    private ActivityModel activityModel;
    private QuerycatBaen.DataBean.ActivityListBean activityListBeans;
    private QuerycatBaen.DataBean.ActivityListBean beanList;
    private GetChildClass.DataBean.ActivityBean ActivityBean;
    private QuerycatBaen.DataBean.ChannelListBean model;
    private InformationBean.DataBean inforMation;
    private CheckNewerModer.DataBean dataBean;
    private QuerycatBaen.DataBean.ActivityListBean activityListBean;
    private GetChildClass.DataBean.ActivityBean activityBean;
    /**
     * Set by the handler's message 1 and cleared in onResume, which only reaches this check when
     * every model field is null.
     */
    public static boolean reloadAfterLogin;
    /**
     * Null until a login path sets it to "login". Java string concatenation turns null into the
     * text "null", so before any login a URL built with a token carries redpack=null.
     */
    private static String redpack;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class. Message 1 only sets the two flags, and the page is reloaded later in onResume rather
     * than here.
     */
    @SuppressLint("HandlerLeak")
    public static Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    reloadAfterLogin = true;
                    redpack = "login";
                    break;

            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        // Binding must happen before initView, because initView writes to the bound title-bar
        // views.
        ButterKnife.bind(this);
        initView();
        initData();
        // Nothing names a page to show (such as a push with neither address): the screen closes.
        if (url == null) {
            finish();
            return;
        }
        loadUrl();
        // The refresh listener is attached only after the first load has started, so a screen that
        // finishes early never registers it.
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, displayed, true);
    }

    /**
     * Adds the query with "&" when the address already has a "?" and with "?" otherwise. For
     * example, "p.html?a=1" with token T and redpack null loads "p.html?a=1&token=T&redpack=null",
     * while "p.html" with no stored token loads "p.html?token=".
     */
    private void loadUrl() {
        // An empty stored token loads the page with an empty token parameter and no redpack
        // parameter at all.
        if (SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token").equals("") ||
                SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token") == null) {
            if (url.contains("?")) {
                displayed.loadUrl(url + "&token=");
            } else {
                displayed.loadUrl(url + "?token=");
            }
        } else {
            Log.e("dddddddddddddddddddd", url);
            if (url.contains("?")) {
                displayed.loadUrl(url + "&token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token") + "&redpack=" + redpack);
            } else {
                displayed.loadUrl(url + "?token=" + SharedPreferencesUtil.getSetting("token", getApplicationContext(), "token") + "&redpack=" + redpack);

            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initData() {
        // JavaScript must be on for the bridge handlers below to work. With LOAD_NO_CACHE, every
        // load and reload fetches the page from the network.
        displayed.getSettings().setJavaScriptEnabled(true);
        displayed.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        displayed.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        displayed.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        displayed.getSettings().setDomStorageEnabled(true);
        displayed.getSettings().setAllowFileAccess(true);
        displayed.getSettings().setLoadsImagesAutomatically(true);
        displayed.getSettings().setLoadWithOverviewMode(true);
        displayed.getSettings().setSaveFormData(false);
        displayed.getSettings().setSavePassword(false);

        displayed.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Full progress hides the ClickRefreshView loading state that onCreate and refresh
                // switch on.
                if (newProgress == 100) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page sends a JSON object with result, token and exp. Only a result of 1 stores the
        // token and expiry, sets redpack to "login" and rebuilds the address through loadUrl. A
        // missing key throws JSONException, which is caught, so nothing further happens.
        displayed.registerHandler("native_pass_msg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getInt("result") == 1) {
                        redpack = "login";
                        SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", object.getString("token"));
                        SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", object.getString("exp"));
                        CommonAPI.updateAccount(getApplicationContext());
                        loadUrl();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        // The page gets no reply through the callback function. The outcome reaches the page only
        // because clicklogin reloads it with the new token.
        displayed.registerHandler("native_login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicklogin();
                // 登录得到token
            }

        });


        // The data is a JSON array whose first element is the address to open in this same
        // WebView. A non-array payload or an empty array is caught and ignored.
        displayed.registerHandler("native_jump", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONArray array = new JSONArray(data);
                    displayed.loadUrl(array.getString(0));
                    LogUtil.e(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

        displayed.registerHandler("native_close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }

        });


        // Stores the token and expiry without reloading, unlike native_pass_msg. If the token key
        // is missing, nothing is written. If only exp is missing, the token has already been saved
        // when the exception stops the handler.
        displayed.registerHandler("native_pass_token", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject object = new JSONObject(data);
                    SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", object.getString("token"));
                    SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", object.getString("exp"));
                    CommonAPI.updateAccount(getApplicationContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        displayed.registerHandler("native_share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's data is ignored. The share content always comes from
                // CommonAPI.queryShare with "1", and only the first element of the returned array
                // is used.
                final QueryShareData[] shareData = CommonAPI.queryShare(EventActivity.this, "1");
                final ShareAction shareAction = new ShareAction(EventActivity.this);
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                        .setShareboardclickCallback(new ShareBoardlistener() {
                            @Override
                            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // SMS gets plain text, the content followed by the link. Every
                                // other platform gets a web card with the bundled thumbnail, a
                                // title and a description.
                                if (share_media.equals(SHARE_MEDIA.SMS)) {
                                    new ShareAction(EventActivity.this).withText(shareData[0].getsContent() + "   " + shareData[0].getsUrl())
                                            .setPlatform(SHARE_MEDIA.SMS)
                                            .setCallback(new ShareListener())
                                            .share();
                                } else {
                                    UMImage thumb = new UMImage(EventActivity.this, R.drawable.fenxiangimg);
                                    UMWeb web = new UMWeb(shareData[0].getsUrl());
                                    web.setThumb(thumb);
                                    web.setDescription(shareData[0].getsContent());
                                    web.setTitle(shareData[0].getsTitle());
                                    new ShareAction(EventActivity.this).withMedia(web)
                                            .setPlatform(share_media)
                                            .setCallback(new ShareListener())
                                            .share();
                                }
                            }
                        }).open();
            }
        });
        displayed.registerHandler("native_look", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the voucher screen with type "1" and ignores the data sent by the page.
                Intent intent1 = new Intent(EventActivity.this, MycardoucherActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
            }
        });
        displayed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is dropped while a finger moves and restored when it lifts. Returning
                // false still passes every event on to the WebView's own touch handling.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        v.setFocusable(true);
                        v.setFocusableInTouchMode(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 禁用browser的滑动事件
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        break;
                }
                return false;
            }
        });
        // Extends the bridge's client, so URLs not handled below must go to super for the bridge's
        // own message URLs to keep working.
        displayed.setWebViewClient(new MyWebViewClient(displayed) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled;
                LogUtil.e("Event:" + url);
                Uri uri = Uri.parse(url);
                String product_id = uri.getQueryParameter("product_id");
                String source = uri.getQueryParameter("source");
                LogUtil.e("host:" + uri.getHost());

                // A link carrying both product_id and source is never loaded in this WebView.
                // Without a session on the shop login, the login is started and the link is
                // dropped. With one, stopHighCommissionProducts decides which screen opens it.
                if (!TextUtils.isEmpty(product_id) && !TextUtils.isEmpty(source)) {
                    if (!AlibcLogin.getInstance().isLogin()) {
                        CommonAPI.clicklogin(getApplicationContext(),null);
                    } else {
                        stopHighCommissionProducts(product_id, source, url);
                    }
                    handled = true;
                } else if (url.contains("/login.html")) {
                    if (url.contains("?")) {
                        displayed.loadUrl(url + "&qudao=" + Utils.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL") + "&registration_id=" + JPushInterface.getRegistrationID(getApplicationContext()) + "&u_code=" +  Utils.getShareCode(EventActivity.this));
                    } else {
                        displayed.loadUrl(url + "?qudao=" + Utils.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL") + "&registration_id=" + JPushInterface.getRegistrationID(getApplicationContext()) + "&u_code=" + Utils.getShareCode(EventActivity.this));
                    }
                    handled = true;
                } else {
                    handled = super.shouldOverrideUrlLoading(view, url);
                }

                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtil.e(url);
                // The newer-gift page keeps the soft keyboard hidden. The mode is set both when
                // the page starts and when it finishes loading.
                if (url.contains("newer-gift.html")) {
                    EventActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else if (url.contains("mobile.html")) {
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.contains("newer-gift.html")) {
                    EventActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } else if (url.contains("mobile.html")) {
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    // serve the tagged resource from the app's assets
                    String localPath = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream is = getApplicationContext().getAssets().open(localPath);

                        // Any asset path not ending in "css" is served as JavaScript.
                        String mimeType = "text/javascript";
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
        });

    }

    /**
     * The url extra is read first and is replaced by any model's address, so it is used only when
     * no model is present or a push gives no usable address. Each model branch either hides the
     * whole title bar when its header flag is "0", or shows the title, hides llquanzhi and wires
     * the back and close buttons.
     */
    private void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        bannerModel = (QuerycatBaen.DataBean.ParentClassBean.ActivityBean) intent.getSerializableExtra("parentClassBeans");
        activityModel = (ActivityModel) intent.getSerializableExtra("activitymodel");
        activityListBean = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("ActivityListBean");
        activityListBeans = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("activityListBeans");
        beanList = (QuerycatBaen.DataBean.ActivityListBean) intent.getSerializableExtra("beanList");
        activityBean = (GetChildClass.DataBean.ActivityBean) intent.getSerializableExtra("activityBean");
        ActivityBean = (GetChildClass.DataBean.ActivityBean) intent.getSerializableExtra("ActivityBean");
        model = (QuerycatBaen.DataBean.ChannelListBean) intent.getSerializableExtra("model");
        inforMation = (InformationBean.DataBean) intent.getSerializableExtra("information");
        dataBean = (CheckNewerModer.DataBean) intent.getSerializableExtra("dataBean");
        Bundle bundle = intent.getExtras();
        if (bannerModel != null) {
            if (bannerModel.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(bannerModel.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = bannerModel.getActivityUrl();
        } else if (activityModel != null) {
            if (activityModel.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(activityModel.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }

            url = activityModel.getActivityUrl();
        } else if (activityListBean != null) {
            if (activityListBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(activityListBean.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = activityListBean.getActivityUrl();
        } else if (activityListBeans != null) {
            if (activityListBeans.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(activityListBeans.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = activityListBeans.getActivityUrl();
        } else if (beanList != null) {
            if (beanList.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(beanList.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = beanList.getActivityUrl();
        } else if (activityBean != null) {
            if (activityBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(activityBean.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = activityBean.getActivityUrl();
        } else if (ActivityBean != null) {
            if (ActivityBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(ActivityBean.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = ActivityBean.getActivityUrl();
        } else if (inforMation != null) {
            // Information of pm_type "1" or "3" takes its header flag, title and address from the
            // pm_ fields. Any other type uses the activity fields.
            if (inforMation.getPm_type().equals("1")) {
                if (inforMation.getPm_header().equals("0")) {
                    lltitle.setVisibility(View.GONE);
                } else {
                    tvxiangqing.setText(inforMation.getPm_title());
                    llquanzhi.setVisibility(View.GONE);
                    llback.setOnClickListener(this);
                    llcha.setOnClickListener(this);
                }
                url = inforMation.getPm_url();
            } else if (inforMation.getPm_type().equals("3")) {
                if (inforMation.getPm_header().equals("0")) {
                    lltitle.setVisibility(View.GONE);
                } else {
                    tvxiangqing.setText(inforMation.getPm_title());
                    llquanzhi.setVisibility(View.GONE);
                    llback.setOnClickListener(this);
                    llcha.setOnClickListener(this);
                }
                url = inforMation.getPm_url();
            } else {
                if (inforMation.getActivityHeader().equals("0")) {
                    lltitle.setVisibility(View.GONE);
                } else {
                    tvxiangqing.setText(inforMation.getActivityTitle());
                    llquanzhi.setVisibility(View.GONE);
                    llback.setOnClickListener(this);
                    llcha.setOnClickListener(this);
                }
                url = inforMation.getActivityUrl();
            }
        } else if (dataBean != null) {
            if (dataBean.getActivityHeader().equals("0")) {
                lltitle.setVisibility(View.GONE);
            } else {
                tvxiangqing.setText(dataBean.getActivityTitle());
                llquanzhi.setVisibility(View.GONE);
                llback.setOnClickListener(this);
                llcha.setOnClickListener(this);
            }
            url = dataBean.getActivityUrl();
        } else if (model != null) {
            // The channel model has no header flag, so its title bar is always shown.
            tvxiangqing.setText(model.getChannelsTitle());
            llquanzhi.setVisibility(View.GONE);
            llback.setOnClickListener(this);
            llcha.setOnClickListener(this);
            url = model.getChannelsUrl();
        } else if (bundle != null && !TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
            // opened from a push notification
            try {
                final JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if (!TextUtils.isEmpty(jsonObject.optString("activityUrl")) && !jsonObject.optString("activityUrl").equals("null")) {
                    url = jsonObject.getString("activityUrl");
                    // If neither address is usable, url keeps the raw url extra, which may be null
                    // and make onCreate finish.
                    if (jsonObject.has("activityHeader") && jsonObject.getString("activityHeader").equals("0")) {
                        lltitle.setVisibility(View.GONE);
                    } else {
                        llquanzhi.setVisibility(View.GONE);
                        // The title falls back from activityTitle to title, and becomes an empty
                        // string when neither key is present.
                        if (jsonObject.has("activityTitle") && !TextUtils.isEmpty(jsonObject.getString("activityTitle"))) {
                            tvxiangqing.setText(jsonObject.getString("activityTitle"));
                        } else {
                            tvxiangqing.setText(jsonObject.optString("title"));
                        }
                        llback.setOnClickListener(this);
                        llcha.setOnClickListener(this);
                    }
                } else if (!TextUtils.isEmpty(jsonObject.optString("pm_url")) && !jsonObject.optString("pm_url").equals("null")) {
                    url = jsonObject.getString("pm_url");

                    if (jsonObject.has("pm_header") && jsonObject.getString("pm_header").equals("0")) {
                        lltitle.setVisibility(View.GONE);
                    } else {
                        llquanzhi.setVisibility(View.GONE);
                        if (jsonObject.has("activityTitle") && !TextUtils.isEmpty(jsonObject.getString("activityTitle"))) {
                            tvxiangqing.setText(jsonObject.getString("activityTitle"));
                        } else {
                            tvxiangqing.setText(jsonObject.optString("title"));
                        }
                        llback.setOnClickListener(this);
                        llcha.setOnClickListener(this);
                    }
                }
            } catch (Exception e) {
                e.fillInStackTrace();
            }

        } else {
            lltitle.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the task text to the page's functionInJs bridge handler and only logs the page's
     * reply.
     */
    private void redpack(String task) {
        displayed.callHandler("functionInJs", task, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                LogUtil.e(data);
            }
        });
    }

    /**
     * Runs two steps: first the shop login, then an exchange of its nickname and avatar for this
     * app's token. Unlike native_pass_msg, a successful exchange does not set redpack or call
     * CommonAPI.updateAccount before reloading.
     */
    public void clicklogin() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();

        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                        // A result of 1 stores the token and reloads the page. A result of -2
                        // opens the binding page in LoginActivity for this nickname. Any other
                        // result does nothing.
                        if (getTokenResPonse.getItems().getResult() == 1) {
                            SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", getTokenResPonse.getItems().getToken());
                            SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", getTokenResPonse.getItems().getExp());
                            loadUrl();
                        } else if (getTokenResPonse.getItems().getResult() == -2) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("url", TltConfig.htmlUrl + "/h5/mobile.html?account=" + alibcLogin.getSession().nick + "&u_code=" +  Utils.getShareCode(EventActivity.this));
                            intent.putExtra("type", "bangding");
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Clears the loading overlay so a failed token request does not leave it
                        // showing.
                        ClickRefreshView.Dismiss();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }
                };
                LeesApiUtils.getToken(alibcLogin.getSession().nick, alibcLogin.getSession().avatarUrl, getApplicationContext(), callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(getApplicationContext(), "登录失败" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void refresh() {
        displayed.reload();
        clickRefresh.setStatue(this, displayed, true);
    }


    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llback:
                if (displayed.canGoBack()) {
                    displayed.goBack();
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
        if (bannerModel != null) {
            MobclickAgent.onPageStart(bannerModel.getActivityTitle());
        } else if (activityModel != null) {
            Calculagraph.countTimer();
            MobclickAgent.onPageStart(activityModel.getActivityTitle());
        } else if (activityListBean != null) {
            MobclickAgent.onPageStart(activityListBean.getActivityTitle());
        } else if (model != null) {
            Calculagraph.countTimer();
            MobclickAgent.onPageStart(model.getChannelsTitle());
        } else if (activityListBeans != null) {
            Calculagraph.countTimer();
            MobclickAgent.onPageStart(activityListBeans.getActivityTitle());
        } else if (ActivityBean != null) {
            Calculagraph.countTimer();
            MobclickAgent.onPageStart(ActivityBean.getActivityTitle());
        } else if (activityBean != null) {
            MobclickAgent.onPageStart(activityBean.getActivityTitle());
        } else if (inforMation != null) {
            MobclickAgent.onPageStart(inforMation.getActivityTitle());
        } else if (dataBean != null) {
            Calculagraph.countTimer();
            MobclickAgent.onPageStart(dataBean.getActivityTitle());
        } else if (reloadAfterLogin) {
            reloadAfterLogin = false;
            loadUrl();
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerModel != null) {
            MobclickAgent.onPageEnd(bannerModel.getActivityTitle());
        } else if (activityModel != null) {
            MobclickAgent.onPageEnd(activityModel.getActivityTitle());
        } else if (activityListBean != null) {
            MobclickAgent.onPageEnd(activityListBean.getActivityTitle());
        } else if (model != null) {
            MobclickAgent.onPageEnd(model.getChannelsTitle());
        } else if (activityListBeans != null) {
            MobclickAgent.onPageEnd(activityListBeans.getActivityTitle());
        } else if (ActivityBean != null) {
            MobclickAgent.onPageEnd(ActivityBean.getActivityTitle());
        } else if (activityBean != null) {
            MobclickAgent.onPageEnd(activityBean.getActivityTitle());
        } else if (inforMation != null) {
            MobclickAgent.onPageEnd(inforMation.getActivityTitle());
        } else if (dataBean != null) {
            MobclickAgent.onPageEnd(dataBean.getActivityTitle());
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (model != null) {
            ClickLog.saveEventduration(this, model.getChannelsTitle(), Calculagraph.onDestroy());
        } else if (activityListBeans != null) {
            ClickLog.saveEventduration(this, activityListBeans.getActivityTitle(), Calculagraph.onDestroy());
        } else if (ActivityBean != null) {
            ClickLog.saveEventduration(this, ActivityBean.getActivityTitle(), Calculagraph.onDestroy());
        } else if (activityModel != null) {
            ClickLog.saveEventduration(this, activityModel.getActivityTitle(), Calculagraph.onDestroy());
        } else if (dataBean != null) {
            ClickLog.saveEventduration(this, dataBean.getActivityTitle(), Calculagraph.onDestroy());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (displayed.canGoBack()) {
                displayed.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up the linked product. A result of 1 with a titled product opens ParticularsActivity
     * with the product data. Any other result, or a network error, opens ProductActivity with the
     * original link. A cancel opens nothing.
     */
    private void stopHighCommissionProducts(final String product_id, final String source, final String url) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CommissionProductsResPonse commissionProductsResPonse = new CommissionProductsResPonse(result);
                if (commissionProductsResPonse.getItems().getResult() == 1) {
                    if (commissionProductsResPonse.getItems().getData().getTitle() != null) {
                        Intent intent = new Intent(EventActivity.this, ParticularsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OpenProductdata", commissionProductsResPonse.getItems().getData());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(EventActivity.this, ProductActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(EventActivity.this, ProductActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
                LogUtil.e(url);
                Intent intent = new Intent(EventActivity.this, ProductActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        // Each later non-null model replaces activityId, so the last one in this order wins.
        // ActivityBean, activityListBeans and beanList never supply one, and with none of the
        // others set the request carries only pid and source.
        HashMap<String, String> pamrs = new HashMap<>();
        if (bannerModel != null) {
            pamrs.put("activityId", bannerModel.getActivityId());
        }
        if (activityBean != null) {
            pamrs.put("activityId", activityBean.getActivityId());
        }
        if (inforMation != null) {
            pamrs.put("activityId", inforMation.getActivityId());
        }
        if (model != null) {
            pamrs.put("activityId", model.getChannelsId());
        }
        if (dataBean != null) {
            pamrs.put("activityId", dataBean.getActivityId());
        }
        if (activityModel != null) {
            pamrs.put("activityId", activityModel.getActivityId());
        }
        if (activityListBean != null) {
            pamrs.put("activityId", activityListBean.getActivityId());
        }
        pamrs.put("pid", product_id);
        pamrs.put("source", source);
        LeesApiUtils.stopHighCommissionProducts(pamrs, commonCallback);
    }

}
