/*
 * Returns a new, unconfigured OkHttpClient builder for callers to customise.
 */
package com.minovex.abtest.business.remote.https;

import okhttp3.OkHttpClient;

public class HttpsFixUtil {
    public static OkHttpClient.Builder getFixHttpsBuilder() {
        return new OkHttpClient.Builder();
    }
}
