/*
 * Static helpers over an Android Context: text clean-up, the carrier name, one private preferences
 * file, small UTF-8 text files in the app's files or cache folder, JSON object flattening and
 * manifest meta-data lookup. None keeps state of its own; each call reopens the preferences or
 * file it needs. Read, write and lookup failures are logged or turned into a default value rather
 * than thrown.
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppHelper {
    private static final String TAG = "appsflyer_AppHelper";

    /**
     * Collapses each run of white space to one space and trims the ends.
     */
    public static String normalizeSpaces(String text) {
        // Trimming first leaves no space at either end, so "  Acme \t Phones " becomes "Acme
        // Phones"; null gives null.
        return text == null ? null : text.trim().replaceAll("\\s+", " ");
    }

    /**
     * The name of the network operator.
     */
    public static String getNetworkName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null when the device has no telephony service.
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    private static SharedPreferences securePrefs(Context context) {
        // getSecureString and saveSecureString both use this one file, opened in private mode.
        return context.getSharedPreferences("appsflyer_secure", Context.MODE_PRIVATE);
    }

    public static String getSecureString(Context context, String key, String defValue) {
        return securePrefs(context).getString(key, defValue);
    }

    public static void saveSecureString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getSecureString right after already sees
        // the new value in memory.
        securePrefs(context).edit().putString(key, value).apply();
    }

    private static File file(Context context, String name, boolean internal) {
        // The flag picks getFilesDir or getCacheDir, and the system may clear the cache folder;
        // readFile must pass the same flag that writeFile used.
        return new File(internal ? context.getFilesDir() : context.getCacheDir(), name);
    }

    /**
     * Writes a file of the app's files folder (internal) or of its cache folder.
     */
    public static void writeFile(Context context, String name, String content, boolean internal) {
        try {
            // Replaces any earlier content; a null content throws a NullPointerException, which
            // this catch does not handle.
            Files.write(file(context, name, internal).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "writeFile " + name, e);
        }
    }

    /**
     * Reads a file written by {@link #writeFile}; "" when it cannot be read.
     */
    public static String readFile(Context context, String name, boolean internal) {
        try {
            return new String(Files.readAllBytes(file(context, name, internal).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "readFile " + name, e);
            // A missing file also gives "", the same as an empty file.
            return "";
        }
    }

    /**
     * A JSON object as a map of its values as text; null when the text is no JSON object.
     */
    public static Map<String, String> jsonToMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // On Android, getString also gives numbers and booleans as text, so {"n":1} maps n
                // to "1".
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException e) {
            // Text that is not a JSON object, such as "[1]", gives null rather than an empty map.
            return null;
        }
    }

    /**
     * A meta-data value of the app's manifest as text; null when absent.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, so it is checked
            // before the lookup.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // String.valueOf keeps values that are not text usable: an integer meta-data 5 comes
            // back as "5".
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
