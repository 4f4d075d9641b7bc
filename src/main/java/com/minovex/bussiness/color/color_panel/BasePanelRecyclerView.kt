/*
 * Backs a color-number panel built on a RecyclerView: it holds ColorPanelItem entries in an
 * ItemAdapter, finds which one is selected, picks the next item when auto switching, and scrolls
 * the list to bring a chosen item into view. Selection lives on each item's data (isSelected), not
 * in this view; selectedPanelItem deselects the old item, selects the new one and may nudge the
 * scroll. Subclasses fill in initPanel and numComplete. Several helpers read the shared
 * PanelConfig.currentOrientation, so it should agree with the last setPanelOrientation call.
 */
package com.minovex.bussiness.color.color_panel

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.journey2.BehaviorAction
import beltavo.BeltaVoMediator
import beltavo.VibratorManager
import com.minovex.App
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.journeymap.record.SingleParams
import com.minovex.paintcolor.entity.ColorOfPanel
import happy.paint.coloring.color.number.R
import journeymap.JourneyMap
import kotlin.math.abs

abstract class BasePanelRecyclerView : RecyclerView {

    /**
     * Created lazily and first touched by the init block, which installs it as this view's
     * adapter.
     */
    val mAdapter: ItemAdapter<BindingItem<*, *>> by lazy {
        ItemAdapter<BindingItem<*, *>>(context)
    }

    @Suppress("SpellCheckingInspection")
    protected val mLayoutManager by lazy {
        WrapContentLinearLayoutManager(App.instance(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * Fallback position of the last item chosen through selectedPanelItem, which scrollCurrPos
     * jumps back to; it stays 0 until something is selected.
     */
    private var pendingScrollPosition = 0

    /**
     * Hook for when a number is finished; the base does nothing, so subclasses decide the
     * animation and when completeCallBack runs.
     */
    open fun numComplete(
       colorPanelItem: ColorPanelItem<*>,
        rippleTime: Long,
       autoSwitchColor: Boolean,
        mediator: BeltaVoMediator,
       completeCallBack: () -> Unit
    ) {

    }

     /**
      * Gives a candidate only when auto switching is on and currentPos is a valid adapter index,
      * otherwise null; each lookup records an AUTO_NUM action with the found item's number, or "0"
      * when none was found.
      */
     fun getSelectNextItem(currentPos: Int, autoSwitchColor: Boolean): ColorPanelItem<*>? {
        if (autoSwitchColor && currentPos < mAdapter.itemCount && currentPos >= 0) {
            return findSelectableItem(currentPos).also {
                JourneyMap.recordActionParams(
                    BehaviorAction.AUTO_NUM,
                    SingleParams(it?.data?.number ?: "0")
                )
            }
        }
        return null
    }

    /**
     * Looks forward from [currentPos] first, then backward, for a panel item
     * that is not waiting to play its success animation.
     */
     private fun findSelectableItem(currentPos: Int): ColorPanelItem<*>? {
        // The forward scan includes currentPos itself, so the current item is returned if it is
        // still selectable; entries that are not ColorPanelItem are skipped. Example: five items
        // with 3 and 4 flagged, currentPos 3 gives nothing forward, then 2 going back.
        for (i in currentPos until mAdapter.itemCount) {
            val item = mAdapter.getItem(i) as? ColorPanelItem<*>
            if (item != null && item.data?.shouldPlaySuccessAnim != true) {
                return item
            }
        }
        for (i in currentPos downTo 0) {
            val item = mAdapter.getItem(i) as? ColorPanelItem<*>
            if (item != null && item.data?.shouldPlaySuccessAnim != true) {
                return item
            }
        }
        return null
    }

     /**
      * Items absent from the adapter (index -1) are ignored. When the target is more than 4
      * positions from the first visible one, it first jumps to 4 short of it, then smooth scrolls
      * after 20 ms. Example: first visible 2, target 20, gap 18, jump to 16 then glide to 20;
      * first visible 10, target 0, jump to 4.
      */
     fun scrollItem(item: ColorPanelItem<*>) {
        val position = getIndexByItem(item)
        if (position >= 0) {
            val gap = position - mLayoutManager.findFirstVisibleItemPosition()
            try {
                if (abs(gap) > 4) {
                    // Jump close to the target first, then smooth scroll the rest of the way
                    var insertPosition = if (gap > 0) {
                        position - 4
                    } else {
                        position + 4
                    }
                    // Keeps the jump inside the adapter range; itemCount is at least 1 here
                    // because the item was found.
                    insertPosition = insertPosition.coerceIn(0, mLayoutManager.itemCount - 1)
                    scrollToPosition(insertPosition)
                    postDelayed({
                        mLayoutManager.prepareSmoothScroll()
                        smoothScrollToPosition(position)
                    }, 20)
                } else {
                    mLayoutManager.prepareSmoothScroll()
                    smoothScrollToPosition(position)
                }
            } catch (e: Throwable) {
                scrollToPosition(position)
            }
        }
    }

    /**
     * Matches by equality; -1 when the list is null or the item is absent.
     */
    fun getIndexByItem(item: ColorPanelItem<*>): Int {
        return mAdapter.items?.indexOf(item)
            ?: -1
    }

    /**
     * Returns the first ColorPanelItem whose data number equals num; data!! throws if an item has
     * null data.
     */
    fun getPanelItemByNum(num: Int): ColorPanelItem<*>? {
        mAdapter.items?.forEach {
            val panelItem = it as? ColorPanelItem<*>
            if (panelItem != null && panelItem.data!!.number == num) {
                return panelItem
            }
        }
        return null
    }

     /**
      * Window coordinates of the first visible item's leading edge midpoint: for LEFT or RIGHT
      * panels its left edge at half height, otherwise its top edge at half width; null when that
      * view is not laid out.
      */
     fun getFirstItemPosCenter(): Point? {
        val mfirstPos = mLayoutManager.findFirstVisibleItemPosition()
        if (mfirstPos < mAdapter.itemCount) {
            val firstView = mLayoutManager.findViewByPosition(mfirstPos)
            if (firstView != null) {
                val point = IntArray(2)
                firstView.getLocationInWindow(point)
                val orientation = PanelConfig.currentOrientation
                return when (orientation) {
                    PanelOrientation.LEFT, PanelOrientation.RIGHT -> {
                        Point(point[0], point[1] + firstView.height / 2)
                    }
                    PanelOrientation.BOTTOM, PanelOrientation.DEFAULT, PanelOrientation.UNKNOWN -> {
                        Point(point[0] + firstView.width / 2, point[1])
                    }
                }

            }
        }
        return null
    }

    fun autoSwitchFirst(): ColorPanelItem<*>? {
        // Null for a null or empty list, and also when entry 0 is not a ColorPanelItem.
        val item = if (mAdapter.items.isNullOrEmpty()) {
            null
        } else {
            mAdapter.items!![0] as? ColorPanelItem<*>
        }
        return item
    }


    init {
        adapter = mAdapter
        layoutManager = mLayoutManager
        // With clipping off, item views may draw beyond their own bounds and into the padding.
        clipChildren = false
        clipToPadding = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }


     fun bindItems(list: List<BindingItem<*, *>>) {
        // Replaces every entry.
        mAdapter.replaceAll(list)
    }

    open fun initPanel(
        activity: FragmentActivity,
       colorPanels: List<ColorOfPanel>,
        imgDetailEntity: ImgDetailEntity,
        beltaVoMediator: BeltaVoMediator
    ) {
    }

     /**
      * Side panels list vertically and all others horizontally; this changes only the layout
      * manager, not PanelConfig.currentOrientation.
      */
     open fun setPanelOrientation(orientation: PanelOrientation) {
        when (orientation) {
            PanelOrientation.LEFT, PanelOrientation.RIGHT -> {
                mLayoutManager.orientation = RecyclerView.VERTICAL
            }
            PanelOrientation.BOTTOM, PanelOrientation.DEFAULT, PanelOrientation.UNKNOWN -> {
                mLayoutManager.orientation = RecyclerView.HORIZONTAL
            }
        }
    }

     fun selectedPanelItem(
        colorImgViewItem: ColorPanelItem<*>,
       scrollNext: Boolean = false,
        cancelCurrent: Boolean = true,
        needVibrate: Boolean = false
    ): Boolean {
        // Set before the early return, so even reselecting the same item flips it.
        selectedNum = true
        val currentSelectItem: ColorPanelItem<*>? = getCurrentSelectItem()
        // Reselecting the current item changes nothing and returns false; any other item returns
        // true.
        if (currentSelectItem == colorImgViewItem) {
            return false
        }
        if (needVibrate) {
            VibratorManager.vibrate(2)
        }
        if (cancelCurrent) {
            // Each item animates only if its fallbackPosition is partly on screen.
            currentSelectItem?.updateSelected(false, isItemInScreen(currentSelectItem.fallbackPosition))
        }
        pendingScrollPosition = colorImgViewItem.fallbackPosition
        colorImgViewItem.updateSelected(true, isItemInScreen(colorImgViewItem.fallbackPosition))
        if (scrollNext) {
            scrollIntoPanelView(colorImgViewItem)
        }
        return true
    }

     open fun getCurrentSelectItem(): ColorPanelItem<*>? {
        mAdapter.items?.forEach {
            val colorPickerItem = it as? ColorPanelItem<*>
            // Returns the first selected ColorPanelItem; data!! throws on an item with null data.
            if (colorPickerItem != null && colorPickerItem.data!!.isSelected) {
                return colorPickerItem
            }
        }
        return null
    }


    /**
     * Set by selectedPanelItem and never reset in this class.
     */
    var selectedNum = false
    /**
     * Nudges by fixed dimension amounts instead of scrolling to the item, and only when it sits at
     * or past a visible edge.
     */
    private fun scrollIntoPanelView(colorPanelItem: ColorPanelItem<*>) {
        val position = getIndexByItem(colorPanelItem)
        if (position < 0) {
            return
        }
        val canScrollSize = resources?.getDimensionPixelSize(R.dimen.s60) ?: 0
        val scrollSize = resources?.getDimensionPixelSize(R.dimen.s85) ?: 0
        val maxPos = mLayoutManager.findLastCompletelyVisibleItemPosition()
        val maxSeePos = mLayoutManager.findLastVisibleItemPosition()
        val minPos = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        val minSeePos = mLayoutManager.findFirstVisibleItemPosition()
        val linearLayout =
            PanelConfig.currentOrientation == PanelOrientation.LEFT || PanelConfig.currentOrientation == PanelOrientation.RIGHT

        // Order matters: the trailing edge wins when the item is the only fully visible one.
        // Example: fully visible 3..7, partly visible 2..8; position 7 scrolls by s60, 8 or beyond
        // by s85, 3 by minus s60, 2 or before by minus s85, 5 not at all.
        val needScrollSize = when {
            position == maxPos -> canScrollSize
            maxSeePos <= position -> scrollSize
            position == minPos -> -canScrollSize
            minSeePos >= position -> -scrollSize
            else -> 0
        }

        if (needScrollSize != 0) {
            // A vertical list (LEFT or RIGHT) scrolls on y, otherwise on x.
            if (linearLayout) {
                smoothScrollBy(0, needScrollSize)
            } else {
                smoothScrollBy(needScrollSize, 0)
            }

        }
    }

     fun scrollCurrentItem() {
        // Does nothing when no item is selected or it is missing from the adapter.
        getCurrentSelectItem()?.let { item ->
            getIndexByItem(item).takeIf { it >= 0 }?.let {
                scrollToPositionCentered(it)
            }
        }
    }

    private fun scrollToPositionCentered(position: Int) {
        val manager = layoutManager as? LinearLayoutManager ?: return
        // Puts the item at the start edge first, so its view exists when the posted block measures
        // it after layout.
        manager.scrollToPositionWithOffset(position, 0)
        post {
            val targetView = manager.findViewByPosition(position) ?: return@post

            val orientation = manager.orientation
            val isHorizontal = orientation == RecyclerView.HORIZONTAL

            // Calculate recycler view center
            val recyclerViewCenter = if (isHorizontal) {
                (width - paddingLeft - paddingRight) / 2 + paddingLeft
            } else {
                (height - paddingTop - paddingBottom) / 2 + paddingTop
            }

            // Calculate the center of the target view
            val targetViewCenter = if (isHorizontal) {
                (targetView.left + targetView.width / 2)
            } else {
                (targetView.top + targetView.height / 2)
            }

            // Calculate the amount to scroll
            val scrollAmount = targetViewCenter - recyclerViewCenter

            // Scrolls by the gap between the item's centre and the padded list centre. Example:
            // width 1000 with no padding gives centre 500; an item at left 0 and width 100 has
            // centre 50, so it scrolls by -450.
            if (isHorizontal) {
                scrollBy(scrollAmount, 0)
            } else {
                scrollBy(0, scrollAmount)
            }
        }
    }

     fun scrollCurrPos() {
        runCatching {
            // Posted so the jump runs after pending layout work.
            post { scrollToPosition(pendingScrollPosition) }
        }
    }

     fun isItemInScreen(pos: Int?): Boolean {
        val firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
        // Inclusive range of partly visible positions; a null pos is never in range, so the result
        // is false.
        return pos in firstVisiblePosition..lastVisiblePosition
    }

     fun isItemCompleteInScreen(pos: Int?): Boolean {
        val firstVisiblePosition = mLayoutManager.findFirstCompletelyVisibleItemPosition()
        // Same test, but only fully visible positions count.
        val lastVisiblePosition = mLayoutManager.findLastCompletelyVisibleItemPosition()
        return pos in firstVisiblePosition..lastVisiblePosition
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout failures are swallowed so the panel does not crash the screen
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Exception) {
        }
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
