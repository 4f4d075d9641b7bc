package com.minovex.adsdk.common.util;

/**
 * The ad SDK's kept log, which AdLogActivity shows: each line that adsdk.util.LogUtils writes while
 * the SDK's debug switch (AdBaseApi.isDebug(), the ad debug screen's debug switch) is on.
 */
public final class DebugLogs {
    private static final StringBuilder LOGS = new StringBuilder();

    public static synchronized void add(String tag, String message) {
        LOGS.append(tag).append(": ").append(message).append('\n');
    }

    public static synchronized String getLogs() {
        return LOGS.toString();
    }
}
