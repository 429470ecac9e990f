// Stand-in for the Alibaba Baichuan (Taobao) login: signs in this device's local account, no Taobao sign-in.
package com.alibaba.baichuan.trade.biz.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.context.KernelContext;
import com.ali.auth.third.core.model.Session;

import java.util.Random;

/**
 * The local account is a nick made once per install and kept in the preferences file
 * "alibc_login" (key "account"; set it beforehand to sign in under a chosen nick). Whether it is
 * signed in is kept there too, so a login outlives the process as the SDK's does. Callbacks come
 * on the main thread after the call returns, as the SDK's login screen would give them.
 */
public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return prefs().getBoolean("login", false);
    }

    /** The signed-in session, or an empty one (null fields) when signed out. */
    public Session getSession() {
        Session session = new Session();
        if (isLogin()) {
            session.nick = prefs().getString("account", null);
            session.avatarUrl = prefs().getString("avatarUrl", "");
        }
        return session;
    }

    /**
     * onFailure is never called in this stub, so callers never see a cancelled or failed login,
     * which the Baichuan SDK reports through that callback.
     */
    public void showLogin(final AlibcLoginCallback callback) {
        String account = prefs().getString("account", null);
        if (account == null) {
            account = "tb" + (10000000 + new Random().nextInt(90000000));
        }
        prefs().edit().putString("account", account).putBoolean("login", true).apply();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }

    public void logout(final AlibcLoginCallback callback) {
        prefs().edit().putBoolean("login", false).apply();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }

    private static SharedPreferences prefs() {
        return KernelContext.getApplicationContext().getSharedPreferences("alibc_login", Context.MODE_PRIVATE);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
