/*
 * Wraps one OkHttp web socket, opened in the constructor on a shared client. OkHttp's callbacks
 * arrive on its own threads and are all routed through handOn onto AppContext's handler, where the
 * state is updated and the current listener is called with this wrapper instead of the inner
 * socket. The WebSocket methods delegate straight to the inner socket, so sends and closes need no
 * hand-off, while setListener lets the owner swap who receives the callbacks.
 */
package app.network;

import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import app.context.AppContext;

/**
 * A web socket that keeps its state and hands every callback to its listener on the main thread,
 * with itself as the socket. The listener can be replaced, so that the winner of a race is handed on.
 */
public class RaceSocket implements WebSocket {
    /**
     * CONNECTING until the first open, close or failure callback has run on the handler; only
     * handOn sets the other states.
     */
    public enum State {CONNECTING, OPEN, CLOSED, FAILED}

    /**
     * One client for every socket, so all sockets share its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final WebSocket socket;
    private State state = State.CONNECTING;
    /**
     * Read when each posted task runs, not when the callback arrives, so callbacks already queued
     * when setListener is called go to the new listener.
     */
    private WebSocketListener listener;

    public RaceSocket(String url, WebSocketListener listener) {
        this.listener = listener;
        // newWebSocket starts connecting at once; listeners receive RaceSocket.this, so they see
        // the same object the race keeps.
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                handOn(State.OPEN, l -> l.onOpen(RaceSocket.this, response));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // Messages and closing change no state: the socket stays OPEN until onClosed or
                // onFailure has run.
                handOn(null, l -> l.onMessage(RaceSocket.this, text));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                handOn(null, l -> l.onMessage(RaceSocket.this, bytes));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                handOn(null, l -> l.onClosing(RaceSocket.this, code, reason));
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                handOn(State.CLOSED, l -> l.onClosed(RaceSocket.this, code, reason));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                handOn(State.FAILED, l -> l.onFailure(RaceSocket.this, t, response));
            }
        });
    }

    /**
     * On the main thread: takes the new state, if any, then calls the listener, so that the state
     * a listener reads is the one of the callbacks it has been handed.
     */
    private void handOn(State newState, Consumer<WebSocketListener> callback) {
        AppContext.getHandler().post(() -> {
            if (newState != null) state = newState;
            // The handler runs posts in order, so if OkHttp opens and then fails, the listener
            // gets onOpen while the state is OPEN and then onFailure while it is FAILED.
            callback.accept(listener);
        });
    }

    public State getState() {
        return state;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, String reason) {
        // Only starts the close handshake; the state turns CLOSED once the server's answer leads
        // to onClosed.
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        // Drops the connection at once, without a close handshake.
        socket.cancel();
    }
}
