package com.appsflyer;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {

    static long analyticsEvents(String text) {
        return ShadowLog.getLogsForTag("MobclickAgent").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void initLogsLibVersionsToAnalyticsOnce() {
        Application app = RuntimeEnvironment.getApplication();
        GameSdk.init(app, true);
        long events = analyticsEvents("onEventObject: ");
        assertEquals(1, analyticsEvents("newbyear_lib_ver {name=marketing_adjust, value=1.0.14}"));
        assertEquals(1, analyticsEvents("newbyear_lib_ver {name=publish, value=2.0.3}"));

        GameSdk.init(app, true);
        assertEquals(events, analyticsEvents("onEventObject: "));
    }
}
