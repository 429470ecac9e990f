/*
 * Hosts a bridged WebView login page and sends the user on to a screen chosen from the launch
 * extras once a token is obtained. onCreate reads the extras, configures the WebView and registers
 * four JavaScript handlers, then loads either the given URL or the default login page. A token can
 * arrive from the page through a bridge message or from the native Alibc login followed by
 * LeesApiUtils.getToken. Each success path stores token and exp in the "token" preferences, routes
 * by the saved bundle, notifies listening screens through sendMes and finishes.
 */
package dorlenia.leesrobots.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ali.auth.third.ui.webview.BridgeWebChromeClient;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.response.GetTokenResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.fragment.AlreadyRebateFragment;
import dorlenia.leesrobots.com.fragment.AwaitRebateFragment;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

/**
 * Implements OnRefreshListener so the ClickRefreshView can trigger a reload of the same page after
 * a failed load.
 */
public class LoginActivity extends BaseActivity implements ClickRefreshView.OnRefreshListener {
    @BindView(R.id.displayed)
    BridgeWebView displayed;
    @BindView(R.id.click_refresh)
    ClickRefreshView clickRefresh;
    private String five;
    /**
     * Holds all launch extras; the routing in the three success paths reads
     * "cn.jpush.android.EXTRA", "uri", "activityUrl" and "openProduct" from it and forwards it
     * whole to the next activity.
     */
    private Bundle bundle;
    /**
     * Page to open instead of the default login page; empty or null means the default is built in
     * loadUrl.
     */
    private String urls;
    /**
     * Only checked for emptiness: a non-empty value makes sendMes notify the rebate fragments and
     * EventActivity.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come first because displayed and clickRefresh are null until ButterKnife
        // injects them, and every later step uses them.
        ButterKnife.bind(this);
        handleIntent(getIntent());
        // Settings and bridge handlers are set before loadUrl so the first page load already sees
        // JavaScript enabled and can call the native handlers.
        initData();
        loadUrl();
        clickRefresh.setRefrechListener(this);
        clickRefresh.setStatue(this, displayed, true);
    }

    @Override
    public void refresh() {
        // Reloads the current page rather than calling loadUrl, so a page reached by navigation or
        // by the -2 branch of clicklogin is reloaded as it is.
        displayed.reload();
        clickRefresh.setStatue(this, displayed, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only refreshes the fields; the page is not reloaded, but later routing uses the new
        // bundle.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves the previous values in place, so the fields keep whatever the last
        // intent set.
        if (intent != null) {
            five = intent.getStringExtra("five");
            urls = intent.getStringExtra("url");
            type = intent.getStringExtra("type");
            bundle = intent.getExtras();
        }
    }

    private void initData() {
        displayed.getSettings().setJavaScriptEnabled(true);
        displayed.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        displayed.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        displayed.requestFocus();
        displayed.requestFocusFromTouch();
        // Replaces the whole user agent with the plain string "Android", so pages cannot see the
        // WebView or browser version in it.
        displayed.getSettings().setUserAgentString("Android");
        // LOAD_NO_CACHE makes every load go to the network, so pages and scripts are always
        // fetched fresh.
        displayed.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        displayed.getSettings().setDomStorageEnabled(true);
        displayed.getSettings().setAllowFileAccess(true);
        displayed.getSettings().setLoadsImagesAutomatically(true); // 加载图片
        displayed.getSettings().setLoadWithOverviewMode(true);
        displayed.getSettings().setSaveFormData(false);
        displayed.getSettings().setSavePassword(false);
        displayed.setWebViewClient(new MyWebViewClient(displayed) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.e("urlss", url);
                WebResourceResponse response = null;
                if (url.contains("[tag]")) {
                    String localPath = url.replaceFirst("^http.*[tag]\\]", "");
                    try {
                        InputStream is = getApplicationContext().getAssets().open(localPath);
                        String mime = "text/javascript";
                        // Any path ending in "css" is served as text/css; everything else,
                        // including html or images, is labelled text/javascript.
                        if (localPath.endsWith("css"))
                            mime = "text/css";
                        response = new WebResourceResponse(mime, "UTF-8", is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
        displayed.setWebChromeClient(new MyWebViewChrome(displayed) {
            @Override
            public void onProgressChanged(WebView view, int mewProgress) {
                // The loading indicator is hidden only when progress reaches 100, i.e. when the
                // page has fully loaded.
                if (mewProgress == 100) {
                    ClickRefreshView.Dismiss();
                }
                super.onProgressChanged(view, mewProgress);
            }
        });
        // Called by the page with JSON data; only result == 1 is acted on, any other value leaves
        // the activity open and unchanged.
        displayed.registerHandler("native_pass_msg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getInt("result") == 1) {
                        // Routing precedence: the push extra wins, then "uri", then "activityUrl",
                        // then "openProduct"; only the first non-empty one is used, and if none is
                        // present the activity simply finishes.
                        if (bundle != null) {
                            if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                                // Without an Alibc session the bundle is handed to
                                // CommonAPI.clicklogin instead of opening the target screen.
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getApplicationContext(), bundle);
                                } else {
                                    try {
                                        // activityType 2 and 5 open ProductActivity and 3 opens
                                        // ParticularsActivity; because getString throws when
                                        // "activityType" is absent, the pm_type check is reached
                                        // only when activityType exists but is another value.
                                        if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("2")) {
                                            Intent intent = new Intent(LoginActivity.this, ProductActivity.class);
                                            intent.putExtras(bundle);
                                            // NEW_TASK with CLEAR_TOP brings an existing instance
                                            // of the target to the top and drops activities above
                                            // it instead of stacking a duplicate.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("3")) {
                                            Intent intent3 = new Intent(LoginActivity.this, ParticularsActivity.class);
                                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent3.putExtras(bundle);
                                            startActivity(intent3);
                                        } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("5")) {
                                            Intent intent3 = new Intent(LoginActivity.this, ProductActivity.class);
                                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent3.putExtras(bundle);
                                            startActivity(intent3);
                                        } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("pm_type").equals("2")) {
                                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.fillInStackTrace();
                                    }
                                }
                            } else if (!TextUtils.isEmpty(bundle.getString("uri"))) {
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getApplicationContext(), bundle);
                                } else {
                                    Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                                    i.putExtras(bundle);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            } else if (!TextUtils.isEmpty(bundle.getString("activityUrl"))) {
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getApplicationContext(), bundle);
                                } else {
                                    Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                                    i.putExtras(bundle);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            } else if (bundle.getSerializable("openProduct") != null) {
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    CommonAPI.clicklogin(getApplicationContext(), bundle);
                                } else {
                                    Intent i = new Intent(LoginActivity.this, ParticularsActivity.class);
                                    i.putExtras(bundle);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }
                        }
                        // finish is requested before the token is saved, so a missing "token" or
                        // "exp" key throws JSONException after the activity is already closing and
                        // the account update is skipped.
                        finish();
                        sendMes();
                        // Token and exp go into the "token" preference store; native_close and
                        // other screens read the token from there to decide whether the user is
                        // signed in.
                        SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", jsonObject.getString("token"));
                        SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", jsonObject.getString("exp"));
                        CommonAPI.updateAccount(getApplicationContext());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });//登录跳转登陆
        // Lets the page start the native Alibc login; the data and callback from JavaScript are
        // ignored.
        displayed.registerHandler("native_login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                clicklogin();
            }
        });//跳转完成之后 关闭窗口
        // Runs the same routing as a successful login, then either steps back in WebView history
        // or leaves the screen.
        displayed.registerHandler("native_close", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (bundle != null) {
                    if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getApplicationContext(), bundle);
                        } else {
                            try {
                                if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("2")) {
                                    Intent intent = new Intent(LoginActivity.this, ProductActivity.class);
                                    intent.putExtras(bundle);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("3")) {
                                    Intent intent3 = new Intent(LoginActivity.this, ParticularsActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent3.putExtras(bundle);
                                    startActivity(intent3);
                                } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("5")) {
                                    Intent intent3 = new Intent(LoginActivity.this, ProductActivity.class);
                                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent3.putExtras(bundle);
                                    startActivity(intent3);
                                } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("pm_type").equals("2")) {
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.fillInStackTrace();
                            }
                        }
                    } else if (!TextUtils.isEmpty(bundle.getString("uri"))) {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getApplicationContext(), bundle);
                        } else {
                            Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                            i.putExtras(bundle);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    } else if (!TextUtils.isEmpty(bundle.getString("activityUrl"))) {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getApplicationContext(), bundle);
                        } else {
                            Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                            i.putExtras(bundle);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    } else if (bundle.getSerializable("openProduct") != null) {
                        if (!AlibcLogin.getInstance().isLogin()) {
                            CommonAPI.clicklogin(getApplicationContext(), bundle);
                        } else {
                            Intent i = new Intent(LoginActivity.this, ParticularsActivity.class);
                            i.putExtras(bundle);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                    }
                }
                // With history available the activity stays open and only the page goes back, even
                // if routing above has just started another activity.
                if (displayed.canGoBack()) {
                    displayed.goBack();
                } else {
                    // A stored token means the user is signed in, so listeners are notified;
                    // otherwise a live Alibc session without a token is logged out.
                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", LoginActivity.this, "token"))) {
                        sendMes();
                    } else if(AlibcLogin.getInstance().isLogin()){
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        alibcLogin.logout(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int i) {
                                // On logout success both stores are cleared and the login page
                                // reloaded, but finish below has already been called, so this runs
                                // while the activity is closing.
                                SharedPreferencesUtil.clearAll("token",LoginActivity.this);
                                SharedPreferencesUtil.clearAll("exp",LoginActivity.this);
                                loadUrl();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toast.makeText(LoginActivity.this,"退出登录失败 "+code+msg,Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                    // Reached for every case without WebView history, whether or not a token
                    // exists or the logout has completed.
                    finish();
                }
            }
        });
        // Saves a token pushed by the page without routing or closing the screen, so the user
        // stays on the current page.
        displayed.registerHandler("native_pass_token", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e("native_pass_token received");
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // If either key is missing the JSONException stops the method; token may
                    // already be saved while exp is not.
                    SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", jsonObject.getString("token"));
                    SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", jsonObject.getString("exp"));
                    CommonAPI.updateAccount(getApplicationContext());
                } catch (JSONException e) {
                    e.fillInStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing unless the launch intent carried "type"; then it posts what == 1 to the static
     * handlers of three rebate fragments and EventActivity.
     */
    private void sendMes() {
        if(!TextUtils.isEmpty(type)){
            // A separate Message is built per handler because Android rejects sending a Message
            // that is already queued.
            Message message = new Message();
            message.what = 1;
            AllRebateFragment.handlers.sendMessage(message);
            Message message1 = new Message();
            message1.what = 1;
            AlreadyRebateFragment.handlers.sendMessage(message1);
            Message message2 = new Message();
            message2.what = 1;
            AwaitRebateFragment.handlers.sendMessage(message2);
            Message message3 = new Message();
            message3.what = 1;
            EventActivity.handlers.sendMessage(message3);
        }

    }

    /**
     * Named subclass so the anonymous client in initData can override shouldInterceptRequest while
     * keeping the bridge client behaviour from the superclass.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

    }

    /**
     * Named subclass so initData can override onProgressChanged for the loading indicator.
     */
    class MyWebViewChrome extends BridgeWebChromeClient {

        public MyWebViewChrome(BridgeWebView webView) {

        }

    }

    /**
     * Shows the Alibc login, then exchanges the session nick and avatar for a token from the
     * backend; the backend result decides what happens next.
     */
    public void clicklogin() {
        final AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String s) {
                        // Returning false means a cached body is not taken as the answer, so the
                        // handling below acts on the network response.
                        return false;
                    }

                    @Override
                    public void onSuccess(String tokenResPonse) {
                        GetTokenResPonse getTokenResPonse = new GetTokenResPonse(tokenResPonse);
                        // result 1 is a full sign-in and follows the same routing and closing as
                        // native_pass_msg; -2 keeps the user here on a second page; any other
                        // value does nothing.
                        if (getTokenResPonse.getItems().getResult() == 1) {
                            if (bundle != null) {
                                if (!TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                                    if (!AlibcLogin.getInstance().isLogin()) {
                                        CommonAPI.clicklogin(getApplicationContext(), bundle);
                                    } else {
                                        try {
                                            if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("2")) {
                                                Intent intent = new Intent(LoginActivity.this, ProductActivity.class);
                                                intent.putExtras(bundle);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("3")) {
                                                Intent intent3 = new Intent(LoginActivity.this, ParticularsActivity.class);
                                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent3.putExtras(bundle);
                                                startActivity(intent3);
                                            } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("activityType").equals("5")) {
                                                Intent intent3 = new Intent(LoginActivity.this, ProductActivity.class);
                                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent3.putExtras(bundle);
                                                startActivity(intent3);
                                            } else if (new JSONObject(bundle.getString("cn.jpush.android.EXTRA")).getString("pm_type").equals("2")) {
                                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.fillInStackTrace();
                                        }
                                    }
                                } else if (!TextUtils.isEmpty(bundle.getString("uri"))) {
                                    if (!AlibcLogin.getInstance().isLogin()) {
                                        CommonAPI.clicklogin(getApplicationContext(), bundle);
                                    } else {
                                        Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                                        i.putExtras(bundle);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                } else if (!TextUtils.isEmpty(bundle.getString("activityUrl"))) {
                                    if (!AlibcLogin.getInstance().isLogin()) {
                                        CommonAPI.clicklogin(getApplicationContext(), bundle);
                                    } else {
                                        Intent i = new Intent(LoginActivity.this, ProductActivity.class);
                                        i.putExtras(bundle);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                } else if (bundle.getSerializable("openProduct") != null) {
                                    if (!AlibcLogin.getInstance().isLogin()) {
                                        CommonAPI.clicklogin(getApplicationContext(), bundle);
                                    } else {
                                        Intent i = new Intent(LoginActivity.this, ParticularsActivity.class);
                                        i.putExtras(bundle);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                }
                            }
                            // Unlike the bridge path, this path stores token and exp but does not
                            // call CommonAPI.updateAccount.
                            finish();
                            sendMes();
                            SharedPreferencesUtil.setSetting("token", getApplicationContext(), "token", getTokenResPonse.getItems().getToken());
                            SharedPreferencesUtil.setSetting("token", getApplicationContext(), "exp", getTokenResPonse.getItems().getExp());
                        } else if (getTokenResPonse.getItems().getResult() == -2) {
                            // Loads mobile.html in the same WebView with the Alibc nick as account
                            // and the share code, so the user finishes sign-up there and a later
                            // bridge message completes the login.
                            displayed.loadUrl(TltConfig.htmlUrl + "/h5/mobile.html?account=" + alibcLogin.getSession().nick + "&u_code=" + Utils.getShareCode(LoginActivity.this));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        // On a network error only the loading indicator is hidden; the user stays
                        // on the current page with no message.
                        ClickRefreshView.Dismiss();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                };
                // Runs inside the Alibc success callback, so getSession() already holds the
                // signed-in user's nick and avatar.
                LeesApiUtils.getToken(alibcLogin.getSession().nick, alibcLogin.getSession().avatarUrl, getApplicationContext(), callback);
            }

            @Override
            public void onFailure(int i, String s) {
                // Alibc login failure shows the SDK message in a toast and leaves the page as it
                // is.
                Toast.makeText(getApplicationContext(), "登录失败" + s, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Prefers the "url" extra; otherwise builds the login page from TltConfig.htmlUrl with the
     * UMENG_CHANNEL channel, the JPush registration id and the share code as query values.
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(urls)) {
            displayed.loadUrl(urls);
        } else {
            displayed.loadUrl(TltConfig.htmlUrl + "/h5/login.html?opentype=shouquan&qudao=" + Utils.getAppMetaData(getApplicationContext(), "UMENG_CHANNEL") + "&registration_id=" + JPushInterface.getRegistrationID(getApplicationContext()) + "&u_code=" + Utils.getShareCode(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so analytics time only the span
        // the screen is visible.
        MobclickAgent.onPageStart("登陆页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登陆页面");
        MobclickAgent.onPause(this);
    }
}
