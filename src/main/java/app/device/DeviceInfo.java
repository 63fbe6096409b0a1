/*
 * Static helpers that gather device and environment facts: Android ID, manufacturer and model,
 * network type and connectivity, a root check, real screen size, identifiers from the Adjust SDK
 * and UTDevice, and a Base64 digest of the app's signing certificate. Methods with a Context
 * parameter use the caller's context; the others read the shared one from AppContext. Most
 * failures end in a fallback string, -1, false or null instead of a thrown exception, so callers
 * must handle those values.
 */
package app.device;

import strings.StringDecoder;
import app.context.AppContext;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    /**
     * 获取Android id
     * @param context - context
     * @return android id
     */
    public static String getAndroidId(Context context) {
        try {
            // The secure setting is read under a decoded key; an empty or null result and any
            // exception are both mapped to the decoded fallback string.
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(),StringDecoder.decode(new byte[]{}, ""));

            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }
    /**
     * 获取设备厂商
     * @return - 设备厂商
     */
    public  static String getDeviceManufacturer() {
        return AppHelper.normalizeSpaces(Build.MANUFACTURER);
    }

    /**
     * 获取手机型号
     * @return - 设备型号
     */
    public  static String getDeviceModel() {
        return AppHelper.normalizeSpaces(Build.MODEL);
    }
    public static String getDeviceId(Context context) {
        return AppHelper.getNetworkName(context);
    }
    /**
     * 检测网络类型
     * @param context - 上下文
     * @return - 网络类型
     */
    public static int getNetworkType(Context context) {
        // -1 is returned both when the service is missing and when there is no active network, so
        // callers cannot tell these cases apart; otherwise the result is a ConnectivityManager
        // TYPE_* constant, for example TYPE_MOBILE (0) or TYPE_WIFI (1).
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        return networkInfo.getType();
    }
    /**
     * 检测设备是否root
     * @return - true | false
     */
    public static boolean isRooted() {
        // Three checks run in order, and the first hit returns true: Build.TAGS contains a decoded
        // marker, any of ten decoded file paths exists, or running a decoded two-part command
        // prints at least one line.
        String buildTags = Build.TAGS;
        if ((buildTags != null) && (buildTags.contains(StringDecoder.decode(new byte[]{}, "")))) {
            return true;
        }
        String[] paths = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")};
        try {
            // An exception from any exists() call ends the path scan early and moves on to the
            // command check instead of failing.
            for (String path : paths) {
                if (new File(path).exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] command = {StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")};
        ArrayList<String> result = runCommand(command);
        // A null result (exec failed) and empty output both count as not rooted.
        return (result != null) && (result.size() > 0);
    }
    /**
     * 执行指令
     * @param command - 指令
     * @return - 结果
     */
    private static ArrayList<String> runCommand(String[] command) {
        // Reads the process's standard output line by line until EOF. destroy in finally ends the
        // process even when reading throws, and any lines read before that exception are still
        // returned.
        String line ;
        ArrayList<String> result = new ArrayList<>();
        Process localProcess;
        try {
            localProcess = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                localProcess.getOutputStream()));
        BufferedReader in =
                new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            while ((line = in.readLine()) != null) {
                result.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            localProcess.destroy();
        }
        return result;
    }
    
    
    /**
     * 检测是否有已连接的网络（不计VPN）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkConnected(Context context) {
        // An active, available network is required first; after that, each known network is
        // checked.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) return false;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) return false;
        if (!activeNetwork.isAvailable()) return false;
        // On Lollipop and later, only non-VPN networks in the CONNECTED state count, so a device
        // whose only connected network is a VPN gives false. The older branch counts every
        // connected network, VPN included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = connectivityManager.getAllNetworks();
            for (Network network : allNetworks) {
                NetworkInfo eachNetwork = connectivityManager.getNetworkInfo(network);
                if (eachNetwork != null && eachNetwork.getType() != ConnectivityManager.TYPE_VPN) {
                    if (eachNetwork.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }

            }
        } else {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo == null) return false;
            for (NetworkInfo eachNetwork : allNetworkInfo) {
                if (eachNetwork.isConnected()) return true;
            }
        }
        return false;
    }

    /**
     * 获取屏幕分辨率
     * @param context - 上下文
     * @return - 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // getRealMetrics reports the full display size, including areas used by system bars, in
        // the current rotation. Width and height are joined by a decoded separator, e.g. 1080 and
        // 2340 give "1080", separator, "2340".
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, "")))
                .getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return width + StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * 获取 Android ID
     * @return androidId
     */
    public static String getSettingsAndroidId() {
        // Same lookup and fallbacks as getAndroidId, but uses the shared context from AppContext
        // instead of a caller-supplied one.
        try {
            String androidId = Settings.Secure.getString(
                    AppContext.getContext().getContentResolver(),StringDecoder.decode(new byte[]{}, ""));

            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getCachedValue() {
        // Reads a stored value through AppHelper.getSecureString under a decoded key, passing ""
        // as the third argument.
        return AppHelper.getSecureString(AppContext.getContext(),StringDecoder.decode(new byte[]{}, ""),"");
    }

    /**
     * 获取adid和Android ID
     * @return - adid和Android ID
     */
    public static Map<String,String> getAdvertisingIds(){
        // Each identifier is stored under its own decoded key; any exception while building the
        // map makes the method return null rather than a partial map.
        try {
            String adid = Adjust.getAdid();
            String androidId = getSettingsAndroidId();
            Map<String,String>data = new HashMap<>();
            data.put(StringDecoder.decode(new byte[]{}, ""),adid);
            data.put(StringDecoder.decode(new byte[]{}, ""),androidId);
            return data;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取utdid
     * @return - utdid
     */
    public static String getUtdid(){
        return UTDevice.getUtdid(AppContext.getContext());
    }

    /**
     * 获取签名证书摘要（Base64），调试包返回空串
     */
    public static String getSignatureHash() {
        // Debuggable builds return "" before any package lookup is made.
        if(AppInfo.isDebug(AppContext.getContext())){
            return "";
        }
        try {
            Context context = AppContext.getContext();
            if(context == null){
                return "";
            }
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            // GET_SIGNATURES fills PackageInfo.signatures; only the first entry is hashed below.
            int flags = PackageManager.GET_SIGNATURES;

            PackageInfo packageInfo = null;

            try {
                packageInfo = pm.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the lookup failed, packageInfo is null and this line throws; the outer catch
            // turns that, like a null factory or certificate later on, into "".
            Signature[] signatures = packageInfo.signatures;
            byte[] cert = signatures[0].toByteArray();

            InputStream input = new ByteArrayInputStream(cert);

            CertificateFactory cf = null;
            try {
                // The factory type is decoded at runtime; its output is cast to X509Certificate,
                // so the factory must produce X.509 certificates.
                cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }
            X509Certificate c = null;
            try {
                // 证书转换
                c = (X509Certificate) cf.generateCertificate(input);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String signatureHash = null;
            try {
                // The decoded digest algorithm hashes the certificate's encoded bytes, and NO_WRAP
                // gives one Base64 line with no trailing newline. If the algorithm is missing or
                // encoding fails, the caught exception leaves signatureHash null, and null is
                // returned instead of "".
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
                // 证书摘要
                byte[] digest = md.digest(c.getEncoded());

                signatureHash = Base64.encodeToString(digest, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            return signatureHash;
        }catch (Exception e){
            return "";
        }
    }
}
