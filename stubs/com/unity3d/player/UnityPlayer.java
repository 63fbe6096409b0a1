package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which hosts the game: each message sent to a game object
 * is logged under the tag "UnityPlayer".
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; Unity calls that method on the game object.
        Log.i("UnityPlayer", "UnitySendMessage: " + gameObject + "." + method + " " + message);
    }
}
