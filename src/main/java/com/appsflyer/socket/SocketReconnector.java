/*
 * Every 10 s after init, calls SocketConnectionManager.connect, which returns at once when a
 * socket is open, a race is running or no urls were loaded. The task reschedules itself after each
 * run.
 */
package com.appsflyer.socket;

import app.context.AppContext;

/**
 * Connects again, every 10 s, when the server connection is lost.
 */
public class SocketReconnector {
    private static final long PERIOD_MS = 10 * 1000;
    private static final SocketReconnector instance = new SocketReconnector();

    public static SocketReconnector getInstance() {
        return instance;
    }

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            SocketConnectionManager.getInstance().connect();
            AppContext.getHandler().postDelayed(this, PERIOD_MS);
        }
    };

    /**
     * Each call starts another loop, so a second call doubles the attempts.
     */
    public void init() {
        AppContext.getHandler().postDelayed(task, PERIOD_MS);
    }
}
