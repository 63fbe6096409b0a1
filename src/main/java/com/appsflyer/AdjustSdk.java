/*
 * Starts the Adjust attribution SDK and turns its results into an "SdkChannel" user-status event
 * plus two library-version events. init sets up the shared app context and Events, configures
 * Adjust when a token is given, and adds a listener that saves networks into AdjustPrefs. It then
 * reports the channel from the saved non-organic network, or else from Adjust's current
 * attribution. The two getters read those same saved keys, and onPause and onResume pass lifecycle
 * calls to Adjust.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import app.context.AppContext;
import com.appsflyer.adjust.AdjustPrefs;
import com.appsflyer.events.Events;

import java.util.HashMap;

public class AdjustSdk {
    private static final String TAG = "appsflyer_AdjustSdk";

    /**
     * Last network reported by any attribution change, organic included; an empty string until one
     * has arrived.
     */
    public static String getAdjustNetwork() {
        return AdjustPrefs.getString(AppContext.getContext(), "KEY_ADJUST_NETWORK", "");
    }

    /**
     * First non-organic network seen; the listener never overwrites it once set, so it stays as
     * the install's channel.
     */
    public static String getAdjustNoOrganicNetwork() {
        return AdjustPrefs.getString(AppContext.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
    }

    public static void init(Application application, String appToken) {
        AppContext.init(application);
        Events.init(application);

        if (appToken != null) {
            // The environment and verbose logging both follow the stored sandbox flag, so a
            // sandbox build talks to Adjust's sandbox environment and logs everything.
            boolean sandbox = AdjustPrefs.isSandbox(application);
            String environment = sandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
            AdjustConfig adjustConfig = new AdjustConfig(application, appToken, environment);
            if (sandbox) adjustConfig.setLogLevel(LogLevel.VERBOSE);
            adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                    if (!TextUtils.isEmpty(adjustAttribution.network)) {
                        Log.v(TAG, "adjust_onAttributionChanged: " + adjustAttribution.network);
                        AdjustPrefs.putString(AppContext.getContext(), "KEY_ADJUST_NETWORK", adjustAttribution.network);
                        // Lower-casing is only for the organic check; the stored and logged value
                        // keeps its case, e.g. "Organic" is skipped but "Facebook Installs" is
                        // saved as is.
                        String network = adjustAttribution.network.toLowerCase();
                        if (!TextUtils.isEmpty(network) && !TextUtils.equals(network, "organic")) {
                            String adjustNoOrganicNetwork = AdjustPrefs.getString(AppContext.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", "");
                            // Only the first non-organic network is kept and reported, so a later
                            // change from one paid network to another fires no second SdkChannel
                            // event.
                            if (TextUtils.isEmpty(adjustNoOrganicNetwork)) {
                                AdjustPrefs.putString(AppContext.getContext(), "KEY_ADJUST_NO_ORGANIC_NETWORK", adjustAttribution.network);
                                Events.logUserStatus("SdkChannel", adjustAttribution.network);
                            }
                        }
                    }
                }
            });
            Adjust.onCreate(adjustConfig);
        }

        Log.v(TAG, "adjust_version: 1.0.14");

        // Runs even when appToken is null: a saved channel is reported on every launch, otherwise
        // Adjust's current attribution is tried and any exception is only printed.
        String noOrganicNetwork = getAdjustNoOrganicNetwork();
        if (!TextUtils.isEmpty(noOrganicNetwork)) {
            Events.logUserStatus("SdkChannel", noOrganicNetwork);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                String network = "";
                if (attribution != null) {
                    network = attribution.network;
                }
                Log.v(TAG, "adjust_onAttribution: " + network);
                if (!TextUtils.isEmpty(network) && !TextUtils.equals(network.toLowerCase(), "organic")) {
                    Events.logUserStatus("SdkChannel", network);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {{
            put("name", "marketing_adjust");
            put("value", "1.0.14");
        }});
        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {{
            put("name", "adjust");
            put("value", Adjust.getSdkVersion());
        }});
    }

    public static void onPause() {
        Adjust.onPause();
    }

    public static void onResume() {
        Adjust.onResume();
    }
}
