/*
 * Runs the SDK end to end against StandInServer. SOCKET_SERVERS lists a dead url before the live
 * server, so the connection must fall through to the second url. The server sends PAY on each
 * open, and the checks follow its uid into SDKUtils, its unconsumed order into UnityPlayer, and a
 * user id into AppLovin. The server then drops the socket twice: the first reconnect must come by
 * the clock within ten seconds and send a heartbeat, the second only at a connectivity broadcast
 * with the clock held.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.StandInServer.runUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.appsflyer.GameSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.events.SDKUtils;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.socket.SocketConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import appsflyer.unity.UnityBillingBridge;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import testing.StandInServer;

/** Plays the host's part: the game's Application and engine start the SDK against a stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    /**
     * Sent on every open; data.uid must become the SDK's uid, and the orderId of the unconsumed
     * item must reach UnityPlayer.
     */
    static final String PAY = "{\"data\":{\"uid\":\"user-42\"},\"unconsumedItems\":[{\"id\":\"gems\",\"orderId\":\"order-7\"}]}";

    /**
     * OkHttp's threads add to these lists while the test thread reads them, hence copy-on-write.
     * clients keeps the server-side sockets in order of connection.
     */
    final List<WebSocket> clients = new CopyOnWriteArrayList<>();
    final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * All messages under the tag, joined with newlines, so one contains check can search across
     * them.
     */
    static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void hostStartsSdkAgainstGameServer() throws Exception {
        String server = StandInServer.start(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                clients.add(webSocket);
                webSocket.send(PAY);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        // The dead url comes first, so the socket code must move on to the next url. The url it
        // settles on is logged under appsflyer_Socket.
        meta.putString("SOCKET_SERVERS", StandInServer.deadUrl() + "," + server);
        app.getApplicationInfo().metaData = meta;

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameSdk.init(app, true);                                   // the game's Application.onCreate
        AppsFlyerPluginCore.getInstance().init(activity, new UnityBillingBridge()); // the engine's script
        MediationSdk.initSdk(activity);
        // Drives the looper until AppLovin has a user id, the last link in the chain that the
        // checks below rely on.
        runUntil(() -> logged("AppLovinSdk").contains("setUserIdentifier"));

        System.out.println("winner:  " + logged("appsflyer_Socket"));
        System.out.println("uid:     " + SDKUtils.getUid());
        System.out.println("unity:   " + logged("UnityPlayer"));
        System.out.println("applovin: " + logged("AppLovinSdk").replace("\n", "; "));
        assertEquals("user-42", SDKUtils.getUid());
        assertTrue(logged("appsflyer_Socket").contains(server.substring("ws://".length())));
        assertTrue(logged("UnityPlayer").contains("order-7"));

        // Under Robolectric, uptimeMillis follows the looper's clock, so this measures clock time
        // stepped by runUntil, not wall time.
        long dropped = SystemClock.uptimeMillis();
        clients.get(0).close(1001, "restart");                    // the server drops the socket
        // A second server-side socket shows the client came back; isConnected must agree.
        runUntil(() -> clients.size() == 2 && SocketConnectionManager.getInstance().isConnected());
        long seconds = (SystemClock.uptimeMillis() - dropped) / 1000;
        System.out.println("reconnected " + seconds + " s after the server dropped the socket");
        // At 50 ms per step, ten seconds of clock is at most 200 steps of runUntil.
        assertTrue(seconds <= 10);
        // The heartbeat reaches the server as the text message ping.
        runUntil(() -> received.contains("ping"));
        System.out.println("heartbeat: " + received);

        clients.get(1).close(1001, "restart");                    // dropped again, then a network comes up:
        // A step of 0 holds the clock, so no reconnect timer can fire; only the broadcast below
        // can bring the socket back.
        runUntil(0, () -> !SocketConnectionManager.getInstance().isConnected());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runUntil(0, () -> clients.size() == 3);                   // connected with the clock held
        System.out.println("reconnected when the network came up");
    }
}
