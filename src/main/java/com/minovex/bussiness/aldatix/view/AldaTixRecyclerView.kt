/*
 * Builds and shows a grid of paint items for one detail record and keeps its column count in step
 * with ScreenOrientation. initData wraps each paintList entry in a ColorImgItem carrying the click
 * and report callbacks, places them between a header and a footer built from the same content, and
 * hands the whole list to the adapter. The span lookup reads items back from that adapter, so it
 * only works after the list is in place. The observer is registered only while the view is
 * attached, and release() lets the owner recycle every picture item.
 */
package com.minovex.bussiness.aldatix.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.altevel.lazyNone
import app.screen.ScreenOrientation
import app.colorlist.ColorImgItem
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.CommonRecycleAdapter
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.aldatix.bean.AldaTixDetail
import aldatix.detail.AldaTixFooterItem
import aldatix.detail.AldaTixHeaderItem

/**
 * The grid puts a header first, then the pictures, then a footer. The column count comes from
 * ScreenOrientation.getTotalColumns() and is reset whenever that value changes while the view is
 * attached.
 */
open class AldaTixRecyclerView : RecyclerView {

    private val itemAdapter by lazy {
        CommonRecycleAdapter<Any>(context)
    }

    private val layoutManagerLazy = lazy {
        ScrollSlowGridLayoutManager(context, ScreenOrientation.getTotalColumns()).also { manager ->
            manager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // Header and footer take manager.spanCount spans each, and every other item takes
                // one.
                override fun getSpanSize(position: Int): Int {
                    // Index-based lookup, so it relies on header and footer being found by type
                    // rather than by position.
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

    val mAdapter: CommonRecycleAdapter<Any>
        get() {
            return itemAdapter
        }

    /**
     * Both callbacks are read when initData builds the items, so set them before calling initData;
     * later changes do not reach items already built.
     */
    var clickCallback: ((ImgEntityList, FloatArray, IntArray, String, Int) -> Unit)? = null
    var reportCallback: ((item: BindingItem<*, *>, claim: Boolean) -> Unit)? = null

    fun initData(data: AldaTixDetail?) {
        data?.let {
            // A null detail or an empty paintList returns early, so the adapter keeps whatever it
            // showed before.
            if(it.paintList.isNullOrEmpty()) return
            val list = ArrayList<Any>()
            list.add(AldaTixHeaderItem(it.content, context))

            it.paintList.forEach { localPaInfo ->
                localPaInfo.activityInfo = it.content
                localPaInfo.imgEntity?.related_activity = it.content
                val colorImgItem = ColorImgItem(localPaInfo, context = context, clickCallback = clickCallback, reportCallback = reportCallback)
                colorImgItem.setFromScreen("aldatix_scr")
                list.add(colorImgItem)
            }
            list.add(AldaTixFooterItem(it.content, context))

            mAdapter.replaceAll(list)
        }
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

        mAdapter.listSource = "zen life"

        // Reading mLayoutManager creates the lazy manager here, after the adapter is set, so the
        // span lookup has an adapter to query.
        layoutManager = mLayoutManager
    }

    /**
     * Runs on every change of the Int value: resets the span count, forces a new layout and jumps
     * back to the first item.
     */
    private val screenRotateObserver by lazyNone {
        Observer<Int> {
            mLayoutManager.setSpanCount(ScreenOrientation.getTotalColumns())
            requestLayout()
            scrollToPosition(0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removeObserver on detach, so the view is only registered while it is in a
        // window.
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    fun release(){
        mAdapter.getItems()?.forEach { data ->
            if(data is ColorImgItem){
                data.onRecycled()
            }
        }
    }

    /**
     * Assumes the layout initData builds: header at index 0 and footer at the last index.
     */
    fun updateHeaderFooter() {
        mAdapter.notifyItemChanged(0)
        mAdapter.notifyItemChanged(mAdapter.getItems().size - 1)
    }
}
