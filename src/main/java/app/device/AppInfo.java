/*
 * Static helpers that read facts about the running app and its device: the comment stored in the
 * installed APK archive, the OS release, the default-locale language, the version name and code,
 * and whether the build is debuggable. getPackageInfo feeds both version getters, and isDebug
 * decides what getPackageName returns.
 */
package app.device;

import strings.StringDecoder;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfo {
    /**
     * 读取APK文件的注释
     */
    public static String getApkComment(Context context){
        // getPackageCodePath names the installed APK, which is a zip archive, so ZipFile can read
        // its archive-level comment.
        File file = new File(context.getPackageCodePath());
        try {
            // Below KitKat, or when opening or reading the zip throws IOException, control falls
            // through to the decoded fallback string; try-with-resources closes the archive on
            // either path.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                try (ZipFile zipfile = new ZipFile(file)) {
                    return zipfile.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * 获取系统版本
     * @return - 系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备语言
     * @return - 语言
     */
    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }
    /**
     * 获取应用程序版本名称
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The long version code is converted through its decimal string, so a value above
            // Integer.MAX_VALUE makes parseInt throw NumberFormatException.
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            return getPackageInfo(context).versionCode;
        }
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context context) {
        // Debuggable builds report the decoded fixed string rather than the real package name.
        if(isDebug(context)){
            return StringDecoder.decode(new byte[]{}, "");
        }else {
            return context.getPackageName();
        }
    }
    public static PackageInfo getPackageInfo( Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests no optional sections; on NameNotFoundException the stack trace is
            // printed and null is returned.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }
    public static boolean isDebug(Context context) {
        // True when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
