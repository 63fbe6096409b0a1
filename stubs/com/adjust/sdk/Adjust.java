package com.adjust.sdk;

import android.util.Log;

/**
 * Stand-in for the Adjust attribution SDK, which is not served here: it keeps the config it is given
 * and logs what it is told under the tag "Adjust". No attribution server answers, so it has no
 * attribution and no adid; a test delivers an attribution through the config's listener.
 */
public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate: " + adjustConfig.environment);
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    /**
     * Always null here, as is getAdid; Adjust returns both once its servers have answered.
     */
    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static String getAdid() {
        return null;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
