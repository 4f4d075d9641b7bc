/*
 * Shows ReplayItem entries in a vertical staggered grid and asks the host for the next page when
 * scrolling comes to rest near the end. initRecyclerView must run first: it attaches the lazily
 * built adapter, sets the grid and registers the scroll listener. Data arrives through setListData
 * or addListData, which also record whether the last page is reached and add an end footer.
 * mLoadMoreData fires at most once until removeFooter clears the loading flag, and loadMoreLoading
 * shows a loading footer in the meantime.
 */
package com.minovex.journeymap.replay.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import journey.item.FooterHelper
import journey.resources.DimenRes

class CommonImagesRecyclerView : RecyclerView {

    /**
     * Built on first access, so addItem or setListData called before initRecyclerView fill an
     * adapter that is not yet attached.
     */
    private val mAdapter: ColorPanelAdapter<ReplayItem<*>> by lazy { ColorPanelAdapter<ReplayItem<*>>(context) }

    /**
     * Set when mLoadMoreData is invoked and cleared only by removeFooter; while it is true no
     * further page is requested, so the host must call removeFooter after each load.
     */
    private var isLoadingMore = false
    private var isLastPage = false

    var mLoadMoreData: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        clipChildren = false
        clipToPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        clipChildren = false
        clipToPadding = false
    }


    private var lastPositions: IntArray? = null
    private var firstPositions: IntArray? = null

    private fun updateFooter(isEnd: Boolean) {
        if (mAdapter.getItems().size > 0) {
            if (isEnd) {
                FooterHelper.addFooter(
                    context,
                    mAdapter, 0, true
                )
            }
        }
    }

    /**
     * Requests the next page when the given position is within SDiff items of the end. For
     * example, itemCount 50 and position 32 give 18 ≤ 20, so loading starts; 50 and 25 give 25 and
     * nothing happens.
     */
    private fun checkLoadMore(first: Int) {
        if (!isLastPage && !isLoadingMore) {
            val count = mAdapter.itemCount
            if (count > 0) {
                val diff = count - first
                if (diff <= SDiff) {
                    isLoadingMore = true
                    mLoadMoreData?.invoke()
                }
            }
        }
    }


    fun addItem(item: ReplayItem<*>) {
        mAdapter.addItem(item)
    }

    fun addListData(itemList: List<ReplayItem<*>>, isEnd: Boolean = false) {
        if (!itemList.isEmpty()) {
            mAdapter.addAll(itemList)
        }
        isLastPage = isEnd
        updateFooter(isEnd)
    }

    fun gotoTop() {
        if (mAdapter.itemCount > 0) {
            scrollToPosition(0)
        }
    }

    fun initRecyclerView(count: Int = 2) {
        adapter = mAdapter
        layoutManager = StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL)
        //滚动监听
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Acts only once the scroll is idle. It takes the largest last-visible position over
            // all spans, so spans showing [17, 18] give 18, and passes that to checkLoadMore.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (mAdapter.itemCount == 0) {
                    return
                }
                val lm = recyclerView.layoutManager
                if (lm !is StaggeredGridLayoutManager) {
                    return
                }

                if (lastPositions == null) {
                    val spanCount: Int = lm.spanCount
                    lastPositions = IntArray(spanCount)
                }
                if (firstPositions == null) {
                    val spanCount: Int = lm.spanCount
                    firstPositions = IntArray(spanCount)
                }
                // fill the per-span item positions
                lm.findLastVisibleItemPositions(lastPositions)
                lm.findFirstVisibleItemPositions(firstPositions)

                val lastVisibleItemPosition = lastPositions?.maxOrNull()
                val firstVisibleItemPosition = firstPositions?.minOrNull()

                if (lastVisibleItemPosition != null && firstVisibleItemPosition != null) {
                    //分页加载
                    if (newState == SCROLL_STATE_IDLE && recyclerView.layoutManager is StaggeredGridLayoutManager) {
                        checkLoadMore(lastVisibleItemPosition)
                    }
                }
            }
        })
    }

    /**
     * Adds the loading footer. Then, if the last fully visible item is the one at itemCount - 2 as
     * read after that call, it scrolls down by the DimenRes.s76 offset.
     */
    fun loadMoreLoading() {
        if (mAdapter.itemCount > 0) {
            FooterHelper.addFooter(
                context,
                mAdapter, 2, true
            )
            val lm = layoutManager
            if (lm is StaggeredGridLayoutManager) {
                val lmPosition = lm.findLastCompletelyVisibleItemPositions(null).maxOrNull()
                if (lmPosition == mAdapter.itemCount - 2) {
                    scrollBy(0, resources.getDimensionPixelOffset(DimenRes.s76))
                }
            }
        }
    }

    fun removeFooter() {
        isLoadingMore = false
        FooterHelper.removeLastFooter(context, mAdapter, true)
    }

    fun removeItem(item: ReplayItem<*>) {
        mAdapter.removeItem(item)
    }

    /**
     * Replaces all items; an empty list only clears the adapter and returns, leaving isLastPage
     * and any footer as they were.
     */
    fun setListData(itemList: List<ReplayItem<*>>, isEnd: Boolean = false) {
        if (itemList.isEmpty()) {
            mAdapter.clear()
            return
        }
        isLastPage = isEnd
        mAdapter.setItems(itemList)
        updateFooter(isEnd)

    }

    fun clearData() {
        mAdapter.clear()
    }

    fun itemCount(): Int {
        return mAdapter.itemCount
    }

    companion object {
        private const val SDiff = 20
    }

}
