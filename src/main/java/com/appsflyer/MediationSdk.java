/*
 * Configures AppLovin MAX mediation. init stores the reward, interstitial and banner unit IDs in
 * the ad wrapper singletons, sets logging, and creates a Facebook event logger when a real app ID
 * is present. It then logs one version event per bundled ad SDK. initSdk takes an Activity and
 * sets the mediation provider, starts AppLovin and attaches the user ID from SDKUtils, retrying
 * through FETCH_UID_TASK on the shared AppContext handler while the ID is empty.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;
import com.appsflyer.events.Events;
import com.appsflyer.events.SDKUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.facebook.appevents.AppEventsLogger;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import app.context.AppContext;
import app.device.AppHelper;
import app.device.AppInfo;

import java.util.HashMap;
import java.util.Map;

public class MediationSdk {
    private static final String TAG = "appsflyer_MediationSdk";

    /**
     * Counts runs of FETCH_UID_TASK for the whole process and is never reset, so a second initSdk
     * gets only the retries left over from the first.
     */
    private static int FETCH_UID_CNT = 0;
    private static final Runnable FETCH_UID_TASK = new Runnable() {
        @Override
        public void run() {
            FETCH_UID_CNT++;
            // The eighth run returns without fetching, so at most seven retries happen, 2000 ms
            // apart: the first about 2 s after initSdk and the last about 14 s after.
            if (FETCH_UID_CNT >= 8) return;
            String uid = SDKUtils.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, "fetch User ID success...");
                AppLovinSdk.getInstance(AppContext.getContext()).setUserIdentifier(uid);
            } else {
                // Reposts itself until an ID appears or the counter cap is reached.
                AppContext.getHandler().postDelayed(FETCH_UID_TASK, 2000);
            }
        }
    };

    public static void init(Application application, Map<String, String> metaData) {
        // Keys missing from the map give null unit IDs, and the sdkKey and iosAdId slots are
        // always null on this path.
        init(application, metaData.get("MAX_UNIT_ID_REWARD")
                , metaData.get("MAX_UNIT_ID_INTERSTITIAL")
                , metaData.get("MAX_UNIT_ID_BANNER")
                , null
                , null);
    }

    public static void init(Application application, String rewardId, String interstitialId, String bannerId, String sdkKey, String iosAdId) {
        boolean debug = AppInfo.isDebug(application);
        AppContext.init(application);

        Events.init(application);
        AppsFlyerRewarded.getInstance().setUnitId(rewardId);
        AppsFlyerInterstitial.getInstance().setUnitId(interstitialId);
        AppsFlyerBanner.getInstance().setUnitId(bannerId);

        Log.v(TAG, "MediationSdk_version: max 1.0.21");
        // Debug builds log every ID in full and turn on verbose AppLovin logging. Other builds log
        // only the first five characters of a reward ID longer than six, e.g. "abcdef12" prints
        // "abcde".
        if (debug) {
            Log.v(TAG, "ads: reward: " + rewardId + " interstitial: " + interstitialId + " banner: " + bannerId + " appId: " + sdkKey + " appKey: " + iosAdId);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else if (!TextUtils.isEmpty(rewardId) && rewardId.length() > 6) {
            Log.v(TAG, "reward: " + rewardId.substring(0, 5));
        }

        String facebookAppId = AppHelper.getMetaDataString(application, "com.facebook.sdk.ApplicationId");
        LogTools.v(TAG, "facebook_app_id: " + facebookAppId);
        // The literal "[APP_ID]" is treated like a missing value, so no AppEventsLogger is set
        // into AppContext for it.
        if (!TextUtils.isEmpty(facebookAppId) && !TextUtils.equals(facebookAppId, "[APP_ID]")) {
            AppContext.setAppEvents(AppEventsLogger.newLogger(application));
        }

        logVersion();
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void initSdk(Activity activity) {
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    Log.v(TAG, "onSdkInitialized...");
                }
            });
            // If the ID is already available it is set at once and no retry is posted.
            String uid = SDKUtils.getUid();
            if (!TextUtils.isEmpty(uid)) {
                Log.v(TAG, "init fetch User ID success...");
                AppLovinSdk.getInstance(activity).setUserIdentifier(uid);
            } else {
                AppContext.getHandler().postDelayed(FETCH_UID_TASK, 2000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Some versions are fixed strings and the rest are queried from the SDKs at runtime; each is
     * sent as its own event.
     */
    private static void logVersion() {
        logVersion("mediation_max", "1.0.21");

        logVersion("max", AppLovinSdk.VERSION);
        logVersion("facebook", "6.4.0");
        logVersion("applovin", AppLovinSdk.VERSION);
        logVersion("mintegral", "");
        logVersion("iron_source", "7.1.5.1");
        logVersion("unity", UnityAds.getVersion());
        logVersion("vungle", "6.9.1");
        logVersion("adcolony", AdColony.getSDKVersion());
        logVersion("fyber", InneractiveAdManager.getVersion());
        logVersion("", Tapjoy.getVersion());
        logVersion("chartboost", Chartboost.getSDKVersion());
        logVersion("inmobi", InMobiSdk.getVersion());
        logVersion("pangle", TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Every call sends an event with the same event name, so the SDKs are told apart only by the
     * name field.
     */
    private static void logVersion(String name, String version) {
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {{
            put("name", name);
            put("value", version);
        }});
    }
}
