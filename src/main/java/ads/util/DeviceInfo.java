/*
 * Reads device and build facts through static helpers that return fallbacks instead of throwing.
 * These cover total memory, the SIM or locale country, and whether the app is a non-debuggable
 * build.
 */
package ads.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import adsdk.env.AppInfo;

public class DeviceInfo {


    public static double getTotalMemoryMb(Context context) {

        // A positive getStatus value from AppInfo is returned as is, with no ActivityManager
        // query.
        if(AppInfo.getInstance().getStatus()>0){
            return AppInfo.getInstance().getStatus();
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            // -1 signals that the memory service was unavailable.
            return -1d;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Decimal megabytes via float division, e.g. 4,000,000,000 bytes gives 4000.0.
        return memoryInfo.totalMem / 1000000f;
    }




    public static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String countryCode = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(countryCode)) {
                    return countryCode;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Used when the SIM country is empty or the lookup fails; SIM ISO codes are usually
        // lowercase, while locale countries are uppercase.
        return Locale.getDefault().getCountry();
    }




    public static boolean isReleaseBuild(Application context) {
        boolean result;
        try {
            // Release means the debuggable flag is clear; any failure counts as not a release
            // build.
            result = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

}
