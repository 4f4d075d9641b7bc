/*
 * A RecyclerView that shows achievement entries in a grid, with one column when
 * App.resolveDeviceLevel() returns "phone" and two otherwise, grouped into emotion, growth and
 * share sections that each start with a full-width title row. initData builds the rows, stores the
 * first entry with an unclaimed reachable stage in scrollPos and scrolls there, while claim taps
 * from every row are passed on to the function given to setCallback. notifyItem, itemNextSubReady
 * and getSubEntity work on adapter positions, onScrolled reports exposure for fully visible rows,
 * and otherAlphaItem fades every row but one. The claim listeners read callback only when they
 * fire, so setCallback works before or after initData.
 */
package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import achievement3.AchWeekItem
import achievement3.AchievementItem
import achievement3.AchievementTitleItem
import achievement4.AchievementManager
import anim.createCubicInterpolator
import anim.fadeAnimator
import com.minovex.App
import com.minovex.bussiness.achievement.entity.AchDetailEntity
import com.minovex.bussiness.achievement.entity.AchSubDetailEntity
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.library.ui.StartTopLayoutManager
import happy.paint.coloring.color.number.R

class AchievementRecycleView : RecyclerView {

    companion object {
        const val ACHIEVEMENT_NORMAL_TYPE = 1
        const val ACHIEVEMENT_WEEK_TYPE = 2
        /**
         * GROWTH_TYPE and SHARE_TYPE are matched against AchDetailEntity.group in initData, and
         * any other group value, EMOTION_TYPE included, goes into the emotion section.
         */
        const val GROWTH_TYPE = "GROWTH"
        const val SHARE_TYPE = "SHARED"
        const val EMOTION_TYPE = "EMOTION"
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Created on first access without locking, so it is meant to be touched from one thread only.
     */
    private val adapterLazy = lazy(LazyThreadSafetyMode.NONE) {
        ItemAdapter<Any>(context, ArrayList())
    }
    /**
     * Receives the button, icon, root view and request code from a row's claim listener, and stays
     * null until setCallback is called.
     */
    private var callback: ((View, View, View, Int) -> Unit)? = null
    private val mAdapter by adapterLazy

    /**
     * The span lookup reads mAdapter.listData by position, so title rows fill the whole row; with
     * two spans a title takes 2 and each achievement takes 1, so two achievements share a row.
     */
    private val layoutManagerLazy = lazy(LazyThreadSafetyMode.NONE) {
        val spanCount = if (App.resolveDeviceLevel() == "phone") 1 else 2
        StartTopLayoutManager(context, spanCount).apply {
            // 标题项占满整行
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val list = mAdapter.listData
                    return when (list?.get(position)) {
                        is AchievementTitleItem -> {
                            spanCount
                        }
                        else -> {
                            1
                        }
                    }
                }
            })
        }
    }
    private val mLayoutManager by layoutManagerLazy

    /**
     * Property initializers and init blocks run in source order, so this block must stay below
     * layoutManagerLazy, or the delegate would still be null here.
     */
    init {
        layoutManager = mLayoutManager
    }

    /**
     * -1 means no target, and it is written only in initData and never reset, so a later initData
     * call skips the search and keeps the old position.
     */
    var scrollPos: Int = -1
        private set(value) {
            field = value
        }

    /**
     * Returns the current stage for achievement and weekly rows, and null for title rows.
     */
    fun getSubEntity(pos: Int): AchSubDetailEntity? {
        val item = mAdapter.getItem(pos)
        return when (item) {
            is AchWeekItem -> {
                item.currentStage
            }
            is AchievementItem -> {
                item.currentStage
            }
            else -> null
        }
    }

    /**
     * The adapter is attached and item animation is turned off even when data is null, in which
     * case the list is left unchanged.
     */
    fun initData(data: List<AchDetailEntity>?) {
        adapter = mAdapter
        itemAnimator = null
        data?.let {
            val totalList = ArrayList<Any>()
            val growList = ArrayList<Any>()
            growList.add(
                AchievementTitleItem(
                    context.getString(R.string.achievement_group_grow_title),
                    context
                )
            )
            val shareList = ArrayList<Any>()
            shareList.add(
                AchievementTitleItem(
                    context.getString(R.string.achievement_group_share_title),
                    context
                )
            )
            val emotionList = ArrayList<Any>()
            emotionList.add(
                AchievementTitleItem(
                    context.getString(R.string.achievement_group_relax_title),
                    context
                )
            )
            var scrollItem: Any? = null
            // "PERIODIC" entries become AchWeekItem and all others become AchievementItem, and
            // both forward claims to callback.
            data.forEachIndexed { index, singleData ->
                val item = if (singleData.compatType == "PERIODIC") {
                    val weekItem = AchWeekItem(singleData, context)
                    weekItem.setClaimListener { btn, icon, root, reqCode ->
                        callback?.invoke(btn, icon, root, reqCode)
                    }
                    weekItem
                } else {
                    val achievementItem = AchievementItem(
                        singleData, context
                    )
                    achievementItem.setOnClaimListener { btn, icon, root, reqCode ->
                        callback?.invoke(btn, icon, root, reqCode)
                    }
                    achievementItem
                }
                val offSet = when (singleData.group) {
                    GROWTH_TYPE -> {
                        growList.add(item)
                        2
                    }
                    SHARE_TYPE -> {
                        shareList.add(item)
                        3
                    }
                    else -> {
                        emotionList.add(item)
                        1
                    }
                }
                // The first match in data order wins, not in display order: for data [growth A,
                // emotion B], both claimable, the target is A, which ends up at index 3 after the
                // emotion title, B and the growth title.
                if (scrollPos == -1 && scrollItem == null) {
                    // 第一个有可领取阶段的成就
                    if (singleData.compatType == "PERIODIC") {
                        // A weekly entry qualifies when one of its stages is not received and has
                        // a reachTime.
                        if (singleData.stages?.any {
                                !it.received && it.reachTime != null
                            } == true) {
                            scrollItem = item
                        }
                    } else if (singleData.completeCount > 0) {
                        // A normal entry qualifies when a stage that is not received has a count
                        // no greater than completeCount and completeCategoryCount has reached the
                        // entry's count.
                        if (singleData.stages?.any {
                                !it.received && singleData.completeCount >= it.count && singleData.completeCategoryCount >= singleData.count
                            } == true) {
                            scrollItem = item
                        }
                    }
                }

            }
            // The sections are joined as emotion, growth, share, so the index is computed only
            // after joining.
            totalList.addAll(emotionList)
            totalList.addAll(growList)
            totalList.addAll(shareList)
            scrollItem?.let { scrollPos = totalList.indexOf(it) }
            mAdapter.setItems(totalList)
            if (scrollPos != -1) {
                // The s120 offset leaves the target that far below the top edge rather than flush
                // with it.
                mLayoutManager.scrollToPositionWithOffset(
                    scrollPos,
                    resources.getDimensionPixelOffset(R.dimen.s120)
                )
            }
        }
    }

    /**
     * True only when scrollPos is inside the adapter's range and that row still has something to
     * claim, and false for -1 or an index past the end.
     */
    fun itemNextSubReady(): Boolean {
        val result: Boolean
        val itemCount = mAdapter.itemCount
        if (scrollPos in 0 until itemCount) {
            result = when (val item = mAdapter.getItem(scrollPos)) {
                is AchWeekItem -> {
                    item.hasClaimable()
                }
                is AchievementItem -> {
                    item.hasClaimableStage()
                }
                else -> {
                    false
                }
            }
        } else {
            result = false
        }
        return result
    }

    /**
     * Marks the row's current stage as received, opens the detail through AchievementManager and
     * redraws the row, while a title row passes two nulls to showDetail.
     */
    fun notifyItem(pos: Int) {
        val item = mAdapter.getItem(pos)
        var dataEntity: AchDetailEntity? = null
        var subEntity: AchSubDetailEntity? = null
        when (item) {
            is AchWeekItem -> {
                dataEntity = item.data
                subEntity = item.currentStage
            }
            is AchievementItem -> {
                dataEntity = item.data
                subEntity = item.currentStage
            }
        }
        // Set before showDetail, so the detail gets the stage already marked as received.
        subEntity?.received = true
        AchievementManager.showDetail(subEntity, dataEntity)
        item.refresh()
    }

    /**
     * reportExposure is called again for each fully visible row on every scroll event.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (mAdapter.itemCount > 0) {
            // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible, so
            // it is clamped to 0, and a last of -1 then makes the loop range empty.
            val first =
                mLayoutManager.findFirstCompletelyVisibleItemPosition().coerceAtLeast(0)
            val last = mLayoutManager.findLastCompletelyVisibleItemPosition()
            for (index in first..last) {
                val item = mAdapter.getItem(index)
                when (item) {
                    is AchWeekItem -> {
                        item.reportExposure()
                    }
                    is AchievementItem -> {
                        item.reportExposure()
                    }
                }
            }
        }
    }

    /**
     * Rows without a bound view holder are skipped, and the row at pos keeps its alpha.
     */
    fun otherAlphaItem(fromAlpha: Float, toAlpha: Float, pos: Int) {
        val itemList = mAdapter.listData
        itemList.forEachIndexed { index, item ->
            if (pos != index) {
                // A fade that starts from 1 uses the fast-starting curve, and every other start
                // uses the slow-starting one.
                val interpolator = if (fromAlpha == 1f) {
                    createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
                } else {
                    createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f)
                }
                when (item) {
                    is AchWeekItem -> {
                        item.viewHolder?.binding?.root?.apply {
                            fadeAnimator(
                                fromAlpha,
                                toAlpha,
                                duration = 400,
                                interpolator = interpolator
                            )
                        }
                    }
                    is AchievementItem -> {
                        item.viewHolder?.binding?.root?.apply {
                            fadeAnimator(
                                fromAlpha,
                                toAlpha,
                                duration = 400,
                                interpolator = interpolator
                            )
                        }
                    }
                    is AchievementTitleItem -> {
                        item.viewHolder?.binding?.root?.apply {
                            fadeAnimator(
                                fromAlpha,
                                toAlpha,
                                duration = 400,
                                interpolator = interpolator
                            )
                        }
                    }
                }
            }
        }
    }

    fun setCallback(callback: (View, View, View, Int) -> Unit) {
        this.callback = callback
    }

    /**
     * Forwards to the adapter so every row rebinds.
     */
    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * -1, the same sentinel scrollPos uses, is ignored.
     */
    fun scrollToReceivePos(pos: Int) {
        if (pos != -1) {
            smoothScrollToPosition(pos)
        }
    }
}
