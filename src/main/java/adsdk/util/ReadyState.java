/*
 * Exposes a static volatile ready flag that starts false.
 */
package adsdk.util;

public class ReadyState {
    private static volatile boolean ready = false;

    public static boolean getReady() {
        return ready;
    }
}
