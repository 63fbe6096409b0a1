/*
 * Opens a socket to every candidate at once and lets the first one to open win, reporting it to
 * the manager straight away. Every open, close or failure callback then calls tryFinish. Once the
 * race is settled, tryFinish assigns weights by opening order, cancels every socket except the
 * winner's and saves the weights. Both openCount and openedCounter count the opened sockets, and
 * finished makes sure the settling happens only once.
 */
package app.network;

import androidx.annotation.Nullable;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

/**
 * Connect to url in parallel.
 */
public class ParallelSocketRace extends SocketRace {
    private int openCount;
    private int openedCounter = 0;
    private boolean finished;

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    ParallelSocketRace(ServerRaceManager owner) {
        super(owner);
    }

    /**
     * Called after every open/close/fail callback; once the race is decided,
     * updates the weights and cancels the losing sockets.
     */
    private void tryFinish() {
        if (finished)
            return;
        // count candidates still connecting
        int connecting = 0;
        // There is no null check here; this relies on prepareCandidates having given every
        // candidate a socket.
        for (Candidate c : candidates) {
            if (c.socket.getState() == RaceSocket.State.CONNECTING) ++connecting;
        }
        // The race is settled when a winner exists and at most one socket is still connecting, or
        // when no socket is connecting at all.
        if ((connected && connecting <= 1) || connecting == 0) {
            finished = true;
            for (Candidate c : candidates) {
                // A rank of 0 means the socket never opened. Weight is 2n - rank - openCount - 1,
                // so with n=3 and two opened, rank 1 gets 6-1-2-1=2 and rank 2 gets 1. A rank
                // equal to n is skipped.
                if (c.rank != 0 && c.rank != candidates.length) {
                    // weight opened candidates by their opening order, winners and losers alike
                    c.weightEntry.setWeight(candidates.length * 2 - c.rank - openCount - 1);
                }
                if (c != winner)
                    c.socket.cancel();
            }
            owner.saveWeights();
        }
    }

    @Override
    public void prepareCandidates() {
        super.prepareCandidates();
        for (Candidate c : candidates) {
            c.socket = new RaceSocket(c.url, listener);
        }
    }

    WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            for (int i = 0; i < candidates.length; ++i) {
                Candidate c = candidates[i];
                if (c == null || c.socket == null)
                    continue;
                if (c.socket == webSocket) {
                    ++openCount;
                    c.rank = ++openedCounter;

                    // only the first opened socket wins
                    if (!connected) {
                        connected = true;
                        winner = c;
                        owner.onRaceSuccess(ParallelSocketRace.this, (RaceSocket) webSocket, response);
                    }
                }
            }
            // This also runs when a losing socket opens, so late openers are ranked before the
            // race settles.
            tryFinish();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // tryFinish runs first. onCandidateClosed then reports failure only if every socket
            // has closed or failed and none has opened.
            tryFinish();
            onCandidateClosed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
            tryFinish();
            onCandidateClosed();
        }
    };
}
