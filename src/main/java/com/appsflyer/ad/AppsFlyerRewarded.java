package com.appsflyer.ad;

/**
 * Singleton that holds the last unit id given to setUnitId; each call replaces the previous one.
 */
public class AppsFlyerRewarded {
    private static final AppsFlyerRewarded instance = new AppsFlyerRewarded();
    private String unitId;

    public static AppsFlyerRewarded getInstance() {
        return instance;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
