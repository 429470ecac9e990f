/*
 * Gives the app's activities a common base. Each activity registers itself with ActivityCollector,
 * styles the status bar and listens for local broadcasts that carry push payloads. onCreate and
 * onNewIntent both pass the launching intent to handleIntent. For ACTION_VIEW intents,
 * handleIntent picks a target screen from the URI's query parameters, and product screens are
 * reached only through a stored token-expiry check and the AlibcLogin session. For other intents
 * it shows a red-packet dialog built from the push payload. The static fields are shared by every
 * subclass and overwritten by each onCreate, and onDestroy must undo the registrations that
 * onCreate made.
 */
package dorlenia.leesrobots.com.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.model.OpenProduct;
import dorlenia.leesrobots.com.application.ActivityCollector;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.SystemUtils;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.CashRedPacketDialog;

public abstract class BaseActivity extends AutoLayoutActivity {

    /**
     * Shared across all instances. LocalBroadcastManager.getInstance returns one manager per
     * process, so reassigning it in every onCreate keeps the same object, and the unregister in
     * onDestroy reaches the manager the receiver was registered with.
     */
    public static LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the activity whose onCreate ran most recently, which is not necessarily the one
     * currently visible.
     */
    public static Context mContext;
    public static Bundle bundles;
    /**
     * Each activity instance creates its own receiver, so the unregister in onDestroy removes
     * exactly the registration that this instance made.
     */
    private MessageChangeReceiver changeReceiver;
    private IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The static fields are assigned before registration because the receiver registration at
        // the end of onCreate goes through localBroadcastManager.
        super.onCreate(savedInstanceState);
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // StatusBarLightMode's return value decides the styling. 1, 2 or 3 make the bar
        // transparent, and only 3 also paints it white. Any other value leaves the default bar.
        // The method is called again for each comparison instead of being cached.
        if (StatusBarUtil.StatusBarLightMode(this) == 1
                || StatusBarUtil.StatusBarLightMode(this) == 2
                || StatusBarUtil.StatusBarLightMode(this) == 3) {
            StatusBarUtil.transparencyBar(this);
            //设置状态栏颜色
            if (StatusBarUtil.StatusBarLightMode(this) == 3) {
                StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
            }
        }
        // Paired with removeActivity in onDestroy, so this activity's collector entry is dropped
        // when it is destroyed.
        ActivityCollector.addActivity(this);
        // Deep links and push extras on the launching intent are handled on first creation. Later
        // intents delivered to a reused instance arrive through onNewIntent instead.
        handleIntent(getIntent());
        intentFilter = new IntentFilter();
        // The receiver listens for this action only on the in-process LocalBroadcastManager. It
        // therefore sees only broadcasts sent through that manager, not system-wide broadcasts
        // with the same action.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        changeReceiver = new MessageChangeReceiver();
        localBroadcastManager.registerReceiver(changeReceiver, intentFilter); // 注册本地广播监听器
    }


    /**
     * Reacts to push payloads that arrive as local broadcasts and acts only when pm_type is "2".
     * If the app is alive and in the foreground, it opens MainActivity with the full bundle.
     * Otherwise it re-sends the bundle as an ordinary context broadcast under the same action. The
     * liveness and foreground checks come from SystemUtils.
     */
    public static class MessageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("广播", "onReceive");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                try {
                    // If the extra is missing, getString returns null and the JSONObject
                    // constructor throws. A payload without pm_type throws JSONException. Both
                    // cases land in the catch below, so nothing is started.
                    JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    String pm_type = jsonObject.getString("pm_type");
                    if (pm_type.equals("2")) {
                        if (SystemUtils.isAppAlive(context)) {
                            if (!SystemUtils.isApplicationBroughtToBackground(context)) {
                                Intent intents = new Intent(context, MainActivity.class);
                                // NEW_TASK is needed because the receiver's context need not be an
                                // activity. CLEAR_TOP brings an existing MainActivity to the top
                                // by finishing the activities above it.
                                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intents.putExtras(bundle);
                                context.startActivity(intents);
                            } else {
                                Log.e("应用不在前台", bundle.toString());
                                // This goes out through context.sendBroadcast, not the local
                                // manager, so this receiver does not pick up its own re-sent
                                // intent.
                                Intent intents = new Intent("android.provider.Telephony.SMS_RECEIVED");
                                intents.putExtras(bundle);
                                context.sendBroadcast(intents);
                            }
                        } else {
                            Log.e("应用没启动", bundle.toString());
                            Intent intents = new Intent("android.provider.Telephony.SMS_RECEIVED");
                            intents.putExtras(bundle);
                            context.sendBroadcast(intents);
                        }
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("exception", e.toString());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate, which used the same per-process manager and
        // this instance's receiver.
        localBroadcastManager.unregisterReceiver(changeReceiver); // 取消监听
        ActivityCollector.removeActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("MainTabActivity onNewIntent...");
        // Runs the same routing again, so a deep link or push that reaches an already running
        // instance is still handled.
        handleIntent(intent);
    }

    /**
     * Routes the intent in one of two mutually exclusive ways. ACTION_VIEW intents with data go
     * through the URI branches, and any other intent carrying the push extra may show a red-packet
     * dialog. A null intent, or a VIEW intent without data, does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                final Uri uri = intent.getData();
                if (uri != null) {
                    LogUtil.e("hhhhhhhhhhh:" + uri.getQuery());
                    // The relaunch happens before a branch is chosen, so it runs even when no
                    // query parameter below matches. Routing then continues in this activity.
                    if (!SystemUtils.isAppAlive(this)) {//判断应用是否在运行，如果不在，重新打开一次
                        Intent intents = getPackageManager()
                                .getLaunchIntentForPackage(
                                        "dorlenia.leesrobots.com");
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intents);
                    }
                    // Branches are tried in order and only the first match runs: goodsDetailUrl
                    // first, then activityId with activityTitle, then activityUrl with oneself and
                    // native_open, then an open_product host. For example, a query of
                    // goodsDetailUrl=a&activityId=1 takes this branch only, and the activity
                    // parameters are ignored.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("goodsDetailUrl"))) {
                        String goodsDetailUrl = uri.getQueryParameter("goodsDetailUrl");
                        LogUtil.e("goodsDetailUrl:" + goodsDetailUrl);
                        final Bundle bundle = new Bundle();
                        // ProductActivity and LoginActivity receive the detail URL as a String
                        // under "uri". The activityId branch below puts a Uri object under the
                        // same key, so whoever reads that key must expect the type for its screen.
                        bundle.putString("uri", goodsDetailUrl);
                        // An empty "exp" setting, or a negative Utils.getLong result when exp is
                        // compared with the current second timestamp, sends the user to
                        // LoginActivity with the bundle attached. A non-empty exp must parse as a
                        // long, because Long.valueOf throws otherwise and nothing here catches it.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")) ||
                                Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                            Intent intent1 = new Intent(this, LoginActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        } else {
                            // If the token is valid but there is no AlibcLogin session, the check
                            // is repeated after 2000 ms on a Handler bound to the calling thread's
                            // looper. A session present by then opens ProductActivity; otherwise
                            // CommonAPI.clicklogin receives the bundle.
                            if (!AlibcLogin.getInstance().isLogin()) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!AlibcLogin.getInstance().isLogin()) {
                                            // The bundle is final so the delayed task still
                                            // carries the destination data when it runs.
                                            CommonAPI.clicklogin(getApplicationContext(), bundle);
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                }, 2000);
                            } else {
                                Intent i = new Intent(this, ProductActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.putExtras(bundle);
                                startActivity(i);
                            }
                        }
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("activityId")) && !TextUtils.isEmpty(uri.getQueryParameter("activityTitle"))) {
                        String activityId = uri.getQueryParameter("activityId");
                        String activityTitle = uri.getQueryParameter("activityTitle");
                        LogUtil.e("activityId:" + activityId + "      activityTitle:" + activityTitle);
                        Intent i = new Intent(this, GoodsActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("uri", uri);
                        startActivity(i);
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("activityUrl")) && !TextUtils.isEmpty(uri.getQueryParameter("oneself")) && !TextUtils.isEmpty(uri.getQueryParameter("native_open"))) {
                        String activityUrl = uri.getQueryParameter("activityUrl");
                        String oneself = uri.getQueryParameter("oneself");
                        String native_open = uri.getQueryParameter("native_open");
                        LogUtil.e("activityUrl:" + activityUrl + "      oneself:" + oneself + "      native_open:" + native_open);
                        final Bundle bundle = new Bundle();
                        // The "activityUrl" key holds the full incoming URI string. The bare
                        // activityUrl parameter travels separately, and only to EventActivity, as
                        // "url".
                        bundle.putString("activityUrl", uri.toString());
                        // When oneself is "0", EventActivity opens with no login check. Any other
                        // value, e.g. "1", goes through the same token and AlibcLogin gate as
                        // product links and ends at ProductActivity or at login. native_open is
                        // only required and logged.
                        if (oneself.equals("0")) {
                            Intent i = new Intent(this, EventActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtras(bundle);
                            i.putExtra("url", activityUrl);   // EventActivity loads its "url" extra
                            startActivity(i);
                        } else {
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")) ||
                                    Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                Intent intent1 = new Intent(this, LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            } else {
                                // Same delayed re-check as the goodsDetailUrl branch, but here the
                                // bundle holds only "activityUrl".
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!AlibcLogin.getInstance().isLogin()) {
                                                CommonAPI.clicklogin(getApplicationContext(), bundle);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            }
                                        }
                                    }, 2000);
                                } else {
                                    Intent i = new Intent(this, ProductActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                }
                            }
                        }
                    } else if (uri.getHost().equals("open_product")) {
                        if (!TextUtils.isEmpty(uri.getQueryParameter("data"))) {
                            //这里是使用浏览器传过来的信息
                            String str = uri.getQueryParameter("data");
                            LogUtil.e("json:" + str);
                            // fastjson maps the data parameter's JSON onto OpenProduct. The object
                            // is then stored in the bundle with putSerializable, so every target
                            // screen receives the same parsed product under "openProduct".
                            final OpenProduct openProduct = JSON.parseObject(str, OpenProduct.class);
                            final Bundle bundle = new Bundle();
                            bundle.putSerializable("openProduct", openProduct);
                            if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")) ||
                                    Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                Intent intent1 = new Intent(this, LoginActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            } else {
                                //此处判断登录只是跳转到原来的页面
                                if (!AlibcLogin.getInstance().isLogin()) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!AlibcLogin.getInstance().isLogin()) {
                                                CommonAPI.clicklogin(getApplicationContext(), bundle);
                                            } else {
                                                // Both coupon price and coupon end time must be
                                                // non-empty to choose ParticularsActivity. If either
                                                // is missing, e.g. a price with no end time, the
                                                // link falls back to ProductActivity.
                                                if (!TextUtils.isEmpty(openProduct.getCoupon_price()) && !TextUtils.isEmpty(openProduct.getCoupon_end_time())) {
                                                    Intent intent = new Intent(getApplicationContext(), ParticularsActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }, 2000);
                                } else if (!TextUtils.isEmpty(openProduct.getCoupon_price()) && !TextUtils.isEmpty(openProduct.getCoupon_end_time())) {
                                    Intent i = new Intent(this, ParticularsActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(this, ProductActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    i.putExtras(bundle);
                                    startActivity(i);
                                }
                            }
                        }
                    }
                }
            } else if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("cn.jpush.android.EXTRA"))) {
                LogUtil.e("red_packet:" + intent.getExtras().getString("cn.jpush.android.EXTRA"));
                try {
                    JSONObject jsonObject = new JSONObject(intent.getExtras().getString("cn.jpush.android.EXTRA"));
                    String pm_type = jsonObject.getString("pm_type");
                    // Only pm_type "2" opens the dialog. title and buss_id must both be present,
                    // or getString throws JSONException, which is caught and logged, so no dialog
                    // appears.
                    if (pm_type.equals("2")) {
                        //弹出红包
                        CashRedPacketDialog.createDialog(this, jsonObject.getString("title"), jsonObject.getString("buss_id"));
                    }
                } catch (Exception e) {
                    e.fillInStackTrace();
                    Log.e("exception", e.toString());
                }
            }

        }
    }
}
