/*
 * Turns each server message into billing lists for the game engine: init subscribes the singleton
 * to the EventBus, and every posted message is parsed as a PayResponse whose non-null lists go to
 * the engine bridge. Nothing reaches the engine before AppsFlyerPluginCore.init has registered a
 * bridge.
 */
package app.billing;

import com.appsflyer.GameSdk;
import com.appsflyer.plugin.BridgeProvider;
import com.appsflyer.plugin.EngineBridge;

import app.eventbus.EventBus;
import app.remoteconfig.PayResponse;

/**
 * Hands the billing lists of the server's messages to the engine bridge.
 */
public class BillingManager implements EventBus.Subscriber {
    private static final BillingManager instance = new BillingManager();

    public static BillingManager getInstance() {
        return instance;
    }

    /**
     * Call once: register adds without checking for duplicates, so a second call would make every
     * message be handled twice.
     */
    public void init() {
        EventBus.getInstance().register(this);
    }

    @Override
    public void onEvent(String message) {
        PayResponse response = GameSdk.getGson().fromJson(message, PayResponse.class);
        EngineBridge bridge = BridgeProvider.getBridge();
        // A message that parses to nothing, or one arriving before the bridge exists, is dropped
        // and not replayed later.
        if (response == null || bridge == null)
            return;
        if (response.itemDetails != null)
            bridge.onBillingIapItemDetails(response.itemDetails);
        if (response.unconsumedItems != null)
            bridge.onBillingIapUnconsumedItemUpdated(response.unconsumedItems);
        if (response.subscribeItemDetails != null)
            bridge.onBillingSubscribeItemDetails(response.subscribeItemDetails);
        if (response.subscribeItems != null)
            bridge.onBillingSubscribeUpdated(response.subscribeItems);
    }
}
