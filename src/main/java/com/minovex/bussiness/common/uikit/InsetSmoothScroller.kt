/*
 * Smooth-scrolls a RecyclerView item into view while keeping it clear of inset edges, and caps how
 * long each scroll takes. calculateDxToMakeVisible and calculateDyToMakeVisible set axis and then
 * call the base class, which calls back into calculateDtToFit. That method shrinks the box by the
 * left/right or top/bottom insets, depending on axis. The most recent duration goes into a
 * companion field that all instances share.
 */
package com.minovex.bussiness.common.uikit

import android.content.Context
import android.view.View

import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearSmoothScroller

open class InsetSmoothScroller(context: Context?, time: Int = 200) : LinearSmoothScroller(context) {

    private val _duration = time

    companion object{
        /**
         * Shared by every instance and read through getScrollTime; it holds the last value
         * calculateTimeForScrolling returned, and stays 200 until a scroll computes one.
         */
        private var scrollTime = 200
        fun getScrollTime():Int{
            return scrollTime
        }
    }

    fun setInsets(insets: Insets) {
        this.insets = insets
    }

    private var insets: Insets? = null

    // 1 while computing a horizontal offset, 2 while computing a vertical one, 0 otherwise
    private var axis: Int = 0

    override fun calculateDtToFit(
        viewStart: Int,
        viewEnd: Int,
        boxStart: Int,
        boxEnd: Int,
        snapPreference: Int
    ): Int {
        // With no insets set, offsets are computed on the unchanged box.
        val insets = insets ?: return super.calculateDtToFit(
            viewStart,
            viewEnd,
            boxStart,
            boxEnd,
            snapPreference
        )

        // Example: a horizontal box of 0..1000 with left 16 and right 24 becomes 16..976.
        return if (axis == 1) {
            super.calculateDtToFit(
                viewStart,
                viewEnd,
                boxStart + insets.left,
                boxEnd - insets.right,
                snapPreference
            )
        } else if (axis == 2) {
            super.calculateDtToFit(
                viewStart,
                viewEnd,
                boxStart + insets.top,
                boxEnd - insets.bottom,
                snapPreference
            )
        } else {
            super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference)
        }
    }

    public override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        axis = 1
        // axis must be set before this call, because the base class reaches calculateDtToFit from
        // inside it. Resetting it afterward leaves later direct calls unaffected.
        val dx = super.calculateDxToMakeVisible(view, snapPreference)
        axis = 0
        return dx
    }

    public override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        axis = 2
        val dy = super.calculateDyToMakeVisible(view, snapPreference)
        axis = 0
        return dy
    }

    override fun calculateTimeForScrolling(dx: Int): Int {
        // Example: a base time of 350 with _duration 200 gives 200, while a base time of 120 stays
        // 120.
        val duration = super.calculateTimeForScrolling(dx).coerceAtMost(_duration)
        scrollTime = duration
        return duration
    }
}
