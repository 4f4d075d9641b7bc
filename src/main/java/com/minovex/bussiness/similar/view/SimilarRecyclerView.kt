/*
 * A vertical grid RecyclerView that fills its single adapter from a DailyRecommendResult, either
 * as daily-recommend rows with month titles or as a flat list of paint items. Each build scrolls
 * to the top, swaps in the whole item list and returns up to eight leading ids for the caller. The
 * column count comes from ScreenOrientation and is re-read whenever that source emits, but only
 * while the view is attached to a window. Scrolling reports shows for completely visible items,
 * and release() hands every item its recycle hook.
 */
package com.minovex.bussiness.similar.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.thumbSize
import anim.setPaddingBottom
import app.colorlist.ColorImgItem
import app.colorlist.LoadedTextItem
import app.altevel.lazyNone
import app.altevel.toPx
import app.screen.ScreenOrientation
import app.similar.DailyListRow
import app.similar.DailyRecommendResult
import beltavo.ColorPageHelper
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.daily.ui.DailyItemViewHolder
import com.minovex.bussiness.daily.ui.DailyRecommendTitleItem
import com.minovex.bussiness.library.entity.ImgEntityList
import happy.paint.coloring.color.number.R

class SimilarRecyclerView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    companion object {
        const val TAG = "SimilarRecyclerView"
    }

    // Created lazily, but init touches it at once, so it exists from construction on.
    val mAdapter by lazy {
        ItemAdapter<Any>(context)
    }

    // Read when buildPaintItems creates each ColorImgItem, so it must be set before initData;
    // setting it later does not reach items that are already built.
    var clickCallback: ((ImgEntityList?, FloatArray?, IntArray?, String?, Int) -> Unit)? = null

    // Null when the context is not a HomeActivity, in which case every view-model write in the
    // click handler below is skipped. It is fetched from the activity's own store, so it is the
    // instance the activity sees.
    private val homeViewModel by lazy {
        (context as? HomeActivity)?.run {
            ViewModelProvider(viewModelStore, ViewModelProvider.AndroidViewModelFactory(application))
                .get(HomeViewModel::class.java)
        }
    }

    // Title and footer rows take spanCount, the manager's current column count, so they always
    // fill a whole row; with 3 columns a title takes 3 and each tile takes 1.
    private val mLayoutManager by lazy {
        ScrollSlowGridLayoutManager(context, curSpanCount, orientation, false).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (mAdapter.getItem(position)) {
                        is LoadedTextItem -> spanCount
                        is DailyRecommendTitleItem -> spanCount
                        else -> 1
                    }
                }
            })
        }
    }

    // The emitted value is ignored; the span count is re-read from curSpanCount and the layout is
    // requested again.
    private val screenRotateObserver by lazyNone {
        Observer<Int> {
            mLayoutManager.spanCount = curSpanCount
            requestLayout()
        }
    }

    init {
        // With no item animator, the full swap done by replaceAll runs no item animations.
        itemAnimator = null
        adapter = mAdapter
        layoutManager = mLayoutManager
    }

    // index counts only content rows, so title rows never use up the eight-id quota. Only the
    // first title row gets showWeekTitle set to true.
    private fun buildRecommendItems(recommendEntity: DailyRecommendResult.RecommendData): List<String> {
        val list = ArrayList<String>()
        val data = ArrayList<BindingItem<*, *>>()
        var showWeekTitle = true
        var index = 0
        recommendEntity.dailyListWithMonthTitle.forEach { item ->
            if (item is DailyListRow.ContentRow) {
                val content = item.content
                if (index < 8) {
                    // A content row whose detail list is empty still takes a slot, with "void" in
                    // place of an id.
                    list.add(content.detail.firstOrNull()?.id ?: "void")
                }
                data.add(DailyItemViewHolder(context, content, source = "daily_recommend") { clickedContent, _, _,
                                                                                   coordinate, thumbSize ->
                    content.detail.firstOrNull()?.let { entity ->
                        (context as? AppCompatActivity)?.run {
                            // The click's thumbSize and coordinate arrays are stored on the view
                            // model before the colour page starts.
                            homeViewModel?.pageIndex = thumbSize[0]
                            homeViewModel?.totalCount = thumbSize[1]
                            homeViewModel?.offsetY = coordinate[0]
                            homeViewModel?.offsetX = coordinate[1]
                            // the orientation at the click, so a rotated return can skip the thumb animation
                            homeViewModel?.selectedIndex = ScreenOrientation.getOrientation()
                            // Only the first two coordinate values are always read; zoom is set
                            // only when a third is present.
                            if (coordinate.size >= 3) {
                                homeViewModel?.zoom = coordinate[2]
                            }

                            // Null when the entity has no relation or no categories.
                            val categoryId = entity.releation?.category?.firstOrNull()

                            ColorPageHelper.instance.startActivity(this,
                                clickedContent.detail[0],
                                "recommend_scr_show",
                                categoryId,
                                musicUrl = entity.resource?.bgMusic,
                                thumb = entity.resource?.showThumbnail,
                                progress = entity.resource?.progress,
                                fromPage = "recommend_scr_show")
                        }
                    }
                })
                // Incremented only after a content row, so after three content rows and two titles
                // it is 3.
                index++
            } else if (item is DailyListRow.TitleRow) {
                data.add(DailyRecommendTitleItem(item.title, context, showWeekTitle))
                showWeekTitle = false
            }
        }
        data.add(LoadedTextItem(context = context, textSource = R.string.loading_end))

        // Scrolling to the top before the swap means the new list is always shown from its first
        // row.
        scrollToPosition(0)
        mAdapter.replaceAll(data)

        return list
    }

    // Adds one ColorImgItem per entry, tagged with the same screen name, and collects the ids of
    // the first eight entries, with "void" where an entry has no imgEntity.
    private fun buildPaintItems(paintList: List<ImgEntityList>): List<String> {
        val list = ArrayList<String>()
        val data = ArrayList<BindingItem<*, *>>()
        paintList.forEachIndexed { index, imgEntityList ->
            if (index < 8) {
                list.add(imgEntityList.imgEntity?.id ?: "void")
            }
            data.add(
                ColorImgItem(
                    imgEntityList,
                    context,
                    clickCallback = clickCallback
                ).apply {
                    setFromScreen("recommend_scr_show")
                }
            )
        }

        // The end-of-list footer is added only when there are more items than thumbSize. For
        // example, if it returned 6, then 6 items get 15 px of bottom padding (from toPx) instead
        // of a footer.
        if (data.size > thumbSize) {
            data.add(LoadedTextItem(context = context, textSource = R.string.loading_end))
        } else {
            setPaddingBottom(toPx(15))
        }

        scrollToPosition(0)
        mAdapter.replaceAll(data)

        return list
    }

    // The when has no else branch, so these two cases cover every result type the compiler
    // accepts. The returned list holds at most eight entries.
    fun initData(recommendEntity: DailyRecommendResult): List<String> {
        return when (recommendEntity) {
            is DailyRecommendResult.RecommendData -> buildRecommendItems(recommendEntity)
            is DailyRecommendResult.PaintListResult -> buildPaintItems(recommendEntity.paintList)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered here and removed in onDetachedFromWindow, so span updates arrive only while
        // the view is on screen.
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    // A getter with no backing field, so each read gives the column count for the current
    // orientation.
    internal val curSpanCount: Int
        get() {
            return ScreenOrientation.getTotalColumns()
        }

    internal val orientation: Int
        get() {
            return GridLayoutManager.VERTICAL
        }

    // findFirst/LastCompletelyVisibleItemPosition return -1 when nothing is fully visible;
    // coerceAtLeast(0) turns that into 0..0, so only item 0 is checked. Only ColorImgItem and
    // DailyItemViewHolder items report; other item types are skipped.
    override fun onScrolled(dx: Int, dy: Int) {
        if (mAdapter.itemCount > 0) {
            val firstVisibleItem =
                mLayoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
            val last = mLayoutManager.findLastCompletelyVisibleItemPosition().coerceAtLeast(0)
            for (i in firstVisibleItem..last) {
                when (val item = mAdapter.getItems()[i]) {
                    is ColorImgItem -> {
                        item.reportShow()
                    }
                    is DailyItemViewHolder -> {
                        item.reportShowIfVisible()
                    }
                }
            }
        }
    }

    // Calls onRecycled on every ColorImgItem and DailyItemViewHolder in the adapter; titles and
    // the footer are left alone.
    fun release() {
        mAdapter.getItems()?.forEach {
            when (it) {
                is ColorImgItem -> {
                    it.onRecycled()
                }
                is DailyItemViewHolder -> {
                    it.onRecycled()
                }
            }
        }
    }
}
