/*
 * Integer values in the app's private "appsflyer_publish" preferences file, plus two lookups that
 * are passed through: log output follows AppInfo.isDebug, and the signature comes from
 * DeviceInfo.getSignatureHash.
 */
package com.appsflyer.publish;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.AppInfo;
import app.device.DeviceInfo;

public class PublishPrefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer_publish", Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean isLogEnabled(Context context) {
        return AppInfo.isDebug(context);
    }

    public static String getSignature(Context context) {
        return DeviceInfo.getSignatureHash();
    }
}
