package com.minovex.abtest.util;

public class AbDebugUtil {
    private static boolean isRemoteStage;

    /**
     * True sends config requests to the stage host.
     */
    public static boolean isIsRemoteStage() {
        return isRemoteStage;
    }

    public static void setIsRemoteStage(boolean remoteStage) {
        isRemoteStage = remoteStage;
    }
}
