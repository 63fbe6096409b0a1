/*
 * One Robolectric run through ServerRaceManager's cases, using one url expected to fail and two
 * local servers. The first race tries every url at once and must report the winner, store weights
 * that a new manager reads back, and give the winner more weight than the failing url. A second
 * race within five minutes tries the urls one after another, best weight first. With the last race
 * time moved back six minutes the race is parallel again, and a race over only the failing url
 * ends in onFailure.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.StandInServer.runUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import app.context.AppContext;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import testing.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServerRaceTest {
    RaceSocket won;
    boolean failed;

    final ServerRaceManager.RaceListener listener = new ServerRaceManager.RaceListener() {
        @Override
        public void onSuccess(RaceSocket socket, Response response) {
            won = socket;
        }

        @Override
        public void onFailure() {
            failed = true;
        }
    };

    @Test
    public void parallelRaceThenDelayedRaceInWeightOrderThenFailure() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        String dead = StandInServer.deadUrl();
        // The servers answer a close with the same code, so the winner's later close completes and
        // reaches CLOSED.
        WebSocketListener server = new WebSocketListener() {
            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }
        };
        String[] urls = {dead, StandInServer.start(server), StandInServer.start(server)};
        ServerRaceManager manager = new ServerRaceManager();

        manager.startRace(urls, listener);
        SocketRace parallel = ReflectionHelpers.getField(manager, "currentRace");
        assertTrue(parallel instanceof ParallelSocketRace);
        // Waits until the winner is reported and every other candidate has reached FAILED, so all
        // weights are written before they are compared.
        runUntil(() -> won != null && Arrays.stream(parallel.candidates)
                .allMatch(c -> c == parallel.winner || c.socket.getState() == RaceSocket.State.FAILED));
        assertEquals(parallel.winner.socket, won);
        ServerRaceManager reloaded = new ServerRaceManager();
        // A fresh manager must read the same weights, so the weights outlive the instance.
        for (String url : urls) assertEquals(manager.getWeightSum(url), reloaded.getWeightSum(url));
        assertTrue(manager.getWeightSum(parallel.winner.url) > manager.getWeightSum(dead));
        won.close(1000, null);                      // the winner closing later is no failure of the race
        runUntil(() -> won.getState() == RaceSocket.State.CLOSED);
        assertFalse(failed);

        won = null;
        manager.startRace(urls, listener);          // within 5 min: one url after the other, best weight first
        SocketRace delayed = ReflectionHelpers.getField(manager, "currentRace");
        assertTrue(delayed instanceof DelayedSocketRace);
        assertEquals(parallel.winner.url, delayed.candidates[0].url);
        // The second url has no socket yet: the delayed race opens it only later, if at all.
        assertNull(delayed.candidates[1].socket);
        runUntil(() -> won != null);
        assertEquals(delayed.candidates[0].socket, won);

        // Moving the last race time back six minutes puts it outside the five-minute window.
        ReflectionHelpers.setField(manager, "lastRaceTime", System.currentTimeMillis() - 6 * 60 * 1000);
        manager.startRace(urls, listener);
        assertTrue(ReflectionHelpers.getField(manager, "currentRace") instanceof ParallelSocketRace);
        manager.startRace(new String[]{dead}, listener);
        runUntil(() -> failed);
    }
}
