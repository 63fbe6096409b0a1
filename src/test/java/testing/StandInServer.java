/*
 * Three helpers: start serves WebSockets on a free local port, deadUrl returns a local port with
 * nothing listening, and runUntil drives the main looper while polling a condition. OkHttp
 * delivers socket events on its own threads, not the looper, so runUntil also sleeps briefly in
 * real time between checks.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The game server's stand-in: a MockWebServer on 127.0.0.1 that upgrades every request to a WebSocket. */
public class StandInServer {
    public static String start(WebSocketListener listener) throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request is upgraded, whatever its path, so each connection to this port
                // opens a socket served by the same listener.
                return new MockResponse().withWebSocketUpgrade(listener);
            }
        });
        // Port 0 lets the system choose a free port; getPort returns that port after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return "ws://127.0.0.1:" + server.getPort();
    }

    /** A url on 127.0.0.1 where nothing listens. */
    public static String deadUrl() throws IOException {
        // The system picks a free port, and closing the socket as the try ends leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "ws://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper, its clock 50 ms a step, until the condition holds; fails after 10 s. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        runUntil(50, condition);
    }

    /** The same with the given step of the looper's clock; 0 holds the clock. */
    public static void runUntil(long stepMillis, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s of wall time, however far the clock is stepped. The condition is
        // checked before each step, so one already true returns without idling.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(5)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // With a step of 0, idleFor runs only tasks already due and leaves the clock where it
            // is.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
        }
    }
}
