package adsdk.util;

/**
 * Holds whether initialization has been marked complete.
 */
public class InitTracker {
    /**
     * Volatile, so once one thread marks it every reader sees true. It never returns to false.
     */
    private static volatile boolean initialized = false;

    public static boolean getInitialized() {
        return initialized;
    }

    public static void markInitialized() {
        initialized = true;
    }
}
