/*
 * Holds process-wide static state: an application Context stored by init, a Handler bound to the
 * main looper, and an event logger that stays null until setAppEvents supplies one. getContext
 * returns null until init has run.
 */
package app.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;

public class AppContext {
    private static Context context;
    public static Context getContext() {
        return context;
    }
    /**
     * The Handler is created when the class loads, and anything posted to it runs on the main
     * thread.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler getHandler() {return mainHandler;}

    private static AppEventsLogger appEvents = null;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static AppEventsLogger getAppEvents() {
        return appEvents;
    }

    public static void setAppEvents(AppEventsLogger value) {
        appEvents = value;
    }
}
