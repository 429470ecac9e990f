/*
 * Splash screen that waits two seconds, then on a Timer thread starts the floating-window service,
 * requests version-upgrade data and logs the launch. When that request finishes, whatever the
 * outcome, it opens the next screen and closes itself. The data field carries the upgrade model
 * from onSuccess to onFinished. Separately, when the launch intent holds a JPush extras JSON,
 * handleIntent reads pm_type and activityType from it and opens a matching screen three seconds
 * later, first checking the stored token expiry and the Alibaba login on some routes. The two
 * paths run on their own delays, and each may start an activity.
 */
package dorlenia.leesrobots.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.api.response.UpgradeResPonse;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.service.FloatingWindowService;
import dorlenia.leesrobots.com.utils.PhoneUtil;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;

public class WelcomeActivity extends Activity {

    /**
     * Starts as the empty model created in onCreate and is replaced only by a result-1 response
     * with a non-empty URL; onFinished passes on whatever value it holds.
     */
    private UpgradeModer data;
    /**
     * Scheduled once from onCreate; run executes on the Timer's own thread, not the UI thread, and
     * calls initData before the two click-log calls.
     */
    TimerTask timerTask = new TimerTask() {
        public void run() {
            initData();
            ClickLog.saveClickLog("6","", WelcomeActivity.this);
            ClickLog.saveOnEvent(WelcomeActivity.this,"1","");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        // Assigned before the timer is scheduled, so onFinished never reads an unset field, even
        // when the request fails.
        data = new UpgradeModer();
        testMain();
        Timer time = new Timer();
        // Fires once after 2000 ms, so the splash stays up for at least that long plus the request
        // time before onFinished moves on.
        time.schedule(timerTask, 2000);
        // Push routing is set up at once and runs on its own 3000 ms delay, independent of the
        // timer path above.
        handleIntent();
    }

    private void handleIntent() {

        // With no extras, or with no JPush extra string, this method does nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (!TextUtils.isEmpty(extras.getString("cn.jpush.android.EXTRA"))) {
                try {
                    // If the extra is not valid JSON or lacks pm_type or activityType, JSONObject
                    // throws, the catch below prints the trace and no delayed routing is posted.
                    JSONObject jsonObject = new JSONObject(extras.getString("cn.jpush.android.EXTRA"));
                    final String pmType = jsonObject.getString("pm_type");
                    final String activityType = jsonObject.getString("activityType");
                    // The whole incoming bundle, including the raw JSON extra, is forwarded to
                    // whichever activity is opened.
                    // The Handler is created on the main thread in onCreate, so run() executes on
                    // the UI thread. Exceptions thrown there are not covered by the catch below,
                    // because that code runs later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = null;
                            // pm_type 0 chooses by activityType, 2 opens MainActivity or
                            // LoginActivity depending on the token state, and 3 always opens
                            // EventActivity; any other value opens nothing.
                            switch (pmType) {
                                case "0":
                                    // activityType 0 opens GoodsActivity, 1 and 5 open
                                    // EventActivity, 2 opens ProductActivity and 3 opens
                                    // ParticularsActivity, the last two only after the login
                                    // checks; other values open nothing.
                                    switch (activityType) {
                                        case "0":
                                            intent = new Intent(WelcomeActivity.this, GoodsActivity.class);
                                            intent.putExtras(extras);
                                            startActivity(intent);
                                            break;
                                        case "1":
                                            intent = new Intent(WelcomeActivity.this, EventActivity.class);
                                            intent.putExtras(extras);
                                            startActivity(intent);
                                            break;
                                        case "5":
                                            intent = new Intent(WelcomeActivity.this, EventActivity.class);
                                            intent.putExtras(extras);
                                            startActivity(intent);
                                            break;
                                        case "2":
                                            // The stored token counts as valid only when the exp
                                            // setting is non-empty and Utils.getLong of it and the
                                            // current second timestamp is zero or more; otherwise
                                            // LoginActivity opens with the same extras.
                                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")) && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                                                // With a valid token but no Alibaba Baichuan login,
                                                // the extras go to CommonAPI.clicklogin and no
                                                // screen is started here.
                                                if (!AlibcLogin.getInstance().isLogin()){
                                                    CommonAPI.clicklogin(WelcomeActivity.this,extras);
                                                }else {
                                                    intent = new Intent(WelcomeActivity.this, ProductActivity.class);
                                                    intent.putExtras(extras);
                                                    startActivity(intent);
                                                }
                                            }else {
                                                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                                intent.putExtras(extras);
                                                startActivity(intent);
                                            }
                                            break;
                                        case "3":
                                            // The same token and Baichuan login gates as
                                            // activityType 2, leading to ParticularsActivity
                                            // instead.
                                            if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")) && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0){
                                                if (! AlibcLogin.getInstance().isLogin()){
                                                    CommonAPI.clicklogin(WelcomeActivity.this,extras);
                                                }else {
                                                    intent = new Intent(WelcomeActivity.this, ParticularsActivity.class);
                                                    intent.putExtras(extras);
                                                    startActivity(intent);
                                                }
                                            }else {
                                                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                                intent.putExtras(extras);
                                                startActivity(intent);
                                            }
                                            break;
                                    }

                                    break;
                                case "2":
                                    if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")) && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", WelcomeActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0){
                                        intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                        // Only the pm_type 2 and 3 routes set NEW_TASK and
                                        // CLEAR_TOP; the pm_type 0 routes start with default
                                        // flags.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(extras);
                                        startActivity(intent);
                                    }else{
                                        intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtras(extras);
                                        startActivity(intent);
                                    }

                                    break;
                                case "3":
                                    intent = new Intent(WelcomeActivity.this, EventActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                    break;
                            }

                        }
                    }, 3000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Only logs the default display's width and height in pixels, as in 1080*1920; nothing else
     * reads these values.
     */
    private void testMain() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtil.e("分辨率：" + screenWidth + "*" + screenHeight);

    }

    private void initData() {
        // The floating-window service is started on every call, before the network request is
        // built.
        Intent intent = new Intent(this, FloatingWindowService.class);
        startService(intent);
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Success here is judged by items.result being 1; isSuccess is only logged.
                UpgradeResPonse rePosen = new UpgradeResPonse(result);
                LogUtil.e("ok is" + rePosen.isSuccess());
                if (rePosen.getItems().getResult() == 1) {
                    // ucode is saved whenever result is 1, whether or not a URL came back.
                    SharedPreferencesUtil.setSetting("ucode", getApplicationContext(), "ucode", rePosen.getItems().getData().getuCode());
                    // data is replaced only when the URL is non-null and not empty; a response
                    // with url "" leaves the empty model from onCreate in place.
                    if ((rePosen.getItems().getData().getUrl() != null)) {
                        if (!rePosen.getItems().getData().getUrl().equals("")) {
                            data = rePosen.getItems().getData();
                            LogUtil.e("url:" + rePosen.getItems().getData().getUrl());
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the static refresh view is dismissed and the failure is logged;
                // navigation still happens in onFinished.
                ClickRefreshView.Dismiss();
                LogUtil.e("ok is111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtil.e("ok is111111" + cex);
            }

            // xUtils calls this after success, error or cancel alike, so the next screen always
            // opens and the splash always finishes: the sex and age screens on the first launch,
            // MainActivity after that.
            @Override
            public void onFinished() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                // An empty guidPage setting marks the first launch; writing "1" before navigating
                // makes every later launch take the MainActivity route.
                if (SharedPreferencesUtil.getSetting(TltConfig.guidPage, getApplicationContext(), TltConfig.guidPage).equals("")) {
                    SharedPreferencesUtil.setSetting(TltConfig.guidPage, getApplicationContext(), TltConfig.guidPage, "1");
                    intent = new Intent(WelcomeActivity.this, SettingsexActivity.class);
                    intent.putExtra("guidpage", "page");
                }
                Bundle bundle = new Bundle();
                // Whichever screen opens next receives the upgrade model under the key
                // UpgradeModer.
                bundle.putSerializable("UpgradeModer", data);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so pressing Back on the next
                // screen does not return here.
                finish();

            }
        };
        // The request sends the app version name, the JPush registration id and the UMENG_CHANNEL
        // meta-data value read by Utils.getAppMetaData.
        HashMap<String, String> pamrs = new HashMap<String, String>();
        pamrs.put("version", PhoneUtil.getVersionName(this));
        pamrs.put("registration_id", JPushInterface.getRegistrationID(this));
        pamrs.put("qudao", Utils.getAppMetaData(this,"UMENG_CHANNEL"));
        LogUtil.e("registration_id:" + JPushInterface.getRegistrationID(this));
        // LeesApiUtils.versionUpgrade sends the parameters and reports back through the callback
        // above; the splash moves on only once onFinished runs.
        LeesApiUtils.versionUpgrade(pamrs, call);

    }



    /**
     * 下面是在页面事件录入的时候调用的方法，按照友盟自己的接口进行调用即可
     */
    @Override
    public void onResume() {
        super.onResume();
        // FLAG_FORCE_NOT_FULLSCREEN is set on every resume and pause, which keeps the status bar
        // visible while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // onPageStart here and onPageEnd in onPause mark the start and end of the time spent on
        // this screen under the same page name.
        MobclickAgent.onPageStart("欢迎界面");
        MobclickAgent.onResume(this);          //统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        MobclickAgent.onPageEnd("欢迎界面");    //录入界面的参数，与录入的时候的参数必须一致
        MobclickAgent.onPause(this);             //统计时长

    }
}
