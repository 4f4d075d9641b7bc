/*
 * Holds the bitmaps behind a paintable picture: a region map, the edit bitmap the user sees, an
 * optional colored reference and the source image. It repaints single regions of the edit bitmap
 * as regions are filled, revoked, hinted or reset. Each repaint goes through fillEditArea2Color,
 * which checks the object and bitmaps and then passes the region's rectangles and key to
 * FillColor. Suspend overrides switch to Dispatchers.Main before painting when they are called
 * with inIO set, or always in the revoke and hint paths.
 */
package com.minovex.paintcolor.pdf.entity

import android.graphics.Bitmap
import com.minovex.paintcolor.FillColor
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.vector.entity.VectorData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logger2

/**
 * Base for PDF pictures; the companion create returns VectorData for PaintMode.VECTOR and PdfData
 * for any other mode.
 */
open class PdfBaseData(val mode: PaintMode) : ColorData(mode) {

    var regionBitmap: Bitmap? = null
    var originBitmap: Bitmap? = null
    var mEditBitmap: Bitmap? = null

    // pdf pic width, height
    var mOriginWidth: Float = 0f
    var mOriginHeight: Float = 0f


    /**
     * Paints the region with its panel color, passing isFill as true. If the panel has no color,
     * nothing is painted, but super.fillRegion still runs.
     */
    override suspend fun fillRegion(regionInfo: RegionInfo?, inIO: Boolean) {
        if (isRecycled() == true) {
            return
        }
        if (regionInfo == null) {
            return
        }
        val panel = colorPanel?.get(regionInfo.n)
        panel?.color?.let {
            val color = it.toInt()
            // Regions of an unselected number are first cleared to 0 before the real color is
            // drawn. Regions of the selected number skip this step because selectNum already
            // hinted them with 0.
            if (mSelectedNum == null || regionInfo.n != mSelectedNum!!.toInt()) {
                if (inIO) {
                    withContext(Dispatchers.Main) {
                        fillEditArea2Color(0, regionInfo)
                    }
                } else {
                    fillEditArea2Color(0, regionInfo)
                }
            }

            if (inIO){
                withContext(Dispatchers.Main) {
                    fillEditArea2Color(color, regionInfo, true)
                }
            }else {
                fillEditArea2Color(color, regionInfo, true)
            }
        }
        super.fillRegion(regionInfo,inIO)
    }

    override suspend fun preFill() {
        super.preFill()
        // 更新mEditBitmap
        for (regionInfo in filledRegions) {
            // Replays every already-filled region into mEditBitmap so it matches the restored fill
            // state.
            fillRegion(regionInfo)
        }
    }

    override suspend fun resetFillState() {
        if (isRecycled() == true) {
            return
        }
        super.resetFillState()
        // Runs after super so the edit bitmap is rebuilt from the reset state.
        initColorModeData()
    }

    override suspend fun resetReplayFill() {
        if (isRecycled() == true) {
            return
        }
        super.resetReplayFill()
        initColorModeData()
    }

    override suspend fun revokeFillRegion(regionInfo: RegionInfo?, inIO: Boolean) {
        // Unlike the other overrides, super runs before the recycled check, so revoke bookkeeping
        // happens even after the object is recycled.
        super.revokeFillRegion(regionInfo, inIO)
        if (isRecycled() == true) {
            return
        }
        regionInfo ?: return
        withContext(Dispatchers.Main) {
            // An unselected region goes back to backgroundColor, while a region of the selected
            // number goes to 0, the same hint color selectNum uses.
            if (mSelectedNum == null || regionInfo.n != mSelectedNum!!.toInt()) {
                fillEditArea2Color(backgroundColor, regionInfo, false)
            } else {
                fillEditArea2Color(0, regionInfo, false)
            }
        }
    }


    override suspend fun selectNum(num: Int?) {
        // Un-hints the previous selection before super.selectNum replaces it. NORMAL mode repaints
        // those regions with backgroundColor; other modes repaint them with the panel color,
        // falling back to backgroundColor.
        mSelectedNum?.let {
            val selectNum = it.toInt()
            if (colorMode == ColorMode.NORMAL) {
                hintRegions2Color(selectNum, backgroundColor, selectRegions)
            } else {
                colorPanel?.get(selectNum)?.let {
                    hintRegions2Color(
                        selectNum,
                        it.color ?: backgroundColor,
                        selectRegions
                    )
                }
            }
        }
        super.selectNum(num)
        // The new number's regions are then hinted with color 0.
        num?.let {
            hintRegions2Color(num, 0, selectRegions)
        }
    }

    private suspend fun hintRegions2Color(num: Int?, color: Int, regions: List<RegionInfo>) {
        if (isRecycled() == true) {
            return
        }
        if (num == null || num < 0) return
        val regionsToReset = ArrayList<RegionInfo>()
        // Skips regions whose b is in coloredRegions or that are filling, so a hint never
        // overwrites painted progress.
        for (item in regions) {
            val isColored = coloredRegions?.contains(item?.b) == true
            if (!isColored && item?.filling != true) {
                regionsToReset.add(item)
            }
        }
        // Avoids the switch to the main thread when no region needs repainting.
        if (regionsToReset.isEmpty()) {
            return
        }

        withContext(Dispatchers.Main){
            for (region in regionsToReset) {
                region?.apply {
                    fillEditArea2Color(color, region, false)
                }
            }
        }
    }

    fun initColorModeData() {

        if (mEditBitmap == null || mEditBitmap!!.isRecycled) {
            return
        }

        // In GRAY mode without a coloredBitmap, each region key maps to its panel color. With a
        // coloredBitmap the map stays empty, so the lookup always yields backgroundColor.
        if (colorMode == ColorMode.GRAY) {

            val colorMap = HashMap<Int, Int>()
            if (coloredBitmap == null) {
                colorPanel?.forEach {
                    it.regions.keys.forEach { region ->
                        colorMap[region] = it.color ?: backgroundColor
                    }
                }
            }
            FillColor.initGrayMode(
                {
                    colorMap[it] ?: backgroundColor
                },
                w,
                h,
                regionBitmap,
                mEditBitmap,
                coloredBitmap
            )
        } else {
            // Other modes simply wipe the whole edit bitmap to backgroundColor.
            mEditBitmap?.let {
                if (!it.isRecycled) {
                    it.eraseColor(backgroundColor)
                }
            }
        }
    }

    override fun release() {
        super.release()
        // Animation entries that are PdfRegionInfo own their own bitmap, which is recycled and
        // cleared here.
        mRegionAnimList.forEach {
            when (it) {
                is PdfRegionInfo -> {
                    it.bitmap?.recycle()
                    it.bitmap = null
                }
            }
        }
        val regionBitmap = this.regionBitmap
        val coloredBitmap = this.coloredBitmap

        regionBitmap?.recycle()
        coloredBitmap?.recycle()
        mEditBitmap?.recycle()
        originBitmap?.recycle()
        Logger2.debug("paint_operator","release PdfBaseData regionBitmap $regionBitmap, coloredBitmap $coloredBitmap" +
                ", mEditBitmap ${mEditBitmap}, originBitmap $originBitmap")

    }

    private fun fillEditArea2Color(color: Int?, regionInfo: RegionInfo?, isFill: Boolean = false) {
        if (isRecycled() == true) {
            return
        }
        regionInfo ?: return
        // regionBitmap and mEditBitmap must both be non-null and not recycled; the elvis return
        // covers the null case.
        regionBitmap?.let {
            if (it.isRecycled) {
                return
            }
        } ?: return
        // a missing coloredBitmap is allowed, only a recycled one stops the fill
        coloredBitmap?.let {
            if (it.isRecycled) {
                return
            }
        }
        mEditBitmap?.let {
            if (it.isRecycled) {
                return
            }
        } ?: return


        // A null color becomes 0, and the region key, width w and the colorMode value go to the
        // native fill.
        FillColor.fillEditArea2Color(
            color ?: 0,
            regionInfo!!.getRectArray(),
            regionInfo.b,
            w,
            isFill,
            colorMode.value,
            regionBitmap!!,
            mEditBitmap!!,
            coloredBitmap
        )
    }

    companion object {
        fun create(mode:PaintMode): PdfBaseData {
            return if (mode == PaintMode.VECTOR) {
                VectorData()
            } else {
                PdfData()
            }
        }
    }

}
