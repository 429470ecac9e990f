/*
 * Hosts the app's bottom-tab home screen and runs its startup work. onCreate binds views, sets up
 * a permission helper and the title margin, and builds five tabs through BottomTabBar. It then
 * asks the server for an activity pop-up and, on success or error, goes on to the update prompt;
 * it also refreshes the token and scans the launch intent or clipboard for a code. Static fields
 * (tabHost, dialog, msgNotReadCounts, handlerq) let other classes switch tabs, check the pop-up
 * and post unread counts without holding the activity. Login-gated actions compare the stored
 * "exp" setting with the current seconds timestamp, and open LoginActivity when that check fails.
 */
package dorlenia.leesrobots.com.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;

import java.util.Date;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

import dorlenia.leesrobots.com.R;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.CheckNewerModer;
import dorlenia.leesrobots.com.api.model.UpgradeModer;
import dorlenia.leesrobots.com.api.response.CheckNewerResPonse;
import dorlenia.leesrobots.com.api.response.GetTokenResPonse;
import dorlenia.leesrobots.com.api.response.MsgNotReadCountResPonse;
import dorlenia.leesrobots.com.application.LeesApplication;
import dorlenia.leesrobots.com.clicklog.ClickLog;
import dorlenia.leesrobots.com.comm.CommonAPI;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.fragment.FiveFragment;
import dorlenia.leesrobots.com.fragment.FourFragment;
import dorlenia.leesrobots.com.fragment.OneFragment;
import dorlenia.leesrobots.com.fragment.SevenFragment;
import dorlenia.leesrobots.com.fragment.SixFragment;
import dorlenia.leesrobots.com.fragment.ThreeFragment;
import dorlenia.leesrobots.com.fragment.TwoFragment;
import dorlenia.leesrobots.com.fragment.Viewpage1Fragment;
import dorlenia.leesrobots.com.utils.BottomTabBar;
import dorlenia.leesrobots.com.utils.CheckPermission;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;
import dorlenia.leesrobots.com.utils.StatusBarUtil;
import dorlenia.leesrobots.com.utils.UpdateManager;
import dorlenia.leesrobots.com.utils.Utils;
import dorlenia.leesrobots.com.weight.ClickRefreshView;
import dorlenia.leesrobots.com.weight.CropImageUtils;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Activity pop-up built in intData when the server returns data; it stays null otherwise,
     * which initUpdata reads as "nothing else on screen".
     */
    public static Dialog dialog;
    /**
     * Advert dialog shown by queryAdvert; MyCount.onFinish dismisses it when its countdown ends.
     */
    public static Dialog dialogs;
    /**
     * Taken from mBottomTabBar at the end of initview; it is null until then, so CurrentTab,
     * CurrentTabFive and the tab listeners depend on initview having run.
     */
    public static TabHost tabHost;
    /**
     * Static copy of the bound msgNotReadCount view, assigned in initPermiss, so the static
     * handlerq can reach the badge.
     */
    public static TextView msgNotReadCounts;
    @BindView(R.id.bottom_tab_bar)
    BottomTabBar mBottomTabBar;
    @BindView(R.id.mainlayout)
    LinearLayout mainlayout;
    @BindView(R.id.lltitle)
    LinearLayout lltitle;
    @BindView(R.id.msgNotReadCount)
    TextView msgNotReadCount;
    @BindView(R.id.fl_sousuo)
    FrameLayout fl_sousuo;

    @BindView(R.id.ll_fenxiang)
    LinearLayout ll_fenxiang;


    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * such press.
     */
    private long firstTime = 0;
    /**
     * Update details read from the launching intent in initPermiss; null or an empty URL means no
     * update prompt.
     */
    private UpgradeModer moder;
    /**
     * Last selected tab position other than 2, starting at 0, used to undo a switch to tab 2 when
     * the login check fails.
     */
    private int posin;
    private ImageView ivback;
    private TextView tv_skip;
    private ImageView gif;
    /**
     * Starts as an empty bean so onClick always has an object, and is replaced by the server's
     * data in intData.
     */
    private CheckNewerModer.DataBean dataBean;
    /**
     * Set in onPause and cleared by getIntents; onResume uses it to decide whether to rescan.
     */
    private boolean wasPaused;
    private CheckPermission checkPermission;

    /**
     * Order matters here: initPermiss fills msgNotReadCounts and moder before intData's callback
     * can reach initUpdata, and initview sets tabHost before any tab change can call
     * setCurrentTab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initPermiss();//初始化动态权限申请
        initview();//设置tab属性
        intData();//接口请求，弹出活动对话框并检查更新
        newToken();//接口请求，刷新token值
        getIntents(getIntent());
    }


    private boolean redPacketOpened = false;

    //广告
    private void queryAdvert() {
        Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dialogs = new Dialog(MainActivity.this, R.style.QueryadverDialog);
                View view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_queryadvert, null);
                ImageView queryadvert = (ImageView) view1.findViewById(R.id.queryadvert);
                x.image().bind(queryadvert, "http://assets.example/statics/data/upload/1502784092startup_page_720.jpg");
                tv_skip = (TextView) view1.findViewById(R.id.tv_skip);
                dialogs.setContentView(view1);
                MyCount myCount = new MyCount(4000, 1000);
                myCount.start();
                dialogs.show();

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

        HashMap<String, String> pamrs = new HashMap<>();
        pamrs.put("model", "app_720");
        pamrs.put("type", "1");
        LeesApiUtils.queryAdvert(pamrs, callback);
    }

    /**
     * A non-empty argument is passed through Utils.isTCode before CommonAPI.getNewPassword. An
     * empty one falls back to Utils.getCharSequence(this), which is passed on unchanged and only
     * when it is not empty.
     */
    private void initTaokouling(String Taokouling) {
        if (!TextUtils.isEmpty(Taokouling)) {
            CommonAPI.getNewPassword(this, Utils.isTCode(Taokouling));
        } else {
            if (!TextUtils.isEmpty(Utils.getCharSequence(this))) {
                CommonAPI.getNewPassword(this, Utils.getCharSequence(this));
            }
        }
    }

    /**
     * Uses the application context, so the request is not tied to this activity instance.
     */
    private void newToken() {
        CommonAPI.newToken(getApplicationContext());
    }

    /**
     * The CheckPermission callbacks start CropImageUtils.takePhoto when permission is granted and
     * show a toast when it is refused.
     */
    private void initPermiss() {
        msgNotReadCounts = msgNotReadCount;
        dataBean = new CheckNewerModer.DataBean();
        checkPermission = new CheckPermission(this) {
            @Override
            public void permissionSuccess() {
                CropImageUtils.getInstance().takePhoto(MainActivity.this);
            }

            @Override
            public void negativeButton() {
                Toast.makeText(MainActivity.this, "权限申请失败！", Toast.LENGTH_LONG).show();
            }
        };
        // When StatusBarLightMode reports 1, 2 or 3, the title gets a top margin equal to the
        // status bar height, so it sits below the status bar instead of under it.
        if ((StatusBarUtil.StatusBarLightMode(this) == 1) || (StatusBarUtil.StatusBarLightMode(this) == 2) || (StatusBarUtil.StatusBarLightMode(this) == 3)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lltitle.getLayoutParams();
            lp.setMargins(0, Utils.getStatusBarHeight(this), 0, 0);
            lltitle.setLayoutParams(lp);
        }


        // Read here, but it is only acted on later, when intData's callback calls initUpdata.
        moder = (UpgradeModer) getIntent().getSerializableExtra("UpgradeModer");

        ll_fenxiang.setOnClickListener(this);
        fl_sousuo.setOnClickListener(this);
        // With the search bar turned off in TltConfig, the title row stays hidden; visible()
        // repeats the same check.
        if (!TltConfig.searchBar) {
            lltitle.setVisibility(View.GONE);
            LogUtil.e("result:result:111111111");
        }
        LogUtil.e("issharecode:" + Utils.getShareCode(this));
        LogUtil.e("渠道：" + Utils.getAppMetaData(this, "UMENG_CHANNEL"));
    }

    /**
     * Without an update URL, it sets Viewpage1Fragment.showGuide only if the guide has not been
     * flagged yet and no activity dialog exists. With a URL, it derives a file name and configures
     * UpdateManager before showing its dialog. getForced() equal to 0 sets isDownload true; any
     * other value sets it false.
     */
    private void initUpdata() {
        if (moder == null || moder.getUrl() == null || moder.getUrl().equals("")) {
            if (!Viewpage1Fragment.showGuide) {
                if (dialog == null) {
                    Viewpage1Fragment.showGuide = true;
                }
            }
        } else {
            // Takes the text after the last "/". For example, ".../files/app-2.apk" gives
            // "app-2.apk", while ".../download?id=7" gives "download?id=7", which lacks ".apk" and
            // falls back to the package name plus ".apk".
            String fileName = moder.getUrl().substring((moder.getUrl().lastIndexOf("/") + 1), moder.getUrl().length());
            if (fileName == null || TextUtils.isEmpty(fileName) || !fileName.contains(".apk")) {
                fileName = getPackageName() + ".apk";
                Log.e("filename", fileName);
            }
            if (moder.getForced() == 0) {
                Log.e("下载地址", moder.getUrl());
                UpdateManager.getInstance()
                        .setUrl(moder.getUrl())
                        .setUpdateMessage(moder.getDesc())
                        .setFileName(fileName)
                        .setIsDownload(true);
                UpdateManager.getInstance().showDialog(this);
            } else {
                UpdateManager.getInstance()

                        .setUrl(moder.getUrl())
                        .setUpdateMessage(moder.getDesc())
                        .setFileName(fileName)
                        .setIsDownload(false);
                UpdateManager.getInstance().showDialog(this);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1*1000) {
                if (FourFragment.bridgeWebView != null && FourFragment.linkBack(FourFragment.bridgeWebView)) {
                    // Returning here skips the firstTime update below, so a back step inside a web
                    // view never arms the exit.
                    return true;
                } else if (FiveFragment.view != null && FiveFragment.view.canGoBack()) {
                    FiveFragment.view.goBack();
                    return true;
                } else if (SevenFragment.view != null && SevenFragment.view.canGoBack()) {
                    SevenFragment.view.goBack();
                    return true;
                } else {
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();

                }
                firstTime = secondTime;
                return true;
            } else {
                // Tells the analytics agent that the process is ending before System.exit stops
                // it.
                MobclickAgent.onKillProcess(this);
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //弹出活动对话框，再检查更新
    private void intData() {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CheckNewerResPonse newerRePosen = new CheckNewerResPonse(result);
                LogUtil.e("ok is" + newerRePosen.isSuccess());
                if (newerRePosen.getItems().getResult() == 1) {
                    if (newerRePosen.getItems().getData() != null) {
                        // Replacing the bean here is what lets onClick's gif branch act on the
                        // server's activity type and ids.
                        dataBean = newerRePosen.getItems().getData();
                        dialog = new Dialog(MainActivity.this, R.style.CustomDialog);
                        View view1 = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_redpacket, null);
                        ivback = (ImageView) view1.findViewById(R.id.ivback);
                        gif = (ImageView) view1.findViewById(R.id.gif);
                        Glide.with(MainActivity.this).load(dataBean.getPop_pic()).into(gif);
                        ivback.setOnClickListener(MainActivity.this);
                        gif.setOnClickListener(MainActivity.this);
                        dialog.setContentView(view1);
                        dialog.show();
                        // The activity dialog is assigned before initUpdata runs. With no update
                        // URL, initUpdata then leaves Viewpage1Fragment.showGuide unset, and
                        // closing this dialog sets it instead.
                        initUpdata();//弹出更新对话框
                    } else {
                        initUpdata();
                    }

                } else {
                    initUpdata();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ClickRefreshView.Dismiss();
                initUpdata();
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
        LeesApiUtils.checkNewer(pamrs, call);
    }

    /**
     * Builds one of two tab sets. When LeesApplication.skinModel is set, each tab takes two
     * bitmaps from LeesApplication.bitmap (indexes 0 to 9 in order) and the third tab is
     * SixFragment. Otherwise it uses drawable icons with a color pair, makes the third tab
     * SevenFragment, and logs tab clicks.
     */
    private void initview() {
        if (LeesApplication.skinModel != null) {
            mBottomTabBar.init(getSupportFragmentManager())
                    .addTabItem("精选", LeesApplication.bitmap.get(0), LeesApplication.bitmap.get(1), OneFragment.class)
                    .addTabItem("发现", LeesApplication.bitmap.get(2), LeesApplication.bitmap.get(3), TwoFragment.class)
                    .addTabItem("订阅", LeesApplication.bitmap.get(4), LeesApplication.bitmap.get(5), SixFragment.class)
                    .addTabItem("返利", LeesApplication.bitmap.get(6), LeesApplication.bitmap.get(7), ThreeFragment.class)
                    .addTabItem("我的", LeesApplication.bitmap.get(8), LeesApplication.bitmap.get(9), FourFragment.class)
                    .setTabBarBackgroundColor(getResources().getColor(R.color.view))
                    .isShowDivider(true)
                    .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                        @Override
                        public void onTabChange(int position, String name) {
                            // Tab 2 needs a valid token: the stored exp must be non-empty and
                            // Utils.getLong on exp and the current seconds timestamp must not be
                            // negative. Otherwise the tab switch is undone and LoginActivity opens
                            // with "five" set to "login".
                            if (position == 2) {
                                if (SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp").equals("")
                                        || SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp") == null
                                        || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                    // posin is only recorded for other positions, so this never
                                    // lands back on tab 2.
                                    tabHost.setCurrentTab(posin);
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    intent.putExtra("five", "login");
                                    startActivity(intent);
                                }
                            } else {
                                posin = position;
                            }
                        }
                    });
        } else {
            mBottomTabBar.init(getSupportFragmentManager())
                    .setChangeColor(getResources().getColor(R.color.hongse), getResources().getColor(R.color.rebate_font))
                    .addTabItem("精选", R.drawable.home, OneFragment.class)
                    .addTabItem("发现", R.drawable.gift_bag, TwoFragment.class)
                    .addTabItem("合伙人", R.drawable.partner_ic, SevenFragment.class)
                    .addTabItem("返利", R.drawable.rebate, ThreeFragment.class)
                    .addTabItem("我的", R.drawable.mine, FourFragment.class)
                    .setTabBarBackgroundColor(getResources().getColor(R.color.view))
                    .isShowDivider(true)
                    .setOnTabChangeListener(new BottomTabBar.OnTabChangeListener() {
                        @Override
                        public void onTabChange(int position, String name) {
                            if (position == 2) {
                                if (SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp").equals("")
                                        || SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp") == null
                                        || Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", getApplicationContext(), "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) < 0) {
                                    tabHost.setCurrentTab(posin);
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    intent.putExtra("five", "login");
                                    startActivity(intent);
                                } else {
                                    // Logs a one-based tab number. The additions run left to
                                    // right, so position 2 gives 2 + 1 = 3, and then the string
                                    // "3".
                                    ClickLog.saveClickLog("2", position + 1 + "", getApplicationContext());
                                }
                            } else {
                                posin = position;
                                ClickLog.saveClickLog("2", position + 1 + "", getApplicationContext());
                            }
                        }
                    });
        }

        // Kept static so CurrentTab, CurrentTabFive and the tab listeners can switch tabs.
        tabHost = mBottomTabBar.getTabHost();
    }

    /*
    * 触发点击事件
    * */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_sousuo: {//点击搜索框
                Intent intent = new Intent(MainActivity.this, SeekActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.gif://拆开红包图标，进入商品界面
                redPacketOpened = true;

                // The activity type picks the screen. "0" opens GoodsActivity with a plain extra;
                // "1" and "5" open EventActivity through a Bundle; "2" and "3" open
                // ProductActivity and ParticularsActivity, and also need a valid token and an
                // AlibcLogin session. Any other type does nothing and leaves the dialog open.
                switch (dataBean.getActivityType()) {
                    case "0":
                        ClickLog.saveClickLog("5", dataBean.getActivityId() + "", MainActivity.this);
                        ClickLog.saveOnEvent(this, "7", dataBean.getActivityTitle());
                        Intent intent0 = new Intent(MainActivity.this, GoodsActivity.class);
                        intent0.putExtra("dataBean", dataBean);
                        startActivity(intent0);
                        dialog.dismiss();
                        break;
                    case "1":
                        ClickLog.saveClickLog("5", dataBean.getActivityId() + "", MainActivity.this);
                        ClickLog.saveOnEvent(this, "7", dataBean.getActivityTitle());
                        Intent intent1 = new Intent(MainActivity.this, EventActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dataBean", dataBean);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                        dialog.dismiss();
                        break;
                    case "2":
                        // With a valid token but no AlibcLogin session, CommonAPI.clicklogin is
                        // called and the dialog stays open. Without a valid token, LoginActivity
                        // opens and the dialog also stays open.
                        if (!SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp").equals("")
                                && SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp") != null
                                && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(this, null);
                            } else {
                                ClickLog.saveClickLog("5", dataBean.getActivityId() + "", MainActivity.this);
                                ClickLog.saveOnEvent(this, "7", dataBean.getActivityTitle());
                                Intent intent2 = new Intent(MainActivity.this, ProductActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putSerializable("dataBean", dataBean);
                                intent2.putExtras(bundle2);
                                startActivity(intent2);
                                dialog.dismiss();
                            }
                        } else {
                            Intent intent2 = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent2);

                        }
                        break;
                    case "3":
                        if (!SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp").equals("")
                                && SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp") != null
                                && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                            if (!AlibcLogin.getInstance().isLogin()) {
                                CommonAPI.clicklogin(this, null);
                            } else {
                                ClickLog.saveClickLog("5", dataBean.getActivityId() + "", MainActivity.this);
                                ClickLog.saveOnEvent(this, "7", dataBean.getActivityTitle());
                                Intent intent3 = new Intent(MainActivity.this, ParticularsActivity.class);
                                Bundle bundle3 = new Bundle();
                                bundle3.putSerializable("dataBean", dataBean);
                                intent3.putExtras(bundle3);
                                startActivity(intent3);
                                dialog.dismiss();
                            }
                        } else {
                            Intent intent3 = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intent3);
                        }
                        break;
                    case "5":
                        ClickLog.saveClickLog("5", dataBean.getActivityId() + "", MainActivity.this);
                        ClickLog.saveOnEvent(this, "7", dataBean.getActivityTitle());
                        Intent intent3 = new Intent(MainActivity.this, EventActivity.class);
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("dataBean", dataBean);
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        dialog.dismiss();
                        break;

                }
                break;
            case R.id.ivback://关闭红包
                // Closing the pop-up is the point where the guide gets flagged and started when
                // initUpdata skipped it, and the flag keeps it from starting twice.
                dialog.dismiss();
                if (!Viewpage1Fragment.showGuide) {
                    Viewpage1Fragment.showGuide = true;
                    Viewpage1Fragment.newInstance().bieGuide();
                }
                break;
            case R.id.ll_fenxiang:
                // Same token validity check as tab 2; InformationActivity opens only when it
                // passes.
                if (!SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp").equals("")
                        && SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp") != null
                        && Utils.getLong(Long.valueOf(SharedPreferencesUtil.getSetting("token", MainActivity.this, "exp")), Long.valueOf(Utils.getSecondTimestampTwo(new Date()))) >= 0) {
                    Intent intent2 = new Intent(MainActivity.this, InformationActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Shows the AlibcLogin login. On success it requests a token using the session's nick and
     * avatar URL, and stores the returned token and exp under the "token" settings that every
     * login gate here reads. Failures show a toast that includes the returned message.
     */
    public void clicklogin() {
        AlibcLogin alibcLogin = AlibcLogin.getInstance();

        alibcLogin.showLogin(new AlibcLoginCallback() {


            @Override
            public void onSuccess(int i) {
                Callback.CommonCallback<String> callback = new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The pop-up is dismissed before the response is parsed and stored.
                        dialog.dismiss();
                        GetTokenResPonse getTokenResPonse = new GetTokenResPonse(result);
                        SharedPreferencesUtil.setSetting("token", MainActivity.this.getApplicationContext(), "token", getTokenResPonse.getItems().getToken());
                        SharedPreferencesUtil.setSetting("token", MainActivity.this.getApplicationContext(), "exp", getTokenResPonse.getItems().getExp());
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
                LeesApiUtils.getToken(alibcLogin.getSession().nick, alibcLogin.getSession().avatarUrl, getApplicationContext(), callback);
            }

            @Override

            public void onFailure(int code, String msg) {
                Toast.makeText(MainActivity.this.getApplicationContext(), "登录失败" + msg, Toast.LENGTH_LONG).show();

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Hides the title row whatever TltConfig says; visible() is the call that brings it back.
     */
    public void gone() {
        lltitle.setVisibility(View.GONE);
    }

    /**
     * Shows the title row only when the search bar is enabled, then fetches the unread count with
     * the stored token.
     */
    public void visible() {
        if (!TltConfig.searchBar) {
            lltitle.setVisibility(View.GONE);
        } else {
            lltitle.setVisibility(View.VISIBLE);
            Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    MsgNotReadCountResPonse resPonse = new MsgNotReadCountResPonse(result);
                    if (resPonse.getItems().getResult() == 1) {
                        Message message = new Message();
                        message.what = 1;
                        // The badge count is the sum of the two counts, for example 3 self plus 2
                        // all gives 5, and it is handed to handlerq as message 1.
                        message.arg1 = resPonse.getItems().getData().getSelf_count() + resPonse.getItems().getData().getAll();
                        handlerq.sendMessage(message);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("ok is222222" + ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    LogUtil.e("ok is2222222" + cex);
                }

                @Override
                public void onFinished() {

                }
            };
            HashMap<String, String> pamrs = new HashMap<>();
            pamrs.put("token", SharedPreferencesUtil.getSetting("token", LeesApplication.leesApplication, "token"));
            LeesApiUtils.msgNotReadCount(pamrs, call);
        }

    }

    public static boolean isForeground = false;

    @SuppressLint("HandlerLeak")
    static Handler handlerq = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == 0) {
                        msgNotReadCounts.setVisibility(View.GONE);
                        break;
                    }
                    msgNotReadCounts.setText(msg.arg1 + "");
                    msgNotReadCounts.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMShareAPI, so flows started through it receive them after
        // the base handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public static void CurrentTab() {
        // Selects index 0, the first tab added in initview.
        tabHost.setCurrentTab(0);
    }

    public static void CurrentTabFive() {
        // Selects index 3, the fourth tab added in initview.
        tabHost.setCurrentTab(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasPaused is true only between onPause and the next onResume. The intent and clipboard
        // are rechecked on return, so text copied while away is picked up (the intent's own code is
        // read only once). getIntents clears the flag, so onCreate followed by onResume checks only
        // once.
        if (wasPaused) {
            wasPaused = false;
            getIntents(getIntent());
        }
        // The "首页" page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntents(intent);
    }

    /**
     * An intent extra takes priority over the clipboard. Only the clipboard's first item is read,
     * and only when Utils.isTCode finds something in its text; clearing wasPaused stops onResume
     * from scanning again straight away.
     */
    public void getIntents(Intent intent) {
        wasPaused = false;
        if (!TextUtils.isEmpty(intent.getStringExtra("taokouling"))) {
            initTaokouling(intent.getStringExtra("taokouling"));
            // Read once, so a return to this screen does not bring the same code up again.
            intent.removeExtra("taokouling");
        } else {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Both guards are needed before getItemAt(0), and getText can still return null for a
            // clip that holds no text.
            if (manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
                CharSequence addedText = manager.getPrimaryClip().getItemAt(0).getText();
                if (addedText != null) {
                    if (Utils.isTCode(addedText.toString()) != null) {
                        initTaokouling(Utils.isTCode(addedText.toString()));
                    }
                }
            }
        }
    }

    /**
     * A countdown for the advert dialog. With 4000 and 1000, each tick shows the whole seconds
     * left using integer division, for example 2999 ms shows "2 跳过", and onFinish closes the
     * dialog.
     */
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            dialogs.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The text change is posted through tv_skip.post, so setText runs on the view's UI
            // thread.
            new Thread() {
                @Override
                public void run() {
                    tv_skip.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_skip.setText(millisUntilFinished / 1000 + " 跳过");
                        }
                    });
                }
            }.start();
        }
    }


}
