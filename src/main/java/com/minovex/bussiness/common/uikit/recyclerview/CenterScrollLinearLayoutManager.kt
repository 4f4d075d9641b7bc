/*
 * Keeps a chosen item centered in a LinearLayoutManager, for both jumps and animated scrolls.
 * scrollToPosition clamps the index and records it as pending. Once onLayoutChildren has laid that
 * item out with a nonzero size, it scrolls by the distance between the item's center and the
 * layout's center, then clears the pending index. smoothScrollToPosition instead starts a
 * CenterSmoothScroller that aims for the center. That scroller uses the configured duration when
 * one is set.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterScrollLinearLayoutManager(
    private val context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Index waiting to be centered after the next layout; NO_POSITION when nothing is pending.
     */
    private var pendingPosition = RecyclerView.NO_POSITION
    private var smoothDuration: Int? = null

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // If the layout or the view has no size yet, pendingPosition stays set, so a later layout
        // pass tries again.
        if (pendingPosition == RecyclerView.NO_POSITION || width <= 0 || height <= 0) return
        val view = findViewByPosition(pendingPosition)
        if (view == null || view.width <= 0 || view.height <= 0) return
        pendingPosition = RecyclerView.NO_POSITION
        // Example: in a vertical list of height 1000, an item at top 700 with height 200 scrolls
        // by 700+100-500 = 300.
        if (canScrollVertically()) scrollVerticallyBy(
            view.top + view.height / 2 - height / 2, recycler, state
        )
        else scrollHorizontallyBy(view.left + view.width / 2 - width / 2, recycler, state)
    }

    override fun scrollToPosition(position: Int) {
        if (itemCount == 0) return
        // Out-of-range input is clamped; for example, 12 in a list of 5 items becomes 4.
        pendingPosition = position.coerceIn(0 until itemCount)
        super.scrollToPosition(pendingPosition)
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        if (itemCount == 0) return
        startSmoothScroll(CenterSmoothScroller(recyclerView.context, smoothDuration).apply {
            targetPosition = position.coerceIn(0 until itemCount)
        })
    }

    /**
     * Returns this manager so calls can be chained. It only affects smooth scrolls started after
     * the call.
     */
    fun setSmoothDuration(v: Int) = this.apply { smoothDuration = v }

    private class CenterSmoothScroller(context: Context, private val duration: Int?) :
        LinearSmoothScroller(context) {
        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = layoutManager ?: return 0
            if (!layoutManager.canScrollHorizontally()) return 0
            // The delta that moves the view's center onto the layout's center. Example: left 100,
            // width 200 and layout width 1080 give -100-100+540 = 340.
            return -view.left - view.width / 2 + layoutManager.width / 2
        }

        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = layoutManager ?: return 0
            if (!layoutManager.canScrollVertically()) return 0
            return -view.top - view.height / 2 + layoutManager.height / 2
        }

        override fun getHorizontalSnapPreference(): Int = SNAP_TO_ANY
        override fun getVerticalSnapPreference(): Int = SNAP_TO_ANY

        override fun calculateTimeForScrolling(dx: Int): Int =
            duration ?: super.calculateTimeForScrolling(dx)
    }
}
