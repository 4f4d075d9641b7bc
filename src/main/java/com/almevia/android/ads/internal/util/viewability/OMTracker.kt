package com.almevia.android.ads.internal.util.viewability

import android.view.View
import android.webkit.WebView
import com.almevia.android.ads.internal.domain.AdVerification

/**
 * An Open Measurement (IAB OM SDK) session for an ad view with verification scripts. The OM SDK
 * is not part of this build: the tracker keeps the session's state (started, impression, stopped)
 * and hands out its media events; no measurement script runs.
 */
class OMTracker private constructor(
    val view: View,
    val adVerifications: List<AdVerification>,
    val mediaEvents: OMMediaEvents?,
) {
    class MediaExtras(val isAutoPlay: Boolean)

    var isTracking = false
        private set
    var isImpressionTracked = false
        private set

    fun startTracking() {
        isTracking = true
    }

    fun trackImpression() {
        if (isTracking) isImpressionTracked = true
    }

    fun stopTracking() {
        isTracking = false
    }

    companion object {
        fun createWebViewDisplayTracker(webView: WebView) = OMTracker(webView, emptyList(), null)

        fun createNativeDisplayTracker(view: View, adVerifications: List<AdVerification>) =
            OMTracker(view, adVerifications, null)

        fun createNativeVideoTracker(view: View, adVerifications: List<AdVerification>, mediaExtras: MediaExtras) =
            OMTracker(view, adVerifications, OMMediaEvents())
    }
}
