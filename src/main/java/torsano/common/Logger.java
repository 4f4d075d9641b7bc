/*
 * Keeps a static enabled flag, false until setEnabled runs, read through getEnabled;
 * PreferenceStore reports missing-context warnings through logWarning.
 */
package torsano.common;

public class Logger {

    private static boolean enabled;

    public static void logInfo(String logString) {
    }

    public static void logDebug(String logString) {
    }

    public static void logError(String logString) {
    }

    public static void logWarning(String logString) {
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
