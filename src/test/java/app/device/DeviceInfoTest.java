/*
 * Robolectric checks of DeviceInfo and AppInfo. The first test fakes build and carrier values and
 * expects names with their spaces collapsed, the carrier name as the device id, and a utdid that
 * stays the same across calls. The second edits the installed package's version data and
 * debuggable flag, expects AppInfo to report them, and expects a different package name once the
 * app is debuggable.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import app.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceInfoNormalisesNamesAndKeepsIds() {
        // AppContext is set before any DeviceInfo call.
        AppContext.init(app);
        ShadowBuild.setManufacturer("  Acme \t Phones ");
        ShadowBuild.setModel("X  1");
        // The shadow telephony service reports this operator name, which getDeviceId is expected
        // to return.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
        assertEquals("Acme Phones", DeviceInfo.getDeviceManufacturer());
        assertEquals("X 1", DeviceInfo.getDeviceModel());
        assertEquals("Carrier One", DeviceInfo.getDeviceId(app));
        String utdid = DeviceInfo.getUtdid();
        assertNotNull(utdid);
        // A second call must give the same value as the first.
        assertEquals(utdid, DeviceInfo.getUtdid());
    }

    @Test
    public void appInfoReadsInstalledPackageAndMasksDebugName() {
        // Editing the shadow's mutable PackageInfo changes what the package manager reports to
        // AppInfo.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.5";
        info.setLongVersionCode(25);
        assertEquals("2.5", AppInfo.getVersionName(app));
        assertEquals(25, AppInfo.getVersionCode(app));
        assertFalse(AppInfo.isDebug(app));
        assertEquals(app.getPackageName(), AppInfo.getPackageName(app));
        // Setting the debuggable flag on the application info must turn isDebug on and change the
        // reported package name.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppInfo.isDebug(app));
        assertNotEquals(app.getPackageName(), AppInfo.getPackageName(app));
    }
}
