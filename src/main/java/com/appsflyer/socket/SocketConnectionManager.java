/*
 * Singleton that drives the server connection. init reads the comma-separated urls and starts a
 * race through ServerRaceManager; onSuccess keeps the winning RaceSocket and gives it this
 * manager's listener, which posts text messages to the EventBus, answers a server close and
 * forgets the socket once it closes or fails. After such a drop, connect, called by
 * SocketReconnector or NetworkChangedReceiver, starts a new race, and the racing flag blocks a
 * second race until onSuccess or onFailure arrives.
 */
package com.appsflyer.socket;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import app.context.AppContext;
import app.device.AppHelper;
import app.eventbus.EventBus;
import app.network.RaceSocket;
import app.network.ServerRaceManager;

/**
 * Keeps the connection to the game's server: races the urls of the host's meta-data
 * {@code SOCKET_SERVERS} and posts the text messages of the winner to the {@link EventBus}.
 */
public class SocketConnectionManager implements ServerRaceManager.RaceListener {
    private static final String TAG = "appsflyer_Socket";
    private static final SocketConnectionManager instance = new SocketConnectionManager();

    public static SocketConnectionManager getInstance() {
        return instance;
    }

    private String[] servers;
    private RaceSocket socket;
    private boolean racing = false;

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            EventBus.getInstance().post(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answers the server's close with the same code, so the handshake completes and
            // onClosed follows.
            webSocket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            drop(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            drop(webSocket);
        }
    };

    public void init() {
        String urls = AppHelper.getMetaDataString(AppContext.getContext(), "SOCKET_SERVERS");
        if (TextUtils.isEmpty(urls)) {
            Log.w(TAG, "no SOCKET_SERVERS meta-data: no server connection");
            return;
        }
        // Trimming and then splitting on commas with any spaces around them turns " a , b " into
        // {"a", "b"}.
        servers = urls.trim().split("\\s*,\\s*");
        connect();
    }

    public void connect() {
        // Nothing to do without urls (init not run, or no meta-data), while a race is running, or
        // while a socket is open.
        if (servers == null || racing || isConnected())
            return;
        racing = true;
        ServerRaceManager.getInstance().startRace(servers, this);
    }

    public boolean isConnected() {
        return socket != null && socket.getState() == RaceSocket.State.OPEN;
    }

    public boolean send(String text) {
        // False when no socket is open, and also when the socket's own send refuses the text.
        return isConnected() && socket.send(text);
    }

    @Override
    public void onSuccess(RaceSocket winner, Response response) {
        // Cleared first, so that a later connect can start a new race.
        racing = false;
        socket = winner;
        // From now on this listener, not the race's, gets the winner's callbacks, including ones
        // already queued on the handler.
        winner.setListener(listener);
        Log.v(TAG, "connected: " + winner.request().url());
    }

    @Override
    public void onFailure() {
        racing = false;
        Log.w(TAG, "no server could be reached");
    }

    private void drop(WebSocket webSocket) {
        // The callbacks pass the RaceSocket wrapper, so this identity check matches; a late
        // callback from an older socket cannot clear a newer connection.
        if (socket == webSocket)
            socket = null;
    }
}
