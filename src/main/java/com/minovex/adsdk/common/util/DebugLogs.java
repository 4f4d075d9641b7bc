package com.minovex.adsdk.common.util;

/**
 * The ad SDK's kept log, which AdLogActivity shows. This version's LogUtils prints nothing (its
 * switch, AdBaseApi.isDebug(), is off), so no line is kept and the log is empty.
 */
public final class DebugLogs {
    public static String getLogs() {
        return "";
    }
}
