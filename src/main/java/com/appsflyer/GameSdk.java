/*
 * Single entry point that starts the bundled subsystems in a fixed order. App context and event
 * logging come first, then the Adjust, publish and mediation wrappers, then the socket, receiver,
 * heartbeat, reconnector and billing singletons, and finally a network-change receiver and a
 * closing event. The static INITED flag lets init run once per process. The short overload passes
 * fixed decoded values as the publish key and marketing token.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.appsflyer.events.Events;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.SocketConnectionManager;
import com.appsflyer.socket.SocketHeartbeat;
import com.appsflyer.socket.SocketReconnector;

import strings.StringDecoder;
import app.billing.BillingManager;
import app.billing.ReceiverComponent;
import app.context.AppContext;
import app.device.AppHelper;
import app.eventbus.EventBus;
import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class GameSdk {
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final JsonUtils GSON = new JsonUtils();
    private static boolean INITED = false;


    public static JsonUtils getGson() {
        return GSON;
    }

    public static void init(Application application, boolean debug) {
        init(application, debug
                , StringDecoder.decode(new byte[]{}, "")
                , StringDecoder.decode(new byte[]{}, ""));
    }

    public static void init(Application application, boolean debug, String publishKey, String marketingToken) {

        // Any later call returns here, so the arguments of a second call are ignored even if they
        // differ.
        if (INITED) return;
        INITED = true;

        AppContext.init(application);

        // The debug flag is set before Events.init and before the wrappers below, which each call
        // Events.init again themselves.
        Events.setLogDebug(debug);
        Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));

        JsonUtils.configure(StringDecoder.decode(new byte[]{}, "")
                , false);

        EventBus.getInstance().init();

        // Events
        Events.init(application);

        // Marketing
        AdjustSdk.init(application, marketingToken);

        // Publish
        PublishSdk.init(application, publishKey);

        // Mediation
        Map<String, String> metaData = AppHelper.jsonToMap(StringDecoder.decode(new byte[]{}, ""));
        // If the decoded metadata does not parse into a map, mediation is skipped and only an
        // error is logged; the rest of init still runs.
        if (metaData != null) MediationSdk.init(application, metaData);
        else
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));

        SocketConnectionManager.getInstance().init();
        ReceiverComponent.getInstance().init();
        SocketHeartbeat.getInstance().init();
        SocketReconnector.getInstance().init();
        BillingManager.getInstance().init();

        // The receiver is built with the application, and no reference to it is kept here.
        new NetworkChangedReceiver(application);

        LogTools.v(TAG, StringDecoder.decode(new byte[]{}, "")
                + AppHelper.getMetaDataString(application, StringDecoder.decode(new byte[]{}, "")));
        // Extra
        Events.log(StringDecoder.decode(new byte[]{}, "")
                , new HashMap<String, Object>() {{
                    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }});
    }
}
