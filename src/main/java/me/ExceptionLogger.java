/*
 * Writes every line under one fixed tag and puts the caller's tag in front of the message. The
 * debug check reads the SDK config on each call, so a change to debug mode takes effect at once.
 */
package me;

import android.util.Log;

import core.SdkConfig;

/**
 * The tracker's log: debug lines only in debug mode, warnings and errors always.
 */
public class ExceptionLogger {
    private static final String TAG = "LearningsAnalyze";

    public static boolean isDebug() {
        return SdkConfig.getInstance().isDebugMode();
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }

    /**
     * Does the same as error: the stack trace goes to the error log.
     */
    public static void logException(Throwable t) {
        error(t);
    }
}
