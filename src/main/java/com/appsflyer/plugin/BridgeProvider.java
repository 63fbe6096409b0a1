package com.appsflyer.plugin;

/**
 * Gives other packages access to the bridge, which AppsFlyerPluginCore keeps package-private.
 */
public class BridgeProvider {
    /**
     * The engine bridge that {@link AppsFlyerPluginCore#init} registered, null before.
     */
    public static EngineBridge getBridge() {
        return AppsFlyerPluginCore.getInstance().bridge;
    }
}
