package com.minovex.adsdk;

import android.content.Context;
import android.text.TextUtils;

import ads.api.AdBaseApi;
import prefs.PrefsHelper;

/**
 * The ad SDK's build switches as the code holds them, and the debug switch as the ad debug screen
 * may override it ("test_debug_key": "1" on, "0" off, unset the built-in value).
 */
public final class AdBuildConfig {
    /** The built-in debug value: off, as in a release build. */
    public static final boolean isDebug = false;
    public static final boolean isRelease = !AdBaseApi.isTestMode();
    public static final boolean isOnline = true;
    /** Minutes between ad config updates. */
    public static final int timeInterval = 60;

    public static boolean isDebugEnabled(Context context) {
        String value = PrefsHelper.getString(context, "test_debug_key", "");
        return TextUtils.isEmpty(value) ? isDebug : "1".equals(value);
    }
}
