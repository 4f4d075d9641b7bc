package com.minovex.bussiness.search.bar

import app.altevel.lazyNone
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.AppLogger
import kotlin.math.abs

/**
 * RecyclerView滑动防抖动滚动事件监听器
 *
 * 功能：监听RecyclerView滚动，当可见项目总数达到阈值时触发回调
 * 特性：防抖动处理、GridLayoutManager支持、统计数组合并
 *
 * @param threshold 滑动项总数阈值，默认30个
 * @param onThresholdReached 达到阈值时的回调
 */
class ScrollThresholdListener(
    private val threshold: Int = 30,
    private var onThresholdReached: (() -> Unit)? = null
) : RecyclerView.OnScrollListener() {

    /**
     * Once visibleItems holds threshold distinct positions, every later accepted scroll that
     * changes the visible range calls the callback again, until reset() clears the set.
     */
    private val logTag = "ThresholdListener->"

    /**
     * Distinct adapter positions seen since construction or the last reset(). Positions only ever
     * accumulate here.
     */
    private val visibleItems: HashSet<Int> by lazyNone {
        hashSetOf()
    }
    private val positions by lazyNone {
        mutableListOf<Int>()
    }

    private var firstVisiblePos: Int = 0
    private var lastVisiblePos: Int = 0
    private var lastScrollTime: Long = 0
    /**
     * Scroll events less than 16 ms after the last accepted one are dropped.
     */
    private val debounceMillis: Long = 16 // 防抖延迟时间
    private var disabled = false
    private var enabled = true


    /**
     * 检查阈值并触发回调
     */
    private fun checkThreshold() {
        visibleItems.addAll(positions)
        if (visibleItems.size >= threshold) {
            AppLogger.debug(logTag, "总计: ${visibleItems.size}")
            if (visibleItems.size >= threshold) {
                AppLogger.info(logTag, "达到滑动阈值: $threshold, 触发回调")
                onThresholdReached?.invoke()
            }
        }
    }

    /**
     * 收集指定范围内的item位置到positions列表中
     */
    private fun collectPositions(adapter: RecyclerView.Adapter<*>, firstPos: Int, lastPos: Int) {
        // Range is inclusive and clipped to the adapter, so first 3 and last 8 gives 6 positions;
        // last -1 gives none.
        positions.clear()
        for (pos in firstPos..lastPos) {
            if (pos in 0 until adapter.itemCount) {
                positions.add(pos)
            }
        }
    }


    /**
     * 重置监听器状态，清空所有数据
     */
    fun reset() {
        visibleItems.clear()
        positions.clear()
        firstVisiblePos = 0
        lastVisiblePos = 0
        lastScrollTime = 0
        AppLogger.debug(logTag, "监听器状态已重置")
    }



    /**
     * Callback method to be invoked when the RecyclerView has been scrolled. This will be
     * called after the scroll has completed.
     * <p>
     * This callback will also be called if visible item range changes after a layout
     * calculation. In that case, dx and dy will be 0.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The callback runs only while disabled is false and enabled is true.
        if (disabled) {
            return
        }

        if (!enabled) {
            return
        }

        // 防抖处理
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastScrollTime < debounceMillis) {
            return
        }
        // The timestamp is taken before the layout manager and adapter checks, so a rejected event
        // still starts a new 16 ms window.
        lastScrollTime = currentTime

        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is GridLayoutManager) {
            AppLogger.warn(logTag, "只支持GridLayoutManager")
            return
        }

        val adapter = recyclerView.adapter
        if (adapter == null) {
            AppLogger.warn(logTag, "RecyclerView adapter为空")
            return
        }

        try {
            // When no item is completely visible this returns -1, which is raised to 0; the last
            // position may stay -1.
            val currentFirstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                .coerceAtLeast(0)
            val currentLastPos = layoutManager.findLastCompletelyVisibleItemPosition()

            // Skip unless the visible range changed since the last accepted event.
            if (abs(currentFirstPos - firstVisiblePos) <= 0
                && abs(currentLastPos - lastVisiblePos) <= 0
            ) {
                return
            }

            // 收集当前可见的item位置
            collectPositions(adapter, currentFirstPos, currentLastPos)

            // 检查阈值并触发回调
            checkThreshold()

            // 更新状态
            firstVisiblePos = currentFirstPos
            // Any throwable above skips this update, so the next scroll compares against the older
            // range.
            lastVisiblePos = currentLastPos
        } catch (e: Throwable) {
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }
}
