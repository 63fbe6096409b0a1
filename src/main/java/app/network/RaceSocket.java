package app.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
    public enum State {CONNECTING, OPEN, CLOSED, FAILED}

    private static final OkHttpClient client = new OkHttpClient();

    private final WebSocket socket;
    private volatile State state = State.CONNECTING;
    private volatile WebSocketListener listener;

    public RaceSocket(String url, WebSocketListener listener) {
        this.listener = listener;
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                state = State.OPEN;
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onOpen(RaceSocket.this, response));
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onMessage(RaceSocket.this, text));
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onMessage(RaceSocket.this, bytes));
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onClosing(RaceSocket.this, code, reason));
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                state = State.CLOSED;
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onClosed(RaceSocket.this, code, reason));
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
                state = State.FAILED;
                AppContext.getHandler().post(() -> RaceSocket.this.listener.onFailure(RaceSocket.this, t, response));
            }
        });
    }

    public State getState() {
        return state;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Request request() {
        return socket.request();
    }

    @Override
    public long queueSize() {
        return socket.queueSize();
    }

    @Override
    public boolean send(@NonNull String text) {
        return socket.send(text);
    }

    @Override
    public boolean send(@NonNull ByteString bytes) {
        return socket.send(bytes);
    }

    @Override
    public boolean close(int code, @Nullable String reason) {
        return socket.close(code, reason);
    }

    @Override
    public void cancel() {
        socket.cancel();
    }
}
