// Stand-in for Umeng analytics' MobclickAgent: no-ops; the app reports no page views or events.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Empty bodies record nothing; Umeng's reports these calls to its analytics service.
 */
public class MobclickAgent {

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String account) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
    }
}
