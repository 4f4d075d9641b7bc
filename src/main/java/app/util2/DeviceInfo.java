/*
 * Gathers device and app facts through Android system services. Each method catches every error
 * and returns a fixed fallback instead of throwing: empty text, -1, false or true as noted.
 */
package app.util2;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.util.Locale;

public class DeviceInfo {
    public static String getAppVersion(Context context) {
        try {
            // versionName can itself be null, so callers may get null as well as the "" fallback.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSimCountry(Context ctx) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String iso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(iso)) {
                    return iso;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // With no SIM country available, the default locale's country is used, which may be empty.
        return Locale.getDefault().getCountry();
    }

    public static double getTotalMemoryMb(Context ctx) {
        try {
            ActivityManager actManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // totalMem is in bytes, so 4294967296 bytes gives 4096.0 MB.
            return memInfo.totalMem / 1024d / 1024d;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getMinScreenSize(Context ctx) {
        try {
            WindowManager mWm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            mWm.getDefaultDisplay().getRealMetrics(dm);
            // Uses real metrics, which include system bars, and returns the shorter side, so
            // orientation does not matter.
            return Math.min(dm.widthPixels, dm.heightPixels);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getScreenResolution(Context context) {
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            int w, h;
            // Orders the sides short then long, so landscape 2400x1080 and portrait both give
            // "1080*2400".
            if (dm.widthPixels > dm.heightPixels) {
                w = dm.heightPixels;
                h = dm.widthPixels;
            } else {
                w = dm.widthPixels;
                h = dm.heightPixels;
            }
            return w + "*" + h;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNotDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        } catch (Throwable e) {
        }
        // Reports false if the flags cannot be read.
        return false;
    }

    public static boolean isAbTestCacheMissing(Context context) {
        try {
            String name = "abtestV4DiskCache";
            File f = new File(context.getFilesDir(), name);
            // Reports missing (true) both when the file is absent and when the check itself fails.
            return !f.exists();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean isTablet(Context ctx) {
        try {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);

            // Converts each side to inches through its own dpi. For 1200 by 1920 pixels at 240
            // dpi, that is 5 and 8, and sqrt(25+64) ≈ 9.43 counts as a tablet.
            double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
            double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
            //屏幕尺寸
            double screenInches = Math.sqrt(x + y);
            return screenInches >= 7.0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getLocaleTag() {
        // Gives a lowercase language-country tag such as "en-us", or "en-" when the locale has no
        // country.
        return Locale.getDefault().getLanguage().toLowerCase() + "-" + Locale.getDefault().getCountry().toLowerCase();
    }
}
