package app.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Performs webSocket connect race between multiple url to find best/fastest of them.
 * <p>
 * Creates candidates with {@link #prepareCandidates()}; subclasses open the connections.
 * The result is reported through {@link ServerRaceManager#onRaceSuccess}
 * or {@link ServerRaceManager#onRaceFailed(SocketRace)}
 *
 * @see ServerRaceManager
 */
public abstract class SocketRace {
    protected final ServerRaceManager owner;
    protected boolean connected = false;
    SocketRace(ServerRaceManager owner) {
        this.owner = owner;
    }

    /**
     * Candidates for racing (connection).
     */
    protected Candidate[] candidates;

    /**
     * Winner of the race.
     */
    Candidate winner;

    class Candidate {
        public int rank;
        String url;
        RaceSocket socket;
        public ServerRaceManager.WeightEntry weightEntry;
        public int weight;
        public int attempt;
    }

    public void prepareCandidates() {
        String[] servers = owner.servers;
        List<Candidate> candidateList = new ArrayList<>();
        for (String url : servers) {
            Candidate c = new Candidate();
            c.url = url;
            c.weight = owner.getWeightSum(url);
            c.weightEntry = owner.addWeightEntry(url);
            candidateList.add(c);
        }

        Collections.sort(candidateList, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate candidate, Candidate t1) {
                int delta = candidate.weight - t1.weight;
                if (delta > 0)
                    return -1;
                if (delta < 0)
                    return 1;
                return 0;
            }
        });

        candidates = new Candidate[servers.length];
        candidateList.toArray(candidates);
    }


    abstract String getName();

    protected void onCandidateClosed() {
        int candidateClosedCount = 0;
        for (int i = 0; i < candidates.length; i++) {
            Candidate c = candidates[i];
            if (c == null || c.socket == null)
                continue;
            if (c.socket.getState() == RaceSocket.State.CLOSED || c.socket.getState() == RaceSocket.State.FAILED) {
                ++candidateClosedCount;
            }
        }
        if (candidateClosedCount == candidates.length && !connected) {
            // all candidates are closed and none has opened.
            owner.onRaceFailed(this);
        }
    }
}
