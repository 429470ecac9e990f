/*
 * Static helpers that screens call to reach the app's backend through LeesApiUtils, and a few
 * outside endpoints directly through xUtils. Each one builds a parameter map, usually carrying the
 * token stored by SharedPreferencesUtil, and passes an xUtils callback, so every result arrives
 * later on the callback. Callbacks show Toasts, write values back to SharedPreferencesUtil or
 * TltConfig, open activities, show dialogs, or post Messages to static handlers. The stored token
 * is written only by the clicklogin, getToken and newToken callbacks, so other requests carry
 * whatever token those last stored. The footprint overloads all map a product model into
 * QueryproductinfoModel and end in footPrint; the pasted-code path runs getNewPassword, then
 * getDetail or getCoupon, and ends in a NewPasswordDialog.
 */
package dorlenia.leesrobots.com.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import dorlenia.leesrobots.com.activity.MycardoucherActivity;
import dorlenia.leesrobots.com.activity.ParticularsActivity;
import dorlenia.leesrobots.com.activity.ProductActivity;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.ActivitySpecimenModel;
import dorlenia.leesrobots.com.api.model.GoodsActivityModel;
import dorlenia.leesrobots.com.api.model.OrderMessageModel;
import dorlenia.leesrobots.com.api.model.ProductsModel;
import dorlenia.leesrobots.com.api.model.QueryShareData;
import dorlenia.leesrobots.com.api.model.QuerycatBaen;
import dorlenia.leesrobots.com.api.model.QueryproductinfoModel;
import dorlenia.leesrobots.com.api.model.RecommendModel;
import dorlenia.leesrobots.com.api.model.TaoKouLingModel;
import dorlenia.leesrobots.com.api.response.GetTokenResPonse;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.api.response.QueryShareResPonse;
import dorlenia.leesrobots.com.api.response.TaoKouLingResPonse;
import dorlenia.leesrobots.com.api.response.TicketInformationResPonse;
import dorlenia.leesrobots.com.fragment.AllRebateFragment;
import dorlenia.leesrobots.com.fragment.AlreadyRebateFragment;
import dorlenia.leesrobots.com.fragment.AwaitRebateFragment;
import dorlenia.leesrobots.com.model.SaveTradeModel;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.NewPasswordDialog;
import dorlenia.leesrobots.com.weight.UploadDialog;

/**
 * Holds no per-call state: every method is static and builds its own parameters and callbacks, and
 * the only shared value is the download folder path built once from external storage.
 */
public class CommonAPI {
    //文件夹的绝对路径
    private static String downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/downloads/";

    /**
     * 将生成的订单号保存到自已的服务器中
     */
    public static void saveTrade(final Context context, String trade, SaveTradeModel saveTradeModel) {
        // Acts only on a parseable reply whose "result" is 1. Errors and cancellations are
        // ignored, so a failed upload gives the user no feedback.
        Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when the key is missing or the body
                    // is not JSON; the catch below only prints the trace, so no Toast appears.
                    if (jsonObject.getInt("result") == 1) {
                        // A msg equal to the fixed success text is swapped for the app's own
                        // confirmation Toast; any other msg is shown to the user as it came from
                        // the server.
                        if (jsonObject.getString("msg").equals("成功"))
                            Toast.makeText(context, "付款成功，可在【返利】中查看！", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
        // Only the trade code is logged; the request itself, with the 0 argument and the model, is
        // built inside LeesApiUtils.saveTrade.
        LogUtil.e("trade:" + trade);
        LeesApiUtils.saveTrade(trade, 0, saveTradeModel, call, context);
    }

    /**
     * Uploads one batch entry per trade code in strings. When model is non-empty, every entry
     * copies its item details from the first order in model; when it is empty, each entry carries
     * only t_code. Example: strings {"A","B"} plus a model gives two entries with the same
     * num_iid, title and amount but t_code "A" and "B". All fields are strings.
     */
    public static void saveTrades(final Context context, String model, String[] strings, String shopType) {
        // Same reply handling as saveTrade, except that the raw reply is also logged before its
        // result code is checked.
        Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.e(result.toString());
                    if (jsonObject.getInt("result") == 1) {
                        if (jsonObject.getString("msg").equals("成功"))
                            Toast.makeText(context, "付款成功，可在【返利】中查看！", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either one takes the plain
            // branch at the else.
            if (!TextUtils.isEmpty(model)) {
                // model must be a JSON array text whose element 0 is an order object. A parse
                // failure, an empty array or an empty item list throws, lands in the catch at the
                // end, and then no request is sent.
                JSONArray jsonArray = new JSONArray(model);
                OrderMessageModel orderMessageModel = JSON.parseObject(jsonArray.getString(0), OrderMessageModel.class);
                HashMap<String, String> params = new HashMap<>();
                // The token is read fresh from preferences, so the batch uses whatever the last
                // token callback stored.
                params.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
                // The buyer nick comes from the current Baichuan login session, so this path
                // expects the user to be logged in through clicklogin.
                AlibcLogin alibcLogin = AlibcLogin.getInstance(); //获取AlibcLogin
                params.put("buyer", alibcLogin.getSession().nick);
                params.put("self_insert", "0");
                JSONArray list = new JSONArray();
                // One JSON object per trade code, in array order; a zero-length strings array
                // still sends an empty batch.
                for (int i = 0; i < strings.length; i++) {
                    LogUtil.e(alibcLogin.getSession().nick);
                    JSONObject paramss = new JSONObject();
                    if (i <= strings.length) {
                        paramss.put("t_code", strings[i]);
                    } else {
                        paramss.put("t_code", "");
                    }
                    // Every field falls back to "" when the source value is null or empty, so each
                    // entry always has the same full set of keys.
                    if (!TextUtils.isEmpty(orderMessageModel.getList().get(0).getItemid()))
                        paramss.put("num_iid", orderMessageModel.getList().get(0).getItemid());
                    else
                        paramss.put("num_iid", "");
                    if (!TextUtils.isEmpty(orderMessageModel.getList().get(0).getTitle()))
                        paramss.put("title", orderMessageModel.getList().get(0).getTitle());
                    else
                        paramss.put("title", "");
                    if (!TextUtils.isEmpty(orderMessageModel.getList().get(0).getPic()))
                        paramss.put("pic", orderMessageModel.getList().get(0).getPic());
                    else
                        paramss.put("pic", "");
                    if (!TextUtils.isEmpty(orderMessageModel.getShop()))
                        paramss.put("shop_title", orderMessageModel.getShop());
                    else
                        paramss.put("shop_title", "");
                    if (!TextUtils.isEmpty(orderMessageModel.getList().get(0).getSize()))
                        paramss.put("num", orderMessageModel.getList().get(0).getSize());
                    else
                        paramss.put("num", "");
                    if (!TextUtils.isEmpty(orderMessageModel.getPrice()))
                        paramss.put("amount", orderMessageModel.getPrice());
                    else
                        paramss.put("amount", "");
                    // rebate is always sent blank from the client; only shop_type comes from the
                    // caller.
                    paramss.put("rebate", "");
                    paramss.put("shop_type", shopType);
                    list.put(paramss);
                }
                // The batch goes out as a single JSON array string in the "batch" parameter, next
                // to token, buyer and self_insert.
                params.put("batch", list.toString());
                LogUtil.e("trade:" + params.get("batch"));
                LeesApiUtils.saveTrades(params, call);
            } else {
                // Without an order model, the entries still carry every key, but all of them
                // except t_code are blank, including shop_type.
                HashMap<String, String> params = new HashMap<>();
                params.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
                AlibcLogin alibcLogin = AlibcLogin.getInstance(); //获取AlibcLogin
                params.put("buyer", alibcLogin.getSession().nick);
                params.put("self_insert", "0");
                JSONArray list = new JSONArray();
                for (int i = 0; i < strings.length; i++) {
                    JSONObject paramss = new JSONObject();
                    paramss.put("t_code", strings[i]);
                    paramss.put("num_iid", "");
                    paramss.put("title", "");
                    paramss.put("pic", "");
                    paramss.put("shop_title", "");
                    paramss.put("num", "");
                    paramss.put("amount", "");
                    paramss.put("rebate", "");
                    paramss.put("shop_type", "");
                    // put(i, ...) fills index i in the same order as the codes in strings, so the
                    // batch order matches the input order.
                    list.put(i, paramss);
                }
                params.put("batch", list.toString());
                LogUtil.e("trade:" + params.get("batch"));
                LeesApiUtils.saveTrades(params, call);
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            e.fillInStackTrace();
        }
    }

    /**
     * 登录
     */
    public static void clicklogin(final Context context, final Bundle bundle1) {
        // After Baichuan login succeeds, fetches a token only when none is stored yet, then opens
        // a screen chosen from bundle1. The token request is asynchronous and the navigation does
        // not wait for it.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // The login callback runs once per showLogin call; onSuccess receives an int code that
        // this code ignores.
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int i) {
                // A stored token suppresses the request entirely, even if that token has expired;
                // refreshing it is left to newToken.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", context, "token"))) {
                    // onCache returning false tells xUtils not to accept a cached reply as the
                    // result, so the network reply is the one handled.
                    Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                        @Override
                        public boolean onCache(String result) {
                            return false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                            // Result codes 1 and -2 both store token and exp under the "token"
                            // preferences file; any other code leaves the stored values unchanged.
                            if (getTokenResPonse.getItems().getResult() == 1) {
                                SharedPreferencesUtil.setSetting("token", context, "token", getTokenResPonse.getItems().getToken());
                                SharedPreferencesUtil.setSetting("token", context, "exp", getTokenResPonse.getItems().getExp());
                            } else if (getTokenResPonse.getItems().getResult() == -2) {
                                SharedPreferencesUtil.setSetting("token", context, "token", getTokenResPonse.getItems().getToken());
                                SharedPreferencesUtil.setSetting("token", context, "exp", getTokenResPonse.getItems().getExp());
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
                    // The nick and avatar URL sent to the backend come from the same Baichuan
                    // session that just logged in.
                    LeesApiUtils.getToken(AlibcLogin.getInstance().getSession().nick, AlibcLogin.getInstance().getSession().avatarUrl, context,
                            callback);
                }
                // Checks in a fixed order and the first match wins: push extra JSON, then a "uri"
                // string, then an "activityUrl" string, then a serializable "openProduct". A null
                // bundle opens nothing.
                if (bundle1 != null) {
                    // JPushInterface.EXTRA_EXTRA holds the custom JSON payload of a push
                    // notification; a non-empty payload is routed by its "activityType".
                    if (!TextUtils.isEmpty(bundle1.getString(JPushInterface.EXTRA_EXTRA))) {
                        try {
                            // activityType "2" and "5" open ProductActivity and "3" opens
                            // ParticularsActivity, each with the whole bundle as extras. Any other
                            // type opens nothing. Bad JSON or a missing key is caught below and
                            // also opens nothing.
                            if (new JSONObject(bundle1.getString(JPushInterface.EXTRA_EXTRA)).getString("activityType").
                                    equals("2")) {
                                Intent intent = new Intent(context, ProductActivity.class);
                                intent.putExtras(bundle1);
                                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
                                // Activity, and Android requires it when starting an activity from
                                // a non-activity context. CLEAR_TOP clears whatever sits above an
                                // existing instance of the target.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else
                                if (new JSONObject(bundle1.getString(JPushInterface.EXTRA_EXTRA)).getString("activityType").
                                        equals("3")) {
                                // Same launch pattern as above; only the target class differs for
                                // type "3".
                                Intent intent1 = new Intent(context, ParticularsActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtras(bundle1);
                                context.startActivity(intent1);
                            } else
                                    if (new JSONObject(bundle1.getString(JPushInterface.EXTRA_EXTRA)).getString("activityType").
                                            equals("5")) {
                                Intent intent2 = new Intent(context, ProductActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtras(bundle1);
                                context.startActivity(intent2);
                            }
                        } catch (Exception e) {
                            e.fillInStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(bundle1.getString("uri"))) {
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtras(bundle1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (!TextUtils.isEmpty(bundle1.getString("activityUrl"))) {
                        Intent intent = new Intent(context, ProductActivity.class);
                        intent.putExtras(bundle1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (bundle1.getSerializable("openProduct") != null) {
                        Intent intent = new Intent(context, ParticularsActivity.class);
                        intent.putExtras(bundle1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            // Login failure is logged and shown as a Toast; no token request and no navigation
            // happen.
            @Override
            public void onFailure(int i, String s) {
                LogUtil.e(s);
                Toast.makeText(context, "登录失败 ", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取分享数据
     */
    public static QueryShareData[] queryShare(final Context context, String type) {
        // The one-element array lets the anonymous callback write a result that outlives this
        // call. It is returned right after the request is queued, so element 0 stays null until a
        // reply with result 1 arrives, and stays null for good on any other reply or error.
        final QueryShareData[] shareData = new QueryShareData[1];
        // Errors and cancellations are only logged, so callers see a null element in those cases.
        Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                QueryShareResPonse shareResPonse = new QueryShareResPonse(result);
                LogUtil.e("ok is" + shareResPonse.isSuccess());
                if (shareResPonse.getItems().getResult() == 1) {
                    shareData[0] = shareResPonse.getItems().getShareData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {

            }
        };
        // The only parameter is the share type passed in by the caller.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("type", type);
        LeesApiUtils.queryShare(pamrs, call);
        // Callers must read shareData[0] after the reply has arrived; a read right after the call
        // returns null.
        return shareData;
    }

    /**
     * Sends profile fields to the backend without any callback, so the outcome is never seen here.
     */
    public static void updateAccount(Context context) {
        HashMap<String, String> pamrs = new HashMap<String, String>();
        // sex and age are included only when their stored values are non-null and non-empty; token
        // is always sent, even when it is null.
        if (SharedPreferencesUtil.getSetting("sex", context, "sex") != null &&
                !SharedPreferencesUtil.getSetting("sex", context, "sex").equals(""))
            pamrs.put("sex", SharedPreferencesUtil.getSetting("sex", context, "sex"));
        if (SharedPreferencesUtil.getSetting("age", context, "age") != null &&
                !SharedPreferencesUtil.getSetting("age", context, "age").equals(""))
            pamrs.put("age", SharedPreferencesUtil.getSetting("age", context, "age"));
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        LogUtil.e("updata:" + pamrs.get("sex") + "," + pamrs.get("age"));
        // There is no callback for this update, so a failure goes unnoticed.
        LeesApiUtils.updateAccount(pamrs);
    }

    /**
     * 获取JPUSHID
     */
    public static void nativeGetRegistrationId(BridgeWebView webView, Context content) {
        LogUtil.e("native_get_registration_id");
        // Pushes the JPush registration id to the page's JavaScript handler with this name through
        // the jsbridge WebView. The page's reply is only logged.
        webView.callHandler("native_get_registration_id", JPushInterface.getRegistrationID(content), new CallBackFunction() {
            @Override
            public void onCallBack(String s) {
                LogUtil.e("native_get_registration_id:" + s);
            }
        });
    }

    /**
     * Requests a token for the given session's nick and avatar. Unlike clicklogin, it stores token
     * and exp only for result 1, so a -2 reply leaves the stored values unchanged.
     */
    public static void getToken(final Context context, AlibcLogin alibcLogin) {
        // Returning false from onCache makes the network reply the one that counts, as in
        // clicklogin.
        Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                if (getTokenResPonse.getItems().getResult() == 1) {
                    SharedPreferencesUtil.setSetting("token", context, "token", getTokenResPonse.getItems().getToken());
                    SharedPreferencesUtil.setSetting("token", context, "exp", getTokenResPonse.getItems().getExp());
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
        // alibcLogin must hold a logged-in session, since its nick and avatarUrl are read right
        // away.
        LeesApiUtils.getToken(alibcLogin.getSession().nick, alibcLogin.getSession().avatarUrl,
                context,
                callback);
    }

    /**
     * Downloads script text from url, replaces fixed marker strings with quanzhi, fanli and
     * qixian, and runs the result in webView as a javascript: URL. Errors leave the page
     * untouched.
     */
    public static void getFileJs(String url, final WebView webView, final String quanzhi, final String fanli, final String qixian) {
        RequestParams params = new RequestParams(url);
        // x.http().get is asynchronous, so loadUrl runs later from the callback, not before this
        // method returns.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The replacements run in sequence over the whole text, so an inserted value that
                // itself contains a later marker gets replaced too. The last two replacements
                // change a fixed button text and a colour code wherever they appear.
                webView.loadUrl("javascript:" + result.replace("111111", quanzhi).replace("222222", fanli).
                        replace("333333", qixian).replace("555555", "#")
                        .replace("领取优惠券", "已领取").replace("ffe328", "ffffff"));
            }

            // On error nothing is injected and nothing is logged.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //下载服务器上的文件，注意异步
    public static String downloadFile(Context context, String url) {
        // Starts an asynchronous download into the external downloads folder and returns the
        // target path at once, so the file may not exist yet when the caller reads the returned
        // path.
        LogUtil.e("url"+url);
        String fileName = null;
        // The name is everything after the last "/". With no "/" in url, lastIndexOf gives -1 and
        // the whole url becomes the name.
        fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        // A name without ".js" falls back to the package name plus ".js". Example:
        // ".../lib/app.js?v=2" keeps "app.js?v=2", while ".../script" becomes "<package>.js".
        if (fileName == null || TextUtils.isEmpty(fileName) || !fileName.contains(".js")) {
            fileName = context.getPackageName() + ".js";
        }
        RequestParams params = new RequestParams(url);
        final String finalFileName = fileName;
        // Files are saved under the external storage "downloads" folder built in the static field,
        // so writing there depends on storage being available.
        params.setSaveFilePath(downLoadPath + finalFileName);
        // All progress callbacks are empty; success is only logged, and failures are silent.
        x.http().request(HttpMethod.GET, params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                LogUtil.e("qwerasd");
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

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }
        });
        // Returns the same path that was passed to setSaveFilePath, whether or not the download
        // later succeeds.
        return downLoadPath + finalFileName;

    }

    /**
     * Exchanges the currently stored token for a new one. It overwrites token and exp only on
     * result 1, so a failed refresh keeps the old values.
     */
    public static void newToken(final Context context) {
        Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                LogUtil.e("新token");
                GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                // Same storage rule as getToken: only result 1 updates preferences.
                if (getTokenResPonse.getItems().getResult() == 1) {
                    SharedPreferencesUtil.setSetting("token", context, "token", getTokenResPonse.getItems().getToken());
                    SharedPreferencesUtil.setSetting("token", context, "exp", getTokenResPonse.getItems().getExp());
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
        // The old token is the only parameter; if none is stored, the request goes out with a null
        // token.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        LeesApiUtils.newToken(pamrs, callback);
    }

    /**
     * Thin wrapper: sends the trade code with the stored token, and the caller's callback handles
     * the reply.
     */
    public static void delTrade(Context context, String tCode, Callback.CommonCallback<String> callback) {
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("t_code", tCode);
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        LeesApiUtils.delTrade(pamrs, callback);
    }

    /**
     * Turns a QueryproductinfoModel into one JSON object sent as "data" with the stored token.
     * Every footprint overload ends here. queryproductinfoModel must be non-null, because only
     * JSONException is caught.
     */
    public static void footPrint(Context context, QueryproductinfoModel queryproductinfoModel,
                                 Callback.CommonCallback<String> callback) {
        try {
            // Logging calls toString on the model before anything else, so a null model throws
            // here.
            LogUtil.e(queryproductinfoModel.toString());
            HashMap<String, String> pamrs = new HashMap<>();
            pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
            // Keys are written in a fixed set, with camelCase names except back_commission, which
            // the backend reads as-is. Null values from getters leave the key out of the JSON
            // text.
            JSONObject object = new JSONObject();
            object.put("productSource", queryproductinfoModel.getProductSource());
            object.put("pid", queryproductinfoModel.getPid());
            object.put("title", queryproductinfoModel.getTitle());
            object.put("zkFinalPrice", queryproductinfoModel.getZkFinalPrice());
            object.put("nick", queryproductinfoModel.getNick());
            // score is always sent empty; no model field feeds it.
            object.put("score", "");
            object.put("sellerId", queryproductinfoModel.getSellerId());
            object.put("couponPassword", queryproductinfoModel.getCouponPassword());
            object.put("couponStartTime", queryproductinfoModel.getCouponStartTime());
            object.put("commission", queryproductinfoModel.getCommission());
            object.put("id", queryproductinfoModel.getId());
            object.put("itemDescription", queryproductinfoModel.getItemDescription());
            object.put("couponRemainCount", queryproductinfoModel.getCouponRemainCount());
            object.put("brandName", queryproductinfoModel.getBrandName());
            object.put("couponInfo", queryproductinfoModel.getCouponInfo());
            object.put("incomeRatio", queryproductinfoModel.getIncomeRatio());
            object.put("couponAfterPrice", queryproductinfoModel.getCouponAfterPrice());
            object.put("updateTime", queryproductinfoModel.getUpdateTime());
            object.put("pictUrl", queryproductinfoModel.getPictUrl());
            object.put("couponTotalCount", queryproductinfoModel.getCouponTotalCount());
            object.put("volume", queryproductinfoModel.getVolume());
            object.put("couponEndTime", queryproductinfoModel.getCouponEndTime());
            object.put("categoryLev1", queryproductinfoModel.getCategoryLev1());
            object.put("couponClickUrl", queryproductinfoModel.getCouponClickUrl());
            object.put("shopTitle", queryproductinfoModel.getShopTitle());
            object.put("couponPrice", queryproductinfoModel.getCouponPrice());
            object.put("channelName", queryproductinfoModel.getChannelName());
            object.put("userType", queryproductinfoModel.getUserType());
            object.put("category", queryproductinfoModel.getCategory());
            object.put("itemUrl", queryproductinfoModel.getItemUrl());
            object.put("back_commission", queryproductinfoModel.getBackCommission());
            object.put("postfree", queryproductinfoModel.getPostfree());
            object.put("selfProduct", queryproductinfoModel.getSelfProduct());
            // The whole object is sent as one string parameter rather than as separate form
            // fields.
            pamrs.put("data", object.toString());
            // A footprint with an empty or null title is not sent at all, and the caller's
            // callback is then never invoked.
            if (!TextUtils.isEmpty(queryproductinfoModel.getTitle()))
                LeesApiUtils.footPrint(pamrs, callback);
        } catch (JSONException e) {
            // A JSON building failure only prints a trace; the callback is not told.
            e.printStackTrace();
        }
    }

    /**
     * Copies a category list product into the common model and records it. Numeric getters become
     * strings through + "", so 12.5 becomes "12.5". Fields such as productSource, brandName and
     * category are not copied.
     */
    public static void footPrintProduct(Context context, QuerycatBaen.DataBean.ClassDataBean productModel,
                                        Callback.CommonCallback<String> callback) {
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productModel.getPid());
        queryproductinfoModel.setTitle(productModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productModel.getZkFinalPrice() + "");
        queryproductinfoModel.setNick(productModel.getNick());
        queryproductinfoModel.setSellerId(productModel.getSellerId());
        queryproductinfoModel.setCouponStartTime(productModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productModel.getCommission() + "");

        // The model's id comes from this bean's own getId, whereas the other overloads reuse the
        // pid.
        queryproductinfoModel.setId(productModel.getId());
        queryproductinfoModel.setItemDescription(productModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productModel.getCouponRemainCount() + "");

        queryproductinfoModel.setCouponInfo(productModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productModel.getCouponAfterPrice() + "");

        queryproductinfoModel.setUpdateTime(productModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productModel.getCouponTotalCount() + "");

        queryproductinfoModel.setVolume(productModel.getVolume() + "");

        queryproductinfoModel.setCouponEndTime(productModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productModel.getShopTitle());
        queryproductinfoModel.setUserType(productModel.getUserType());
        queryproductinfoModel.setItemUrl(productModel.getItemUrl());
        queryproductinfoModel.setBackCommission(productModel.getBack_commission() + "");
        queryproductinfoModel.setCouponPrice(productModel.getCouponPrice() + "");
        queryproductinfoModel.setPostfree(productModel.getPostfree());
        // All footprint overloads mark the record with selfProduct "1"; only getDetail builds a
        // model marked "0".
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    /**
     * Copies an activity goods model; id is filled from the pid.
     */
    public static void footPrintModel(Context context, GoodsActivityModel productsModel,
                                      Callback.CommonCallback<String> callback) {
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productsModel.getPid());
        queryproductinfoModel.setTitle(productsModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productsModel.getZkFinalPrice());
        queryproductinfoModel.setNick(productsModel.getNick());
        queryproductinfoModel.setSellerId(productsModel.getSellerId());
        queryproductinfoModel.setCouponStartTime(productsModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productsModel.getCommission());

        queryproductinfoModel.setId(productsModel.getPid());
        queryproductinfoModel.setItemDescription(productsModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productsModel.getCouponRemainCount());

        queryproductinfoModel.setCouponInfo(productsModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productsModel.getCouponAfterPrice());

        queryproductinfoModel.setUpdateTime(productsModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productsModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productsModel.getCouponTotalCount());

        queryproductinfoModel.setVolume(productsModel.getVolume());

        queryproductinfoModel.setCouponEndTime(productsModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productsModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productsModel.getShopTitle());
        queryproductinfoModel.setUserType(productsModel.getUserType());
        queryproductinfoModel.setItemUrl(productsModel.getItemUrl());

        queryproductinfoModel.setBackCommission(productsModel.getBack_commission());
        // getPostfree must be a numeric string. Integer.parseInt throws NumberFormatException on
        // null or non-numeric text, and nothing here catches it, so no footprint is sent.
        queryproductinfoModel.setPostfree(Integer.parseInt(productsModel.getPostfree()));
        queryproductinfoModel.setCouponPrice(productsModel.getCouponPrice());
        queryproductinfoModel.setSelfProduct("1");
        // The finished model goes to footPrint, which skips the upload if the title is empty.
        footPrint(context, queryproductinfoModel, callback);
    }

    //activity中的足迹 重载
    public static void footproductsModel(Context context, ProductsModel productsModel,
                                         Callback.CommonCallback<String> callback) {
        // Same mapping for ProductsModel, whose fields already match the common model's types, so
        // no string conversion is needed.
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productsModel.getPid());
        queryproductinfoModel.setTitle(productsModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productsModel.getZkFinalPrice());
        queryproductinfoModel.setNick(productsModel.getNick());
        queryproductinfoModel.setSellerId(productsModel.getSellerId());
        queryproductinfoModel.setCouponStartTime(productsModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productsModel.getCommission());

        queryproductinfoModel.setId(productsModel.getPid());
        queryproductinfoModel.setItemDescription(productsModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productsModel.getCouponRemainCount());

        queryproductinfoModel.setCouponInfo(productsModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productsModel.getCouponAfterPrice());

        queryproductinfoModel.setUpdateTime(productsModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productsModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productsModel.getCouponTotalCount());

        queryproductinfoModel.setVolume(productsModel.getVolume());

        queryproductinfoModel.setCouponEndTime(productsModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productsModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productsModel.getShopTitle());
        queryproductinfoModel.setUserType(productsModel.getUserType());
        queryproductinfoModel.setItemUrl(productsModel.getItemUrl());

        queryproductinfoModel.setBackCommission(productsModel.getBackCommission());
        queryproductinfoModel.setPostfree(productsModel.getPostfree());
        queryproductinfoModel.setCouponPrice(productsModel.getCouponPrice());
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    //activitySpecimen中的足迹 重载
    public static void footproductsModel(Context context, ActivitySpecimenModel.InfosBean.ProductBean productsModel,
                                         Callback.CommonCallback<String> callback) {
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        // This bean uses snake_case getters; num_iid fills both pid and id.
        queryproductinfoModel.setPid(productsModel.getNum_iid());
        queryproductinfoModel.setTitle(productsModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productsModel.getZk_final_price());
        queryproductinfoModel.setNick(productsModel.getNick());
        queryproductinfoModel.setSellerId(productsModel.getSelller_id());
        queryproductinfoModel.setCouponStartTime(productsModel.getCoupon_start_time());
        queryproductinfoModel.setCommission(productsModel.getCommission());

        queryproductinfoModel.setId(productsModel.getNum_iid());
        queryproductinfoModel.setItemDescription(productsModel.getItem_description());
        queryproductinfoModel.setCouponRemainCount(productsModel.getCoupon_remain_count());

        queryproductinfoModel.setCouponInfo(productsModel.getCoupon_info());
        queryproductinfoModel.setCouponAfterPrice(productsModel.getCoupon_after_price());

        // The bean's getUpdated feeds updateTime.
        queryproductinfoModel.setUpdateTime(productsModel.getUpdated());
        queryproductinfoModel.setPictUrl(productsModel.getPict_url());
        queryproductinfoModel.setCouponTotalCount(productsModel.getCoupon_total_count());

        queryproductinfoModel.setVolume(productsModel.getVolume());

        queryproductinfoModel.setCouponEndTime(productsModel.getCoupon_end_time());
        queryproductinfoModel.setCouponClickUrl(productsModel.getCoupon_click_url());
        queryproductinfoModel.setShopTitle(productsModel.getShop_title());
        queryproductinfoModel.setUserType(productsModel.getUser_type());
        queryproductinfoModel.setItemUrl(productsModel.getItem_url());

        queryproductinfoModel.setBackCommission(productsModel.getBack_commission());
        queryproductinfoModel.setPostfree(productsModel.getPost_free());
        queryproductinfoModel.setCouponPrice(productsModel.getCoupon_price());
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    //taokouling中的足迹 重载
    public static void footproductsModel(Context context, TaoKouLingModel.DataBean.RecommendBean.InfoBean productContentModel,
                                         Callback.CommonCallback<String> callback) {
        // Pasted-code recommendation beans have numeric ids and prices, converted with + "" before
        // being stored.
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productContentModel.getPid() + "");
        queryproductinfoModel.setTitle(productContentModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productContentModel.getZkFinalPrice() + "");
        queryproductinfoModel.setNick(productContentModel.getNick());
        queryproductinfoModel.setSellerId(productContentModel.getSellerId() + "");
        queryproductinfoModel.setCouponStartTime(productContentModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productContentModel.getCommission() + "");

        queryproductinfoModel.setId(productContentModel.getPid() + "");
        queryproductinfoModel.setItemDescription(productContentModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productContentModel.getCouponRemainCount() + "");

        queryproductinfoModel.setCouponInfo(productContentModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productContentModel.getCouponAfterPrice() + "");

        queryproductinfoModel.setUpdateTime(productContentModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productContentModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productContentModel.getCouponTotalCount() + "");

        queryproductinfoModel.setVolume(productContentModel.getVolume() + "");
        queryproductinfoModel.setCouponEndTime(productContentModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productContentModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productContentModel.getShopTitle());
        queryproductinfoModel.setUserType(productContentModel.getUserType());
        queryproductinfoModel.setItemUrl(productContentModel.getItemUrl());
        queryproductinfoModel.setBackCommission(productContentModel.getBack_commission());
        queryproductinfoModel.setPostfree(productContentModel.getPost_free());
        queryproductinfoModel.setCouponPrice(productContentModel.getCouponPrice() + "");
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    //接口中的足迹重载
    public static void footproductsModel(Context context, RecommendModel.DataBean productContentModel,
                                         Callback.CommonCallback<String> callback) {
        // Same mapping for the recommendation API bean; its back_commission is also converted to a
        // string.
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productContentModel.getPid() + "");
        queryproductinfoModel.setTitle(productContentModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productContentModel.getZkFinalPrice() + "");
        queryproductinfoModel.setNick(productContentModel.getNick());
        queryproductinfoModel.setSellerId(productContentModel.getSellerId() + "");
        queryproductinfoModel.setCouponStartTime(productContentModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productContentModel.getCommission() + "");

        queryproductinfoModel.setId(productContentModel.getPid() + "");
        queryproductinfoModel.setItemDescription(productContentModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productContentModel.getCouponRemainCount() + "");

        queryproductinfoModel.setCouponInfo(productContentModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productContentModel.getCouponAfterPrice() + "");

        queryproductinfoModel.setUpdateTime(productContentModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productContentModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productContentModel.getCouponTotalCount() + "");

        queryproductinfoModel.setVolume(productContentModel.getVolume() + "");
        queryproductinfoModel.setCouponEndTime(productContentModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productContentModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productContentModel.getShopTitle());
        queryproductinfoModel.setUserType(productContentModel.getUserType());
        queryproductinfoModel.setItemUrl(productContentModel.getItemUrl());
        queryproductinfoModel.setBackCommission(productContentModel.getBack_commission() + "");
        queryproductinfoModel.setPostfree(productContentModel.getPost_free());
        queryproductinfoModel.setCouponPrice(productContentModel.getCouponPrice() + "");
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    //普通类中的足迹重载
    public static void footproductsModel(Context context, QuerycatBaen.DataBean.ClassDataBean.ProductBean productModel,
                                         Callback.CommonCallback<String> callback) {
        // Same mapping for the nested product bean of a category list; pid doubles as id.
        QueryproductinfoModel queryproductinfoModel = new QueryproductinfoModel();
        queryproductinfoModel.setPid(productModel.getPid() + "");
        queryproductinfoModel.setTitle(productModel.getTitle());
        queryproductinfoModel.setZkFinalPrice(productModel.getZkFinalPrice() + "");
        queryproductinfoModel.setNick(productModel.getNick());
        queryproductinfoModel.setSellerId(productModel.getSellerId() + "");
        queryproductinfoModel.setCouponStartTime(productModel.getCouponStartTime());
        queryproductinfoModel.setCommission(productModel.getCommission() + "");

        queryproductinfoModel.setId(productModel.getPid() + "");
        queryproductinfoModel.setItemDescription(productModel.getItemDescription());
        queryproductinfoModel.setCouponRemainCount(productModel.getCouponRemainCount() + "");

        queryproductinfoModel.setCouponInfo(productModel.getCouponInfo());
        queryproductinfoModel.setCouponAfterPrice(productModel.getCouponAfterPrice() + "");

        queryproductinfoModel.setUpdateTime(productModel.getUpdateTime());
        queryproductinfoModel.setPictUrl(productModel.getPictUrl());
        queryproductinfoModel.setCouponTotalCount(productModel.getCouponTotalCount() + "");

        queryproductinfoModel.setVolume(productModel.getVolume() + "");
        queryproductinfoModel.setCouponEndTime(productModel.getCouponEndTime());
        queryproductinfoModel.setCouponClickUrl(productModel.getCouponClickUrl());
        queryproductinfoModel.setShopTitle(productModel.getShopTitle());
        queryproductinfoModel.setUserType(productModel.getUserType());
        queryproductinfoModel.setItemUrl(productModel.getItemUrl());
        queryproductinfoModel.setBackCommission(productModel.getBack_commission() + "");
        queryproductinfoModel.setPostfree(productModel.getPostfree());
        queryproductinfoModel.setCouponPrice(productModel.getCouponPrice() + "");
        queryproductinfoModel.setSelfProduct("1");
        footPrint(context, queryproductinfoModel, callback);
    }

    /**
     * Sends the pasted code to the backend with size "5" while a loading dialog shows. On result 1
     * it branches: a product pid goes to getDetail, a URL with both "e" and "activityId" query
     * values goes to getCoupon, and anything else opens NewPasswordDialog without coupon data.
     */
    public static void getNewPassword(final Context context, final String Taokouling) {
        // The loading dialog is closed in onSuccess and onError; onCancelled leaves it open.
        final Dialog dialog = UploadDialog.createLoadingDialog(context);
        Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UploadDialog.closeDialog(dialog);
                NewPasswordDialog.isDialogDismiss();
                // The code is remembered under "kouLing" before the reply is checked, so even a
                // rejected code is stored.
                SharedPreferencesUtil.setSetting("kouLing", context, "kouLing", Taokouling);
                LogUtil.e("result::" + result);
                Utils.emptyContent(context);
                TaoKouLingResPonse resPonse = new TaoKouLingResPonse(result);
                if (resPonse.getItems().getResult() == 1) {
                    // A non-empty pid means the code resolved to a single item, so item details
                    // are fetched next.
                    if (!TextUtils.isEmpty(resPonse.getItems().getData().getPid()))
                        getDetail(context, resPonse.getItems().getData());
                    else {
                        // The "e" and "activityId" query parameters are read from the returned
                        // URL; a missing parameter gives null, which counts as empty below.
                        Uri uri = Uri.parse(resPonse.getItems().getData().getUrl());
                        String eid = uri.getQueryParameter("e");
                        String activityId = uri.getQueryParameter("activityId");
                        LogUtil.e("eid:" + eid);
                        LogUtil.e("activityId:" + activityId);
                        if (!TextUtils.isEmpty(eid) && !TextUtils.isEmpty(activityId))
                            getCoupon(context, eid, activityId, resPonse.getItems());
                        else
                            NewPasswordDialog.createDialog(context, resPonse.getItems().getData(), null);
                    }
                } else {
                    // Any result other than 1 shows the no-rebate Toast, and no dialog opens.
                    Toast.makeText(context, "很抱歉，你黏贴的淘宝商品暂时还没有返利。", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error, the refresh view and the loading dialog are both closed.
                ClickRefreshView.Dismiss();
                UploadDialog.closeDialog(dialog);
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("code", Taokouling);
        // size is fixed at "5"; the backend reads it together with the code.
        pamrs.put("size", "5");
        LeesApiUtils.taoKouLing(pamrs, call);
    }

    /**
     * 获取到商品的详情
     */
    public static void getDetail(final Context context, final TaoKouLingModel.DataBean data0) {
        // Fetches item data for data0's pid from the public coupon page, merges it with data0's
        // coupon and commission values into a QueryproductinfoModel marked selfProduct "0", and
        // shows NewPasswordDialog.createLoadingDialog with it.
        final Dialog dialog = UploadDialog.createLoadingDialog(context);
        String url = "https://uland.taobao.com/cp/coupon";
        RequestParams params = new RequestParams(url);
        params.addParameter("itemId", data0.getPid());
        LogUtil.e(params.toString());
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(String result) {
                // The dialog is closed before parsing, so a parse failure below leaves no dialog
                // and shows nothing.
                UploadDialog.closeDialog(dialog);
                LogUtil.e("result:" + result);
                try {
                    QueryproductinfoModel model = new QueryproductinfoModel();
                    JSONObject jsonObject = new JSONObject(result);
                    // The click URL and coupon fields come from the backend data0; item fields
                    // come from the page's "result.item" object.
                    model.setCouponClickUrl(data0.getUrl());
                    if (!TextUtils.isEmpty(data0.getCoupon_info()))
                        model.setCoupon_info(data0.getCoupon_info());
                    if (!TextUtils.isEmpty(data0.getMax_commission_rate()))
                        model.setMax_commission_rate(data0.getMax_commission_rate());
                    if (!TextUtils.isEmpty(data0.getCoupon_price())) {
                        model.setCouponPrice(data0.getCoupon_price());
                    }
                    // The item id fills both id and pid, matching how the footprint overloads
                    // reuse one value for both.
                    model.setId(jsonObject.getJSONObject("result").getJSONObject("item").
                            get("itemId").toString());
                    model.setPid(jsonObject.getJSONObject("result").getJSONObject("item").
                            get("itemId").toString());
                    model.setVolume(jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("biz30Day").toString());

                    // shopName fills both shopTitle and nick.
                    model.setShopTitle(jsonObject.getJSONObject("result").
                            get("shopName").toString());
                    // Only the string "1" selects TMALL, because get returns the raw JSON value
                    // and equals compares it with a String; any other value, including a numeric
                    // 1, selects TAOBAO.
                    if (jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("tmall").equals("1"))
                        model.setUserType("TMALL");
                    else
                        model.setUserType("TAOBAO");
                    model.setCouponAfterPrice(jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("discountPrice").toString());
                    model.setNick(jsonObject.getJSONObject("result").
                            get("shopName").toString());
                    model.setTitle(jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("title").toString());
                    model.setZkFinalPrice(jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("reservePrice").toString());
                    if (jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("picUrl").toString().contains("http"))
                        model.setPictUrl(jsonObject.getJSONObject("result").getJSONObject("item")
                                .get("picUrl").toString());
                    else
                        model.setPictUrl("http:" + jsonObject.getJSONObject("result").getJSONObject("item")
                                .get("picUrl").toString());
                    // postFree is compared through toString, so both "1" and 1 give 1; anything
                    // else gives 0.
                    if (jsonObject.getJSONObject("result").getJSONObject("item")
                            .get("postFree").toString().equals("1"))
                        model.setPostfree(1);
                    else
                        model.setPostfree(0);
                    // Two fixed decimals with at least one integer digit; 0.5 formats as "0.50".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // back commission = rate × (after-coupon price − coupon price) / 100. Example:
                    // rate "20", price "59.90", coupon "10" gives 20 × 49.90 / 100, formatted
                    // "9.98". These strings must be numeric, because parseDouble's
                    // NumberFormatException is not caught here.
                    if (!TextUtils.isEmpty(model.getCouponPrice()) &&
                            !TextUtils.isEmpty(data0.getMax_commission_rate())
                            && !TextUtils.isEmpty(model.getCouponAfterPrice())) {
                        LogUtil.e("" + model.getCouponPrice());
                        LogUtil.e("" + data0.getMax_commission_rate());
                        LogUtil.e("" + model.getCouponAfterPrice());
                        double x = Double.parseDouble(data0.getMax_commission_rate());
                        double y = Double.parseDouble(model.getCouponAfterPrice()) - Double.parseDouble(model.getCouponPrice());
                        double s = x * y;
                        double fanli_ok = s / 100.00;
                        String fanli = df.format(fanli_ok);
                        model.setBackCommission(fanli);
                    } else
                        if(!TextUtils.isEmpty(data0.getMax_commission_rate())
                            && !TextUtils.isEmpty(model.getCouponAfterPrice())){
                        // Without a coupon price the full after-discount price is used: rate "20"
                        // and "59.90" give "11.98". With no rate or no price, back commission is
                        // left unset.
                        double x = Double.parseDouble(data0.getMax_commission_rate());
                        double y = Double.parseDouble(model.getCouponAfterPrice()) - 0.0;
                        double s = x * y;
                        double fanli_ok = s / 100.00;
                        String fanli = df.format(fanli_ok);
                        model.setBackCommission(fanli);
                    }
                    model.setSelfProduct("0");
                    LogUtil.e("11111111111111111111");
                    NewPasswordDialog.createLoadingDialog(context, model, data0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error, only the loading dialog is closed and the user sees nothing more.
                LogUtil.e("ok is111111" + ex);
                UploadDialog.closeDialog(dialog);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取到优惠券信息
     */
    public static void getCoupon(final Context context, String eId, String activityId, final TaoKouLingModel data) {
        // Looks up coupon details for the e and activityId pair and then always opens
        // NewPasswordDialog with data's item. Coupon details are passed only when the reply parses
        // and retStatus is 0; otherwise null is passed.
        final Dialog dialog = UploadDialog.createLoadingDialog(context);
        String url = "https://uland.taobao.com/cp/coupon";
        RequestParams params = new RequestParams(url);
        params.addParameter("e", eId);
        params.addParameter("activityId", activityId);
        LogUtil.e(params.toString());
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UploadDialog.closeDialog(dialog);
                LogUtil.e("result:" + result);
                TicketInformationResPonse resPonse = new TicketInformationResPonse(result);
                // Both conditions are needed: isSuccess guards the parse, and a retStatus other
                // than 0 means the coupon is not usable, so null is shown instead.
                if (resPonse.isSuccess() && resPonse.getItems().getResult().getRetStatus() == 0) {
                    NewPasswordDialog.createDialog(context, data.getData(), resPonse.getItems().getResult());
                } else
                    NewPasswordDialog.createDialog(context, data.getData(), null);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error, no dialog is shown at all, unlike a non-zero retStatus, which still
                // opens one.
                UploadDialog.closeDialog(dialog);
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 搜索栏目 分类栏目
     */
    public static void searchBar(final Context context) {
        // Sets the global TltConfig.searchBar flag from the backend's per-channel switch; callers
        // reading the flag before the reply arrives see its earlier value.
        Callback.CommonCallback callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("result:result:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("result") == 1) {
                        // data 0 turns the search bar off and any other integer turns it on; a
                        // result other than 1 leaves the flag unchanged.
                        if (object.getInt("data") == 0){
                            TltConfig.searchBar = false;
                        }
                        else
                            TltConfig.searchBar = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error, only the refresh view is dismissed; the flag keeps its previous value.
                ClickRefreshView.Dismiss();
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> map = new HashMap<String, String>();
        // The channel comes from the app manifest meta-data key "UMENG_CHANNEL" and is sent as
        // "qudao".
        map.put("qudao", Utils.getAppMetaData(context, "UMENG_CHANNEL"));
        LogUtil.e("result:result:" + Utils.getAppMetaData(context, "UMENG_CHANNEL"));
        LeesApiUtils.searchBar(map, callback);
    }

    /**
     * 商品分类栏目
     */
    public static void getSortType(final Context context) {
        // Caches the sort-type array as JSON text in preferences under TltConfig.SORTTYPE, so
        // screens can read categories without another request.
        Callback.CommonCallback callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("result:result:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("result") == 1) {
                        // Only result 1 overwrites the cache; on any failure the previously stored
                        // array stays.
                        SharedPreferencesUtil.setSetting(TltConfig.SORTTYPE, context, TltConfig.SORTTYPE,
                                object.getJSONArray("data").toString());
                    }
                } catch (Exception e) {
                    // Catches every exception, so a missing or non-array "data" does not crash the
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ClickRefreshView.Dismiss();
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            @Override
            public void onFinished() {
            }
        };
        LeesApiUtils.getSortType(callback);
    }


    /**
     * Fetches the user profile with the stored token. When calls is non-null it replaces the
     * internal callback, so the U_CODE preference is written only when the caller passes null.
     */
    public static void getMyinfos(final Context context, final Callback.CommonCallback<String> calls) {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    MyinfoResPonse resPonse = new MyinfoResPonse(result);
                    if (resPonse.getItems().getResult() == 1) {
                        // Stores the user's u_code under TltConfig.U_CODE for later screens to
                        // read.
                        SharedPreferencesUtil.setSetting(TltConfig.U_CODE, context, TltConfig.U_CODE,
                                resPonse.getItems().getModel().getU_code());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token",SharedPreferencesUtil.getSetting("token", context, "token"));
        // Callers that pass their own callback must store U_CODE themselves if they need it.
        if (calls != null)
            LeesApiUtils.getMyinfo(pamrs, calls);
        else
            LeesApiUtils.getMyinfo(pamrs, call);
    }

    /**
     * 使用优惠券或者折扣券
     */
    public static void useTicket(final Activity context, String tCode, String trId, final String type) {
        // Applies a ticket to a trade with the stored token. On success it refreshes the relevant
        // lists through their static handlers and then finishes context.
        final Dialog dialog = UploadDialog.createLoadingDialog(context);
        Callback.CommonCallback call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed first, so it goes away even if the reply fails to parse.
                if (dialog != null)
                    dialog.dismiss();
                LogUtil.e("useTicket:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getInt("result") == 1) {
                        // A server msg takes priority over the default success text.
                        if (object.has("msg")) {
                            Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(context, "使用成功", Toast.LENGTH_LONG).show();
                        }
                        // type "1" refreshes all three rebate fragments, each with what 0 and the
                        // reply's "data" string; any other type only tells MycardoucherActivity to
                        // reload. Those static handlers must already exist.
                        if (type.equals("1")) {
                            // A separate Message is built for each handler because Android does
                            // not allow one Message instance to be sent twice.
                            Message message = new Message();
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            // A missing "data" key throws JSONException after the Toast; the catch
                            // then skips finish, so the screen stays open.
                            bundle.putString("data", object.getString("data"));
                            message.setData(bundle);
                            AllRebateFragment.handlers.sendMessage(message);
                            Message message1 = new Message();
                            message1.what = 0;
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("data", object.getString("data"));
                            message1.setData(bundle1);
                            AlreadyRebateFragment.handlers.sendMessage(message1);
                            Message message2 = new Message();
                            message2.what = 0;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("data", object.getString("data"));
                            message2.setData(bundle2);
                            AwaitRebateFragment.handlers.sendMessage(message2);
                        } else {
                            Message message = new Message();
                            message.what = 0;
                            MycardoucherActivity.handler.sendMessage(message);
                        }
                        // The activity closes only after every refresh message has been posted.
                        context.finish();
                    } else {
                        // A failure shows the server msg when there is one, otherwise a default
                        // failure text, and the screen stays open.
                        if (object.has("msg")) {
                            Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(context, "使用失败", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged after the dialog closes; the user gets no Toast.
                LogUtil.e("ok is111111" + ex);
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        };
        // token, t_code and tr_id are the only parameters; type is used only on the client to pick
        // which screens to refresh.
        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, "token"));
        pamrs.put("t_code", tCode);
        pamrs.put("tr_id", trId);
        LeesApiUtils.useTicket(pamrs, call);
    }
}
