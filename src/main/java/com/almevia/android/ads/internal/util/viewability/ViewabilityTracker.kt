/*
 * Turns each visibility callback into a State for the listener. The inner VisibilityTracker
 * reports visible and total pixels, and onVisibilityChanged converts them to a whole percent and
 * feeds that to the counter. It then reads the view's screen position and the window's visible
 * frame and sends one State. startTracking and stopTracking start and stop the inner tracker.
 */
package com.almevia.android.ads.internal.util.viewability

import android.graphics.Rect
import android.view.View
import com.almevia.android.ads.internal.util.VisibilityTracker

/**
 * Tells the listener where the view is and how long it has been visible. Visible means any
 * pixel on screen; viewable means half of it on screen for one second without a break.
 */
internal class ViewabilityTracker(private val view: View, private val listener: (State) -> Unit) {

    class State(
        val visible: Boolean,
        val viewable: Boolean,
        val viewportWidth: Int,
        val viewportHeight: Int,
        val viewTop: Int,
        val viewLeft: Int,
        val viewRight: Int,
        val viewBottom: Int,
        val visibleTime100: Long,
        val visibleTime75: Long,
        val visibleTime50: Long,
        val visibleTime25: Long,
        val visibleTime1: Long,
    )

    /**
     * Keeps one visible time for each of the five percent thresholds that the State fields read
     * back.
     */
    private val counter = VisibleTimeCounter(100, 75, 50, 25, 1)
    private val tracker = VisibilityTracker(view) { visible, total -> onVisibilityChanged(visible, total) }

    private fun onVisibilityChanged(visiblePixels: Long, totalPixels: Long) {
        // Integer division rounds down, so 499 of 1000 pixels gives 49, which misses the 50
        // threshold. Zero total pixels yields 0, so the view counts as not visible.
        val percent = if (totalPixels > 0) (visiblePixels * 100 / totalPixels).toInt() else 0
        counter.update(percent)
        val location = IntArray(2)
        // Index 0 holds the screen x and index 1 the screen y.
        view.getLocationOnScreen(location)
        val viewport = Rect()
        view.rootView.getWindowVisibleDisplayFrame(viewport)
        // The counter is read after update, so every field reflects this callback's percent as the
        // counter took it.
        listener(
            State(
                visible = percent > 0,
                viewable = counter.getVisibleTime(50) >= 1000L,
                viewportWidth = viewport.width(),
                viewportHeight = viewport.height(),
                viewTop = location[1],
                viewLeft = location[0],
                viewRight = location[0] + view.width,
                viewBottom = location[1] + view.height,
                visibleTime100 = counter.getVisibleTime(100),
                visibleTime75 = counter.getVisibleTime(75),
                visibleTime50 = counter.getVisibleTime(50),
                visibleTime25 = counter.getVisibleTime(25),
                visibleTime1 = counter.getVisibleTime(1),
            )
        )
    }

    fun startTracking() {
        // The reset comes before the tracker starts, so no callback of this run can reach the
        // counter ahead of it; stopTracking leaves the counter as it is.
        counter.reset()
        tracker.startTracking()
    }

    fun stopTracking() {
        tracker.stopTracking()
    }
}
