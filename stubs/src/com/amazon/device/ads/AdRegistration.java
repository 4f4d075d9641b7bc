// Stand-in for Amazon Publisher Services (com.amazon.device.ads), which no registry serves: only the members the app calls; no bid ever comes back.
package com.amazon.device.ads;

import android.content.Context;

/** APS's entry point; the slot requests it enables answer no bid. */
public class AdRegistration {
    private static volatile boolean initialized;

    public static void enableTesting(boolean enabled) {
    }

    public static void enableLogging(boolean enabled) {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        initialized = true;
        return new AdRegistration();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
