package com.adcolony.sdk;

/**
 * Stand-in for the AdColony ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class AdColony {
    public static String getSDKVersion() {
        // A fixed text here; AdColony returns its SDK version.
        return "stand-in";
    }
}
