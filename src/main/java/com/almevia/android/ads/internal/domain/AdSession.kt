/*
 * Tracks one filled ad for the life of its display. Every reported event goes through onAdEvent,
 * which stamps a time, remembers it per event name and fires a TrackingEvent. Creating a session
 * and reporting an impression also feed DedupeRecorder, which GetAdsTask reads for later requests.
 */
package com.almevia.android.ads.internal.domain

import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.AdSize
import com.almevia.android.ads.internal.tracking.EventTracker

/**
 * One filled ad from one request: records the times of its events and reports each to the Nova
 * tracking server once.
 */
class AdSession(
    val adUnitId: String,
    val adRequest: AdRequest,
    val ad: Ad,
) {
    /**
     * This is the request's id, so several ads loaded by one request share it.
     */
    val id: String get() = adRequest.id

    val adSize: AdSize? get() = adRequest.adSize

    /**
     * Belongs to this session alone; VideoEvents reads position and repeatCount from it.
     */
    val adPlaybackState = AdPlaybackState()

    /** Event name to the time it was first recorded. */
    private val eventTimes = mutableMapOf<String, Long>()

    /**
     * Changed only by onAdHidden and onAdUnhidden.
     */
    var isAdHidden = false
        private set

    /**
     * Holds 0 until the first click, then the time of the latest click.
     */
    val adClickedAt: Long get() = adEventTime("click_ad")

    val adImpressedAt: Long get() = adEventTime("impression_ad")

    val adViewableImpressedAt: Long get() = adEventTime("viewable_impression_ad")

    init {
        // Runs on every construction, so a session counts as filled even if its ad is never shown.
        DedupeRecorder.onAdFilled(this)
    }

    /** 0 when the event has not happened. */
    fun adEventTime(name: String): Long = eventTimes[name] ?: 0L

    /**
     * Fires an event on every call; only the stored time is kept once per name. For example, two
     * impressions send two events, but adImpressedAt keeps the first time.
     */
    fun onAdEvent(
        name: String,
        reason: String? = null,
        extras: Map<String, Any?>? = null,
        clickExtras: ClickExtras? = null,
        viewabilityExtras: ViewabilityExtras? = null,
        offset: Long = 0L,
        duration: Long = 0L,
        videoExtras: VideoExtras? = null,
        videoProgressExtras: VideoProgressExtras? = null,
    ) {
        // One timestamp serves both the stored time and the event's time, so the two always agree.
        val now = System.currentTimeMillis()
        // A click keeps its latest time (the browser reports relative to it); others their first.
        if (name == "click_ad" || !eventTimes.containsKey(name)) eventTimes[name] = now
        EventTracker.fire(
            TrackingEvent(
                type = name,
                userId = adRequest.userId,
                profileId = adRequest.profileId,
                sessionId = adRequest.sessionId,
                adUnitId = adUnitId,
                encryptedAdToken = ad.encryptedAdToken,
                time = now,
                reason = reason,
                clickExtras = clickExtras,
                viewabilityExtras = viewabilityExtras,
                offset = offset,
                duration = duration,
                videoExtras = videoExtras,
                videoProgressExtras = videoProgressExtras,
                extras = extras,
            )
        )
    }

    /**
     * A click's area name travels in ClickExtras, and its time replaces any earlier click time.
     */
    fun onAdClicked(clickAreaName: String?, extras: Map<String, Any?>?) =
        onAdEvent("click_ad", extras = extras, clickExtras = ClickExtras(clickAreaName))

    fun onAdDismissed(reason: String?, extras: Map<String, Any?>?) =
        onAdEvent("dismiss_ad", reason, extras)

    fun onAdHidden(reason: String?, extras: Map<String, Any?>?) {
        // The flag changes before the event is fired, on every call, even if the ad is already
        // hidden.
        isAdHidden = true
        onAdEvent("hide_ad", reason, extras)
    }

    fun onAdUnhidden(extras: Map<String, Any?>?) {
        isAdHidden = false
        onAdEvent("unhide_ad", extras = extras)
    }

    fun onAdImpressed(extras: Map<String, Any?>?) {
        onAdEvent("impression_ad", extras = extras)
        // Runs after the tracking call, on every call, not only the first.
        DedupeRecorder.onAdImpression(this)
    }

    fun onAdViewableImpressed(adViewability: AdViewability, extras: Map<String, Any?>?) =
        onAdEvent(
            "viewable_impression_ad", extras = extras,
            viewabilityExtras = with(adViewability) {
                // With a 1080x1920 viewport this gives "1080x1920", the visible times ordered from
                // 100% down to 1%, and the position as left,top,right,bottom, which is not the
                // field order of AdViewability.
                ViewabilityExtras(
                    "${viewportWidth}x$viewportHeight",
                    "$visibleTime100,$visibleTime75,$visibleTime50,$visibleTime25,$visibleTime1",
                    "$viewLeft,$viewTop,$viewRight,$viewBottom"
                )
            }
        )
}
