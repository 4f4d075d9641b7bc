/*
 * Holds the regions of one SVG picture and paints them onto bitmaps. Filling a region draws its
 * path into mInBitmap. resetLineBitmap redraws a whole bitmap: a white background (grayscale
 * colors in GRAY mode), then a line layer with every region's area cleared. mTotalBlockPath, the
 * union of all region paths, is shared state; iniTotalPath builds it lazily before resetLineBitmap
 * uses it. release recycles the bitmaps that were drawn into.
 */
package com.minovex.paintcolor.svg.entity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import androidx.collection.ArrayMap

import app.evlazo.SvgRegionDecoder

import cache.lru.BitmapPool

import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import app.logging.Logger2
import com.minovex.paintcolor.pdf.entity.PdfTile

import java.util.LinkedHashMap

data class SvgData(
    var s: RegionSize? = null,
    var re: List<SvgRegionInfo>? = null,
    var co: List<String>? = null
) : ColorData(PaintMode.SVG) {

    var decoder: SvgRegionDecoder? = null
    var mScaleOfSize: ArrayMap<Float, Float>? = null
    /**
     * Null when mScaleOfSize is missing or has no entry for mDefaultScale; defaultTiles below
     * works the same way on tilesMap.
     */
    val defaultSize: Float?
        get() {
            return mScaleOfSize?.get(mDefaultScale)
        }
    var tilesMap: LinkedHashMap<Float, MutableList<PdfTile>>? = null
    var mInBitmap: Bitmap? = null
    val defaultTiles: List<PdfTile>?
        get() {
            return tilesMap?.get(mDefaultScale)
        }


    var bitmapPool: BitmapPool? = null
    var mDefaultScale = 1f
    var mMaxScale = 1f

    var mColorPaint: Paint = Paint()
    /**
     * The loaded flag stops a rebuild on every call when the union comes out empty; only
     * forceReset builds it again.
     */
    private var mTotalBlockPath: Path = Path()
    private var mTotalBlockPathLoaded = false
    override suspend fun fillRegion(regionInfo: RegionInfo?, inIO: Boolean) {
        // Does nothing after recycling or for a null region; only an SvgRegionInfo is also painted
        // into mInBitmap.
        if (isRecycled() == true || regionInfo == null) return
        super.fillRegion(regionInfo, inIO)
        if (regionInfo is SvgRegionInfo) {
            updateFrameByBlock(regionInfo)
        }
    }

    fun iniTotalPath(forceReset: Boolean = false) {
        if (forceReset || mTotalBlockPath.isEmpty && !mTotalBlockPathLoaded) {
            mTotalBlockPathLoaded = true
            val temp = Path()
            allRegions.forEach { region ->
                if (region is SvgRegionInfo) {
                    temp.addPath(region.path!!)
                }
            }
            // Unlike allRegions, showRegions entries with no path are skipped.
            showRegions?.forEach { region ->
                if (region is SvgRegionInfo) {
                    region.path?.let { temp.addPath(it) }
                }
            }
            // The shared path is replaced only once the new union is fully built.
            mTotalBlockPath = temp
        }

    }

    override fun release() {
        super.release()
        mRegionAnimList.clear()
        coloredBitmap?.recycle()
        coloredBitmap = null
        bitmapPool?.clear()
        // Tile bitmaps are recycled, but the map and its lists are left in place.
        tilesMap?.keys?.forEach { key ->
            tilesMap?.get(key)?.forEach { tile ->
                tile.bitmap?.recycle()
            }
        }
        mInBitmap?.recycle()
        mInBitmap = null
        Logger2.debug("paint_operator", "release PdfData")
    }

    fun resetLineBitmap(bitmap: Bitmap?) {
        if (isRecycled() == true) return
        if (bitmap == null || bitmap.isRecycled) return
        iniTotalPath()
        val mCurrentPaint = Paint()
        mCurrentPaint.isAntiAlias = true
        mCurrentPaint.isFilterBitmap = true
        val canvas = Canvas(bitmap)
        // True only when coloredBitmap exists and is not recycled.
        val canColor = coloredBitmap?.let { !it.isRecycled } ?: false
        // Clearing first means nothing from the bitmap's earlier content shows through the white
        // fill.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawColor(Color.WHITE)
        if (colorMode == ColorMode.GRAY) {
            val grayCount = canvas.save()
            // The same factor as sf below; for example, a 2048-wide bitmap with w of 1024 scales
            // by 2.
            canvas.scale(canvas.width.toFloat() / w, canvas.width.toFloat() / w)
            val grayMatrix = SvgRegionDecoder.grayFilter.colorFilter()
            mCurrentPaint.colorFilter = grayMatrix
            if (canColor) {
                canvas.drawBitmap(coloredBitmap!!, 0f, 0f, mCurrentPaint)
                mCurrentPaint.colorFilter = null
            } else {
                //如果灰度模式，且没有初次合图。绘制所有框
                allRegions.forEach { region ->
                    if (region is SvgRegionInfo) {
                        val pathTemp = region.path
                        if (pathTemp != null) {
                            mCurrentPaint.color = region.color!!
                            canvas.drawPath(pathTemp, mCurrentPaint)
                        }
                    }
                }
                // Paint state is reset so the line layer below is drawn without the gray filter.
                mCurrentPaint.strokeWidth = 0f
                mCurrentPaint.style = Paint.Style.FILL
                mCurrentPaint.colorFilter = null
            }
            canvas.restoreToCount(grayCount)
        }
        // The separate layer keeps the SRC_IN clearing from erasing the background drawn above.
        val count = canvas.saveLayer(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            null
        )
        //线条与svg大小不一致，需要缩放
        val sf = canvas.width.toFloat() / w
        canvas.scale(sf, sf)
        // Lines take the colored bitmap's pixels in LINE_COLORED mode; otherwise they are black.
        if (mLineMode == LineMode.LINE_COLORED && canColor) {
            canvas.drawBitmap(coloredBitmap!!, 0f, 0f, mCurrentPaint)
        } else {
            canvas.drawColor(Color.BLACK)
        }
        // A transparent source with SRC_IN clears every pixel inside the region union. Only the
        // gaps between regions stay visible as lines.
        mCurrentPaint.color = Color.TRANSPARENT
        mCurrentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawPath(mTotalBlockPath, mCurrentPaint)
        mCurrentPaint.xfermode = null
        canvas.restoreToCount(count)
    }

    override suspend fun revokeFillRegion(regionInfo: RegionInfo?, inIO: Boolean) {
        // Only guards and delegates; mInBitmap is not repainted here.
        if (isRecycled() == true || regionInfo == null) return
        super.revokeFillRegion(regionInfo, inIO)
    }

    fun updateFrameByBlock(regionInfo: SvgRegionInfo) {
        // The != false test also returns when mInBitmap is null.
        if (mInBitmap?.isRecycled != false) return
        val canvas = Canvas(mInBitmap!!)
        // With a colored bitmap present, the path is drawn in mColorPaint's current color rather
        // than the region's.
        if (coloredBitmap == null) {
            mColorPaint.color = regionInfo.color!!
        }
        val pathTemp = regionInfo.path!!
        canvas.drawPath(pathTemp, mColorPaint)
    }

    override suspend fun resetReplayFill() {
        super.resetReplayFill()
        // After the base replay reset, mInBitmap is redrawn from scratch as a line bitmap.
        resetLineBitmap(mInBitmap)
    }

    /**
     * Only s, re and co count; the decoder, bitmaps, tiles and paints are ignored, and hashCode
     * follows the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SvgData) return false

        if (s != other.s) return false
        if (re != other.re) return false
        return co == other.co
    }

    override fun hashCode(): Int {
        var result = s?.hashCode() ?: 0
        result = 31 * result + (re?.hashCode() ?: 0)
        result = 31 * result + (co?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SvgData(s=$s, re=$re, co=$co)"
    }

}
