package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics agent, which is not served here: each event, error and page change
 * it is told is logged under the tag "MobclickAgent"; nothing is sent.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i(TAG, "setScenarioType: " + type);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "reportError: " + error);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        // Only logs the id and the map's text; Umeng records the event for upload.
        Log.i(TAG, "onEventObject: " + eventId + " " + params);
    }
}
