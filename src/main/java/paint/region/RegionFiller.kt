/*
 * Maps a touch point to a colouring region using a scale-adjusted hit tolerance, and renders
 * per-region bitmaps for fill animations and finished fills. findRegion first shrinks the hot
 * offset by the edit scale, then delegates by paint mode to an SVG or default hit tester.
 * Subclasses can override both strategies and the offset rule. The two bitmap methods share one
 * guard: they act only on PDF data that has a non-empty region rectangle and an unrecycled region
 * bitmap. That data gets a cleared pooled bitmap for FillColor to paint.
 */
package paint.region

import android.graphics.Point
import app.paint3.RegionFinder
import app.evlazo.RegionHitTester
import cache.lru.BitmapPool
import com.minovex.paintcolor.FillColor
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo

open class RegionFiller {
    open fun adjustOffset(
        hotOffset: Int,
        editDefaultScale: Float,
        editScale: Float,
        colorData: ColorData
    ): Int {
        // Divides by the edit scale and truncates, then caps at the original offset, so zooming
        // out never widens it. Example: offset 40 at scale 2 gives 20; at scale 0.5 gives 80,
        // which is capped to 40.
        val adjustedOffset = (hotOffset / editScale).toInt()
        return adjustedOffset.coerceAtMost(hotOffset)
    }

    fun generateAnimationBitmap(regionInfo: RegionInfo, colorData: ColorData, color : Int? = null) {
        if (colorData is PdfBaseData && regionInfo is PdfRegionInfo &&
            regionInfo.sRectF.width() > 0 && regionInfo.sRectF.height() > 0 &&
            colorData.regionBitmap?.isRecycled == false) {

            // One extra pixel per side covers the fraction that toInt drops; a rectangle 10.6 wide
            // yields a bitmap 11 wide.
            val bitmap = BitmapPool.instance.obtain(
                regionInfo.sRectF.width().toInt() + 1,
                regionInfo.sRectF.height().toInt() + 1
            )
            // Clears to fully transparent, so only what FillColor draws shows in the result.
            bitmap.eraseColor(0)
            regionInfo.animationBitmap = bitmap

            // 获取颜色：如果没有指定color，按区域编号从调色板获取
            val finalColor = color ?: colorData.colorPanel?.get(regionInfo.n)?.color ?: 0
            // A missing palette entry yields colour 0. Passing an explicit colour also drops the
            // coloured bitmap argument.
            FillColor.updateRippleBitmap(
                finalColor,
                regionInfo.getRectArray(),
                regionInfo.b,
                colorData.w,
                colorData.regionBitmap,
                if (color == null) colorData.coloredBitmap else null,
                bitmap
            )
        }
    }

    fun fillRegionBitmap(regionInfo: RegionInfo, colorData: ColorData){
        if (colorData is PdfBaseData && regionInfo is PdfRegionInfo &&
            regionInfo.sRectF.width() > 0 && regionInfo.sRectF.height() > 0 &&
            colorData.regionBitmap?.isRecycled == false){
            val bitmap = BitmapPool.instance.obtain(
                regionInfo.sRectF.width().toInt() + 1,
                regionInfo.sRectF.height().toInt() + 1
            )
            bitmap.eraseColor(0)
            // Unlike the animation path, the result goes to the region's bitmap and always uses
            // the palette colour together with the coloured bitmap.
            regionInfo.bitmap = bitmap
            FillColor.updateRippleBitmap(
                colorData.colorPanel?.get(regionInfo.n)?.color ?: 0,
                regionInfo.getRectArray(),
                regionInfo.b,
                colorData.w,
                colorData.regionBitmap,
                colorData.coloredBitmap,
                bitmap
            )
        }
    }

    suspend fun findRegion(
        x: Int,
        y: Int,
        hotOffset: Int,
        editDefaultScale: Float,
        editScale: Float,
        colorData: ColorData,
        regions: List<RegionInfo>
    ): Pair<RegionInfo, Point>? {
        val adjustedOffset =
            adjustOffset(hotOffset, editDefaultScale, editScale, colorData)

        // 根据PaintMode选择查找策略
        return when (colorData.paintMode) {
            // Only SVG mode uses the SVG hit tester; every other mode, PDF and VECTOR included,
            // uses the default one.
            PaintMode.SVG -> findRegionSvg(x, y, adjustedOffset, colorData, regions)
            else -> findRegionDefault(x, y, adjustedOffset, colorData, regions)
        }
    }

    open fun findRegionDefault(
        x: Int,
        y: Int,
        offset: Int,
        colorData: ColorData,
        regions: List<RegionInfo>
    ): Pair<RegionInfo, Point>? {
        // 默认实现：使用RegionFinder
        return RegionFinder.findRegionAt(x, y, offset, colorData, regions)
    }

    open fun findRegionSvg(
        x: Int,
        y: Int,
        offset: Int,
        colorData: ColorData,
        regions: List<RegionInfo>
    ): Pair<RegionInfo, Point>? {
        // 默认实现：使用RegionHitTester
        return RegionHitTester.findRegionAt(x, y, offset, colorData, regions)
    }
}
