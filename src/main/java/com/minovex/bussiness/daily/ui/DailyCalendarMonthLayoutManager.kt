/*
 * Lays out a RecyclerView as a fixed seven-column grid that fills the view without scrolling.
 * Positions 0..6 form a header row whose height is that of its tallest child. Every later position
 * fills rows of equal height that share the remaining space, seven to a row, and the last row may
 * be short.
 */
package com.minovex.bussiness.daily.ui

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil
import kotlin.math.max

class DailyCalendarMonthLayoutManager : RecyclerView.LayoutManager()  {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        //不足一行头
        if (state.itemCount < 7) {
            // With fewer than seven items not even the header row fits, so all views are recycled
            // and nothing is laid out.
            removeAndRecycleAllViews(recycler)
            return
        }

        // Scrapping first lets getViewForPosition below reuse the current views in this pass.
        detachAndScrapAttachedViews(recycler)
        //头行
        var maxHeaderHeight = 0
        val columnWidth = width / 7
        for (i in 0 until 7) {
            val childView = recycler.getViewForPosition(i)
            addView(childView)
            // Using width minus one column as widthUsed leaves each child exactly one column; for
            // example, 1080px wide gives 154px columns.
            measureChildWithMargins(childView, width - columnWidth, 0)
            val childHeight = getDecoratedMeasuredHeight(childView)
            val left = columnWidth * i
            layoutDecoratedWithMargins(
                childView,
                left,
                0,
                left + columnWidth,
                childHeight
            )
            maxHeaderHeight = max(maxHeaderHeight, childHeight)
        }
        //其他行
        val rowCount = ceil(itemCount * 1.0 / 7).toInt() - 1
        if (rowCount == 0) {
            return
        }
        // For example, a height of 900, a header of 60 and 5 rows give 168px rows; leftover pixels
        // from the integer division stay unused.
        val rowHeight = (height - maxHeaderHeight) / rowCount
        val rowHeightUsed = height - rowHeight
        for (j in 0 until rowCount) {
            for (k in 0 until 7) {
                val p = k + j * 7 + 7
                if (p >= state.itemCount) {
                    break
                }
                val childView = recycler.getViewForPosition(p)
                addView(childView)
                measureChildWithMargins(childView, width - columnWidth, rowHeightUsed)
                val left = columnWidth * k
                val top = maxHeaderHeight + j * rowHeight
                layoutDecoratedWithMargins(
                    childView,
                    left,
                    top,
                    left + columnWidth,
                    top + rowHeight
                )
            }
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }
}
