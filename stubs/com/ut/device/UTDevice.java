package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Alibaba device id library, which is not served here: a random id made once and
 * kept in the app's SharedPreferences.
 */
public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = prefs.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            prefs.edit().putString("utdid", utdid).apply();
        }
        return utdid;
    }
}
