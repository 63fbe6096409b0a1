package com.inmobi.sdk;

/**
 * Stand-in for the InMobiSdk ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class InMobiSdk {
    public static String getVersion() {
        // A fixed text; InMobi returns its version.
        return "stand-in";
    }
}
