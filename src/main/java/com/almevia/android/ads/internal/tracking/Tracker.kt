/*
 * Fires tracking URLs: each non-empty URL becomes an asynchronous GET through the shared OkHttp
 * client with the app's user agent, and the outcome is ignored.
 */
package com.almevia.android.ads.internal.tracking

import com.almevia.android.ads.internal.util.OkHttpHolder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Sends tracking URLs with GET, in the background; failures are dropped.
 */
internal open class Tracker {

    /**
     * A null list sends nothing; a URL that appears twice is sent twice.
     */
    fun fire(urls: List<String>?) {
        urls?.forEach { fire(it) }
    }

    fun fire(url: String) {
        if (url.isEmpty()) return
        try {
            val request = Request.Builder().url(url)
                .header("User-Agent", OkHttpHolder.httpAgent)
                .build()
            OkHttpHolder.okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    // Closing the response releases the connection; its body is never read.
                    response.close()
                }
            })
        } catch (e: IllegalArgumentException) {
            // Not an http(s) URL: nothing to send.
        }
    }
}
