/*
 * Shows one library category at a time as a grid with a footer row at the end, whose kind depends
 * on whether more pages remain and how many items are shown. initData replaces the whole list and
 * its footer. updateData first drops the old footer, then appends a page, diffs in a full list, or
 * stages placeholders for a recommendation payload that are diffed in once a scroll to their
 * anchor stops. currentCategory is the shared state that footer text, span sizes, re-sorting and
 * item removal all read. An orientation observer, registered only while attached, resets the
 * column count.
 */
package com.minovex.bussiness.library.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.minovex.bussiness.common.ui.FlingRecyclerView
import com.minovex.bussiness.common.uikit.AllPaintedFooterItem
import com.minovex.bussiness.common.uikit.LoadingFooterItem
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.CommonRecycleAdapter
import com.minovex.bussiness.library.entity.Category
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.setting.SettingsPrefs
import app.colorlist.ColorImgItem
import app.colorlist.FeedDiffCallback
import app.colorlist.LoadedTextItem
import app.altevel.lazyNone
import app.screen.ScreenOrientation
import anim.thumbSize
import beltavo.ShowCountTracker
import logging.AppLogger
import happy.paint.coloring.color.number.R

class LibraryRecyclerView : FlingRecyclerView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Created lazily, but init forces it first. Its items are typed Any, so span sizes and footer
     * handling are decided by type checks on each item.
     */
    val mAdapter by lazy {
        CommonRecycleAdapter<Any>(context)
    }

    val mLayoutManager by lazy {
        ScrollSlowGridLayoutManager(context, ScreenOrientation.getTotalColumns()).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Out-of-range positions return 1, so the lookup never indexes the adapter
                    // during a layout pass that races a data change.
                    return if (position >= mAdapter.itemCount || position < 0) {
                        1
                    } else {
                        val item = mAdapter.getItem(position)
                        when (item) {
                            is AldaTixCardItem -> {
                                // Inside an AldaTix category the card takes one cell. Elsewhere it
                                // spans the full row, but at least 2 cells: with 4 columns it
                                // takes 4.
                                if (currentCategory?.isAldaTixCategory() == true) 1 else spanCount.coerceAtLeast(2)
                            }
                            is LoadingFooterItem -> spanCount
                            is LoadedTextItem -> spanCount
                            is AllPaintedFooterItem -> spanCount
                            else -> 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Item count the adapter must exceed before the end-of-list text appears in AldaTix
     * categories. It is read once on first use, so a later rotation does not change it.
     */
    private val aldaTixShowNoMoreItemMinSize by lazy {
        if (ScreenOrientation.isPortrait()) 4 else 6
    }

    /**
     * Set by initData and updateData. While it is null, removeItem, removeColorItem and
     * sortAndUpdateAldaTixItems do nothing.
     */
    private var currentCategory: Category? = null

    /**
     * In an AldaTix category the span is recomputed and everything rebinds; otherwise the column
     * count is reset to the orientation total and the AldaTix cards are re-sorted.
     */
    private val screenRotateObserver: Observer<Int> by lazyNone {
        Observer<Int> {
            if (currentCategory?.isAldaTixCategory() == true) {
                changeSpanCount(currentCategory!!)
                mAdapter.notifyDataSetChanged()
            } else {
                mLayoutManager.spanCount = ScreenOrientation.getTotalColumns()
                sortAndUpdateAldaTixItems()
            }
        }
    }

    init {
        // Animations stay off by default. scrollAndUpdateAddItems installs an animator for one
        // insert, and that animator clears itself when done.
        itemAnimator = null

        adapter = mAdapter
        layoutManager = mLayoutManager
    }

    /**
     * Appends a footer without removing any existing one, so callers run removeBottomItems first.
     * An unknown type adds nothing and sends no notify.
     */
    private fun updateBottomItem(bottomType: Int, needNotifyUpdate: Boolean) {
        val bottomItem = createBottomItem(bottomType)
        if (bottomItem != null) {
            mAdapter.add(bottomItem)
            if (needNotifyUpdate) {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Acts only for the "all" category, and only re-diffs category.itemList when
     * sortAldaTixItemList returns true.
     */
    internal fun sortAndUpdateAldaTixItems() {
        currentCategory?.let { category ->
            if (!category.isAllCategory()) return
            if (category.sortAldaTixItemList()) {
                updateAdapterData(category.itemList)
            }
        }
    }

    /**
     * Visible app bar scroll left: totalScrollRange plus the behavior's offset. For example, range
     * 300 and offset -120 give 180. Returns 0 unless the parent is a CoordinatorLayout whose first
     * child is an AppBarLayout using AppBarLayout.Behavior.
     */
    private fun computeScrollBottomOffset(): Int {
        val coordinatorLayout = parent as? CoordinatorLayout ?: return 0
        val appBarLayout = coordinatorLayout.getChildAt(0) as? AppBarLayout ?: return 0
        val layoutParams =
            appBarLayout.layoutParams as? CoordinatorLayout.LayoutParams ?: return 0
        val behavior = layoutParams.behavior as? AppBarLayout.Behavior ?: return 0
        return appBarLayout.totalScrollRange + behavior.topAndBottomOffset
    }

    /**
     * The diff runs against the adapter's current items and its fine-grained events are dispatched
     * before the list is swapped without a further notify. The swap must come after the diff,
     * because the callback reads the adapter's list.
     */
    private fun updateAdapterData(newData: List<BindingItem<*, *>>) {
        @Suppress("UNCHECKED_CAST")
        val diffResult = DiffUtil.calculateDiff(
            FeedDiffCallback(mAdapter.getItems() as MutableList<BindingItem<*, *>>, newData)
        )
        diffResult.dispatchUpdatesTo(mAdapter)
        mAdapter.replaceAllNoNotify(newData)
    }

    private fun postWhenNotScrolling(block: () -> Unit) {
        // Posting defers the idle check to the next loop pass, after any scroll started in this
        // one has begun.
        post {
            runWhenNotScrolling(block)
        }
    }

    /**
     * If the list is still moving, a one-shot listener removes itself at idle and posts the block.
     * Otherwise the block runs at once on the calling thread.
     */
    private fun runWhenNotScrolling(block: () -> Unit) {
        if (scrollState != SCROLL_STATE_IDLE) {
            addOnScrollListener(object : OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == SCROLL_STATE_IDLE) {
                        removeOnScrollListener(this)
                        post {
                            block.invoke()
                        }
                    }
                }
            })
        } else {
            block.invoke()
        }
    }

    // bottomType: 0 = no more text, 2 = loading, 3 = all painted
    private fun createBottomItem(bottomType: Int): BindingItem<*, *>? {
        return when (bottomType) {
            0 -> {
                // The end-of-list text differs for AldaTix categories.
                val textRes = if (currentCategory?.isAldaTixCategory() == true) {
                    R.string.aldatix_load_more
                } else {
                    R.string.loading_end
                }
                LoadedTextItem(context = context, textSource = textRes)
            }
            2 -> LoadingFooterItem(context)
            3 -> AllPaintedFooterItem(context = context)
            else -> null
        }
    }

    /**
     * Removes at most one footer, and only when it is the last item. All three checks test the
     * same lastItem, so no more than one of them can match.
     */
    private fun removeBottomItems(needNotifyUpdate: Boolean) {
        if (mAdapter.itemCount == 0) return
        val lastItem = mAdapter.getItem(mAdapter.itemCount - 1)
        if (lastItem is LoadedTextItem) {
            mAdapter.removeAt(mAdapter.itemCount - 1, needNotifyUpdate)
        }
        if (lastItem is LoadingFooterItem) {
            mAdapter.removeAt(mAdapter.itemCount - 1, needNotifyUpdate)
        }
        if (lastItem is AllPaintedFooterItem) {
            mAdapter.removeAt(mAdapter.itemCount - 1, needNotifyUpdate)
        }
    }

    /**
     * Removes one picture from both the category list and the adapter, using the same index for
     * both.
     */
    private fun removeColorItem(colorImgViewItem: ColorImgItem) {
        currentCategory?.let { category ->
            var needUpdateFooter = false
            // Taken only when this is the category's single remaining item and the end text is
            // showing. The text is then removed and, when SettingsPrefs.isSettingsHidden is true,
            // replaced below with the all-painted footer.
            if (category.itemList.size - 1 == 0 && mAdapter.itemCount > 0
                && mAdapter.getItem(mAdapter.itemCount - 1) is LoadedTextItem
            ) {
                needUpdateFooter = SettingsPrefs.isSettingsHidden
                removeBottomItems(true)
            }

            val position = category.itemList.indexOf(colorImgViewItem)
            // The index comes from category.itemList, so it is range-checked against the adapter
            // before removing from both lists.
            if (position in 0..mAdapter.itemCount - 1) {
                category.itemList.removeAt(position)
                mAdapter.remove(position)
            }
            if (needUpdateFooter) {
                updateBottomItem(3, true)
            }
            // Re-sorts because a removal can change where the AldaTix cards belong.
            sortAndUpdateAldaTixItems()
        }
    }

    /**
     * Does nothing unless the new or the current category is AldaTix. An AldaTix category gets
     * extra columns plus one, so 1 extra column gives 2; any other category gets the orientation
     * total. The span is assigned only when it differs.
     */
    fun changeSpanCount(category: Category) {
        if (!category.isAldaTixCategory() && currentCategory?.isAldaTixCategory() != true) {
            return
        }
        val targetSpanCount = if (category.isAldaTixCategory()) {
            ScreenOrientation.getExtraColumns() + 1
        } else {
            ScreenOrientation.getTotalColumns()
        }

        if (targetSpanCount != mLayoutManager.spanCount) {

            mLayoutManager.spanCount = targetSpanCount
        }
    }

    /**
     * Records a show for each visible ColorImgItem whose image has loaded, passing its progress or
     * 0f. The start < end test means a single visible position records nothing. Any exception is
     * dropped.
     */
    fun checkPicHitShow() {
        try {
            val start = mLayoutManager.findFirstVisibleItemPosition()
            val end = mLayoutManager.findLastVisibleItemPosition()
            if (start >= 0 && end >= 0 && start < end && start <= end) {
                for (position in start..end) {
                    if (mAdapter.getItem(position) is ColorImgItem) {
                        val item = mAdapter.getItem(position) as ColorImgItem
                        if (item.isImageLoaded()) {
                            item.getData()?.imgEntity?.id?.let { id ->
                                ShowCountTracker.recordShow(
                                    id,
                                    item.getData()?.imgEntity?.resource?.progress ?: 0f
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    fun updateData(
        cursor: Category.Cursor,
        list: List<BindingItem<*, *>>,
        category: Category,
        isEnd: Boolean,
        mode: Int,
        payload: Any?
    ) {
        AppLogger.debug(
            "[library]",
            "updateData for $cursor, dataCount: ${category.itemList.size}, isEnd: $isEnd"
        )
        // The old footer goes first so new items are not appended after it. Its removal notifies
        // right away.
        removeBottomItems(true)
        // Assigned before the footer is chosen, because createBottomItem and the span lookup read
        // it.
        currentCategory = category

        // Non-null only on the recommendation path. The footer calls below then skip their notify,
        // leaving the deferred diff to update the view.
        var runWhenScrollDone: Runnable? = null
        // mode 1 appends the new page to the existing items
        if (mode == 1) {
            if (list.isNotEmpty()) {
                mAdapter.addAll(list)
            }
        } else if (payload is LibraryCategoryModel.ItemListHolder) {
            runWhenScrollDone = prepareAddRecommendItems(list, payload)
        } else {
            updateAdapterData(list)
        }
        category.isEnd = isEnd
        // The all-painted footer appears only when the adapter ends up empty while
        // mAllImgEntityList is not.
        val showAllPaintedFooter =
            category.isEnd && category.mAllImgEntityList.isNotEmpty() && mAdapter.itemCount == 0
        AppLogger.debug("[library]", "showAllPaintedFooter ==== $showAllPaintedFooter")
        if (showAllPaintedFooter) {
            updateBottomItem(3, runWhenScrollDone == null)
        } else if (category.key != "bonus") {
            // bonus category not show loading footer
            if (category.isEnd) {
                // Example: in portrait, an AldaTix category with 4 items shows no end text, while
                // 5 items show it.
                if (mAdapter.itemCount > if (category.isAldaTixCategory()) {
                        aldaTixShowNoMoreItemMinSize
                    } else {
                        thumbSize
                    }
                ) {
                    updateBottomItem(0, runWhenScrollDone == null)
                }
            } else {
                updateBottomItem(2, runWhenScrollDone == null)
            }
        } else {
            // The bonus category gets no footer, but still needs a full refresh when nothing is
            // deferred.
            if (runWhenScrollDone == null) {
                mAdapter.notifyDataSetChanged()
            }
        }

        // Runs last, after the footer has been decided.
        runWhenScrollDone?.run()
    }

    private fun prepareAddRecommendItems(
        newData: List<BindingItem<*, *>>,
        payload: LibraryCategoryModel.ItemListHolder
    ): Runnable? {
        // Anchors on the first payload item. If that item's id is not in newData, null is returned
        // and the caller treats the call as having no deferred work.
        val targetItem = payload.items.firstOrNull() ?: return null
        val anchorItemIndex =
            newData.indexOfFirst { it is ColorImgItem && it.getData().imgEntity?.id == targetItem.imgEntity?.id }
        if (anchorItemIndex == -1) return null

        // empty placeholders, the real items are diffed in once scrolling is done
        mAdapter.addAll(payload.items.map { ColorImgItem(null, context) })

        return Runnable {
            scrollAndUpdateAddItems(anchorItemIndex, newData)
        }
    }

    private fun scrollAndUpdateAddItems(targetPosition: Int, newData: List<BindingItem<*, *>>) {
        AppLogger.info(TAG, "updateDataForAddQuitDrawRecommendItems: scroll start")
        // A non-touch nested scroll is started so a coordinating app bar can react to the
        // programmatic jump. It is stopped once scrolling is idle.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
        // Places the anchor below the app bar's remaining visible height.
        mLayoutManager.scrollToPositionWithOffset(targetPosition, computeScrollBottomOffset())

        postWhenNotScrolling {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
            AppLogger.info(TAG, "updateDataForAddQuitDrawRecommendItems: scroll done")
            // A temporary animator shows the insert, then sets itemAnimator back to null when its
            // animations finish.
            itemAnimator =
                object : DefaultItemAnimator(), RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
                    override fun onAnimationsFinished() {
                        AppLogger.info(
                            TAG,
                            "updateDataForAddQuitDrawRecommendItems: add anim done"
                        )
                        itemAnimator = null
                    }

                    override fun runPendingAnimations() {
                        AppLogger.info(
                            TAG,
                            "updateDataForAddQuitDrawRecommendItems: add anim start"
                        )
                        super.runPendingAnimations()
                        // Registers this animator as its own finished listener.
                        // ItemAnimator.isRunning calls the listener at once if nothing is running,
                        // otherwise when everything ends.
                        isRunning(this)
                    }
                }
            // Snapshotted with toList, so the list can be swapped before the diff runs against the
            // old copy.
            val oldData = mAdapter.getItems().toList()
            mAdapter.replaceAllNoNotify(newData)
            val diffResult = DiffUtil.calculateDiff(FeedDiffCallback(oldData, newData))
            diffResult.dispatchUpdatesTo(mAdapter)
        }
    }

    /**
     * True only when exactly one ColorImgItem has this id. Zero matches or duplicates give false,
     * because singleOrNull with a predicate returns null for either.
     */
    fun single(id: String?): Boolean {
        return mAdapter.getItems()?.singleOrNull {
            it is ColorImgItem && it.getData()?.imgEntity?.id == id
        } != null
    }

    fun removeItem(id: String) {
        if (currentCategory == null) return
        // Only the first matching picture is removed.
        val item = mAdapter.getItems()?.firstOrNull {
            it is ColorImgItem && it.getData()?.imgEntity?.id == id
        }
        if (item is ColorImgItem) {
            removeColorItem(item)
        }
    }

    fun initData(
        cursor: Category.Cursor,
        list: List<BindingItem<*, *>>,
        category: Category,
        isEnd: Boolean
    ) {
        AppLogger.debug(
            "[library]",
            "initData for $cursor..................dataCount: ${category.itemList.size}"
        )
        val postNewData = ArrayList<BindingItem<*, *>>()
        val oldItems = mAdapter.getItems()
        // Recycles placeholder ColorImgItems, those with null data, before they are replaced.
        oldItems.forEach {
            if (it is ColorImgItem) {
                if (it.getData() == null) it.onRecycled()
            }
        }
        postNewData.addAll(list)
        val responseCnt = category.itemList.size
        // Decided from category.itemList and mAllImgEntityList, not from the list passed in.
        val showAllPaintedFooter =
            category.isEnd && category.mAllImgEntityList.size > 0
                    && category.itemList.size == 0
        AppLogger.error(
            "[library]",
            "cursor: $cursor responseCnt = $responseCnt, isEnd = ${category.isEnd}, showAllPaintedFooter = $showAllPaintedFooter"
        )

        if (showAllPaintedFooter) {
            postNewData.add(AllPaintedFooterItem(context = context))
        } else if (category.key != "bonus") {
            // bonus category not show loading footer
            val loadMoreFooter = if (category.isEnd) {
                // 数量比较少，不出终止条
                if (postNewData.size > if (category.isAldaTixCategory()) {
                        aldaTixShowNoMoreItemMinSize
                    } else {
                        thumbSize
                    }
                ) {
                    createBottomItem(0)
                } else {
                    null
                }
            } else {
                createBottomItem(2)
            }
            loadMoreFooter?.let { postNewData.add(it) }
        }
        // RecyclerView throws if notified while it computes layout, so the data is swapped
        // silently and a full notify is posted.
        if (isComputingLayout) {
            mAdapter.replaceAllNoNotify(postNewData)
            post {
                notifyAdapterChanged()
            }
        } else {
            mAdapter.replaceAll(postNewData)
        }
        // Tags the adapter with the category key.
        mAdapter.listSource = category.key
        currentCategory = category
    }

    private fun notifyAdapterChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Rebinds every visible position. Failures, such as -1 positions when nothing is visible, are
     * caught by runCatching.
     */
    fun notifyVisibleDataChange() {
        kotlin.runCatching {
            val start = mLayoutManager.findFirstVisibleItemPosition()
            val end = mLayoutManager.findLastVisibleItemPosition()
            for (i in start..end) {
                mAdapter.notifyItemChanged(i)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Any exception thrown while drawing is caught and dropped, so the frame still finishes.
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: Exception) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lazy observer is one instance, so the removal on detach unregisters exactly what was
        // added here.
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    companion object {
        private const val TAG = "LibraryRecyclerView"
    }
}
