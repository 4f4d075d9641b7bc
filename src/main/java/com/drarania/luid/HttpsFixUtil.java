/*
 * Supplies a new, default OkHttpClient.Builder with nothing configured on it.
 */
package com.drarania.luid;

import okhttp3.OkHttpClient;

public class HttpsFixUtil {
    public static OkHttpClient.Builder getFixHttpsBuilder() {
        return new OkHttpClient.Builder();
    }
}
