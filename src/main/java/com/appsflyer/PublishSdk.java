/*
 * Sets up the Umeng analytics SDK and passes Activity lifecycle calls to it. init configures Umeng
 * only when an app key is given, then logs a version event and resets the stored error hash.
 * reportError uses that hash so the same error is not sent twice in a row.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.events.Events;
import app.context.AppContext;
import com.appsflyer.publish.PublishPrefs;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public class PublishSdk {
    private static final String TAG = "appsflyer_PublishSdk";

    public static void init(Application application, String appKey) {
        boolean log = PublishPrefs.isLogEnabled(application);
        AppContext.init(application);

        if (appKey != null) {
            // The device locale string, such as "en_US", is passed as UMConfigure's channel
            // argument. It stays null when resources, configuration or locale is missing, or when
            // the string is empty.
            String comm = null;
            if (application.getResources() != null
                    && application.getResources().getConfiguration() != null
                    && application.getResources().getConfiguration().locale != null) {
                String locale = application.getResources().getConfiguration().locale.toString();
                if (!TextUtils.isEmpty(locale)) comm = locale;
            }

            UMConfigure.init(application, appKey, comm, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(log);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }

        Events.init(application);

        // Clearing the hash at each init lets the first report of an error after a restart be sent
        // again, even if it was the last one sent before.
        PublishPrefs.saveInt(application, "KEY_REPORT_ERROR", 0);
        Log.v(TAG, "publish_version: 2.0.3");

        Events.log("newbyear_lib_ver", new HashMap<String, Object>() {{
            put("name", "publish");
            put("value", "2.0.3");
        }});
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void reportError(String error) {
        String signature = PublishPrefs.getSignature(AppContext.getContext());
        // Signature and message are joined before hashing. An identical error under the same
        // signature matches the stored hash and is dropped, while a different error is sent and
        // replaces the stored hash.
        int hashCode = (signature + error).hashCode();
        int reportError = PublishPrefs.getInt(AppContext.getContext(), "KEY_REPORT_ERROR", 0);
        if (hashCode != reportError) {
            MobclickAgent.reportError(AppContext.getContext(), error);
            PublishPrefs.saveInt(AppContext.getContext(), "KEY_REPORT_ERROR", hashCode);
        }
    }
}
