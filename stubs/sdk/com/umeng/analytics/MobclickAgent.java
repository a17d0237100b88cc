/*
 * Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (event statistics).
 * Only the members the app calls. Nothing is sent anywhere: each event is written to logcat
 * under the tag "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId) {
        android.util.Log.i(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        android.util.Log.i(TAG, "event " + eventId + " " + map);
    }
}
