package com.almevia.android.ads.internal.util.viewability

/**
 * Video events of an Open Measurement session (see OMTracker). The OM SDK is not part of this
 * build, so the events are kept as the session's state only.
 */
class OMMediaEvents internal constructor() {
    /** The last event, e.g. "start", "midpoint", "complete". */
    var lastEvent: String? = null
        private set
    var volume: Float = 1F
        private set

    fun start(duration: Float, volume: Float) {
        this.volume = volume
        lastEvent = "start"
    }

    fun firstQuartile() { lastEvent = "firstQuartile" }

    fun midpoint() { lastEvent = "midpoint" }

    fun thirdQuartile() { lastEvent = "thirdQuartile" }

    fun complete() { lastEvent = "complete" }

    fun pause() { lastEvent = "pause" }

    fun resume() { lastEvent = "resume" }

    fun volumeChange(volume: Float) {
        this.volume = volume
        lastEvent = "volumeChange"
    }
}
