/*
 * Exercises the engine bridges under Robolectric by reading ShadowLog, since UnityPlayer and
 * Cocos2dxJavascriptJavaBridge log each message they get. UnityBillingBridge must pass billing
 * callbacks to UnityPlayer only after AppsFlyerPluginCore reports game init. CocosEventBridge must
 * evaluate script only when the activity given to init is a Cocos2dxActivity, and then on that
 * activity's GL-thread path. After init, the callbacks are made through BridgeProvider.getBridge()
 * rather than on the bridge object itself.
 */
package appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.BridgeProvider;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import appsflyer.cocos.CocosEventBridge;
import appsflyer.unity.UnityBillingBridge;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
    /**
     * Messages under the tag in the order they were logged; Robolectric clears ShadowLog between
     * tests, so each test counts from zero.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void unityBridgeSendsEachBillingCallbackAfterGameInit() {
        BillingItemDetails item = new BillingItemDetails();
        item.originalPrice = "0.99";
        BillingIapUnconsumedItem unconsumed = new BillingIapUnconsumedItem();
        unconsumed.orderId = "order-1";
        BillingSubscriptionItem subscription = new BillingSubscriptionItem();
        subscription.expireTime = 1234L;
        UnityBillingBridge bridge = new UnityBillingBridge();
        AppsFlyerPluginCore.getInstance().gameInitSuccess = false;   // as before the engine's init
        bridge.onBillingIapItemDetails(List.of(item));
        // A callback made before init is dropped, not held back: four calls below give exactly
        // four messages.
        assertTrue(logs("UnityPlayer").isEmpty());

        // A null activity is enough here, because the test expects messages to flow from this
        // point on.
        AppsFlyerPluginCore.getInstance().init(null, bridge);
        BridgeProvider.getBridge().onBillingIapItemDetails(List.of(item));
        BridgeProvider.getBridge().onBillingIapUnconsumedItemUpdated(List.of(unconsumed));
        BridgeProvider.getBridge().onBillingSubscribeItemDetails(List.of(item));
        BridgeProvider.getBridge().onBillingSubscribeUpdated(List.of(subscription));
        List<String> sent = logs("UnityPlayer");
        // One message per callback, in call order, each matched by the value set on its item: the
        // 0.99 price for both detail lists, order-1, then expireTime 1234.
        assertEquals(4, sent.size());
        assertTrue(sent.get(0).contains("0.99") && sent.get(1).contains("order-1")
                && sent.get(2).contains("0.99") && sent.get(3).contains("1234"));
    }

    @Test
    public void cocosBridgeEvaluatesOnGlThreadOfCocosActivityOnly() {
        CocosEventBridge bridge = new CocosEventBridge();
        // With a plain Activity, the FRIEND1 code sent next must never be evaluated.
        AppsFlyerPluginCore.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), bridge);
        BridgeProvider.getBridge().onInviteCode("FRIEND1");
        // The Cocos2dxActivity here hands runOnGLThread work to the UI thread, so the script waits
        // in the main looper.
        AppsFlyerPluginCore.getInstance().init(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get(), bridge);
        BridgeProvider.getBridge().onInviteCode("FRIEND2");
        // Runs the posted task; without this idle, nothing would be logged yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> evaluated = logs("Cocos2dxJavascriptJavaBridge");
        // Only FRIEND2 appears: FRIEND1 was discarded, not queued until a Cocos activity arrived.
        assertEquals(1, evaluated.size());
        assertTrue(evaluated.get(0).startsWith("evalString on " + Looper.getMainLooper().getThread().getName()));
        assertTrue(evaluated.get(0).contains("FRIEND2"));
    }
}
