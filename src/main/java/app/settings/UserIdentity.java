/*
 * Singleton that holds the current user's order data set by setUser. getUid dereferences it
 * directly, so it throws NullPointerException until a non-null user has been set.
 */
package app.settings;

import app.remoteconfig.PayResponse;

public class UserIdentity {
    private PayResponse.OrderData user;

    private static UserIdentity instance = new UserIdentity();
    public static UserIdentity getInstance() {
        return instance;
    }

    public void setUser(PayResponse.OrderData user) {
        this.user = user;
    }

    public PayResponse.OrderData getUser() {
        return user;
    }

    public String getUid() {
        return getUser().uid;
    }
}
