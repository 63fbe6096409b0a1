package com.fyber.inneractive.sdk.external;

/**
 * Stand-in for the InneractiveAdManager ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class InneractiveAdManager {
    public static String getVersion() {
        // A fixed text; the library returns its version.
        return "stand-in";
    }
}
