/*
 * Subscribes to the EventBus and, for each server message that parses into a PayResponse with a
 * data block, stores that block as the current user in UserIdentity, where SDKUtils.getUid reads
 * it.
 */
package app.billing;

import com.appsflyer.GameSdk;

import app.eventbus.EventBus;
import app.remoteconfig.PayResponse;
import app.settings.UserIdentity;

/**
 * Takes the user that the server's messages carry.
 */
public class ReceiverComponent implements EventBus.Subscriber {
    private static final ReceiverComponent instance = new ReceiverComponent();

    public static ReceiverComponent getInstance() {
        return instance;
    }

    /**
     * Like the other subscribers, calling this twice registers twice.
     */
    public void init() {
        EventBus.getInstance().register(this);
    }

    @Override
    public void onEvent(String message) {
        PayResponse response = GameSdk.getGson().fromJson(message, PayResponse.class);
        if (response != null && response.data != null) {
            UserIdentity.getInstance().setUser(response.data);
        }
    }
}
