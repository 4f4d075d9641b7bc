package adsdk.util;

/**
 * Whether this is the app's first ad session (MergeManager decides at init). On a first session
 * MAX is initialized selectively, with only the config's ad units.
 */
public class InitSwitches {
    private static volatile boolean notFirstSession = true;

    public static void setNotFirstSession(boolean value) {
        notFirstSession = value;
    }

    public static boolean isNotFirstSession() {
        return notFirstSession;
    }

    public static boolean isSelectiveInitEnabled() {
        return !notFirstSession;
    }
}
