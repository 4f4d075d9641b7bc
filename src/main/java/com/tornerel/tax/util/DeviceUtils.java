/*
 * Static helpers that read device facts for an Android app: locale language, SIM operator, screen
 * density, size class and orientation, the Android ID, and whether an executable "su" file can be
 * found. They also size a disk cache from a directory's filesystem. Each method takes what it
 * needs as arguments and keeps no state, so they can be called in any order. Several catch
 * exceptions and return a fixed fallback ("zh", "", false or a default size) rather than throwing.
 */
package com.tornerel.tax.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tornerel.tax.log.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {
    // Language
    public static String getLanguage3(Context context) {
        // Returns the language code of the JVM default locale; the "zh" fallback is used only if
        // that lookup throws.
        try {
            return Locale.getDefault().getLanguage();
        } catch (Exception e) {
            return "zh";
        }
    }

    public static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns "" when no telephony service is available.
        if (null != telephonyManager) {
            return telephonyManager.getSimOperator();
        }
        return "";
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Checks the fixed system directories first and only then scans each PATH entry.
     */
    public static boolean isRooted() {
        if (hasSuBinary()) {
            return true;
        }
        return hasSuInPath();
    }

    public static int getScreenLayoutType(Context context) {

        // screen type 2 stands for large or bigger screens, 1 for smaller ones
        int screenType = 1;
        // Masks out the size bits of screenLayout, so large and xlarge screens give 2 and small,
        // normal or undefined sizes give 1.
        int sizeLarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

        if (sizeLarge >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenType = 2;
        } else {
            screenType = 1;
        }
        return screenType;
    }

    public static String getAndroidId(Context context) {
        String deviceID = "";

        // On any exception the initial "" is returned; a successful value is also written to the
        // log.
        try {
            deviceID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            LogUtil.iv("tornerel-release", "the android id is " + deviceID);

        } catch (Exception e) {
        }

        return deviceID;
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            return telephonyManager.getSimOperatorName();
        }
        return "";
    }

    public static boolean hasSuBinary() {
        final String BINARY_SU = "su";

        final String[] places = new String[]{
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/",
        };

        try {
            // Needs both existence and execute permission, so a non-executable "su" file is
            // ignored.
            for (String where : places) {
                File f = new File(where + BINARY_SU);
                if (f.exists() && f.canExecute())
                    return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean hasSuInPath() {
        List<String> dirs = getPathDirs();
        try {
            for (int i = 0; i < dirs.size(); i++) {
                // File(dir, "su") joins the parts, so PATH entries with or without a trailing
                // slash both resolve.
                File f = new File(dirs.get(i), "su");
                System.out.println("f.getAbsolutePath():" + f.getAbsolutePath());
                if (f.exists() && f.canExecute())
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static List<String> getPathDirs() {
        String pathVar = System.getenv("PATH");
        return Arrays.asList(pathVar.split(":"));
    }

    public static long getDiskCacheSize(final File dir, long defaultSize) {
        long size = defaultSize;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            // Uses the total block count times the block size, i.e. the filesystem's full
            // capacity.
            long available = (long) statFs.getBlockCount() * statFs.getBlockSize();
            // Target 2 per cent of our total available bytes.
            size = available / 50L;
        } catch (IllegalArgumentException e) {
            LogUtil.v("tornerel", "Unable to calculate 2% of available disk space, defaulting to minimum");
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, 104857600L), 31457280L);
    }

    public static long getDiskCacheSize(final File dir) {
        // A 30 MiB default equals the lower clamp, so a StatFs failure always yields 30 MiB.
        long size = 31457280L;
        return getDiskCacheSize(dir, size);
    }


    public static int pxToDp(int pxValue, Context context) {
        // Integer arithmetic truncates; e.g. 300 px at 480 dpi gives 300*160/480 = 100 dp, and 301
        // px also gives 100.
        return (pxValue * 160) / context.getResources().getDisplayMetrics().densityDpi;
    }


    public static int getOrientation(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        // Maps portrait to 0, landscape to 1 and any other value (such as undefined) to -1.
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return 0;
            case Configuration.ORIENTATION_LANDSCAPE:
                return 1;
            default:
                return -1;
        }
    }
}
