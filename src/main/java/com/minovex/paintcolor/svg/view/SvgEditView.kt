/*
 * Manages tiled bitmap rendering for an SVG image in a zoomable editing view, on top of what the
 * base view draws. Each SvgData holds tile lists keyed by scale level. The default-scale level
 * acts as a backdrop, and one finer level is chosen from the current zoom. On every matrix change,
 * refreshTiles marks which tiles are visible, starts background decodes for tiles without a
 * bitmap, and may preload the neighbouring level. It then releases bitmaps of tiles that are
 * neither visible nor preloaded. drawContent paints the backdrop while the chosen level is
 * incomplete or animating, then paints the chosen level's tiles over it.
 */
package com.minovex.paintcolor.svg.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfTile
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.view.EditView
import com.minovex.paintcolor.view.GestureView
import com.minovex.paintcolor.view.NormalImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

open class SvgEditView(context: Context, sWidth: Float, sHeight: Float) :
    EditView(context, sWidth, sHeight) {

    /**
     * Scratch matrix for a future viewport, used to find tiles worth decoding ahead of time
     * without touching mMatrix.
     */
    private val preloadMatrix = Matrix()

    /**
     * Scratch objects reused for every drawn tile, so drawing allocates nothing per tile.
     */
    private var tileMatrix = Matrix()
    private val srcPoints = FloatArray(8)
    private val dstPoints = FloatArray(8)

    private val linePaintInitializer: () -> Paint = {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }
    private val linePaintLazy = lazy(linePaintInitializer)
    private val linePaint by linePaintLazy

    @Suppress("unused")
    private val debugLinePaintInitializer: () -> Paint = {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = 0xFFFF0000.toInt()
            strokeWidth = 2f
        }
    }
    private val debugLinePaintLazy = lazy(debugLinePaintInitializer)
    private val debugLinePaint by debugLinePaintLazy

    /**
     * Finest tile level usable at the view's maximum zoom, computed once on first access from the
     * data present at that moment.
     */
    private val maxInSampleSizeLazy = lazy {
        selectTileScale(
            maxScale(), mColorData as SvgData
        )
    }
    private val maxInSampleSize by maxInSampleSizeLazy

    /**
     * Clears the ready flag on every tile of every level. Only preloadVisibleTiles sets it again,
     * so after a refresh it marks just the tiles preloaded in that pass.
     */
    private fun resetTiles(data: SvgData) {
        val allTils = data.tilesMap ?: return
        val allEntries: MutableSet<MutableMap.MutableEntry<Float, MutableList<PdfTile>>> =
            allTils.entries
        for (tiles in allEntries) {
            for (tile in tiles.value) {
                tile.ready = false
            }
        }
    }

    private fun setQuad(
        array: FloatArray,
        x0: Float,
        y0: Float,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float
    ) {
        array[0] = x0
        array[1] = y0
        array[2] = x1
        array[3] = y1
        array[4] = x2
        array[5] = y2
        array[6] = x3
        array[7] = y3
    }

    /**
     * Has a side effect: it overwrites tile.viewRect with the source rect mapped through the given
     * matrix, then tests that rect against the visible area.
     */
    internal fun isTileVisible(tile: PdfTile, matrix: Matrix): Boolean {
        val viewRect = tile.viewRect ?: return false
        val sourceRect = tile.sourceRect ?: return false
        matrix.mapRect(viewRect, sourceRect)
        return RectF.intersects(viewRect, mVisibleRectF)
    }

    /**
     * A null decoder passes the released check, but the safe call then decodes nothing.
     */
    internal fun decodeTile(
        pdfTile: PdfTile,
        data: SvgData,
        regionInfo: RegionInfo?,
        defaultScaleTile: Boolean
    ) {
        if (pdfTile.loading) {
            return
        }
        val decoder = data.decoder
        if (decoder?.isReleased() != true) {
            decoder?.decode(pdfTile, regionInfo, defaultScaleTile)
        }
    }

    /**
     * Returns the smallest level whose stored size, times 1.5, still covers the rendered width, or
     * 8 if none does. Example: sWidth 1000, scale 2 gives width 2000; sizes {1:1000, 2:2000,
     * 4:4000} reject 1 (1500 < 2000) and accept 2 and 4, so the result is 2.
     */
    internal fun selectTileScale(scale: Float, data: SvgData): Float {
        val scaleWidth = sWidth * scale
        var resultScale = 8f
        data.mScaleOfSize?.forEach {
            val itemScale = it.key
            val itemSize = it.value
            if (scaleWidth <= itemSize * 1.5f) {
                resultScale = min(resultScale, itemScale)
            }
        }
        return resultScale
    }

    /**
     * Throttle state for calculatePreloadScale: the time of the last run and the last zoom in
     * thousandths.
     */
    private var lastPreloadTime = 0L
    private var lastPreloadScale = 0

    // Preloads the visible tiles of the neighbouring scale level while zooming in or out.
    private fun calculatePreloadScale(scale: Float, data: SvgData, type: String): Float {
        Logger2.debug("calculatePreloadTile_scale", "scale: ${scale}")
        // Runs at most once per 5 ms.
        if ((System.currentTimeMillis() - lastPreloadTime) <= 5) {
            return scale
        }
        lastPreloadTime = System.currentTimeMillis()

        val resultScale = (mCurrentScale * 1000).roundToInt()
        Logger2.debug(
            "calculatePreloadTile",
            "mLastScale: $lastPreloadScale  resultScale: $resultScale"
        )
        // Zoom changes of 0.005 or less count as no change. The baseline still moves, so a slow
        // drift never triggers a preload.
        if (abs(resultScale - lastPreloadScale) <= 5) {
            lastPreloadScale = resultScale
            return scale
        }
        var changeType = 0
        // Zooming in preloads only if a level twice as fine is within maxInSampleSize. Zooming out
        // preloads only while above the default level.
        if (lastPreloadScale < resultScale) {
            val leftLimit = maxInSampleSize
            val rightLimit = 2 * scale
            if (leftLimit >= rightLimit) {
                changeType = 1
            }
        } else if (data.mDefaultScale < scale) {
            changeType = -1
        }
        lastPreloadScale = resultScale
        if (changeType == 0) {
            return scale
        }
        val scaleWidth = sWidth * mCurrentScale
        // Zooming in compares against the current level's size; zooming out compares against the
        // next coarser level's size.
        val destWidth = data.mScaleOfSize?.get(if (changeType > 0) scale else scale / 2)
        if (destWidth == null) {
            return scale
        }
        val ratio = scaleWidth / destWidth
        Logger2.debug("calculatePreloadTile_scale mode: ${changeType}", "ratio: $ratio")
        // Example: sWidth 1000, mCurrentScale 3 selects level 2 (size 2000). The ratio 3000/2000 =
        // 1.5 is above 1.4, so zooming in preloads level 4. Zooming out switches to half the scale
        // once the ratio falls below 1.7.
        val preloadScale = if (changeType > 0) {
            if (ratio > 1.4f) {
                scale * 2
            } else {
                scale
            }
        } else {
            if (ratio < 1.7f) {
                (scale / 2)
            } else {
                scale
            }
        }
        if (preloadScale == scale) {
            return scale
        }
        // The preload level never goes below the default level.
        val loadScale = preloadScale.coerceAtLeast(data.mDefaultScale)
        Logger2.debug(
            "calculatePreloadTile",
            "mode: $changeType ratio: $ratio  preloadScale: $loadScale scale: $scale  mCurrentScale: $resultScale"
        )
        preloadMatrix.set(mMatrix)
        preloadVisibleTiles(data, loadScale, preloadMatrix)
        return loadScale
    }

    private fun initTileLocks(data: SvgData, tilesMap: LinkedHashMap<Float, MutableList<PdfTile>>) {
        tilesMap[data.mDefaultScale]?.forEach {
            if (it.lock == null) {
                it.lock = ReentrantLock()
            }
        }
    }

    /**
     * loading is set before the job is launched, so later refreshes skip this tile instead of
     * starting a second decode.
     */
    private fun requestTileDecode(
        tile: PdfTile,
        data: SvgData
    ) {
        if (tile.loading) {
            return
        }
        val bitmap = tile.bitmap
        if (bitmap?.isRecycled != false) {
            tile.loading = true
            GlobalScope.launch(Dispatchers.Default) {
                decodeTileTask(data, this@SvgEditView, tile)
            }
        }
    }

    private fun drawTile(
        tile: PdfTile,
        defaultScaleTile: Boolean,
        canvas: Canvas? = null
    ) {
        val bitmap = tile.bitmap
        if (bitmap?.isRecycled != false) {
            return
        }
        // Backdrop tiles are drawn even while reloading. Tiles of the chosen level are hidden
        // until their decode finishes.
        if (tile.loading && !defaultScaleTile) {
            return
        }
        val viewRect = tile.viewRect ?: return
        mMatrix.mapRect(viewRect, tile.sourceRect)
        if (!RectF.intersects(viewRect, mVisibleRectF)) {
            return
        }
        val tileBitmap = tile.bitmap ?: return
        tileMatrix.reset()
        setQuad(
            srcPoints, 0f, 0f,
            tileBitmap.width.toFloat(), 0f,
            tileBitmap.width.toFloat(), tileBitmap.height.toFloat(),
            0f, tileBitmap.height.toFloat()
        )

        with(viewRect) {
            setQuad(dstPoints, left, top, right, top, right, bottom, left, bottom)
        }
        // Maps the four bitmap corners onto the four viewRect corners, which stretches the bitmap
        // to fill the tile's screen rect whatever its decoded resolution.
        tileMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
        canvas?.drawBitmap(tileBitmap, tileMatrix, linePaint)
    }

    /**
     * True when the level is missing, or when any visible tile is still loading or has no live
     * bitmap. drawContent then shows the backdrop underneath.
     */
    private fun hasUnloadedTiles(scale: Float, data: SvgData): Boolean {
        val tileList = data.tilesMap?.get(scale) ?: return true
        for (it in tileList) {
            if (it.visible) {
                if (it.loading) {
                    return true
                } else if (it.bitmap?.isRecycled != false) {
                    return true
                }
            }
        }
        return false
    }

    private fun preloadVisibleTiles(data: SvgData, preloadScale: Float, matrix: Matrix) {
        val tiles = data.tilesMap?.get(preloadScale) ?: return
        for (it in tiles) {
            // Skips list entries whose own scale differs from the requested level.
            if (it.scale != preloadScale) {
                continue
            }
            if (isTileVisible(it, matrix)) {
                Logger2.debug(
                    "calculatePreloadTile",
                    "preload scale: ${it.scale} id: ${it.tileId}"
                )
                // ready protects the tile from recycleOffscreenTiles in the same refresh.
                it.ready = true
                requestTileDecode(
                    it,
                    data
                )
            }
        }
    }

    /**
     * With a bitmap pool, the live bitmap is detached and returned so the caller can hand it on.
     * Without a pool, it is recycled at once and null is returned. A tile with no live bitmap
     * yields null.
     */
    private fun recycleTileBitmap(data: SvgData, tile: PdfTile): Bitmap? {
        if (tile.bitmap?.isRecycled == false) {
            val bitmap = if (data.bitmapPool != null) {
                val target = tile.bitmap!!
                tile.bitmap = null
                target
            } else {
                Logger2.debug("decodeRegion_tile", "direct recycle")
                tile.bitmap?.recycle()
                tile.bitmap = null
                null
            }
            return bitmap
        }
        return null
    }

    private fun refreshTiles(
        colorData: ColorData?,
        type: String
    ) {
        // Tiles are not refreshed while animating. animationToRegion has already preloaded the
        // target level.
        if (mAnimating) {
            return
        }
        if (colorData is SvgData && colorData.decoder != null) {

            val scale = selectTileScale(mCurrentScale, colorData)
            colorData.tilesMap?.get(scale)?.forEach {
                if (isTileVisible(it, mMatrix)) {
                    it.visible = true
                    requestTileDecode(it, colorData)
                } else {
                    it.visible = false
                }
            }
            // The order matters. Visibility and decode requests come first, then ready flags are
            // cleared, then preloading sets them again, and only then are bitmaps released.
            // Otherwise stale ready flags would keep old bitmaps alive.
            resetTiles(colorData)
            if (GestureView.preloadTile && (type == "scale_type" || type == "translate_and_scale")) {
                calculatePreloadScale(scale, colorData, type)
            }
            recycleOffscreenTiles(scale, colorData)
        }
    }

    /**
     * Default-level tiles are never released. On the chosen level, a tile loses its bitmap only if
     * it is neither visible nor ready. On other levels, any tile that is not ready is marked
     * invisible and loses its bitmap. Detached bitmaps are passed to recycleBitmapsTask off the
     * calling thread.
     */
    private fun recycleOffscreenTiles(scale: Float, data: SvgData) {
        val bitmapList = ArrayList<Bitmap>()
        data.tilesMap?.let { all ->
            for (entry in all) {
                if (entry.key == data.mDefaultScale) {
                    continue
                }
                for (tile in entry.value) {
                    if (entry.key == scale) {
                        if (!tile.visible && !tile.ready) {
                            val bitmap = recycleTileBitmap(data, tile)
                            if (bitmap != null) {
                                bitmapList.add(bitmap)
                            }
                        }
                    } else {
                        if (!tile.ready) {
                            tile.visible = false
                            val bitmap = recycleTileBitmap(data, tile)
                            if (bitmap != null) {
                                bitmapList.add(bitmap)
                            }
                        }
                    }
                }
            }
        }
        if (bitmapList.isNotEmpty()) {
            GlobalScope.launch(Dispatchers.Default) {
                recycleBitmapsTask(bitmapList, data)
            }
        }
    }

    /**
     * Decodes synchronously on the calling thread, for tiles that are visible or that touch any of
     * the given regions. Raising loading meanwhile keeps drawTile and requestTileDecode away from
     * the tile.
     */
    internal fun decodeUnblockedTiles(
        data: SvgData,
        scale: Float,
        regionInfos: Set<RegionInfo>
    ) {
        val decoder = data.decoder ?: return
        val tileList = data.tilesMap?.get(scale) ?: return
        for (tile in tileList) {
            if (tile.visible ||
                tile.regions?.intersect(regionInfos)?.isNotEmpty() == true
            ) {
                tile.loading = true
                tile.bitmap = decoder.decodeRegion(tile)
                tile.loading = false
            }
        }
    }

    override fun animationToRegion(
        regionInfo: RegionInfo,
        targetCenter: NormalImageView.TargetCenter
    ) {
        val data = mColorData
        if (data is SvgData && data.decoder != null) {
            val animationScale = targetCenter.scale
            val preloadScale = selectTileScale(animationScale, data)
            // Builds the matrix the animation should end at. It scales by target/current zoom
            // around the target centre in screen coordinates, then shifts by the target distance;
            // for example, going from zoom 2 to 4 doubles about that point. Tiles are then
            // preloaded before the base class starts animating.
            preloadMatrix.set(mMatrix)
            val ratio = animationScale / mCurrentScale
            val temp = floatArrayOf(targetCenter.x, targetCenter.y)
            mMatrix.mapPoints(temp)
            preloadMatrix.postScale(ratio, ratio, temp[0], temp[1])
            preloadMatrix.postTranslate(targetCenter.distanceX, targetCenter.distanceY)
            preloadVisibleTiles(data, preloadScale, preloadMatrix)
        }
        super.animationToRegion(regionInfo, targetCenter)
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // Tiles are painted over whatever the base class drew, with the backdrop level first and
        // the chosen level on top.
        super.drawContent(canvas, matrix, colorData)
        if (colorData !is SvgData) {
            return
        }
        val scale = selectTileScale(mCurrentScale, colorData)
        if (hasUnloadedTiles(scale, colorData) || mAnimating) {
            colorData.tilesMap?.get(colorData.mDefaultScale)?.forEach {
                drawTile(it, true, canvas)
            }
        }
        colorData.tilesMap?.get(scale)?.forEach {
            drawTile(it, false, canvas)
        }
    }

    override fun matrixChange(type: String) {
        // Tiles are refreshed only after the base class has handled the matrix change.
        super.matrixChange(type)
        refreshTiles(mColorData, type)
    }

    override fun updateBitmap() {
        val data = mColorData
        if (data !is SvgData) {
            return
        }
        val scale = selectTileScale(mCurrentScale, data)
        val tilesMap = data.tilesMap ?: return
        // toList copies the level keys, so the background task gets a fixed list even if the map
        // changes later.
        val versionMap = tilesMap.keys.toList()
        GlobalScope.launch {
            updateBitmapTask(versionMap, scale, data, tilesMap, this@SvgEditView)
        }
    }

    fun updateBlockAnimatingTiles(lifecycleOwner: LifecycleOwner, blockStatus: Boolean) {
        val data = mColorData ?: return
        // Runs when blocking is switched on, or when regions are waiting to be processed after it
        // is switched off.
        if (blockStatus || !data.blockAnimationRegions.isNullOrEmpty()) {
            lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                mColorData?.setBlockAnimatingState(blockStatus)
                // The regions are copied before the list is cleared, so the background task still
                // receives them.
                val regions = data.blockAnimationRegions?.toSet()
                if (!blockStatus) {
                    data.blockAnimationRegions?.clear()
                }
                if (regions.isNullOrEmpty()) {
                    return@launch
                }
                withContext(Dispatchers.Default) {
                    blockAnimatingTilesTask(data, this@SvgEditView, regions)
                }
            }
        }
    }

    /**
     * Waits for fillTileBitmapsTask on a background thread. If the chosen level is not the default
     * one, it also decodes fill tiles in the background without waiting.
     */
    suspend fun updateFillBitmap(regionInfo: RegionInfo) {
        val data = mColorData
        if (data !is SvgData) {
            return
        }
        val scale = selectTileScale(mCurrentScale, data)
        val tileList = data.tilesMap ?: return
        withContext(Dispatchers.Default) {
            fillTileBitmapsTask(tileList, scale, this@SvgEditView, data, regionInfo)
        }
        if (scale == data.mDefaultScale) {
            return
        }
        // Default-level tiles are given locks here, on the calling path, before the background
        // fill decode is launched.
        initTileLocks(data, tileList)
        GlobalScope.launch(Dispatchers.Default) {
            decodeFillTilesTask(tileList, data, this@SvgEditView, regionInfo)
        }
    }
}
