/*
 * Reads and writes text values in the app's private "appsflyer_adjust" preferences file, reopened
 * on each call; isSandbox simply follows AppInfo.isDebug.
 */
package com.appsflyer.adjust;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.AppInfo;

public class AdjustPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer_adjust", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes in the background; a read right after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean isSandbox(Context context) {
        return AppInfo.isDebug(context);
    }
}
