package com.appsflyer.ad;

/**
 * Singleton that holds the last unit id given to setUnitId; each call replaces the one stored
 * before.
 */
public class AppsFlyerInterstitial {
    private static final AppsFlyerInterstitial instance = new AppsFlyerInterstitial();
    private String unitId;

    public static AppsFlyerInterstitial getInstance() {
        return instance;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
