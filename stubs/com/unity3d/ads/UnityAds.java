package com.unity3d.ads;

/**
 * Stand-in for the UnityAds ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class UnityAds {
    public static String getVersion() {
        // A fixed text; Unity Ads returns its version.
        return "stand-in";
    }
}
