/*
 * Posts a repeating task on AppContext's handler that sends "ping" every 30 s. send returns false
 * without sending while no socket is open, and the task reschedules itself either way.
 */
package com.appsflyer.socket;

import app.context.AppContext;

/**
 * Sends "ping" to the server every 30 s while connected.
 */
public class SocketHeartbeat {
    private static final long PERIOD_MS = 30 * 1000;
    private static final SocketHeartbeat instance = new SocketHeartbeat();

    public static SocketHeartbeat getInstance() {
        return instance;
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            SocketConnectionManager.getInstance().send("ping");
            AppContext.getHandler().postDelayed(this, PERIOD_MS);
        }
    };

    /**
     * Each call starts its own loop, so calling it twice sends two pings per period.
     */
    public void init() {
        AppContext.getHandler().postDelayed(task, PERIOD_MS);
    }
}
