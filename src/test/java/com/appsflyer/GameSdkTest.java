/*
 * Tests the static wrappers GameSdk, AdjustSdk, PublishSdk and MediationSdk by counting what the
 * analytics and ad libraries log under their tags. GameSdk reports library versions once.
 * AdjustSdk keeps the first non-organic attribution network, and PublishSdk drops an error equal
 * to the one just before. MediationSdk places unit ids and keeps retrying to set the AppLovin user
 * id. Timed steps run by idling Robolectric's main looper, so retries fire at exact clock points
 * with no real waiting.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appsflyer.ad.AppsFlyerBanner;
import com.appsflyer.ad.AppsFlyerInterstitial;
import com.appsflyer.ad.AppsFlyerRewarded;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import app.context.AppContext;
import app.remoteconfig.PayResponse;
import app.settings.UserIdentity;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts lines under the tag that contain the text, so a check can match just part of an
     * event's logged map.
     */
    static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void initLogsLibVersionsToAnalyticsOnce() {
        GameSdk.init(app, true);
        // The event total after the first init; a second init must add none, including no repeated
        // version events.
        long events = logs("MobclickAgent", "onEventObject: ");
        // Each text is the event id followed by its parameter map, as MobclickAgent.onEventObject
        // logs them.
        assertEquals(1, logs("MobclickAgent", "newbyear_lib_ver {name=marketing_adjust, value=1.0.14}"));
        assertEquals(1, logs("MobclickAgent", "newbyear_lib_ver {name=publish, value=2.0.3}"));

        GameSdk.init(app, true);
        assertEquals(events, logs("MobclickAgent", "onEventObject: "));
    }

    @Test
    public void attributionKeepsFirstNonOrganicNetwork() {
        AdjustSdk.init(app, "token");
        // The config AdjustSdk.init handed to Adjust.onCreate sits in a private static field. Its
        // listener is read by reflection so attributions can be delivered by hand.
        OnAttributionChangedListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(Adjust.class, "config"), "onAttributionChangedListener");
        // Organic, then Facebook (the first non-organic network, kept), Organic again, then
        // Google; the latest network ends as Google, the non-organic one stays Facebook.
        for (String network : new String[]{"Organic", "Facebook", "Organic", "Google"}) {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = network;
            listener.onAttributionChanged(attribution);
        }
        assertEquals("Google", AdjustSdk.getAdjustNetwork());
        assertEquals("Facebook", AdjustSdk.getAdjustNoOrganicNetwork());
        assertEquals(1, logs("MobclickAgent", "SdkChannel {value=Facebook}"));
        // SdkChannel appears once in all, so the later Google attribution is not reported again.
        assertEquals(1, logs("MobclickAgent", "SdkChannel"));
    }

    @Test
    public void sameErrorIsReportedOnceInARow() {
        PublishSdk.init(app, "key");
        // The second boom repeats the one before it and is dropped; the last boom follows bang and
        // is sent, giving boom twice and bang once.
        for (String error : new String[]{"boom", "boom", "bang", "boom"}) PublishSdk.reportError(error);
        assertEquals(2, logs("MobclickAgent", "reportError: boom"));
        assertEquals(1, logs("MobclickAgent", "reportError: bang"));
    }

    /**
     * Sets or clears the UserIdentity user; a null uid clears the user instead of setting a user
     * whose uid is null.
     */
    static void setUid(String uid) {
        PayResponse.OrderData user = new PayResponse.OrderData();
        user.uid = uid;
        UserIdentity.getInstance().setUser(uid == null ? null : user);
    }

    /**
     * Moves the main looper's clock on by that many seconds, running every task that falls due on
     * the way.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void mediationPlacesUnitsAndSetsUserIdByRetryUpToEightTries() {
        Bundle meta = new Bundle();
        meta.putString("com.facebook.sdk.ApplicationId", "1234");
        app.getApplicationInfo().metaData = meta;
        MediationSdk.init(app, Map.of("MAX_UNIT_ID_REWARD", "r1", "MAX_UNIT_ID_INTERSTITIAL", "i1", "MAX_UNIT_ID_BANNER", "b1"));
        // Each map entry ends up in the unitId field of the matching ad singleton.
        assertEquals("r1", ReflectionHelpers.getField(AppsFlyerRewarded.getInstance(), "unitId"));
        assertEquals("i1", ReflectionHelpers.getField(AppsFlyerInterstitial.getInstance(), "unitId"));
        assertEquals("b1", ReflectionHelpers.getField(AppsFlyerBanner.getInstance(), "unitId"));
        assertNotNull(AppContext.getAppEvents());

        MediationSdk.initSdk(null);                 // no uid yet: tries again every 2 s
        wait(2);
        setUid("u1");
        // The earlier tries found no uid; the first try after u1 is set uses it, and only once.
        wait(2);
        assertEquals(1, logs("AppLovinSdk", "setUserIdentifier: u1"));
        setUid(null);
        // The user was cleared first, so this run starts with no uid to find.
        MediationSdk.initSdk(null);
        wait(12);                                   // the 8th try gives up
        setUid("u2");
        wait(10);
        // The retries had already stopped by the 12 s mark, so u2, set afterwards, is never picked
        // up, even with 10 s more.
        assertEquals(0, logs("AppLovinSdk", "setUserIdentifier: u2"));
        MediationSdk.initSdk(null);                 // a uid exists: set at once
        // The user id is set during the call itself; no looper time passes before this check.
        assertEquals(1, logs("AppLovinSdk", "setUserIdentifier: u2"));
    }
}
