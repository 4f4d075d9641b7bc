/*
 * Collects client and device facts as static helpers, each turning failures into a fallback value,
 * usually "" or "unset", instead of throwing to the caller. It also provides an MD5 hex helper and
 * a null-tolerant string comparison.
 */
package ads.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import device.DeviceUtils;
import device.system.DeviceHelper;
import app.advertising.AdvertisingIdUtils;
import prefs.PrefsHelper;
import adsdk.env.AppInfo;

public class ClientInfo {

    public static String getLxUid(Context context){
        // Returns "" when no value has been stored under that key.
        return PrefsHelper.getPrefs(context,"sp_lxuid").getString("l_lxuid","");
    }

    public static String getUniqueId(Context context){
        // The app-level luid takes precedence; the device id is used only when it is empty, and a
        // failure there gives "".
        String uuid = AppInfo.getInstance().getLuid();
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        try {
            return DeviceUtils.getDeviceId(context);
        } catch (Throwable th) {
            return "";
        }

    }

    public static String getGmsVersion(Context context) {
        try {
            // getPackageInfo throws when the package is not installed; that and any other failure
            // fall through to "unset".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Throwable e) {
        }
        return "unset";
    }

    public static String getWebViewVersion(Context context) {
        try {
            // Same lookup as getGmsVersion for the WebView package, with "unset" when it is absent
            // or unreadable.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.google.android.webview", 0);
            if (info != null) {
                return info.versionName;
            }
        } catch (Throwable e) {
        }
        return "unset";
    }
    /**
     * Null or empty input gives "" without hashing; otherwise the 16 digest bytes become 32
     * lowercase hex characters.
     */
    public static String md5Hex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking with 0xFF stops sign extension, e.g. byte -1 becomes 255 and prints "ff"
                // rather than "ffffffff".
                String hex = Integer.toHexString(b & 0xFF);
                // Pads single digits, e.g. byte 10 gives "a" and is written "0a", keeping two
                // characters per byte.
                if (hex.length() == 1) hex = "0" + hex;
                sb.append(hex);
            }
            return sb.toString();
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Two nulls are equal and a single null is not; otherwise surrounding whitespace and case are
     * ignored, so " Foo" equals "foo ".
     */
    public static boolean equalsIgnoreCaseTrimmed(String a, String b) {
        if (a == null && b == null) return true;
        if (a == null || b == null) return false;
        return a.trim().equalsIgnoreCase(b.trim());
    }

    public static String getDeviceModel() {
        try {
            return DeviceHelper.getModel();
        } catch (Throwable th) {
            return "";
        }
    }


    public static String getAppName(Context context) {
        try {
            return DeviceHelper.getAppName(context);
        } catch (Throwable th) {
            return "";
        }
    }


    public static String getDeviceAdId(Context context) {
        try {
            return AdvertisingIdUtils.getAdvertisingId(context);
        } catch (Throwable th) {
            return "";
        }
    }



    public static String getNetworkType() {
        try {
            return DeviceHelper.getNetworkType();
        } catch (Throwable th) {
            return "";
        }
    }

}
