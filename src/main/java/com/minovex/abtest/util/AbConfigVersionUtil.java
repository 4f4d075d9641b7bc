package com.minovex.abtest.util;

/**
 * The version of the config the current results come from; sent with each request.
 */
public class AbConfigVersionUtil {
    private static volatile int abVersionCode;

    public static int getAbVersionCode() {
        return abVersionCode;
    }

    public static void setAbVersionCode(int versionCode) {
        abVersionCode = versionCode;
    }
}
