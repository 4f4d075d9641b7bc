package com.minovex.abtest.business.remote.https;

import yx.z_2;

public class HttpsFixUtil {
    /**
     * Returns a fresh builder on every call, so settings never carry over between callers.
     */
    public static z_2.a_2 getFixHttpsBuilder() {
        return new z_2.a_2();
    }
}
