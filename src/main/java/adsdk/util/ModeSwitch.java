/*
 * Holds a static mode string, empty until setMode runs; isAlgorithm reports whether it equals
 * "algorithm".
 */
package adsdk.util;

import android.text.TextUtils;

public class ModeSwitch {
    private static String mode = "";

    /**
     * Sets the current mode.
     */
    public static void setMode(String mode) {
        ModeSwitch.mode = mode;
    }
    public static boolean isAlgorithm() {
        return TextUtils.equals(mode, "algorithm");
    }
}
