/*
 * Sends named events with parameters to Umeng's MobclickAgent using the context given to init, and
 * also writes them to the debug log while setLogDebug(true) is in effect. init must run first, or
 * the agent is passed a null context.
 */
package com.appsflyer.events;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class Events {
    private static final String TAG = "appsflyer_Events";
    private static Context context;
    private static boolean logDebug = false;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void setLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void log(String name, Map<String, Object> params) {
        if (logDebug) Log.d(TAG, name + ": " + params);
        MobclickAgent.onEventObject(context, name, params);
    }

    public static void logUserStatus(String name, String value) {
        // The anonymous HashMap subclass builds a one-entry map of the form {value=...}.
        log(name, new HashMap<String, Object>() {{
            put("value", value);
        }});
    }
}
