/*
 * All four level methods feed print, which drops a line while logging is off or the message is
 * null, formats the rest and hands it to LogPrinter under one fixed tag.
 */
package app.logging;

import android.util.Log;

/**
 * Switch and output of the Logger2 lines: nothing is printed until setLogEnabled(true).
 */
public class LogConstants {

    public static final String SEPARATOR = System.getProperty("line.separator");

    private static final String TAG = "Logger2";

    private static boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void verbose(String msg, Object... params) {
        print(Log.VERBOSE, msg, params);
    }

    public static void debug(String msg, Object... params) {
        print(Log.DEBUG, msg, params);
    }

    public static void info(String msg, Object... params) {
        print(Log.INFO, msg, params);
    }

    public static void error(String msg, Object... params) {
        print(Log.ERROR, msg, params);
    }

    private static void print(int level, String msg, Object... params) {
        if (!logEnabled || msg == null) {
            return;
        }
        // String.format runs only when params are given, so a message holding a bare % and no
        // params prints unchanged instead of failing to format.
        LogPrinter.printLong(level, TAG, params == null || params.length == 0 ? msg : String.format(msg, params));
    }
}
