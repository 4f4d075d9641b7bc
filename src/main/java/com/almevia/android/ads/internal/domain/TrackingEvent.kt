/*
 * An event and its optional extras as sent to the tracking server. Its time defaults to when the
 * object is built, but AdSession passes its own.
 */
package com.almevia.android.ads.internal.domain

/**
 * One event for the Nova tracking server ("/logAdEvent", see EventTracker).
 */
class TrackingEvent(
    val type: String,
    val action: String? = null,
    val userId: String? = null,
    val profileId: String? = null,
    val sessionId: String? = null,
    val adUnitId: String? = null,
    val encryptedAdToken: String? = null,
    val time: Long = System.currentTimeMillis(),
    val reason: String? = null,
    val offset: Long = 0L,
    val duration: Long = 0L,
    val videoExtras: VideoExtras? = null,
    val videoProgressExtras: VideoProgressExtras? = null,
    val viewabilityExtras: ViewabilityExtras? = null,
    val clickExtras: ClickExtras? = null,
    val browserExtras: BrowserExtras? = null,
    val extras: Map<String, Any?>? = null,
)

/**
 * VideoEvents.onVideoStart fills this from the creative's video flags, plus the player's duration
 * and latency.
 */
class VideoExtras(
    val isAutoPlay: Boolean,
    val isLoopPlay: Boolean,
    val isMutePlay: Boolean,
    val isVideoClickable: Boolean,
    val duration: Int,
    val latency: Int,
)

/**
 * The duration comes from the creative; the position comes from the session's playback state and
 * is -1 before playback.
 */
class VideoProgressExtras(val duration: Int, val position: Int, val repeatCount: Int)

/**
 * Three pre-joined strings built by AdSession.onAdViewableImpressed.
 */
class ViewabilityExtras(val viewportSize: String, val timeOnScreenInMillis: String, val creativePosition: String)

class ClickExtras(val clickAreaName: String?)

/**
 * Every field defaults to zero.
 */
class BrowserExtras(val seq: Int = 0, val status: Int = 0, val pageIndex: Int = 0, val scrollDepth: Float = 0F)
