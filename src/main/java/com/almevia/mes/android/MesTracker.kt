/*
 * Each event is serialized with Gson and enqueued as a POST on OkHttp, so every track call returns
 * before the request goes out, and the reply arrives on OkHttp's threads. obtain hands out one
 * tracker per host string, each with its own client.
 */
package com.almevia.mes.android

import com.almevia.mes.android.data.MesAdHideEvent
import com.almevia.mes.android.data.MesAdImpressionEvent
import com.almevia.mes.android.data.MesAdReportEvent
import com.almevia.msp.util.Logger
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends ad events to the MES tracking server at hostUrl: each event is posted as JSON to
 * {hostUrl}/{event}; a failed send is logged and dropped.
 */
class MesTracker private constructor(private val hostUrl: String) {
    private val client = OkHttpClient()
    private val gson = Gson()

    fun trackAdImpression(event: MesAdImpressionEvent) = send("adImpression", event)

    fun trackAdHide(event: MesAdHideEvent) = send("adHide", event)

    fun trackAdReport(event: MesAdReportEvent) = send("adReport", event)

    private fun send(event: String, body: Any) {
        val request = Request.Builder()
            .url("$hostUrl/$event")
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger.error("MES $event not sent: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // The response is closed to release its connection. Its status and body are not
                // read, so any HTTP answer ends the same way.
                response.close()
            }
        })
    }

    companion object {
        /**
         * Keyed by the exact string, so host urls that differ only by a trailing slash get
         * separate trackers; obtain guards the map with Synchronized.
         */
        private val trackers = mutableMapOf<String, MesTracker>()

        /** One tracker per host. */
        @Synchronized
        fun obtain(hostUrl: String): MesTracker = trackers.getOrPut(hostUrl) { MesTracker(hostUrl) }
    }
}
