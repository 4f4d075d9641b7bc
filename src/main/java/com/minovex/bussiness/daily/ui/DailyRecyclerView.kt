/*
 * Shows the daily picture feed as a grid. Content lists become rows (a leading banner, month
 * titles and one cell per day) and are appended to a single ItemAdapter, where titles, the banner
 * and the loading footer span the whole row. addData and addDataV2 build the rows and carry month
 * and year state from page to page, so each call continues the titles of the one before. addDataV2
 * also runs a one-time focus animation on today, gated by needFocusCurrent. Visibility reporting
 * walks the layout manager's visible range, and updateThumbUrl snapshots the rows from a
 * background thread, reads image states from the database and redraws on the main thread.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import android.util.ArrayMap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import app.database.DatabaseHolder
import app.date.CivilDate
import app.altevel.lazyNone
import app.screen.ScreenOrientation
import anim.mainHandler
import beltavo.ShowCountTracker
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.color.entity.ImgStateEntity
import com.minovex.bussiness.common.ui.FlingRecyclerView
import com.minovex.bussiness.common.uikit.DailyScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.LoadingFooterItem
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.daily.entity.DailyContent
import daily.DailyCalendarFragment
import daily.viewmodel.DailyViewModel
import java.util.concurrent.FutureTask

class DailyRecyclerView : FlingRecyclerView {
    companion object {
        const val DIFF_COUNT = 20

        // Payload passed to notifyItemChanged to trigger the focus animation
        val focusPayload = Any()
    }

    /**
     * Month of the last dated row added. Each new row's month is compared with it to decide when a
     * title goes in; a refresh clears showYear but not this.
     */
    var showMonth: String? = null
        private set

    // Kept with showMonth, so a page that goes on in the previous page's month adds no title.
    private var showYear: String? = null

    /**
     * Receives clicks from every banner and day row. The row lambdas read this field at click
     * time, so a callback set after the rows exist still reaches them, and clicks before any
     * callback is set do nothing.
     */
    private var clickCallback: ((DailyContent, Int, View, FloatArray, IntArray) -> Unit)? =
        null

    /**
     * Starts empty. Rows of every kind share its listData and are told apart with is checks.
     */
    private val mAdapter: ItemAdapter<Any> by lazy { ItemAdapter<Any>(context, ArrayList()) }
    /**
     * Built on first use, which is the constructor's layoutManager assignment, so the calendar
     * flag is read once per view and a later change to it does not swap the manager. Both branches
     * set the same span rule: with totalColumns of 3, a title spans 3 columns and each day cell
     * spans 1, so days fill rows of three.
     */
    private val mLayoutManager: GridLayoutManager by lazy {
        if (DailyCalendarFragment.isNewCalendarEnabled) {
            val manager = DailyScrollSlowGridLayoutManager(
                context,
                ScreenOrientation.totalColumns
            )
            val view = this
            // Titles, the banner and the loading footer take the whole row
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = view.mAdapter.getItem(position)
                    return when {
                        item is DailyTitleItem || item is DailyBannerItem || item is LoadingFooterItem -> manager.spanCount
                        else -> 1
                    }
                }
            }
            manager
        } else {
            val manager = ScrollSlowGridLayoutManager(
                context,
                ScreenOrientation.totalColumns
            )
            val view = this
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = view.mAdapter.getItem(position)
                    return when {
                        item is DailyTitleItem || item is DailyBannerItem || item is LoadingFooterItem -> manager.spanCount
                        else -> 1
                    }
                }
            }
            manager
        }
    }

    /**
     * On each orientation change, resets the span count to the current column total and lays the
     * view out again. One instance is kept, so attach and detach register and remove the same
     * observer.
     */
    private val screenRotateObserver: Observer<Int> by lazyNone {
        Observer<Int> {
            mLayoutManager.spanCount = ScreenOrientation.totalColumns
            requestLayout()
        }
    }

    /**
     * Stays true until addDataV2 schedules the focus animation for today under the new calendar;
     * markNeedFocusCurrent sets it again so the next load animates once more.
     */
    private var needFocusCurrent = true

    /**
     * All three constructors set up the same way. With no item animator, inserted rows and focus
     * payload updates appear without the default animations, and child rows never take focus.
     */
    constructor(context: Context) : super(context, null) {
        adapter = mAdapter
        layoutManager = mLayoutManager
        itemAnimator = null

        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = mAdapter
        layoutManager = mLayoutManager
        itemAnimator = null

        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        adapter = mAdapter
        layoutManager = mLayoutManager
        itemAnimator = null

        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Builds the rows for one page and appends them. On refresh the adapter is cleared first, so
     * the first content becomes the banner; later pages get no banner. Trace on refresh with
     * contents in month A, A, B: banner, title A, day, title B, day. The banner does not touch
     * showMonth, but showYear was just cleared, so the first day row after the banner always gets
     * a title.
     */
    fun addData(list: List<DailyContent>, isRefresh: Boolean) {
        val items = arrayListOf<Any>()
        if (isRefresh) {
            mAdapter.setData(items)
        }
        // A refresh starts the titles afresh.
        if (isRefresh) showYear = null
        list.forEachIndexed { index, content ->
            if (index == 0 && mAdapter.listData.size == 0) {
                items.add(DailyBannerItem(content, context) { data, i, view, location, thumbSize ->
                    this@DailyRecyclerView.clickCallback?.invoke(data, i, view, location, thumbSize)
                })
            } else {
                val longTime = DateUtils.parseDateMillis(content.daily)
                // Items whose date does not parse get no showDay and no title, but are still added
                // as DailyItemViewHolder.
                if (longTime != null) {
                    val date = CalendarDate.createFromTime(resources, longTime)
                    content.showDay = date.day

                    // A new month title is inserted whenever month or year changes
                    if (this.showMonth == null || date.month != this.showMonth || date.year != showYear) {
                        this.showMonth = date.month
                        showYear = date.year
                        // The title text comes from DateUtils.getMonthName, while the change test
                        // uses the CalendarDate month and year.
                        items.add(DailyTitleItem(DateUtils.getMonthName(longTime), context))
                    }
                }
                items.add(DailyItemViewHolder(context, content) { data, i, view, location, thumbSize ->
                    this@DailyRecyclerView.clickCallback?.invoke(data, i, view, location, thumbSize)
                })
            }
        }
        // Rows go after the current last row, so a loading footer still in place would sit above
        // the new page. Example: with 12 rows and 5 new ones, positions 12 to 16 are inserted and
        // that range is notified.
        val oldSize = this.mAdapter.listData.size
        this.mAdapter.listData.addAll(oldSize, items)
        this.mAdapter.notifyItemRangeInserted(oldSize, items.size)
    }

    /**
     * Under the new calendar every call replaces all rows, not only a refresh, and builds no
     * banner or titles, though showMonth and showYear are still updated. With the flag off it
     * behaves like addData.
     */
    fun addDataV2(list: List<DailyContent>, isRefresh: Boolean) {
        val items = arrayListOf<Any>()
        if (isRefresh || DailyCalendarFragment.isNewCalendarEnabled) {
            mAdapter.setData(items)
        }
        // A refresh starts the titles afresh.
        if (isRefresh) showYear = null
        list.forEachIndexed { index, content ->
            if (!DailyCalendarFragment.isNewCalendarEnabled && index == 0 && mAdapter.listData.size == 0) {
                items.add(DailyBannerItem(content, context) { data, i, view, location, thumbSize ->
                    this@DailyRecyclerView.clickCallback?.invoke(data, i, view, location, thumbSize)
                })
            } else {
                val longTime = DateUtils.parseDateMillis(content.daily)
                if (longTime != null) {
                    val date = CalendarDate.createFromTime(resources, longTime)
                    content.showDay = date.day

                    if (this.showMonth == null || date.month != this.showMonth || date.year != showYear) {
                        this.showMonth = date.month
                        showYear = date.year
                        if (!DailyCalendarFragment.isNewCalendarEnabled) {
                            items.add(DailyTitleItem(DateUtils.getMonthName(longTime), context))
                        }
                    }
                }
                items.add(DailyItemViewHolder(context, content) { data, i, view, location, thumbSize ->
                    this@DailyRecyclerView.clickCallback?.invoke(data, i, view, location, thumbSize)
                })
            }
        }
        val oldSize = this.mAdapter.listData.size
        this.mAdapter.listData.addAll(oldSize, items)
        this.mAdapter.notifyItemRangeInserted(oldSize, items.size)
        // The focus animation is posted, so it runs on a later main-thread turn rather than during
        // this insert. The flag is cleared at once, so later pages do not repeat the animation.
        if (DailyCalendarFragment.isNewCalendarEnabled && needFocusCurrent) {
            post {
                showFocusAnimate(CivilDate.today())
            }
            needFocusCurrent = false
        }
    }

    /**
     * Records a show for each banner or day row in the partly visible range, keyed by the first
     * detail's id, with that detail's resource progress or 0 when there is none. It returns at
     * once unless at least two rows are visible. Any exception, such as an empty detail list, ends
     * the walk silently and leaves the later rows unrecorded.
     */
    fun checkPicHitShow() {
        try {
            val min = mLayoutManager.findFirstVisibleItemPosition()
            val max = mLayoutManager.findLastVisibleItemPosition()
            if (min < 0 || max < 0 || min >= max || min > max) {
                return
            }
            for (i in min..max) {
                val item = mAdapter.getItem(i)
                if (item is DailyItemViewHolder) {
                    val item = mAdapter.getItem(i) as DailyItemViewHolder
                    val data = item.realData
                    if (data != null) {
                        val detail = data.detail
                        if (detail != null) {
                            val first = detail[0]
                            if (first != null) {
                                val key = first.id
                                if (key != null) {
                                    var progress = 0f
                                    val dataTmp = item.realData
                                    if (dataTmp != null) {
                                        val detailTmp = dataTmp.detail
                                        if (detailTmp != null) {
                                            val firstDetail = detailTmp[0]
                                            if (firstDetail != null) {
                                                val resource = firstDetail.resource
                                                if (resource != null) {
                                                    progress = resource.progress
                                                }
                                            }
                                        }
                                    }
                                    ShowCountTracker.recordShow(key, progress)
                                }
                            }
                        }
                    }
                } else if (item is DailyBannerItem) {
                    val item = mAdapter.getItem(i) as DailyBannerItem
                    val data = item.realData
                    if (data != null) {
                        val detail = data.detail
                        if (detail != null) {
                            val first = detail[0]
                            if (first != null) {
                                val key = first.id
                                if (key != null) {
                                    var progress = 0f
                                    val dataTmp = item.realData
                                    if (dataTmp != null) {
                                        val detailTmp = dataTmp.detail
                                        if (detailTmp != null) {
                                            val firstDetail = detailTmp[0]
                                            if (firstDetail != null) {
                                                val resource = firstDetail.resource
                                                if (resource != null) {
                                                    progress = resource.progress
                                                }
                                            }
                                        }
                                    }
                                    ShowCountTracker.recordShow(key, progress)
                                }
                            }
                        }
                    }
                }
                if (i == max) {
                    return
                }
            }
        } catch (ignore: java.lang.Exception) {
        }
    }

    /**
     * Scans from the top and returns the first day row whose daily string equals date.toString().
     * The banner is never matched, and null means no row holds that date.
     */
    private fun findPositionOfDate(date: CivilDate): Int? {
        val dateStr = date.toString()
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(i)
            if (item is DailyItemViewHolder && item.realData.daily == dateStr) {
                return i
            }
        }
        return null
    }

    /**
     * Each attach registers the observer and each detach removes it, so a detached view gets no
     * rotation updates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    /**
     * Exposes the same adapter and manager the view uses; rows added through them bypass the month
     * state kept here.
     */
    val myAdapter: ItemAdapter<Any>
        get() = mAdapter
    val myLayoutManager: GridLayoutManager
        get() = mLayoutManager

    fun markNeedFocusCurrent() {
        needFocusCurrent = true
    }

    /**
     * Removes only a trailing footer, so a call with no footer at the end does nothing.
     */
    fun removeBottomLoading() {
        if (mAdapter.itemCount != 0 && mAdapter.getItem(mAdapter.itemCount - 1) is LoadingFooterItem) {
            mAdapter.removeItem(mAdapter.itemCount - 1)
        }
    }

    /**
     * Appends a footer unconditionally, so two calls leave two footers.
     */
    fun addBottomLoading() {
        mAdapter.addItem(mAdapter.itemCount, LoadingFooterItem(context))
    }


    /**
     * Unlike checkPicHitShow, counts only fully visible rows and also handles a single visible
     * row. When no row is fully visible the last position is -1, and the range from 0 to -1 is
     * empty.
     */
    fun reportItemShow() {
        val count = mAdapter.itemCount
        if (count > 0) {
            val firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
            val lastVisibleItem = mLayoutManager.findLastCompletelyVisibleItemPosition()
            for (i in firstVisibleItem..lastVisibleItem) {
                if (i < count) {
                    when (val item = mAdapter.listData[i]) {
                        is DailyItemViewHolder -> item.reportShowIfVisible()
                        is DailyBannerItem -> item.checkExposure()
                    }
                }
                if (i == lastVisibleItem) break
            }
        }
    }

    /**
     * Does nothing when no day row holds the date. Otherwise it animates the scroll, bracketed by
     * a non-touch nested scroll start and stop.
     */
    fun scrollToDate(date: CivilDate) {
        findPositionOfDate(date)?.let {
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
            smoothScrollToPosition(it)
            stopNestedScroll()
        }
    }

    /**
     * Rebinds the matching row with focusPayload instead of a full change; when no row matches,
     * nothing is updated.
     */
    fun showFocusAnimate(date: CivilDate) {
        findPositionOfDate(date)?.let {
            mAdapter.notifyItemChanged(it, focusPayload)
        }
    }

    fun setClickCallback(callback: (DailyContent, Int, View, FloatArray, IntArray) -> Unit) {
        clickCallback = callback
    }

    /**
     * Must not run on the main thread: get() waits until the main looper has run the copy task,
     * which cannot happen while that thread is blocked here.
     */
    fun updateThumbUrl() {
        // Callers run off the main thread, where the rows are appended and removed: the rows are
        // copied there, and this reads and updates the copy.
        val rows = FutureTask { ArrayList<Any>(mAdapter.listData) }.also { mainHandler.post(it) }.get()
        if (rows.size <= 0) {
            return
        }
        val idList = arrayListOf<String>()

        // Collects the first detail id of each banner and day row; titles and footers add nothing.
        rows.forEach {
            when (it) {
                is DailyItemViewHolder -> {
                    idList.add(it.realData.detail[0].id)
                }
                is DailyBannerItem -> {
                    idList.add(it.realData.detail[0].id)
                }
            }
        }

        val imgStates = DatabaseHolder.instance.database.imgStateDao()
            .findByIdArray(idList.toTypedArray())
        // When the query returns null, the rows are left as they are and nothing is redrawn.
        imgStates ?: return

        // Entries with a null id are skipped, and for duplicate ids the last entry wins.
        val map = ArrayMap<String, ImgStateEntity>()
        for (temp in imgStates) {
            map[temp?.id ?: continue] = temp
        }
        // The list is a shallow copy, so applyImageState changes the same content objects the
        // adapter shows; the banner call passes true.
        rows.forEach {
            when (it) {
                is DailyItemViewHolder -> {
                    DailyViewModel.applyImageState(it.realData, map)
                }
                is DailyBannerItem -> {
                    DailyViewModel.applyImageState(it.realData, map, true)
                }
            }

        }
        // The redraw is posted because adapter notifications must run on the main thread.
        mainHandler.post {
            mAdapter.notifyDataSetChanged()
        }
    }
}
