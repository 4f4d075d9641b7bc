/*
 * Keeps one process-wide enabled flag in a static field; isUnsupported returns false for every
 * caller.
 */
package app.flags;

public class FlagHolder {

    private static boolean sIsEnabled;

    public static boolean isUnsupported() {
        return false;
    }

    public static void setEnabled(boolean enabled) {
        sIsEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sIsEnabled;
    }

}
