package com.applovin.sdk;

import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's settings: it logs what it is told under the tag "AppLovinSdk".
 */
public class AppLovinSdkSettings {
    public void setVerboseLogging(boolean verbose) {
        // Only logs; AppLovin switches verbose logging.
        Log.i("AppLovinSdk", "setVerboseLogging: " + verbose);
    }
}
