package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad manager: it only names itself as a stand-in.
 */
public class TTAdManager {
    public String getSDKVersion() {
        // A fixed text; Pangle returns its version.
        return "stand-in";
    }
}
