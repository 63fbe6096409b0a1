package com.appsflyer.ad;

/**
 * Singleton that holds the last unit id given to setUnitId; each call replaces the previous one.
 */
public class AppsFlyerBanner {
    private static final AppsFlyerBanner instance = new AppsFlyerBanner();
    private String unitId;

    public static AppsFlyerBanner getInstance() {
        return instance;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
