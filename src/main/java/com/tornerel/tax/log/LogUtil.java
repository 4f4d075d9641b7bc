package com.tornerel.tax.log;

import android.util.Log;

/**
 * The SDK's log lines, written to the Android log.
 */
public class LogUtil {
    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void iv(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
