/*
 * Visible pixels come from the view's global visible rectangle, so clipping by parents and by the
 * screen edge counts as hidden.
 */
package com.almevia.android.ads.internal.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * While tracking, tells computeListener how many of the view's pixels are on screen, each time
 * the view tree is about to draw.
 */
internal class VisibilityTracker(
    private val view: View,
    private val computeListener: (visiblePixels: Long, totalPixels: Long) -> Unit,
) {
    private val rect = Rect()
    private var observer: ViewTreeObserver? = null

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        compute()
        true
    }

    fun compute() {
        // The Long products avoid Int overflow; hidden or fully clipped views report 0 visible
        // pixels.
        val total = view.width.toLong() * view.height
        val visible = if (view.isShown && view.getGlobalVisibleRect(rect)) {
            rect.width().toLong() * rect.height()
        } else 0L
        computeListener(visible, total)
    }

    fun startTracking() {
        // A second start is ignored, so the listener is never registered twice.
        if (observer != null) return
        observer = view.viewTreeObserver.also { it.addOnPreDrawListener(preDrawListener) }
        compute()
    }

    fun stopTracking() {
        observer?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        // The view's observer may differ from the stored one after reattaching, so removal is
        // tried on both.
        if (observer != null) view.viewTreeObserver.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        observer = null
    }
}
