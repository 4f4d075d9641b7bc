/*
 * Shows a copy of another grid's content for sharing. initShareItem reads the items of a given
 * ItemAdapter, replaces each ColorImgItem with an AldaTixShareItem holding the same data, and
 * keeps every other item, such as a header or footer, unchanged. All share items get one image
 * size, computed from the screen width and the column count. The column count is read from
 * ScreenOrientation.columns when the layout manager is first created, and nothing here changes it
 * afterwards.
 */
package com.minovex.bussiness.aldatix.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import app.colorlist.ColorImgItem
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import aldatix.detail.AldaTixFooterItem
import aldatix.detail.AldaTixHeaderItem

class AldaTixShareRecyclerView : RecyclerView {

    private val itemAdapter by lazy {
        ItemAdapter<Any>(context)
    }

    private val layoutManagerLazy = lazy {
        ScrollSlowGridLayoutManager(context, ScreenOrientation.columns).also { manager ->
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = mAdapter.getItem(position)
                    return if (item is AldaTixHeaderItem || item is AldaTixFooterItem) {
                        manager.spanCount
                    } else {
                        1
                    }
                }
            })
        }
    }

    private val mLayoutManager: ScrollSlowGridLayoutManager
        get() = layoutManagerLazy.value

    val mAdapter: ItemAdapter<Any>
        get() {
            return itemAdapter
        }

    /**
     * Width left after the view's margins, padding and a gap of 20.toPxInt() per column, split
     * evenly. Example: width 1080, no margins or padding, 3 columns and 20.toPxInt() = 60 gives
     * (1080 - 180) / 3 = 300.
     */
    private fun getShareItemImageSize(): Int {
        // 多出左右间距和ColorImgItem item间的间距
        val totalSpace = mLayoutManager.spanCount * 20.toPxInt()
        val imageSize = (ScreenUtil.width -
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) -
                paddingStart - paddingEnd - totalSpace) / mLayoutManager.spanCount
        return imageSize
    }

    fun initShareItem(adapter: ItemAdapter<Any>?){
        // A null adapter or an empty list returns early and keeps the current items.
        if(adapter?.listData.isNullOrEmpty()) return

        val list = ArrayList<Any>()
        // Computed once, so every share item in this call gets the same size.
        val imageSize = getShareItemImageSize()
        adapter?.listData?.forEach {
            // Null entries in the source list are skipped.
            it?.let {
                if(it is ColorImgItem){
                    list.add(AldaTixShareItem(it.data, context, imageSize))
                }else{
                    list.add(it)
                }
            }
        }
        mAdapter.setItems(list)
    }


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        itemAnimator = null
        adapter = mAdapter

        mAdapter.setLogTag("zen life")

        layoutManager = mLayoutManager
    }

}
