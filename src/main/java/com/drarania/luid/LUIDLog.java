/*
 * Logs to logcat under "LUID" while debug is on; LUIDGenerator.Builder.setDebug sets it.
 */
package com.drarania.luid;

import android.util.Log;

public class LUIDLog {
    static boolean debug;

    public static void log(String msg) {
        if (debug) {
            Log.d("LUID", msg);
        }
    }
}
