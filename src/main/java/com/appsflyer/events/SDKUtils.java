package com.appsflyer.events;

import app.remoteconfig.PayResponse;
import app.settings.UserIdentity;

/**
 * Gives the uid of the user last stored by ReceiverComponent, or null before any has arrived.
 */
public class SDKUtils {
    public static String getUid() {
        PayResponse.OrderData user = UserIdentity.getInstance().getUser();
        return user == null ? null : user.uid;
    }
}
