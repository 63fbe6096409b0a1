package com.adjust.sdk;

/**
 * Stand-in for the Adjust SDK's attribution.
 */
public class AdjustAttribution {
    /**
     * Only network here; Adjust's attribution has more fields.
     */
    public String network;
}
