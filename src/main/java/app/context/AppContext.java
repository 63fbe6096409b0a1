package app.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.facebook.appevents.h_2;

public class AppContext {
    private static Context context;
    public static Context getContext() {
        return context;
    }
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler getHandler() {return mainHandler;}

    private static h_2 appEvents = null;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static h_2 getAppEvents() {
        return appEvents;
    }

    public static void setAppEvents(h_2 value) {
        appEvents = value;
    }
}
