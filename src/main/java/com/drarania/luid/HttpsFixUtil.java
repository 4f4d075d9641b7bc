package com.drarania.luid;

import yx.z_2;

public class HttpsFixUtil {
    /**
     * Returns a new builder on every call, so each caller configures and builds its own.
     */
    public static z_2.a_2 getFixHttpsBuilder() {
        return new z_2.a_2();
    }
}
