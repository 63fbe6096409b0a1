package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's script bridge: each script to evaluate is logged under the tag
 * "Cocos2dxJavascriptJavaBridge" with the thread it arrived on.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Only logs, with the thread name; Cocos2d-x runs the script.
        Log.i("Cocos2dxJavascriptJavaBridge", "evalString on " + Thread.currentThread().getName() + ": " + script);
    }
}
