/*
 * ColorData holds the state of one paint-by-number picture: every region, split into filled and
 * not-filled lists, the regions of the currently chosen number, and the ids of colored regions. A
 * region's fill goes through three steps: preFillRegion marks it filling and records its b id in
 * coloredRegions, fillRegion marks it filled in fillingEndMap, and fillRegionEnd moves it between
 * the lists. selectNum rebuilds selectRegions from colorPanel. Progress is the count in
 * coloredRegions or fillingEndMap divided by the number of regions. After release sets isRecycled,
 * the guarded methods return without changing anything.
 */
package com.minovex.paintcolor.entity

import android.graphics.Bitmap
import android.graphics.Color
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import paint.style.PatternTexture
import app.logging.Logger2

/**
 * 填色相关数据和属性都集中在这里
 */
abstract class ColorData(paintMode: PaintMode) {
    var paintMode: PaintMode = paintMode
    var w = 0
    var h = 0
    var mLineMode = LineMode.LINE_NORMAL
    var colorMode = ColorMode.NORMAL
    var mRevocable = true
    var numScale = 1.0f
    open var colorPanel: ArrayList<ColorOfPanel>? = null
    var mRegionAnimList = arrayListOf<RegionInfo>()

    @Volatile
    private var isRecycled: Boolean? = false

    open var allRegions = arrayListOf<RegionInfo>()
    var shadowConfig: PatternTexture? = null
    var selectRegions = arrayListOf<RegionInfo>()      //当前选择的number 的Region
    var filledRegions = arrayListOf<RegionInfo>()      //已填色的Region
    var notFilledRegions = arrayListOf<RegionInfo>()   //未填色的Region
    /**
     * Keyed by a region's b id and only ever set to true. Its size gives the share of regions
     * whose fill has finished, as opposed to fills that have only started.
     */
    var fillingEndMap: HashMap<Int, Boolean>? = null   //填色完成的Region
    /**
     * Holds the b ids of regions counted as colored. A null list makes every progress value zero
     * and makes fillComplete return false.
     */
    var coloredRegions: ArrayList<Int>? = null

    var mSelectedNum: Int? = null                //当前选择颜色

    var blockAnimationRegions: ArrayList<RegionInfo>? = null

    private var mLastTipsRegionInfo: RegionInfo? = null

    var showRegions = arrayListOf<RegionInfo>()
    open var coloredBitmap: Bitmap? = null

    var backgroundColor = Color.WHITE
    /**
     * Only sets the region's flags and fillingEndMap. Moving the region between the lists is done
     * later by fillRegionEnd.
     */
    open suspend fun fillRegion(regionInfo: RegionInfo?, inIO: Boolean = true) {
        if (isRecycled == true || regionInfo == null) {
            return
        }
        regionInfo.filled = true
        fillingEndMap?.set(regionInfo.b, true)
        regionInfo.filling = false
    }

    /**
     * Sorts allRegions into filledRegions or notFilledRegions by whether its b id is already in
     * coloredRegions. It appends to both lists, so they are expected to start empty.
     */
    open suspend fun preFill() {
        if (isRecycled == true) return
        for (region in allRegions) {
            if (coloredRegions?.contains(region.b) == true) {
                region.filled = true
                fillingEndMap?.set(region.b, true)
                filledRegions.add(region)
            } else {
                notFilledRegions.add(region)
            }
        }
    }

    /**
     * coloredRegions is cleared in place, so any holder of that same list sees it empty.
     * notFilledRegions is rebuilt to hold every region.
     */
    open suspend fun resetFillState() {
        if (isRecycled == true) return
        mSelectedNum = null
        coloredRegions?.clear()
        filledRegions.clear()
        fillingEndMap?.clear()
        selectRegions.clear()
        notFilledRegions.clear()
        notFilledRegions.addAll(allRegions)
        for (region in allRegions) {
            region.filled = false
            region.filling = false
        }
    }

    open suspend fun resetReplayFill() {
        if (isRecycled == true) return
        // Runs on the main thread because it changes the animation tasks. It resets only the flags
        // and the animation list; coloredRegions and the filled and not-filled lists keep their
        // contents.
        withContext(Dispatchers.Main) {
            for (region in allRegions) {
                region.filled = false
                region.filling = false
                region.regionAnimTask?.isAnimating = false
            }
            mRegionAnimList.clear()
        }
    }

    open suspend fun revokeFillRegion(regionInfo: RegionInfo?, inIO: Boolean = true) {
        if (isRecycled == true || regionInfo == null) {
            return
        }
        regionInfo.filled = false
        regionInfo.filling = false
        fillingEndMap?.remove(regionInfo.b)
        filledRegions.remove(regionInfo)
        // Undoes a fill. The region goes back into selectRegions only when its number n is the one
        // currently selected.
        notFilledRegions.add(regionInfo)
        coloredRegions?.remove(regionInfo.b)
        val n = regionInfo.n
        if (mSelectedNum != null && n == mSelectedNum) {
            selectRegions.add(regionInfo)
        }
    }

    open suspend fun selectNum(num: Int?) {
        // Gathers the panel's regions that are neither filled nor filling and marks each one
        // selected. If num is past the end of the panel, for example 3 with a panel of 3, the list
        // stays empty but mSelectedNum is still set.
        val selectedRegionList = arrayListOf<RegionInfo>()
        if (num != null) {
            colorPanel?.let {
                if (num < it.size) {
                    val regions = it[num].regions
                    for (id in regions.keys) {
                        val region = regions[id]
                        region?.run {
                            if (region.filled != true && region.filling != true) {
                                region.selected = true
                                selectedRegionList.add(region)
                            }
                        }

                    }
                }

            }
            mSelectedNum = num
            // The old selection is copied before selectRegions is cleared so that each old region
            // can have its selected flag turned off.
            val regionList = arrayListOf<RegionInfo>()
            regionList.addAll(selectRegions)

            for (regionInfo in regionList) {
                regionInfo.selected = false
            }
            selectRegions.clear();
            selectRegions.addAll(selectedRegionList)
        } else {
            mSelectedNum = null
            selectRegions.clear();
        }
    }

    fun checkTipEnable(regionInfo: RegionInfo?): Boolean {
        // True only for a non-null region that differs from the one last passed to tipsRegion.
        return if (regionInfo != null && regionInfo != mLastTipsRegionInfo) {
            true
        } else {
            false
        }
    }

    fun resetLastTipRegion() {
        mLastTipsRegionInfo = null
    }

    open fun release() {
        if (isRecycled == true) {
            return
        }
        // Animations are stopped before the recycled flag is set. filledRegions, coloredRegions
        // and fillingEndMap are left as they are.
        stopRippleAnimation()
        isRecycled = true
        shadowConfig?.bitmap?.recycle()
        shadowConfig = null

        allRegions.clear()
        selectRegions.clear()
        notFilledRegions.clear()
        showRegions.clear()

        Logger2.debug("paint_operator", "release ColorData")
    }

    fun getNextNotFillRegion(): RegionInfo? {
        val iterator = selectRegions.iterator()
        while (iterator.hasNext()) {
            val region = iterator.next()
            // Uses != true, so a null flag counts as not filled.
            if (region.filled != true && region.filling != true) {
                return region
            }
        }
        return null
    }

    //获取面积比较大的region填色
    fun getSelectMaxNotFillBlock(): RegionInfo? {
        val list = arrayListOf<RegionInfo>()
        val iterator = selectRegions.iterator()
        while (iterator.hasNext()) {
            val region = iterator.next()
            if (region.filled == false && region.filling == false) {
                list.add(region)
            }
        }
        if (list.isEmpty()) {
            return null
        }
        // Sorts by ascending c?.s and takes the last entry, which has the largest value; a null c
        // counts as 0. For example, s values of 3, 10 and null sort to 0, 3, 10, so the region
        // with 10 is returned.
        return list.sortedBy { it.c?.s ?: 0.0f }[list.lastIndex]
    }


    fun preFillRegion(regionInfo: RegionInfo) {
        if (isRecycled == true) {
            return
        }

        // Only marks the region as filling and records its id.
        regionInfo.filling = true
        coloredRegions?.add(regionInfo.b)
        //避免和选择填充重复, 也不应该把mSelectedNum的region add进去
        if (mSelectedNum == null || regionInfo.n != mSelectedNum) {
            selectRegions.add(regionInfo)
        }
    }

    fun stopRippleAnimation() {
        val iterator = mRegionAnimList.iterator()
        while (iterator.hasNext()) {
            val region = iterator.next()
            region.regionAnimTask?.apply {
                animator?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
            }
        }
    }

    fun setBlockAnimatingState(blockAnimating: Boolean) {
        // When true, takes a snapshot of the selected regions that are still unfilled and flags
        // them. When false, clears the flag only on snapshot regions that are still unfilled; the
        // snapshot list itself is kept.
        if (blockAnimating) {
            if (blockAnimationRegions == null) {
                blockAnimationRegions = ArrayList()
            } else {
                blockAnimationRegions?.clear()
            }
            val iterator = selectRegions.iterator()
            while (iterator.hasNext()) {
                val region = iterator.next()
                if (region.filled == false && region.filling == false) {
                    region.blockAnimating = true
                    blockAnimationRegions?.add(region)
                }
            }
        } else {
            blockAnimationRegions?.apply {
                for (region in this) {
                    if (region.filled == false && region.filling == false) {
                        region.blockAnimating = false
                    }
                }
            }
        }

    }

    /**
     * 填充完毕
     */
    fun fillRegionEnd(regionInfo: RegionInfo) {
        // Has no recycled check. It completes the fill that fillRegion started.
        filledRegions.add(regionInfo)
        notFilledRegions.remove(regionInfo)
        selectRegions.remove(regionInfo)
        regionInfo.recycleAnima()
    }

    fun fillComplete(): Boolean {
        // Compares counts only, so 10 ids for 10 regions gives true.
        return coloredRegions != null && allRegions.size == coloredRegions?.size
    }

    fun getProgress(): Float {
        // For example, 4 colored ids out of 10 regions gives 0.4. With no regions, the float
        // division gives NaN or Infinity.
        return (coloredRegions?.size ?: 0) * 1.0f / allRegions.size
    }

    fun getFillProgress(): Float {
        return (coloredRegions?.size ?: 0) * 1.0f / allRegions.size
    }

    fun getProgressAndFillingEnd(): Float {
        // Counts only fills that have finished, so it can be lower than getProgress while fills
        // are still under way.
        return (fillingEndMap?.size ?: 0) * 1.0f / allRegions.size
    }

    fun getTotalBlockCount(): Int {
        return allRegions.size
    }

    private fun fillNumComplete(num: Int): Boolean {
        // Returns true when every region of panel num is filled or filling, and also when num is
        // past the end of the panel. Returns false when colorPanel is null.
        colorPanel?.let {
            if (num < it.size) {
                val panel = it[num]
                val regions = panel.regions
                val keys = regions.keys
                for (id in keys) {
                    val regionInfo = regions[id] ?: continue
                    if (regionInfo.filled != true && regionInfo.filling != true) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    fun getSelectPanel(): ColorOfPanel? {
        if (mSelectedNum != null) {
            // Indexes colorPanel directly with the selected number, so it expects that number to
            // be within the panel's size.
            val selectedNum = mSelectedNum ?: 0
            colorPanel?.run {
                return this[selectedNum]
            }
        }
        return null
    }

    fun isRecycled(): Boolean? {
        return isRecycled
    }

    fun setRecycled(recycled: Boolean?) {
        isRecycled = recycled
    }

    fun tipsRegion(regionInfo: RegionInfo?) {
        mLastTipsRegionInfo = regionInfo
    }
}
