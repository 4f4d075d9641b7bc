// Stand-in for the in-house push SDK's logger, which no registry serves: writes through the app's
// AppLogger once the app has switched it on.
package pushkit;

import logging.AppLogger;

public class Logger {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            AppLogger.info("push", msg);
        }
    }

    public static void logError(Throwable e) {
        if (enabled) {
            AppLogger.error("push", e);
        }
    }
}
