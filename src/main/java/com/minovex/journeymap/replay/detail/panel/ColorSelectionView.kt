/*
 * Shows a horizontal strip of ColorSelectionPanel items and steers its scrolling from code, since
 * the view handles no touch events itself. Items are appended through setData into itemList, which
 * is also what the adapter receives. Lookups and selection changes walk itemList and skip entries
 * flagged isToRemove. Centering uses a companion flag: scrollToPositionCenter sets it before
 * smoothScrollToPosition, and CenterLayoutManager clears it once it has started one
 * CenterSmoothScroller. Scroll distance is tracked in totalDx so scrollOffset can move to an
 * absolute offset.
 */
package com.minovex.journeymap.replay.detail.panel

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.minovex.journeymap.replay.view.ColorPanelAdapter
import androidx.core.util.Pair
import journey.resources.DimenRes
import journey.resources.IdRes
import torsano.common.Logger

class ColorSelectionView : RecyclerView {

    /**
     * Companion fields are shared by every instance, which is how the nested CenterLayoutManager
     * reads the flag set by scrollToPositionCenter.
     */
    companion object {
        private var isScrollToPositionCenter = false
        private var rcPlayCount = 0
        private var forCenter = true
    }
    private var innerRecyclerView: RecyclerView? = null
    /**
     * Running sum of horizontal scroll in pixels, updated in onScrolled and used by scrollOffset.
     */
    private var totalDx = 0

    private val colorAdapter: ColorPanelAdapter<ColorSelectionPanel> = ColorPanelAdapter(context)
    private val itemList = ArrayList<ColorSelectionPanel>()
    private val manager by lazy { CenterLayoutManager(context) }

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews()
    }

    private fun setupViews() {
        val dp12 = resources.getDimensionPixelSize(DimenRes.s12)
        innerRecyclerView = RecyclerView(context)
        // Disabling child and padding clipping lets items draw outside the view bounds and into
        // the 12-unit side padding and half-size bottom padding.
        clipChildren = false
        setPadding(dp12, 0, dp12, dp12 / 2)
        clipToPadding = false

        adapter = colorAdapter
        manager.orientation = RecyclerView.HORIZONTAL
        layoutManager = manager
    }

    /**
     * Nudges the strip by fixed dimension steps rather than truly centering: s60 when the item is
     * the edge fully visible one, s85 when it is partly visible or off screen.
     */
    private fun scrollItemToCenter(item: ColorSelectionPanel) {
        val index = colorAdapter.getItems().indexOf(item)
        if (index < 0) return
        val offset50p = resources?.getDimensionPixelSize(DimenRes.s60) ?: 0
        val offset = resources?.getDimensionPixelSize(DimenRes.s85) ?: 0
        val last: Int = manager.findLastCompletelyVisibleItemPosition()
        val lastInView = manager.findLastVisibleItemPosition()

        val first: Int = manager.findFirstCompletelyVisibleItemPosition()
        val firstInView = manager.findFirstVisibleItemPosition()

        // Order matters: last never exceeds lastInView, so the exact-edge case must be tested
        // before the wider one, and likewise on the left.
        if (index == last) {
            smoothScrollBy(offset50p, 0)
        } else if (lastInView <= index) {
            smoothScrollBy(offset, 0)
        } else if (index == first) {
            smoothScrollBy(-offset50p, 0)
        } else if (firstInView >= index) {
            smoothScrollBy(-offset, 0)
        }
    }

    private fun getCurrentColorItem(): ColorSelectionPanel? {
        itemList.forEach {
            if (it.data.isSelected && !it.data.isToRemove) return it
        }
        return null
    }

    /**
     * Picks the middle visible position, e.g. first 2 and last 7 give 7 - round(2.5) = 7 - 3 = 4,
     * then returns screen coordinates of that item's panel_bg: its horizontal center and its top
     * plus the s10 dimension.
     */
    fun getCenterItemPos(): Point? {
        val firstInView = manager.findFirstVisibleItemPosition()
        val lastInView = manager.findLastVisibleItemPosition()
        val centerPos = lastInView - Math.round((lastInView - firstInView) / 2f)
        if (centerPos < colorAdapter.itemCount) {
            val centerView = manager.findViewByPosition(centerPos)
            val panelBg = centerView?.findViewById<View>(IdRes.panel_bg)
            if (null != panelBg) {
                val loc = IntArray(2)
                panelBg.getLocationOnScreen(loc)
                val panelBgHeight =
                    context.resources.getDimensionPixelSize(DimenRes.s10)

                return Point(
                    loc[0] + panelBg.width / 2,
                    loc[1] + panelBgHeight
                )
            }
        }
        return null
    }

    /**
     * The returned Int is the index within itemList; items flagged isToRemove are not skipped
     * here.
     */
    fun getItemAndPositionByPanelBlock(num: Int): Pair<ColorSelectionPanel, Int>? {
        itemList.forEachIndexed { position, item ->
            if (item.data?.blockNo == num) {
                return Pair(item, position)
            }
        }
        return null
    }

    /**
     * Returns the first itemList entry, in list order, whose blockNo is greater than
     * originPosition and which is not flagged for removal.
     */
    fun getNextDisplayItem(originPosition: Int): Pair<ColorSelectionPanel, Int>? {
        val size = itemList.size
        if (size == 0) {
            return null
        }

        for (i in 0 until size) {
            val item = itemList[i]
            if (item.data.blockNo > originPosition && !item.data.isToRemove) {
                return Pair(item, i)
            }
        }
        return null
    }

    /**
     * Mirror of getNextDisplayItem: scans from the end for the first entry with a smaller blockNo
     * that is not flagged for removal.
     */
    fun getPreviousDisplayItem(originPosition: Int): Pair<ColorSelectionPanel, Int>? {
        val size = itemList.size
        if (size == 0) {
            return null
        }

        for (i in size - 1 downTo 0) {
            val item = itemList[i]
            if (item.data.blockNo < originPosition && !item.data.isToRemove) {
                return Pair(item, i)
            }
        }
        return null
    }

    fun isItemInScreen(pos: Int): Boolean {
        val manager: LinearLayoutManager = this.layoutManager as LinearLayoutManager? ?: return false

        val firstInView = manager.findFirstVisibleItemPosition()
        val lastInView = manager.findLastVisibleItemPosition()

        return firstInView <= pos && pos <= lastInView
    }

    /**
     * Walks backward past removal-flagged items only, so with entries [A, B(removing),
     * C(removing)] both A and C count as last, while B counts only if C is flagged too.
     */
    fun isLastItem(item: ColorSelectionPanel): Boolean {
        for (i in itemList.size - 1 downTo 0) {
            val it = itemList[i]
            if (it == item) return true
            if (!it.data.isToRemove) break
        }
        return false
    }

    /**
     * When selecting, the previously selected live item is animated out before the new one is
     * animated in; deselecting leaves other items untouched.
     */
    fun onItemSelect(colorPanelItem: ColorSelectionPanel, select: Boolean, scrollNext: Boolean) {
        val fromSelect = getCurrentColorItem()

        if (select && fromSelect != null && !fromSelect.data.isToRemove) {
            fromSelect.animateSelection(false)
        }
        colorPanelItem.animateSelection(select)

        if (scrollNext) {
            scrollItemToCenter(colorPanelItem)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        totalDx += dx
    }

    /**
     * Flags the item before dropping it from itemList and the adapter, so any other holder of the
     * same object sees it as removed.
     */
    fun removeColorItem(selectionItem: ColorSelectionPanel) {
        selectionItem.data.isToRemove = true
        itemList.remove(selectionItem)

        val pos = colorAdapter.removeItem(selectionItem)
        Logger.logDebug("ColorPanelItem removeColorItem pos: $pos")
    }


    /**
     * Converts an absolute target into a relative scroll, e.g. totalDx 300 and totalOffset 500
     * scroll by 200.
     */
    fun scrollOffset(totalOffset: Int) {
        smoothScrollBy(totalOffset - totalDx, 0)
    }

    /**
     * Does nothing if n is already fully visible.
     */
    fun scrollToPositionCenter(n: Int, animation: Boolean = true) {
        val first = manager.findFirstCompletelyVisibleItemPosition()
        val last = manager.findLastCompletelyVisibleItemPosition()
        if (n in first..last) {
            return
        }
        forCenter = animation
        if (animation) {
            isScrollToPositionCenter = true
            smoothScrollToPosition(n)
        } else {
            // Puts n at the left edge, then, after layout, shifts by child center minus view
            // center, e.g. left 40, width 100, view width 600 give -210.
            manager.scrollToPositionWithOffset(n, 0)
            post { manager.findViewByPosition(n)?.let { scrollBy(it.left + it.width / 2 - width / 2, 0) } }
        }
        Logger.logDebug("CenterSmoothScroller_scrollToPositionCenter $rcPlayCount")
    }

    /**
     * Appends rather than replaces, then hands the whole accumulated list to the adapter; null
     * input is ignored.
     */
    fun setData(items: List<ColorSelectionPanel>?) {
        items?.let {
            itemList.addAll(it)
            Logger.logDebug("[color1] pane add : ${itemList.size}")
            colorAdapter.setItems(itemList)
        }
    }

    /**
     * Returning false means the view consumes no touch, so users cannot drag-scroll it and
     * scrolling comes only from the methods above.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

    class CenterLayoutManager(context: Context?) : LinearLayoutManager(context) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int
        ) {
            Logger.logDebug("CenterSmoothScroller smoothScrollToPosition")
            // The flag is cleared immediately, so only the call made by scrollToPositionCenter
            // uses the centering scroller; other smooth scrolls use the default.
            if (isScrollToPositionCenter) {
                isScrollToPositionCenter = false
                val scroller = CenterSmoothScroller(recyclerView.context)
                scroller.targetPosition = position
                startSmoothScroll(scroller)
            } else {
                super.smoothScrollToPosition(recyclerView, state, position)
            }
        }
    }

    private class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        /**
         * Returns a fixed 100 whatever the distance, so each scroll step takes the same time.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 100
        }

        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            Logger.logDebug("CenterSmoothScroller calculateDtToFit")
            // Aligns view center with box center, e.g. box 0..1000 and view 100..200 give 500 -
            // 150 = 350.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }

    fun updateProgress() {
        itemList.forEach {
            it.refreshProgress()
        }
    }

    fun setEnableTouch(enableTouch: Boolean) {
            // Only sets the enabled flag; onTouchEvent still returns false either way.
            isEnabled = enableTouch
    }
}
