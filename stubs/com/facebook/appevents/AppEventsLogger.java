package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook app events logger, which is not served here: it logs its creation
 * under the tag "AppEventsLogger" and sends nothing.
 */
public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        Log.i("AppEventsLogger", "newLogger");
        // This logger has no methods, unlike Facebook's, which logs events.
        return new AppEventsLogger();
    }
}
