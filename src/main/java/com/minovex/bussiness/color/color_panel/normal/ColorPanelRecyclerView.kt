/*
 * Shows the color palette as a RecyclerView list and runs what happens when a number is finished.
 * initPanel builds one item per panel color, puts unfinished colors first, and sets the panel
 * height, side padding and item animator. numComplete finds the finished item, scrolls to it if it
 * is not fully visible, and plays its completion animation. When the animation ends,
 * startCompleteAnimation either removes the item or moves it to the end of the list, based on
 * NormalColorPanelItem.flags.numberEffectEnabled. The mediator then selects the next number or
 * clears the hint. onDraw paints a background band behind the items, sized by the height set in
 * updateHeight.
 */
package com.minovex.bussiness.color.color_panel.normal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.journey2.BehaviorAction
import app.ui.animation.PanelItemAnimator
import beltavo.BeltaVoInitHelper
import beltavo.BeltaVoMediator
import beltavo.ThemeColors
import app.colorpanel.ColorPanelData
import app.galmevan.EventType
import app.galmevan.NumCostTimeAnalyzer
import com.minovex.App
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.ColorPanelItem
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.journeymap.record.SingleParams
import com.minovex.paintcolor.entity.ColorOfPanel
import happy.paint.coloring.color.number.R
import journeymap.JourneyMap
import logging.AppLogger
import java.lang.ref.SoftReference
import kotlin.math.ceil

class ColorPanelRecyclerView : BasePanelRecyclerView {
    /**
     * Held softly and only read on detach, where the bitmap is recycled if it is still reachable.
     */
    private var cachedBitmap: SoftReference<Bitmap>? = null

    /**
     * Set by updateHeight to the panel height in pixels and used by onDraw as the band height;
     * while it is still 0, onDraw draws an empty rect.
     */
    private var rectHeight = 0f

    private val mScale: Float by lazy {
        BeltaVoInitHelper.getScreenScale(resources)
    }

    private val paint by lazy { Paint().apply { color = ThemeColors.getPaletteBackground() } }

    val mPaint: Paint get() = paint

    constructor(context: Context) : super(context) {
        // A ViewGroup skips onDraw by default, so this call is needed for the background band to
        // be painted.
        setWillNotDraw(false)
        adjustView()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWillNotDraw(false)
        adjustView()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setWillNotDraw(false)
        adjustView()
    }

    private fun updateHeight() {
        // The dimension is scaled and rounded up, e.g. 128px times a scale of 1.1 gives
        // ceil(140.8) = 141.
        val panelHeight = ceil(resources.getDimensionPixelSize(R.dimen.s64) * mScale).toInt()
        // The view must already have layout params here; with none, the non-null type makes this
        // throw.
        val lp: ViewGroup.LayoutParams = layoutParams
        lp.height = panelHeight
        layoutParams = lp
        rectHeight = panelHeight.toFloat()
    }

    private fun createPanelItem(
        data: ColorPanelData,
        context: Context,
        scale: Float,
        addClick: Boolean,
        mediator: BeltaVoMediator
    ): ColorPanelItem<*> {
        // Only panels that are not yet complete get a click handler; complete items are built with
        // null.
        val onClick: ((ColorPanelItem<*>) -> Unit)? = if (addClick) {
            {
                // click 回调
                JourneyMap.recordActionParams(
                    BehaviorAction.HAND_NUM,
                    SingleParams(it.data.showNumber)
                )
                // Tapping the item that is already selected only records the action; it does not
                // select again or log a manual-select event.
                if (it != getCurrentSelectItem()) {
                    mediator.selectItem(it, true, userTrigger = true)
                    NumCostTimeAnalyzer.recordEvent(EventType.MANUAL_SELECT_NUM)
                }
            }
        } else null
        return NormalColorPanelItem(data, context, scale, panelClick = onClick)
    }

    fun moveCompletedItem(
        index: Int,
        mediator: BeltaVoMediator,
        colorPanelItem: ColorPanelItem<*>,
        nextItem: ColorPanelItem<*>?,
        rippleTime: Long,
        completeCallBack: () -> Unit
    ) {
        // If the item is off screen, the method returns at once, so neither completeCallBack nor
        // the next-number selection ever runs.
        if (!isItemInScreen(index)) {
            return
        }
        val lastIndex = mAdapter.itemCount - 1
        // The adapter is told about the move first, then the backing list is reordered with
        // removeAt and add so it matches the moved position. Input is disabled for the duration.
        if (index < lastIndex) {
            isEnabled = false
            setItemTag(colorPanelItem)
            mAdapter.notifyItemMoved(index, lastIndex)
            mAdapter.items?.removeAt(index)
            mAdapter.items?.add(colorPanelItem)
            // After the first item moves away, this keeps the list scrolled to its start.
            if (index == 0) {
                scrollToPosition(0)
            }
            isEnabled = true
        } else if (colorPanelItem is NormalColorPanelItem) {
            // 没有移动动画 直接刷新
            mAdapter.notifyItemChanged(lastIndex)
            isEnabled = true
        } else {
            isEnabled = true
        }
        // The callback fires after a fixed 550ms, while next-number selection waits rippleTime;
        // the two delays are independent.
        postDelayed(
            {
                completeCallBack()
            },
            550L
        )
        postDelayed(
            {
                if (nextItem != null) {
                    mediator.selectItem(nextItem, true)
                    NumCostTimeAnalyzer.recordEvent(EventType.AUTO_SELECT_NUM)
                } else {
                    // 没有下个数字了 这时应当不选定数字了
                    mediator.clearHintIfSelected(colorPanelItem)
                }
            },
            rippleTime
        )
    }

    // 可在 lambda 中修改的索引/计数
    private class Ref {
        /**
         * A mutable holder so lambdas and helper methods can update a shared index or count.
         */
        var value: Int = 0
    }

    private fun finishIfLast(completeNumCount: Ref, total: Int, mediator: BeltaVoMediator) {
        // Fires only when the count of complete panels equals the total number of panels.
        if (completeNumCount.value == total) {
            // 某种情况下 调色板全完成。
            // 没有剩余可涂色带的item。选不了颜色。
            mediator.forceFillComplete()
        }
    }

    /**
     * 删除完成的item
     */
    fun removeCompletedItem(
        index: Int,
        mediator: BeltaVoMediator,
        colorPanelItem: ColorPanelItem<*>,
        nextItem: ColorPanelItem<*>?,
        completeCallBack: () -> Unit
    ) {
        // Unlike moveCompletedItem, the next number is selected at once here and the callback
        // waits 300ms.
        isEnabled = false
        mAdapter.items?.removeAt(index)
        mAdapter.notifyItemRemoved(index)
        isEnabled = true
        postDelayed(
            {
                completeCallBack()
            },
            300L
        )

        if (nextItem != null) {
            mediator.selectItem(nextItem, true)
            NumCostTimeAnalyzer.recordEvent(EventType.AUTO_SELECT_NUM)
        } else {
            // 没有下个数字了 这时应当不选定数字了
            mediator.clearHintIfSelected(colorPanelItem)
        }
    }

    private fun startCompleteAnimation(
        index: Ref,
        autoSwitchColor: Boolean,
        colorPanelItem: ColorPanelItem<*>,
        rippleTime: Long,
        mediator: BeltaVoMediator,
        completeCallBack: () -> Unit
    ) {
        // The next item is chosen from the index before the animation starts, not from the list
        // after it.
        val selectNextItem = getSelectNextItem(index.value, autoSwitchColor)
        colorPanelItem.animateCompletion(rippleTime) {
            // 动画结束后重新获取位置，列表可能已变化
            index.value = getIndexByItem(colorPanelItem)
            if (index.value >= 0) {
                if (NormalColorPanelItem.flags.numberEffectEnabled) {
                    removeCompletedItem(
                        index.value,
                        mediator,
                        colorPanelItem,
                        selectNextItem,
                        completeCallBack
                    )
                } else {
                    moveCompletedItem(
                        index.value,
                        mediator,
                        colorPanelItem,
                        selectNextItem,
                        rippleTime,
                        completeCallBack
                    )
                }
            }
        }
    }

    /**
     * itemView 与对应的 Adapter 使其再次建立关联, 供后续局部刷新使用
     */
    private fun setItemTag(colorPanelItem: ColorPanelItem<*>) {
        val view: View? =
            colorPanelItem.viewHolder?.itemView?.findViewById(R.id.root)
        // The tag pairs the adapter with the scale, so the reused view can refresh itself later.
        view?.tag = mAdapter to mScale
    }

    fun adjustView() {
        // Only left and right padding change; the existing top and bottom padding are kept.
        setPadding(space, paddingTop, space, paddingBottom)
    }

    /**
     * 滑动列表 左右两边预留的padding
     */
    private val space: Int by lazy {
        // Device levels other than "small" and "large" fall back to the s16 padding.
        when (App.resolveDeviceLevel()) {
            "small" -> {
                resources.getDimensionPixelOffset(R.dimen.s48)
            }
            "large" -> {
                resources.getDimensionPixelOffset(R.dimen.s80)
            }
            else -> resources.getDimensionPixelOffset(R.dimen.s16)
        }
    }

    override fun initPanel(
        activity: FragmentActivity,
        colorPanels: List<ColorOfPanel>,
        imgDetailEntity: ImgDetailEntity,
        beltaVoMediator: BeltaVoMediator
    ) {
        val size = colorPanels.size
        val itemList = ArrayList<ColorPanelItem<*>>(size)
        val completedItems = arrayOfNulls<ColorPanelItem<*>>(size)
        val completeNumCount = Ref()
        for (position in colorPanels.indices) {
            val p = colorPanels[position]
            // Panel numbers are 1-based, and completeNum is checked against these numbers, not
            // against positions.
            val index = position + 1
            val data = ColorPanelData(position, p.color, index, p.progress, p.subColor)
            data.remainingCount = p.getRegionsCount() - p.getFilledCount()
            val item = createPanelItem(
                data, activity, mScale, !p.complete(), beltaVoMediator
            )
            if (p.complete()) {
                // A complete panel listed in completeNum goes into the slot given by its order in
                // completeNum, clamped to size-1. For example, with size 3 and the panel at index
                // 5 in completeNum, it goes to slot 2. A later item landing on the same slot
                // overwrites the earlier one. Complete panels missing from completeNum are counted
                // but not shown.
                if (imgDetailEntity.completeNum.contains(index)) {
                    var indexOf = imgDetailEntity.completeNum.indexOf(index)
                    data.isToRemove = true
                    data.shouldPlaySuccessAnim = true
                    indexOf = indexOf.coerceAtMost(size - 1)
                    completedItems[indexOf] = item
                }
                completeNumCount.value++
            } else {
                itemList.add(item)
            }
        }
        val itemFlags = NormalColorPanelItem.flags
        // With the number effect on, complete items are left out of the list entirely.
        if (!itemFlags.numberEffectEnabled) {
            itemList.addAll(completedItems.filterNotNull())
        }

        bindItems(itemList)
        // Children get no focus, prefetch is off, and the size is fixed, so item changes do not
        // trigger a remeasure.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        mLayoutManager.isItemPrefetchEnabled = false
        setHasFixedSize(true)

        // 更新height
        updateHeight()

        // list animator
        itemAnimator = if (itemFlags.numberEffectEnabled) PanelItemAnimator() else ColorPanelItemAnimator(
            this@ColorPanelRecyclerView
        )
        // Posted so the check runs after binding and layout setup; if every panel is already
        // complete, the mediator is told to force completion.
        post {
            finishIfLast(completeNumCount, size, beltaVoMediator)
        }
    }

    override fun numComplete(
        colorPanelItem: ColorPanelItem<*>,
        rippleTime: Long,
        autoSwitchColor: Boolean,
        mediator: BeltaVoMediator,
        completeCallBack: () -> Unit
    ) {
        var delayTime: Long = 0

        val completeNumCount = Ref()
        val indexByItem = getIndexByItem(colorPanelItem)
        // Stored in a Ref so startCompleteAnimation can overwrite it with the index found after
        // the animation.
        completeNumCount.value = indexByItem
        if (indexByItem < 0) {
            AppLogger.error("numComplete", "index==-1")
            return
        }

        val scrollIndex = completeNumCount.value
        // A partly hidden item is scrolled into view first, and the animation then waits 300ms for
        // the scroll.
        if (!isItemCompleteInScreen(indexByItem)) {
            if (scrollIndex >= 0) {
                smoothScrollToPosition(scrollIndex)
                delayTime = 300
            }
        }
        postDelayed(
            {
                startCompleteAnimation(
                    completeNumCount,
                    autoSwitchColor,
                    colorPanelItem,
                    rippleTime,
                    mediator, completeCallBack
                )
            },
            delayTime
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs after the parent detach logic; nothing is done if the soft reference was cleared or
        // never set.
        cachedBitmap?.get()?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw, and children are drawn afterwards, so the band spans the
        // bottom rectHeight pixels behind the items.
        canvas.drawRect(
            0f,
            height - rectHeight,
            width.toFloat(),
            height.toFloat(),
            mPaint
        )
        super.onDraw(canvas)

    }

}
