/*
 * Fills the colour panel list from the picture's colours, leaving out colours that are already
 * finished. It turns taps into selections through the mediator, and removes a colour once it is
 * completed. initPanel must bind the items before numComplete can find any of them. numComplete
 * animates the finished item, deletes it from the adapter and selects the next colour picked
 * before the animation starts. setPanelOrientation passes the layout manager's direction on to
 * every NormalColorPanelItem.
 */
package com.minovex.bussiness.color.color_panel.padpanel

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.animation.PanelItemAnimator
import app.journey2.BehaviorAction
import beltavo.BeltaVoInitHelper
import beltavo.BeltaVoMediator
import app.colorpanel.ColorPanelData
import app.galmevan.EventType
import app.galmevan.NumCostTimeAnalyzer
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.ColorPanelItem
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.color.color_panel.normal.NormalColorPanelItem
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.journeymap.record.SingleParams
import com.minovex.paintcolor.entity.ColorOfPanel
import journeymap.JourneyMap
import logging.AppLogger

class PadPanelRecyclerView : BasePanelRecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val scale by lazy { BeltaVoInitHelper.getScreenScale(resources) }

    private fun createColorItem(
        data: ColorPanelData,
        context: Context,
        beltaVoMediator: BeltaVoMediator,
    ): ColorPanelItem<*> {
        // Every tap records HAND_NUM with the item's number. Selecting, and logging
        // MANUAL_SELECT_NUM, happens only when the tapped item is not already the current
        // selection.
        return NormalColorPanelItem(data, context, scale, mLayoutManager.orientation, true, { colorImgViewItem ->
            JourneyMap.recordActionParams(BehaviorAction.HAND_NUM, SingleParams(colorImgViewItem.data.showNumber))
            if (colorImgViewItem != getCurrentSelectItem()) {
                beltaVoMediator.selectItem(
                    colorImgViewItem,
                    userTrigger = true,
                    cancelCurrent = true
                )
                NumCostTimeAnalyzer.recordEvent(EventType.MANUAL_SELECT_NUM)
            }
        })
    }

    /**
     * An empty panel means nothing is left to fill, so the mediator is told to force completion.
     */
    private fun checkEmptyList(
        items: ArrayList<ColorPanelItem<*>>,
        beltaVoMediator: BeltaVoMediator,
    ) {
        if (items.isEmpty()) {
            beltaVoMediator.forceFillComplete()
        }
    }

    override fun initPanel(
        activity: FragmentActivity,
        colorPanels: List<ColorOfPanel>,
        imgDetailEntity: ImgDetailEntity,
        beltaVoMediator: BeltaVoMediator,
    ) {
        val size = colorPanels.size
        val items = ArrayList<ColorPanelItem<*>>(size)
        for (i in colorPanels.indices) {
            val panel = colorPanels[i]
            // The position is i and the shown number is i + 1, so numbers stay tied to the
            // original colour order even after entries are skipped.
            val data = ColorPanelData(i, panel.color, i + 1, panel.progress,panel.subColor)
            // remainingCount holds the count of regions still unfilled for this colour.
            data.remainingCount = panel.getRegionsCount() - panel.getFilledCount()
            // A colour is skipped if its progress is at least 1, or if its number appears in
            // completeNum. For example, with 3 in completeNum the colour at index 2 gets no item,
            // and the next colour still shows 4.
            if (panel.progress < 1f && !imgDetailEntity.completeNum.contains(i + 1)) {
                val item = createColorItem(data, activity, beltaVoMediator)
                items.add(item)
            }
        }
        bindItems(items)
        itemAnimator = PanelItemAnimator()
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        mLayoutManager.isItemPrefetchEnabled = false
        setHasFixedSize(true)
        // Posted so the empty check runs after initPanel returns and the bound items have been
        // handed to the adapter.
        post {
            checkEmptyList(items, beltaVoMediator)
        }
    }

    override fun numComplete(
        colorPanelItem: ColorPanelItem<*>,
        rippleTime: Long,
        autoSwitchColor: Boolean,
        mediator: BeltaVoMediator,
        completeCallBack: () -> Unit,
    ) {
        var index = getIndexByItem(colorPanelItem)
        if (index < 0) {
            AppLogger.error("numComplete", "index==-1")
            return
        }
        var delay = 0L
        //If colorPanelItem is not visible, scroll to it and delay animation till it's in the screen
        if (!isItemInScreen(index) && index >= 0) {
            scrollToPosition(index)
            delay = 300
        }
        postDelayed({
            //Pick the next item before the completion animation starts
            val nextItem = getSelectNextItem(index, autoSwitchColor)
            //Do completion animation
            colorPanelItem.animateCompletion(rippleTime) {
                // Looked up again because earlier removals during the animation can shift this
                // item's position.
                index = getIndexByItem(colorPanelItem)
                //The item may no longer be in the list once the animation ends
                if (index >= 0) {
                    // The view is disabled only around the removal and its notification.
                    isEnabled = false
                    mAdapter.items?.removeAt(index)
                    mAdapter.notifyItemRemoved(index)
                    isEnabled = true
                    // The callback fires 600 ms after removal, while the next colour is selected
                    // right away.
                    postDelayed({
                        completeCallBack.invoke()
                    }, 600)
                    if (nextItem != null) {
                        mediator.selectItem(
                            nextItem,
                            userTrigger = true
                        )
                        NumCostTimeAnalyzer.recordEvent(EventType.AUTO_SELECT_NUM)
                    } else {
                        // With no next colour, the mediator clears any hint tied to the finished
                        // one.
                        mediator.clearHintIfSelected(colorPanelItem)
                    }
                }
            }
        }, delay)
    }

    override fun setPanelOrientation(orientation: PanelOrientation) {
        // The super call runs first, so items receive the layout manager orientation as super
        // leaves it.
        super.setPanelOrientation(orientation)
        mAdapter.items?.forEach {
            (it as? NormalColorPanelItem)?.setOrientation(mLayoutManager.orientation)
        }
    }
}
