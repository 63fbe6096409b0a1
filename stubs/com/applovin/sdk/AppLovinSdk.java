package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin MAX ad SDK, which is not served here: it logs what it is told under the
 * tag "AppLovinSdk" and serves no ads.
 */
public class AppLovinSdk {
    private static final String TAG = "AppLovinSdk";
    public static final String VERSION = "stand-in";
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        Log.i(TAG, "initializeSdk");
        // Calls back at once, on the caller's thread, with an empty configuration; AppLovin calls
        // back only after its initialization has finished.
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void setMediationProvider(String provider) {
        Log.i(TAG, "setMediationProvider: " + provider);
    }

    public void setUserIdentifier(String userIdentifier) {
        Log.i(TAG, "setUserIdentifier: " + userIdentifier);
    }
}
