/*
 * A grid-backed RecyclerView that offers three panel positions (left, bottom, right) as items of
 * one ItemAdapter. Adapter, layout manager and animator settings are fixed in init, so the view is
 * empty until initData is called. Each initData call rebuilds all three items: it marks the one
 * matching selectedPos as selected and hands the given callback to every item.
 */
package com.minovex.bussiness.color.panel

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.altevel.select
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.library.entity.ImgEntityList
import happy.paint.coloring.color.number.R
import app.colorpanel2.PanelPositionItem
import app.colorpanel2.PanelSwitchData

open class PanelPositionSwitchRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    val mAdapter by lazy {
        ItemAdapter<PanelPositionItem>(context)
    }

    private val mLayoutManager by lazy {
        // Built with 3, which matches the three items initData adds.
        ScrollSlowGridLayoutManager(context, 3)
    }

    init {
        overScrollMode = OVER_SCROLL_NEVER
        // Null animator means replaceAll refreshes items without change animations.
        itemAnimator = null
        adapter = mAdapter
        mAdapter.setLogTag("PanelPositionSwitchRecyclerView")
        layoutManager = mLayoutManager
    }

    var clickCallback: ((ImgEntityList?, FloatArray, IntArray, String, Int) -> kotlin.Unit)? =
        null

    fun initData(isDialog:Boolean ,selectedPos: PanelOrientation, clickCallback: ((pos: PanelOrientation) -> Unit)? = null) {
        // Picks the item type passed to all three items from 1 and 2, based on isDialog.
        val itemType = select(isDialog, 1, 2)
        val list: MutableList<PanelPositionItem> = mutableListOf()
        // Only the entry whose orientation equals selectedPos is marked selected; if selectedPos
        // matches none of the three, nothing is selected.
        PanelSwitchData(context.getString(R.string.left), R.drawable.ic_panel_layout_left, PanelOrientation.LEFT).apply {
            setSelected(selectedPos == PanelOrientation.LEFT)
        }.let { data ->
            list.add(PanelPositionItem(data, context, itemType, clickCallback))
        }

        PanelSwitchData(context.getString(R.string.bottom), R.drawable.ic_panel_layout_bottom, PanelOrientation.BOTTOM).apply {
            setSelected(selectedPos == PanelOrientation.BOTTOM)
        }.let { data ->
            list.add(PanelPositionItem(data, context, itemType, clickCallback))
        }

        PanelSwitchData(context.getString(R.string.right), R.drawable.ic_panel_layout_right, PanelOrientation.RIGHT).apply {
            setSelected(selectedPos == PanelOrientation.RIGHT)
            setSelected(selectedPos == PanelOrientation.RIGHT
            )
        }.let { data ->
            list.add(PanelPositionItem(data, context, itemType, clickCallback))
        }

        // Replaces the whole list, so repeated calls swap the items instead of adding to them.
        mAdapter.replaceAll(list)
    }
}
