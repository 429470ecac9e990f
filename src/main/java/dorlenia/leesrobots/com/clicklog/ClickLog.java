/*
 * Sends a click record to a remote log service and, for some clicks, also raises an analytics
 * event. saveClickLog first finds a user code: with a stored token it asks LeesApiUtils.getMyinfo
 * for the profile and uses its u_code; without one it uses a locally stored ucode, or an empty
 * string. save then calls the remote "click" procedure on a background thread through one shared
 * HproseClient. saveOnEvent and saveEventduration map app event codes onto MobclickAgent event
 * ids.
 */
package dorlenia.leesrobots.com.clicklog;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import hprose.client.HproseClient;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.response.MyinfoResPonse;
import dorlenia.leesrobots.com.comm.TltConfig;
import dorlenia.leesrobots.com.utils.PhoneUtil;
import dorlenia.leesrobots.com.utils.SharedPreferencesUtil;

public class ClickLog {
    /**
     * Every path normally ends in one save call, so one click sends one record; if parsing the
     * profile response throws, the stack trace is printed and nothing is sent.
     */
    public static void saveClickLog(final String target, final String pid, final Context context) {
        Callback.CommonCallback<String> call = new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                try {
                    MyinfoResPonse resPonse = new MyinfoResPonse(result);
                    // Only a result of 1 counts as a successful lookup; any other value still logs
                    // the click, with an empty user code.
                    if (resPonse.getItems().getResult() == 1) {
                        ClickLog.save(resPonse.getItems().getModel().getU_code(), target, pid, context);
                    } else {
                        ClickLog.save("", target, pid, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
               LogUtil.e("ok is111111"+ex);
                // A failed profile request still logs the click, with no user code.
                ClickLog.save("", target, pid, context);
            }

            // Cancellation and finish do nothing, so a cancelled profile request sends no record.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> pamrs = new HashMap<>();

        // The stored token is the only parameter sent to getMyinfo, and its presence decides
        // between the remote lookup and the local ucode.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getSetting("token", context, TltConfig.accout))) {
            pamrs.put("token", SharedPreferencesUtil.getSetting("token", context, TltConfig.accout));
            LeesApiUtils.getMyinfo(pamrs, call);
        } else {
            // Without a token the click is logged at once on the caller's side, using the saved
            // ucode when there is one.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getSetting("ucode", context, TltConfig.UCode))) {
                ClickLog.save("", target, pid, context);
            } else {
                ClickLog.save(SharedPreferencesUtil.getSetting("ucode", context, TltConfig.UCode), target, pid, context);
            }
        }
    }

    /**
     * Shared by every save thread and created lazily by client().
     */
    private static HproseClient client;

    /** One client for the log service, made at the first click and kept for every later one. */
    private static synchronized HproseClient client() throws IOException, URISyntaxException {
        // Because client() is synchronized, save threads that arrive together still build only one
        // client.
        if (client == null) {
            client = HproseClient.create(TltConfig.LOG_TCPURL);
        }
        return client;
    }

    private static void save(final String userId, final String target, final String pid, final Context context) {
        // A new thread per click keeps the blocking invoke off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HproseClient client = client();
                    // The remote procedure takes its arguments by position: user code, target,
                    // pid, the constant "1" and the app version name.
                    Object[] args = new Object[]{userId, target, pid, "1", PhoneUtil.getVersionName(context)};
                    client.invoke("click", args);

                    // The analytics event fires only after invoke returns without throwing; for
                    // example target "2" with pid "3" calls saveOnEvent with type "6" and the
                    // third tab label, while other targets or pids send no event.
                    switch (target) {
                        case "2":
                            switch (pid) {
                                case "1":
                                    ClickLog.saveOnEvent(context, "6", "精选");
                                    break;
                                case "2":
                                    ClickLog.saveOnEvent(context, "6", "发现");
                                    break;
                                case "3":
                                    ClickLog.saveOnEvent(context, "6", "合伙人");
                                    break;
                                case "4":
                                    ClickLog.saveOnEvent(context, "6", "返利");
                                    break;
                                case "5":
                                    ClickLog.saveOnEvent(context, "6", "我的");
                                    break;

                            }
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 保存事件
     *
     * @param context
     */
    public static void saveOnEvent(Context context, String type, String typeName) {
        // Codes "5" and anything unlisted record nothing; a null type throws at this switch, while
        // a null or empty typeName sends the event without a label.
        switch (type) {
            case "1":
//            页面访问量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "page_views_count", typeName);
                else
                    MobclickAgent.onEvent(context, "page_views_count");
                break;
            case "2":
//            首页轮播图点击量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "home_banner_clickcount", typeName);
                else
                    MobclickAgent.onEvent(context, "home_banner_clickcount");
                break;
            case "3":
//            频道点击量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "channel_click_count", typeName);
                else
                    MobclickAgent.onEvent(context, "channel_click_count");
                break;
            case "4":
//            分类点击量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "category_click_count", typeName);
                else
                    MobclickAgent.onEvent(context, "category_click_count");
                break;
            case "6":
//            底部tab点击量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "bottom_tabbar_clickcount", typeName);
                else
                    MobclickAgent.onEvent(context, "bottom_tabbar_clickcount");
                break;
            case "7":
//       活动点击量
                if (!TextUtils.isEmpty(typeName))
                    MobclickAgent.onEvent(context, "activity_click_count", typeName);
                else
                    MobclickAgent.onEvent(context, "activity_click_count");
                break;
        }

    }
    /**
     * 保存计时事件
     *
     * @param context
     */
    public static void saveEventduration(Context context, String typeName,int duration) {

        // The label goes in as the "type" attribute and duration as the event's numeric value, all
        // under one fixed event id.
        Map<String, String> map_value = new HashMap<>();
        map_value.put("type", typeName);
        MobclickAgent.onEventValue(context, "category_activity_channel_pageduration", map_value,duration);
    }
}
