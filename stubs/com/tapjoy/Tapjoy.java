package com.tapjoy;

/**
 * Stand-in for the Tapjoy ad network SDK, which is not served here: it only names itself as a stand-in.
 */
public class Tapjoy {
    public static String getVersion() {
        // A fixed text; Tapjoy returns its version.
        return "stand-in";
    }
}
