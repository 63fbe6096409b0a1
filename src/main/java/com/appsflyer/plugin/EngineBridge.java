/*
 * Base for engine bridges. The billing callbacks do nothing unless a subclass overrides them,
 * while the state and invite code callbacks each become exactly one sendToEngine call, passing the
 * method name and a text argument.
 */
package com.appsflyer.plugin;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;

import java.util.List;

/**
 * The engine's side of the SDK: a bridge that hands SDK events to the game's script.
 */
public abstract class EngineBridge {

    /**
     * Sends one call to the engine.
     */
    protected abstract void sendToEngine(String method, String arguments);

    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetails) {
    }

    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItems) {
    }

    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetails) {
    }

    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscribeItems) {
    }

    public void onStuffTurnChanged(boolean enabled) {
        // The flag is sent as the text "true" or "false".
        sendToEngine("onStuffTurnChanged", String.valueOf(enabled));
    }

    public void onInviteCode(String code) {
        sendToEngine("onInviteCode", code);
    }
}
