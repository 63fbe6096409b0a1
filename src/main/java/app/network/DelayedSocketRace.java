/*
 * Runs a staggered race. The base class sorts candidates so the highest stored weight comes first,
 * and this race opens them one at a time on the main thread, each after a longer delay. The first
 * socket to open wins. The winner's new weight entry records how late it was started, the losing
 * sockets are cancelled, the weights are saved and the manager is told of the success.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

/**
 * Connect to url one-by-one with increasing delay.
 */
public class DelayedSocketRace extends SocketRace {
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int nextIndex = 0;

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    DelayedSocketRace(ServerRaceManager owner) {
        super(owner);
    }

    @Override
    public void prepareCandidates() {
        super.prepareCandidates();
        // Starts the first candidate at once, and retryTask then reschedules itself for the rest.
        retryTask.run();
    }

    WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (!connected) {
                connected = true;
                // Once any socket has opened, no further candidates are started.
                mHandler.removeCallbacks(retryTask);

                for (int i = 0; i < candidates.length; ++i) {
                    Candidate c = candidates[i];
                    if (c == null || c.socket == null)
                        continue;
                    if (c.socket == webSocket) {
                        winner = c;
                        // A winner started on attempt k gets weight 3k-1, so attempt 2 gives 5. A
                        // win on attempt 0 leaves the new entry at its default of 0.
                        if (c.attempt != 0)
                            c.weightEntry.setWeight(c.attempt * 3 - 1);
                    } else {
                        c.socket.cancel();
                        // Losers are set to null. Both loops skip null or unstarted candidates,
                        // because later candidates may never have been started.
                        candidates[i] = null;
                    }
                }
                owner.saveWeights();
                owner.onRaceSuccess(DelayedSocketRace.this, (RaceSocket) webSocket, response);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            onCandidateClosed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            onCandidateClosed();
        }
    };

    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Returns at once when there are no candidates.
            if (nextIndex > candidates.length - 1)
                return;
            Candidate c = candidates[nextIndex];
            c.attempt = nextIndex;
            c.socket = new RaceSocket(c.url, listener);

            // The last candidate schedules nothing. Otherwise the next one starts (index+1)
            // seconds after this run. With four candidates, index 1 starts 2 s after index 0,
            // index 2 starts 3 s after that, and index 3 starts 4 s after that.
            if (nextIndex >= candidates.length - 1)
                return;

            ++nextIndex;
            mHandler.postDelayed(this, (nextIndex + 1) * 1000);
        }
    };
}
