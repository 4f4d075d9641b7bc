/*
 * Makes a linear list smooth-scroll to a position in a fixed time instead of a distance-based one.
 * smoothScrollToPosition builds a scroller that carries the duration, sets its target and starts
 * it. The scroller then returns that same duration for both its scrolling and deceleration phases.
 */
package com.minovex.bussiness.library.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.core.MainApplication

class StartLayoutManager : LinearLayoutManager {
  /**
   * Milliseconds each scroll phase takes, however far the target is.
   */
  private  var smoothScrollDuration=250
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Built with the application instance as context; recyclerView and state are not used.
        val linearSmoothScroller = DurationSmoothScroller(MainApplication.instance, smoothScrollDuration)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)

    }
    private class DurationSmoothScroller(context: Context?,private val duration: Int) : LinearSmoothScroller(context) {
        /**
         * Returning the constant here and below makes even long jumps finish in the set time.
         */
        override fun calculateTimeForDeceleration(dx: Int): Int {
            return duration
        }

        override fun calculateTimeForScrolling(dx: Int): Int {
            return duration
        }
    }
}
