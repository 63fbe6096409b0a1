/*
 * Chooses and runs a connection race over server urls and keeps a per-url weight history that
 * biases later races. startRace stores the urls and listener, then picks a parallel race on the
 * first call or once MAX_AGE_MS has passed since lastRaceTime, and a delayed race otherwise. The
 * race reads the servers and weight sums, appends a fresh WeightEntry for each url, and calls back
 * onRaceSuccess or onRaceFailed. Only callbacks from currentRace reach the listener. Weights
 * persist in secure storage as a JSON object mapping each url to an integer array.
 */
package app.network;

import androidx.collection.ArrayMap;

import com.appsflyer.LogTools;
import app.context.AppContext;
import okhttp3.Response;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;
import app.device.AppHelper;

/**
 * <p>Connects to available urls and return socket connected.</p>
 * <p>
 * Winner socket is connected to one of given urls, then successful response is returned.
 * On subsequent successful connection, weights for each url are updated.
 * </p>
 * <p>
 * After the initial parallel race, it performs an 'unfair' race, where preferred addresses are checked first, then
 * the others subsequently. A parallel race is run again once more than 5 minutes have passed since the last one.
 * </p>
 */
public class ServerRaceManager {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static ServerRaceManager instance;

    /**
     * Created on the first call. Construction loads the stored weights through
     * AppContext.getContext().
     */
    public static ServerRaceManager getInstance() {
        if (instance == null) {
            instance = new ServerRaceManager();
        }
        return instance;
    }

    /**
     * Weights are considered on this max length. The oldest entry is removed.
     */
    final private static int MAX_HISTORY = 10;

    public interface RaceListener {
        void onSuccess(RaceSocket socket, Response response);
        void onFailure();
    }

    /**
     * Maps each url to its recent entries, oldest first, and addWeightEntry caps each list at
     * MAX_HISTORY.
     */
    private final Map<String, List<WeightEntry>> weights = new ArrayMap<>();
    private SocketRace currentRace;

    /**
     * Server urls of the current race.
     */
    String[] servers;
    private long lastRaceTime = 0;
    private boolean firstRun = true;
    private RaceListener raceListener;

    protected ServerRaceManager() {
        // The clock starts at construction. The first race is always parallel, and the second is
        // parallel only if more than five minutes have passed since the manager was created.
        lastRaceTime = System.currentTimeMillis();
        loadWeights();
    }

    /**
     * Sums the stored weights for the url. An unknown url or empty history gives 0, and null
     * entries are skipped.
     */
    public int getWeightSum(String url) {
        if (!weights.containsKey(url))
            return 0;
        List<WeightEntry> weight = weights.get(url);
        if (weight == null)
            return 0;
        int sum = 0;
        for (WeightEntry w : weight) {
            if (w == null) continue;
            sum += w.weight;
        }
        return sum;
    }

    private void loadWeights() {
        String key = StringDecoder.decode(new byte[]{}, "");
        String json = AppHelper.getSecureString(AppContext.getContext(), key, "");
        try {
            // An empty or malformed string throws JSONException, which is caught, so weights keep
            // only the urls read up to that point.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String url = iter.next();
                List<WeightEntry> weightLst = new LinkedList<>();
                // The list is registered before its array is read. A url whose value is not an
                // array keeps an empty history, and items that are not integers become weight 0.
                weights.put(url, weightLst);
                JSONArray jsonArr = jsonObject.optJSONArray(url);
                if (jsonArr == null) continue;
                for (int i = 0; i < jsonArr.length(); ++i) {
                    WeightEntry w = new WeightEntry();
                    w.weight = jsonArr.optInt(i, 0);
                    weightLst.add(w);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveWeights() {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, List<WeightEntry>> entry : weights.entrySet()) {
                String url = entry.getKey();
                JSONArray array = new JSONArray();
                // Every entry is written, including the ones just added for a race that is still
                // running, so their default 0 is saved too.
                for (WeightEntry w : entry.getValue()) {
                    array.put(w.weight);
                }
                json.put(url, array);
            }
            String key = StringDecoder.decode(new byte[]{}, "");
            AppHelper.saveSecureString(AppContext.getContext(), key, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    WeightEntry addWeightEntry(String url) {
        WeightEntry e = new WeightEntry();

        List<WeightEntry> entries;
        if (!weights.containsKey(url)) {
            entries = new LinkedList<>();
            weights.put(url, entries);
        } else {
            entries = weights.get(url);
        }

        // The newest entry is appended, and the oldest is dropped when the list exceeds
        // MAX_HISTORY, so an 11th entry evicts the first.
        entries.add(e);

        if (entries.size() > MAX_HISTORY)
            entries.remove(0);

        return e;
    }

    public void startRace(String[] servers, RaceListener listener) {
        raceListener = listener;
        this.servers = servers;
        // lastRaceTime is not refreshed on the first run.
        if (firstRun) {
            firstRun = false;
            currentRace = new ParallelSocketRace(this);
        } else {
            if ((System.currentTimeMillis() - lastRaceTime) > MAX_AGE_MS) {
                currentRace = new ParallelSocketRace(this);
                lastRaceTime = System.currentTimeMillis();
            } else {
                currentRace = new DelayedSocketRace(this);
            }
        }

        // In both race types this builds the candidates and also starts connecting.
        currentRace.prepareCandidates();
    }

    /**
     * Called by {@link SocketRace} implementation when a candidate wins the race.
     */
    public void onRaceSuccess(SocketRace raceObj, RaceSocket socket, Response response) {
        // Ignores results from a race that a later startRace call has replaced.
        if (currentRace != raceObj)
            return;

        LogTools.d(TAG, raceObj.getName() + StringDecoder.decode(new byte[]{}, "") + raceObj.winner.url);
        if (raceListener != null) {
            raceListener.onSuccess(socket, response);
        }
    }

    public void onRaceFailed(SocketRace raceObj) {
        if (currentRace != raceObj)
            return;

        if (raceListener != null) raceListener.onFailure();
    }

    public static class WeightEntry {
        public int weight;

        public void setWeight(int weight) {
            this.weight = weight;
        }
    }

    public void init() {
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    final private static long MAX_AGE_MS = 5 * 60 * 1000;
}
