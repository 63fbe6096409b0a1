/*
 * Robolectric checks of ReferralState and RemoteConfigStore. Merged stuff config and invite codes
 * must reach the engine only when they change, which the test reads back from log lines under the
 * "UnityPlayer" tag, and the config store must keep its last non-null config.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.appsflyer.GameSdk;
import com.appsflyer.plugin.AppsFlyerPluginCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import app.context.AppContext;
import app.remoteconfig.ActivityConfig;
import app.remoteconfig.ConfigResponse;
import appsflyer.unity.UnityBillingBridge;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static ActivityConfig.ItemConfig stuff(boolean enabled, float threshold) {
        ActivityConfig.ItemConfig config = new ActivityConfig.ItemConfig();
        config.enabled = enabled;
        config.threshold = threshold;
        return config;
    }

    @Test
    public void referralMergesConfigAndTellsEngineRealChangesOnly() {
        // The bridge is registered first because ReferralState sends its changes through it; a
        // null activity is enough here.
        AppsFlyerPluginCore.getInstance().init(null, new UnityBillingBridge());
        ReferralState state = ReferralState.getInstance();
        // Before any config arrives, the limit is 100.
        assertEquals(100, state.getStuffLimit(), 0);
        ActivityConfig.ItemConfig first = stuff(false, 5);
        state.updateStuff(first);
        state.updateStuff(stuff(true, 7));
        state.updateStuff(stuff(true, 8));
        state.updateStuff(stuff(false, 9));
        // The first item is kept and later ones are merged into it, so the field still holds the
        // same object.
        assertSame(first, state.stuff);
        // The limit follows the last threshold merged, 9.
        assertEquals(9, state.getStuffLimit(), 0);
        state.setInviteCode("");
        state.setInviteCode("FRIEND1");
        String sent = ShadowLog.getLogsForTag("UnityPlayer").stream().map(l -> l.msg).collect(Collectors.joining("|"));
        // Expected calls: true after the update with 7 and false after the one with 9; the first
        // false and the repeat with 8 send nothing, and neither does the empty invite code.
        assertTrue(sent, sent.matches("[^|]*onStuffTurnChanged true\\|[^|]*onStuffTurnChanged false\\|[^|]*onInviteCode FRIEND1"));
    }

    @Test
    public void remoteConfigKeepsLastConfigGiven() {
        AppContext.init(RuntimeEnvironment.getApplication());
        RemoteConfigStore store = RemoteConfigStore.getInstance();
        // The ratio is 0 before any config has been set.
        assertEquals(0, store.getRatio(), 0);
        ConfigResponse.ConfigWrapper config = GameSdk.getGson()
                .fromJson("{\"body\":{\"ratioConfig\":{\"ratio\":0.25}}}", ConfigResponse.ConfigWrapper.class);
        store.setConfig(config);
        // A null config must not replace the one already set.
        store.setConfig(null);
        assertSame(config, store.getConfig());
        assertEquals(0.25f, store.getRatio(), 0);
    }
}
