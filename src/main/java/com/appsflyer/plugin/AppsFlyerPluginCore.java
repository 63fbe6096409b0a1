/*
 * Singleton that keeps the activity and the engine bridge given by init and then marks the game as
 * initialised; BridgeProvider reads the package-private bridge field.
 */
package com.appsflyer.plugin;

import android.app.Activity;

/**
 * The engine script's entry into the SDK.
 */
public class AppsFlyerPluginCore {
    private static final AppsFlyerPluginCore instance = new AppsFlyerPluginCore();

    public static AppsFlyerPluginCore getInstance() {
        return instance;
    }

    public Activity activity;
    public boolean gameInitSuccess = false;
    EngineBridge bridge;

    public void init(Activity activity, EngineBridge bridge) {
        this.activity = activity;
        this.bridge = bridge;
        gameInitSuccess = true;
    }
}
