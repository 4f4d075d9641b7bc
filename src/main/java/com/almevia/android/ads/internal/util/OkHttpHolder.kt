/*
 * Holds one OkHttp client, built lazily on first use and shared by every caller. It also holds the
 * platform "http.agent" system property, which becomes an empty string when unset.
 */
package com.almevia.android.ads.internal.util

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttpHolder {
    // Shared client with a 4 second and two 8 second timeouts
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(4, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .build()
    }

    val httpAgent: String by lazy {
        System.getProperty("http.agent").orEmpty()
    }
}
