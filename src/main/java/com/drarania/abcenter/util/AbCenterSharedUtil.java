package com.drarania.abcenter.util;

import android.content.Context;

/**
 * Keeps the A/B center's saved state (flow domain paths, retained hits, group id, country, cached
 * configs) in its own preferences file.
 */
public class AbCenterSharedUtil {
    private static final String PREFS_NAME = "abcenter";

    public static String getStringValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setStringValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
