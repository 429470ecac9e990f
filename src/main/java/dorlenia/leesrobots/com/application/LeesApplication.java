/*
 * Sets up the xUtils runtime when the process starts, then, after onCreate returns, requests the
 * search-bar setting and the skin. The skin path runs from the AppSkin callback through the time
 * check in inTime to loadSkin, which downloads ten tab pictures on a background thread. Only after
 * that does it publish them, with the model, through the static bitmap and skinModel fields on the
 * main thread. Until a full set arrives, these statics keep their defaults: an empty list and a
 * null model.
 */
package dorlenia.leesrobots.com.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

import dorlenia.leesrobots.com.BuildConfig;
import dorlenia.leesrobots.com.api.LeesApiUtils;
import dorlenia.leesrobots.com.api.model.AppSkinModel;
import dorlenia.leesrobots.com.api.model.GetChildClass;
import dorlenia.leesrobots.com.api.response.AppSkinResPonse;
import dorlenia.leesrobots.com.comm.CommonAPI;

public class LeesApplication extends Application {

    /**
     * Assigned in onCreate, so it is null before the application object is created.
     */
    public static LeesApplication leesApplication;
    /** The current skin; set only once all ten tab pictures in bitmap are loaded. */
    public static AppSkinModel skinModel;
    /** Tab pictures, selected then normal, per tab: home, activity, cart (订阅), rebate, mine. */
    public static List<Bitmap> bitmap = new ArrayList<>();
    /** Sub-categories and banners of each category tab, by tab id. */
    public static Map<String, List<GetChildClass.DataBean.JuniorBean>> listMap = new HashMap<>();
    public static Map<String, List<GetChildClass.DataBean.ActivityBean>> activityMap = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        leesApplication = this;
        // Runs first because the LogUtil calls and the request in initSkin go through xUtils.
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.LOG_DEBUG);
        // The search-bar setting and the skin are asked for once start-up on the main thread is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                CommonAPI.searchBar(leesApplication);
                initSkin();
            }
        });
    }

    /**
     * The skin is applied only when the body parses, result equals 1, data is present and the
     * current time falls inside its window; otherwise skinModel and bitmap stay unchanged.
     */
    private void initSkin() {
        LeesApiUtils.AppSkin(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AppSkinResPonse resPonse = new AppSkinResPonse(result);
                if (resPonse.getItems() != null && resPonse.getItems().getResult() == 1
                        && resPonse.getItems().getData() != null && inTime(resPonse.getItems().getData())) {
                    loadSkin(resPonse.getItems().getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is only logged; nothing retries it.
                LogUtil.e("app_skin " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Whether now lies within the skin's start and end (epoch seconds; a missing end is open). */
    private static boolean inTime(AppSkinModel model) {
        // Divides the millisecond clock by 1000 to get epoch seconds, the same unit as the
        // timestamps.
        long now = System.currentTimeMillis() / 1000;
        try {
            // With now = 1000, a start of 1200 returns false here, while an empty start counts as
            // already begun.
            if (!TextUtils.isEmpty(model.getStartTimestamp()) && Long.parseLong(model.getStartTimestamp()) > now) {
                return false;
            }
            // With now = 1000, an end of 1100 or 1000 passes and 999 fails; an empty end never
            // expires.
            return TextUtils.isEmpty(model.getEndTimestamp()) || Long.parseLong(model.getEndTimestamp()) >= now;
        } catch (NumberFormatException e) {
            // A timestamp that is not a whole number puts the skin outside its window.
            return false;
        }
    }

    /**
     * The url order fixes the bitmap layout: even indexes hold selected pictures and odd ones
     * normal pictures, so index 4 is the cart's selected picture and 5 its normal one.
     */
    private static void loadSkin(final AppSkinModel model) {
        final String[] urls = {model.getIconHomeSelect(), model.getIconHomeNormal(),
                model.getIconActivitySelect(), model.getIconActivityNormal(),
                model.getIconCartSelect(), model.getIconCartNormal(),
                model.getIconRebateSelect(), model.getIconRebateNormal(),
                model.getIconMineSelect(), model.getIconMineNormal()};
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bitmaps = new ArrayList<>();
                try {
                    for (String url : urls) {
                        InputStream is = new URL(url).openStream();
                        Bitmap picture = BitmapFactory.decodeStream(is);
                        is.close();
                        // decodeStream gives null when the data is not an image, and one such
                        // picture drops the whole set, so a partial set is never published.
                        if (picture == null) {
                            return;
                        }
                        bitmaps.add(picture);
                    }
                } catch (Exception e) {
                    LogUtil.e("app_skin pictures", e);
                    return;
                }
                // Both statics are assigned in the same main-thread task, so main-thread readers
                // see either the old pair or the new pair together.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = bitmaps;
                        skinModel = model;
                    }
                });
            }
        }).start();
    }
}
