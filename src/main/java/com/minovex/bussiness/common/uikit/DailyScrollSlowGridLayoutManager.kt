/*
 * Grid layout manager that builds a new scroller on each smoothScrollToPosition call. When
 * DailyCalendarFragment.isNewCalendarEnabled is true it uses SlowSmoothScroller, an
 * InsetSmoothScroller constructed with 500 that centers the target vertically. Otherwise it uses a
 * plain InsetSmoothScroller. Exceptions thrown while laying out children are caught and printed
 * instead of propagating.
 */
package com.minovex.bussiness.common.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import daily.DailyCalendarFragment
import app.altevel.toPx
import app.altevel.toPxInt

class DailyScrollSlowGridLayoutManager : GridLayoutManager {

    private class SlowSmoothScroller(context: Context?) :
        InsetSmoothScroller(context, 500) {

        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_ANY
        }

        // scrolls the target view to the vertical center, shifted by the margin difference
        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = layoutManager
            // Returns 0 when there is no layout manager or it cannot scroll vertically. Example
            // with topMarginPx 52 and bottomMarginPx 70: parent height 1000, view top 900, height
            // 100 gives -900 - 50 + 500 - 18 = -468. The content then moves up 468, putting the
            // view's center at 482, 18 px above the middle.
            return if (layoutManager == null || !layoutManager.canScrollVertically()) 0 else {
                -view.top - view.height / 2 + layoutManager.height / 2 -
                        (bottomMarginPx - topMarginPx)
            }
        }

        private val topMarginPx = 52.toPxInt()

        private val bottomMarginPx = 70.toPxInt()
    }

    constructor(context: Context?, spanCount: Int) : super(context, spanCount)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A fresh scroller is built on every call. The slower, centering one is used only when
     * DailyCalendarFragment.isNewCalendarEnabled is true.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val linearSmoothScroller: RecyclerView.SmoothScroller =
            if (DailyCalendarFragment.isNewCalendarEnabled) SlowSmoothScroller(recyclerView.context)
            else InsetSmoothScroller(recyclerView.context)
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
