/*
 * Writes debug lines to Logcat under the tag "AbTest", only after setShowLog(true); logging is off
 * by default.
 */
package com.minovex.abtest.util;

import android.util.Log;

public class AbTestLog {
    private static boolean showLog;

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        AbTestLog.showLog = showLog;
    }

    public static void log(String msg) {
        if (showLog) {
            Log.d("AbTest", msg);
        }
    }
}
