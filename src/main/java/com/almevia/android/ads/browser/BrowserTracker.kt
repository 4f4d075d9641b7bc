/*
 * Reports landing page events to EventTracker, each stamped with the milliseconds elapsed since
 * adClickedAt. The status field only moves forward through the STATUS constants, and the one-shot
 * events (start, text load, all load, close) are each dropped once status has reached their stage.
 * logPageLoaded fires the text-load event first if it has not fired yet. Pause and resume form
 * pairs: a pause bumps resumedSeq and stores the page position, and the next resume reports the
 * same seq and position. After close, every method returns without firing.
 */
package com.almevia.android.ads.browser

import com.almevia.android.ads.internal.domain.BrowserExtras
import com.almevia.android.ads.internal.domain.TrackingEvent
import com.almevia.android.ads.internal.tracking.EventTracker

// Reports landing page events, timed relative to the ad click.
class BrowserTracker(
    private val adUnitId: String,
    private val adClickedAt: Long,
    private val encryptedAdToken: String
) {
    /**
     * Ordered stage of the page; the guards compare it with >=, so it relies on the constants'
     * numeric order.
     */
    private var status = STATUS_IDLE
    private var scrollDepth = 0f
    /**
     * Counts pauses; it stays 0 until the first pause, which is how logPageResume tells that no
     * pause happened yet.
     */
    private var resumedSeq = 0
    private var pageIndex = 0

    /**
     * These values must stay ascending: for example, closed (4) being the largest is what stops
     * every other event after close.
     */
    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_STARTED = 1
        const val STATUS_TEXT_LOADED = 2
        const val STATUS_ALL_LOADED = 3
        const val STATUS_CLOSED = 4
    }

    fun logPageClose(reason: String, pageIndex: Int, scrollDepth: Float) {
        if (status >= STATUS_CLOSED)
            return

        // For example, a click at 1,000,000 ms and a close at 1,002,500 ms gives a time of 2500.
        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_close",
            reason = reason,
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime,
            browserExtras = BrowserExtras(
                status = status,
                pageIndex = pageIndex,
                scrollDepth = scrollDepth
            )
        )
        EventTracker.fire(event)
        // Set after the event is built, so the close event reports the stage reached before
        // closing, such as 2 when only the text had loaded.
        status = STATUS_CLOSED
    }

    fun logPageLoaded() { // all loaded
        if (status >= STATUS_ALL_LOADED)
            return

        // Make sure the text-loaded event has been fired first.
        if (status < STATUS_TEXT_LOADED)
            logTextLoaded()

        // Overwrites the 2 that logTextLoaded just set, so the text-load event always precedes
        // this one.
        status = STATUS_ALL_LOADED
        
        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_all_load",
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime
        )
        EventTracker.fire(event)
    }

    fun logPagePause(pageIndex: Int, scrollDepth: Float) {
        if (status >= STATUS_CLOSED)
            return

        // Kept so the matching resume event can report where the user left the page.
        this.pageIndex = pageIndex
        this.scrollDepth = scrollDepth
        // Incremented before the event, so the first pause sends seq 1 and its resume also sends
        // 1.
        resumedSeq++

        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_jump_out",
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime,
            browserExtras = BrowserExtras(
                seq = resumedSeq,
                status = status,
                pageIndex = pageIndex,
                scrollDepth = scrollDepth
            )
        )
        EventTracker.fire(event)
    }

    fun logPageResume() {
        if (status >= STATUS_CLOSED)
            return

        // A resume with no earlier pause, such as the first display of the page, fires nothing.
        if (resumedSeq <= 0)
            return

        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_jump_in",
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime,
            browserExtras = BrowserExtras(
                seq = resumedSeq,
                status = status,
                pageIndex = pageIndex,
                scrollDepth = scrollDepth
            )
        )
        EventTracker.fire(event)
    }

    fun logPageStart() {
        if (status >= STATUS_STARTED)
            return

        // Set before firing, so a repeated call made while this one runs is already dropped.
        status = STATUS_STARTED

        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_start",
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime
        )
        EventTracker.fire(event)
    }

    fun logTextLoaded() {
        if (status >= STATUS_TEXT_LOADED)
            return

        status = STATUS_TEXT_LOADED

        val relativeTime = System.currentTimeMillis() - adClickedAt
        val event = TrackingEvent(
            type = "nova_landing_page_text_load",
            adUnitId = adUnitId,
            encryptedAdToken = encryptedAdToken,
            time = relativeTime
        )
        EventTracker.fire(event)
    }
}
