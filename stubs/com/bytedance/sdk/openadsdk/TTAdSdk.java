package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK, which is not served here: its manager only names itself as a stand-in.
 */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return manager;
    }
}
