// Stand-in for the Xiaomi ads SDK (com.zeus.gmc.sdk.mobileads.columbus), which no registry serves: only the members the app calls.
package com.zeus.gmc.sdk.mobileads.columbus.ad;

/** Global settings of the Xiaomi ads SDK: kept, nothing is sent. */
public class AdGlobalSdk {
    private static Boolean gdprConsent;

    public static void setGDPRConsent(Boolean consent) {
        gdprConsent = consent;
    }

    public static void setDebugOn(boolean debug) {
    }
}
