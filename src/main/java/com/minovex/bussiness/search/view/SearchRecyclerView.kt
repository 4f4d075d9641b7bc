/*
 * Shows search results as a grid of coloring images, with the column count taken from the current
 * screen orientation. initData turns a list of entities into adapter items: one ColorImgItem per
 * entity, each carrying the current clickCallback. It then either appends a full-width loading-end
 * footer or pads the bottom instead. FooterSpanSizeLookup reads the same adapter to give that
 * footer its width. The rotation observer is registered on attach and removed on detach, so the
 * span count follows orientation only while the view is in a window. onScrolled reports image
 * items as they become fully visible, and release calls onRecycled on every image item.
 */
package com.minovex.bussiness.search.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.thumbSize
import anim.setPaddingBottom
import app.colorlist.ColorImgItem
import app.colorlist.LoadedTextItem
import app.altevel.lazyNone
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.CommonRecycleAdapter
import com.minovex.bussiness.library.entity.ImgEntityList
import happy.paint.coloring.color.number.R

class SearchRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    val mAdapter: CommonRecycleAdapter<Any> by lazy(AdapterFactory(context))
    private val mLayoutManager: ScrollSlowGridLayoutManager by lazy(LayoutManagerFactory(context, this))

    /**
     * Created once so that the same instance passed to observeForever is the one removeObserver
     * later finds. On each orientation value it resets the span count, requests a layout and jumps
     * back to the top.
     */
    private val screenRotateObserver by lazyNone {
        Observer<Int> {
            mLayoutManager.setSpanCount(
                ScreenOrientation.getTotalColumns()
            )
            requestLayout()
            scrollToPosition(0)
        }
    }

    /**
     * Each ColorImgItem captures this when initData builds it, so it must be set before initData
     * runs; a later change does not reach items already built.
     */
    var clickCallback: ((ImgEntityList, FloatArray, IntArray, String, Int) -> Unit)? = null

    init {
        itemAnimator = null
        adapter = mAdapter
        mAdapter.listSource = "search"
        layoutManager = mLayoutManager
    }


    /**
     * Returns at most 8 ids, taken in order from the first entries, with "void" where an entry has
     * no image entity or no id. For 10 entries, ids holds 8, and the adapter gets 10 image items
     * plus the footer if 10 exceeds thumbSize.
     */
    fun initData(paintList: List<ImgEntityList>): List<String> {
        val ids = mutableListOf<String>()
        val list = ArrayList<Any>()
        paintList.forEachIndexed { index, listBean ->
            if (index < 8) {
                ids.add(listBean.imgEntity?.id ?: "void")
            }
            val item = ColorImgItem(listBean, context, clickCallback = clickCallback)
            item.setFromScreen("search_scr")
            list.add(item)
        }
        // Only a list longer than thumbSize gets the footer; shorter lists get bottom padding
        // instead.
        if (list.size > thumbSize) {
            list.add(LoadedTextItem(context = context, textSource = R.string.loading_end))
        } else {
            setPaddingBottom(toPx(15))
        }

        scrollToPosition(0)
        mAdapter.replaceAll(list)
        return ids
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    // Reports every completely visible image item as shown.
    override fun onScrolled(dx: Int, dy: Int) {
        if (mAdapter.itemCount <= 0) {
            return
        }
        // coerceAtLeast keeps a -1 (no fully visible item) from becoming the start. If the last
        // position is -1, the range is empty and nothing is reported.
        val first = mLayoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
        val end = mLayoutManager.findLastCompletelyVisibleItemPosition()
        for (index in first..end) {
            val item = mAdapter.getItems()[index] as? ColorImgItem
            item?.reportShow()
        }
    }


    fun release() {
        mAdapter.getItems()?.forEach {
            if (it is ColorImgItem) {
                it.onRecycled()
            }
        }
    }

    private class AdapterFactory(
        private val context: Context,
    ) : () -> CommonRecycleAdapter<Any> {
        override fun invoke(): CommonRecycleAdapter<Any> {
            return CommonRecycleAdapter(context)
        }
    }

    private class LayoutManagerFactory(
        private val context: Context,
        private val view: SearchRecyclerView,
    ) : () -> ScrollSlowGridLayoutManager {
        override fun invoke(): ScrollSlowGridLayoutManager {
            val layoutManager = ScrollSlowGridLayoutManager(
                context, ScreenOrientation.getTotalColumns()
            )
            layoutManager.setSpanSizeLookup(FooterSpanSizeLookup(view, layoutManager))
            return layoutManager
        }

        // The loading-end footer spans the whole row; image items take one column.
        private class FooterSpanSizeLookup(
            private val view: SearchRecyclerView,
            private val manager: ScrollSlowGridLayoutManager,
        ) : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {
                val item = view.mAdapter.getItem(position)
                return if (item is LoadedTextItem) {
                    // Read on every call, so the footer still fills a whole row after the rotation
                    // observer changes the span count.
                    manager.spanCount
                } else {
                    1
                }
            }
        }

    }
}
