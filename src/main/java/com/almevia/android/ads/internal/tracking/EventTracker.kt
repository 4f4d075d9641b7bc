/*
 * Turns a TrackingEvent into a logging request. fire builds a URL on NovaInternal's API server at
 * /logAdEvent and adds the fixed event, device and identity parameters. It then appends optional
 * parameters from each extras block that is non-null, and passes the resulting string to the
 * String overload of fire inherited from Tracker. OS, OS version and app version are read from
 * NovaInternal at call time, not stored.
 */
package com.almevia.android.ads.internal.tracking

import com.almevia.android.ads.internal.NovaInternal
import com.almevia.android.ads.internal.domain.BrowserExtras
import com.almevia.android.ads.internal.domain.ClickExtras
import com.almevia.android.ads.internal.domain.TrackingEvent
import com.almevia.android.ads.internal.domain.VideoExtras
import com.almevia.android.ads.internal.domain.VideoProgressExtras
import com.almevia.android.ads.internal.domain.ViewabilityExtras
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object EventTracker : Tracker() {

    /**
     * Builds and sends the event URL. Any Exception thrown along the way, such as an apiServer
     * value that toHttpUrl cannot parse, is caught here, so the caller is not affected and the
     * event is simply dropped.
     */
    fun fire(event: TrackingEvent) {
        try {
            val ni = NovaInternal
            val baseURL = ni.apiServer + "/logAdEvent"
            // OkHttp keeps parameters in the order they are added and percent-encodes each value,
            // so raw identifiers and the encrypted token can be passed without escaping them here.
            val urlBuilder = baseURL.toHttpUrl().newBuilder()
                .addQueryParameter("event_type", event.type)
                .addQueryParameter("action", event.action)
                .addQueryParameter("os", ni.osName)
                .addQueryParameter("osv", ni.osVersion)
                .addQueryParameter("cv", ni.appVersion)
                .addQueryParameter("user_id", event.userId)
                .addQueryParameter("profile_id", event.profileId)
                .addQueryParameter("session_id", event.sessionId)
                .addQueryParameter("ad_unit_id", event.adUnitId)
                .addQueryParameter("encrypted_ad_token", event.encryptedAdToken)
                .addQueryParameter("event_time", event.time.toString())
            if (event.reason != null)
                urlBuilder.addQueryParameter("reason", event.reason)
            // Zero or negative offset and duration count as absent. For example, an offset of 0
            // adds nothing, while 1500 adds offset=1500.
            if (event.offset > 0)
                urlBuilder.addQueryParameter("offset", event.offset.toString())
            if (event.duration > 0)
                urlBuilder.addQueryParameter("duration_ms", event.duration.toString())
            // The progress block below also writes video_length. If both blocks are set, the URL
            // carries two video_length entries, because addQueryParameter appends rather than
            // replaces.
            if (event.videoExtras != null) {
                urlBuilder.addQueryParameter(
                    "is_play_automatically",
                    event.videoExtras.isAutoPlay.toString()
                )
                urlBuilder.addQueryParameter("is_loop", event.videoExtras.isLoopPlay.toString())
                urlBuilder.addQueryParameter("is_mute", event.videoExtras.isMutePlay.toString())
                urlBuilder.addQueryParameter(
                    "is_video_clickable",
                    event.videoExtras.isVideoClickable.toString()
                )
                urlBuilder.addQueryParameter("video_length", event.videoExtras.duration.toString())
                urlBuilder.addQueryParameter("latency_ms", event.videoExtras.latency.toString())
            }
            if (event.videoProgressExtras != null) {
                urlBuilder.addQueryParameter(
                    "video_length",
                    event.videoProgressExtras.duration.toString()
                )
                urlBuilder.addQueryParameter(
                    "position_ms",
                    event.videoProgressExtras.position.toString()
                )
                urlBuilder.addQueryParameter(
                    "loop_count",
                    event.videoProgressExtras.repeatCount.toString()
                )
            }
            // These values are passed through as they are, under the short names bs, mtos and p.
            if (event.viewabilityExtras != null) {
                urlBuilder.addQueryParameter("bs", event.viewabilityExtras.viewportSize)
                urlBuilder.addQueryParameter("mtos", event.viewabilityExtras.timeOnScreenInMillis)
                urlBuilder.addQueryParameter("p", event.viewabilityExtras.creativePosition)
            }
            if (event.clickExtras != null) {
                urlBuilder.addQueryParameter("click_area_name", event.clickExtras.clickAreaName)
            }
            if (event.browserExtras != null) {
                // seq and status are sent only when positive, while page_index and scroll_depth
                // are sent even when they are zero.
                if (event.browserExtras.seq > 0)
                    urlBuilder.addQueryParameter("seq", event.browserExtras.seq.toString())
                if (event.browserExtras.status > 0)
                    urlBuilder.addQueryParameter("status", event.browserExtras.status.toString())
                urlBuilder.addQueryParameter(
                    "page_index",
                    event.browserExtras.pageIndex.toString()
                )
                urlBuilder.addQueryParameter(
                    "scroll_depth",
                    event.browserExtras.scrollDepth.toString()
                )
            }

            // Extra parameters. Only adds params in the event.extras map where
            // the key would not contain "_". Additionally, it adds "x_" to the beginning of the key.
            event.extras?.filterKeys { !it.contains('_') }?.forEach { entry ->
                urlBuilder.addQueryParameter("x_${entry.key}", entry.value.toString())
            }
            // By this point an extras entry such as tier=3 has become x_tier=3. The finished
            // string goes to the inherited fire(String).
            fire(urlBuilder.toString())
        } catch (e: Exception) {
            // Ignore
        }
    }
}
