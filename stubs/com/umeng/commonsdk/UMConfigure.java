package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics setup, which is not served here: it logs what it is told under the
 * tag "UMConfigure".
 */
public class UMConfigure {
    private static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Logs key and channel only; Umeng also uses device type and push secret.
        Log.i(TAG, "init: " + appKey + " channel " + channel);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i(TAG, "setEncryptEnabled: " + enabled);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "setLogEnabled: " + enabled);
    }
}
