/*
 * Watches a view's visibility through a ViewabilityTracker and reports to the registered ad at
 * most once per registration. It sends an impression when the view first becomes visible. It sends
 * a viewable impression, with viewport bounds and visible times, when the view first becomes
 * viewable.
 */
package com.almevia.android.ads.internal.util

import android.view.View
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.domain.AdViewability
import com.almevia.android.ads.internal.util.viewability.ViewabilityTracker

internal class AdViewHelper(private val view: View) {

    private val tracker = ViewabilityTracker(view) { state ->
        if (!visibleNotified && state.visible) {
            visibleNotified = true;
            ad?.onAdImpressed(view)
        }
        if (!viewableNotified && state.viewable) {
            viewableNotified = true;
            ad?.onAdViewableImpressed(
                view,
                AdViewability(
                    state.viewportWidth,
                    state.viewportHeight,
                    state.viewTop,
                    state.viewLeft,
                    state.viewRight,
                    state.viewBottom,
                    state.visibleTime100,
                    state.visibleTime75,
                    state.visibleTime50,
                    state.visibleTime25,
                    state.visibleTime1,
                )
            )
        }
    }

    private var visibleNotified = false
    private var viewableNotified = false
    private var ad: BaseAdImpl? = null

    /**
     * Resetting both flags lets a re-registered ad be reported again. The callback reads ad when
     * it runs, so after unregister a late state update reaches no ad.
     */
    fun register(ad: BaseAdImpl?) {
        visibleNotified = false
        viewableNotified = false
        this.ad = ad
        tracker.startTracking()
    }

    fun unregister() {
        tracker.stopTracking()
        ad = null
    }
}
