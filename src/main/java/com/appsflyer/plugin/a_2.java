package com.appsflyer.plugin;

public class a_2 {
    /**
     * The engine bridge that {@link AppsFlyerPluginCore#init} registered, null before.
     */
    public static c_2 kS() {
        return AppsFlyerPluginCore.getInstance().bridge;
    }
}
