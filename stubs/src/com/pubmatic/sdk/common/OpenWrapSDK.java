// Stand-in for PubMatic OpenWrap (com.pubmatic.sdk), which no registry serves: only the members the app calls.
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBExternalUserId;

import java.util.ArrayList;
import java.util.List;

/** OpenWrap's global settings: kept, nothing is sent. */
public class OpenWrapSDK {
    public enum LogLevel {
        All, Off
    }

    private static final List<POBExternalUserId> externalUserIds = new ArrayList<>();
    private static POBApplicationInfo applicationInfo;

    public static void setLogLevel(LogLevel level) {
    }

    public static void allowLocationAccess(boolean allow) {
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
        applicationInfo = info;
    }

    public static void addExternalUserId(POBExternalUserId userId) {
        externalUserIds.add(userId);
    }
}
