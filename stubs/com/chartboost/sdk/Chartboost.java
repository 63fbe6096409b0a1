package com.chartboost.sdk;

/**
 * Stand-in for the Chartboost ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class Chartboost {
    public static String getSDKVersion() {
        // A fixed text; Chartboost returns its version.
        return "stand-in";
    }
}
