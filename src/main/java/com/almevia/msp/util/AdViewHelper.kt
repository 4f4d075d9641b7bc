package com.almevia.msp.util

import android.view.View
import com.almevia.android.ads.internal.util.VisibilityTracker

/**
 * Helper class for tracking ad impressions. This class leverages [VisibilityTracker] to track the
 * visibility of a view and triggers an impression callback when the view is deemed "visible" on the screen.
 *
 * The [AdViewHelper] can be instantiated with a [View] that you wish to track and an optional
 * callback function which will be invoked once when the view is considered as viewed.
 *
 * This helper class also handles the lifecycle (attach and detach events) of the tracked view to
 * start and stop visibility tracking as appropriate.
 *
 * @constructor Creates an [AdViewHelper] for the specified view with an optional impression callback.
 *
 * @param view The [View] to track for impressions.
 * @param onImpression An optional callback function to be invoked when the view is considered as viewed.
 */
internal class AdViewHelper(
    private val view: View,
    private var onImpression: (() -> Unit)? = null,
) {

    private val visibilityTracker = VisibilityTracker(
        view = view,
        computeListener = { viewable, _ ->
            if (viewable > 0) {
                // Clearing the callback after the first viewable report makes the impression fire
                // at most once, even if tracking restarts after a reattach.
                this.onImpression?.invoke()
                this.onImpression = null
            }
        }
    )

    private val onAttachStateChangeListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            visibilityTracker.startTracking()
        }

        override fun onViewDetachedFromWindow(v: View) {
            visibilityTracker.stopTracking()
        }
    }

    init {
        // A view that is already attached gets no attach callback, so tracking is started by hand
        // before the listener is added.
        if (view.isAttachedToWindow) {
            onAttachStateChangeListener.onViewAttachedToWindow(view)
        }
        view.addOnAttachStateChangeListener(onAttachStateChangeListener)
    }
}
