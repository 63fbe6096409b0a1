/*
 * Registers itself for connectivity broadcasts when it is built and asks SocketConnectionManager
 * to connect whenever a broadcast does not report lost connectivity. connect returns at once while
 * a socket is open or a race is running, so repeated broadcasts start no second race.
 */
package com.appsflyer.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Connects to the server when a network comes up.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {

    public NetworkChangedReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as connected, so the default false leads to a connect attempt.
        if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            SocketConnectionManager.getInstance().connect();
        }
    }
}
