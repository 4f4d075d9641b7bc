/*
 * Renders a page image for SVG coloring data into a pooled bitmap and saves it to a file. For
 * SvgData, loadBitmap takes one of three paths chosen by line mode: it scales in the already
 * colored bitmap, draws the default tile grid and covers it with a region mask, or draws the tile
 * grid alone. The page bitmap, the mask bitmap and the color filter are kept between calls, and
 * all drawing goes through one shared Paint, so each step resets any paint state it changes. After
 * release recycles both bitmaps, the next loadBitmap sees them as recycled and fetches new ones.
 */
package app.evlazo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import cache.lru.BitmapPool
import com.minovex.base.baseutils.BitmapSaver
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfTile
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import kotlinx.coroutines.delay
import paint.region.Painter
import java.io.File
import kotlin.math.sqrt

internal class EvlaZoUpdater : Painter {

    /**
     * Reused across loadBitmap calls and replaced only when null or recycled.
     */
    @Volatile
    private var bitmap: Bitmap? = null

    /**
     * Built once and reused until recycled, so the region paths are read only on the first
     * LINE_NORMAL pass.
     */
    @Volatile
    private var maskBitmap: Bitmap? = null

    /**
     * Created lazily on the first non-white background and kept afterwards, even if later data has
     * a different background color.
     */
    private var colorFilter: ColorMatrixColorFilter? = null

    /**
     * Shared by every draw in this class, so the color filter, color and xfermode must be put back
     * after each use.
     */
    private val paint = Paint()
        .apply {
            isFilterBitmap = true
            isAntiAlias = true
        }

    /**
     * Draws the default tiles as a square grid scaled to the bitmap, and returns without drawing
     * or scaling if there are no tiles or the first tile has no usable bitmap.
     */
    private suspend fun drawDefaultBitmap(canvas: Canvas, bitmap: Bitmap, colorData: SvgData) {
        val defaultTiles = colorData.defaultTiles
        if (defaultTiles == null || defaultTiles.isEmpty()) {
            return
        }
        // Assumes a square grid, so 16 tiles give 4 columns.
        val cols = sqrt(defaultTiles.size.toDouble())

        val b =
            defaultTiles[0].bitmap ?: return

        if (b.isRecycled) {
            return
        }
        // Taken from the first tile's size, so a 1080 px bitmap over 4 columns of 512 px tiles
        // gives 1080 / 2048 ≈ 0.527.
        val sx =
            bitmap.width / (cols * b.width)
        val sy =
            bitmap.height / (cols * b.height)
        canvas.scale(
            sx.toFloat(), sy.toFloat()
        )

        // 判断是否有正在加载的tile
        var loadingTile: PdfTile? = null
        for (tile in defaultTiles) {
            if (tile.loading) {
                loadingTile = tile
                break
            }
        }
        // Waits once for tiles still loading and does not check again, so a tile that is still
        // loading may be drawn incomplete or skipped.
        if (loadingTile != null) {
            delay(500)
        }

        if (colorData.backgroundColor != Color.WHITE && colorFilter == null) {
            colorFilter = Painter.ColorFilters.createColorFilter(
                this, colorData.backgroundColor, Color.WHITE
            )
        }
        paint.colorFilter = colorFilter
        // Tiles are placed at their sourceRect origin in tile pixels, and the earlier scale maps
        // them onto the bitmap.
        for (tile in defaultTiles) {
            val b =
                tile.bitmap ?: continue
            if (b.isRecycled) {
                continue
            }
            val sourceRect = tile.sourceRect ?: continue
            canvas.drawBitmap(
                tile.bitmap!!,
                sourceRect.left,
                sourceRect.top,
                paint
            )
        }
        // Cleared so that later draws with the shared paint are not tinted.
        paint.colorFilter = null
    }

    override suspend fun loadBitmap(
        file: File,
        width: Int,
        height: Int,
        lineMode: LineMode,
        colorData: ColorData
    ): Bitmap? {
        // Non-SVG data gets the cached bitmap unchanged, which is null if none has been made yet.
        if (colorData !is SvgData) {
            return bitmap
        }
        if (bitmap == null || bitmap!!.isRecycled) {
            // Height comes from the data's aspect ratio in integer math, for example 1080 * 600 /
            // 800 = 810.
            val h = width * colorData.h / colorData.w
            bitmap =
                BitmapPool.getBitmap(width, h)
        }
        paint.colorFilter = null
        bitmap?.eraseColor(Color.WHITE)
        val bmp =
            bitmap ?: return bitmap
        if (lineMode == LineMode.LINE_NONE || lineMode == LineMode.LINE_COLORED) {
            // Maps the data's coordinate space onto the bitmap width, and the same factor is used
            // on both axes.
            val scale = bmp.width / colorData.w.toFloat()
            val canvas = Canvas(bmp)
            canvas.scale(scale, scale)
            if (colorData.coloredBitmap != null && !colorData.coloredBitmap!!.isRecycled) {
                canvas.drawBitmap(
                    colorData.coloredBitmap!!,
                    0F,
                    0F,
                    paint
                )
            }
            BitmapSaver.saveBitmap(bmp, file, true, true)
            return bitmap
        }

        // Line art was requested but the data is colored: draw the default image, then a mask
        // built from the region paths.
        if (lineMode == LineMode.LINE_NORMAL && colorData.mLineMode == LineMode.LINE_COLORED) {
            // 默认图
            val canvas = Canvas(bmp)
            // drawDefaultBitmap scales the canvas, and restoring keeps that scale off the mask
            // draw.
            canvas.save()
            drawDefaultBitmap(canvas, bmp, colorData)
            canvas.restore()
            if (maskBitmap == null || maskBitmap!!.isRecycled) {
                val h = width * colorData.h / colorData.w
                maskBitmap =
                    BitmapPool.getMaskBitmap(width, h)
                val maskCanvas = Canvas(maskBitmap!!)

                // 构建path
                val path =
                    Path()
                // Paths from allRegions and showRegions are merged, and only SvgRegionInfo entries
                // are added.
                val regionList =
                    ArrayList<RegionInfo>()
                regionList.addAll(colorData.allRegions)
                regionList.addAll(colorData.showRegions)
                for (region in regionList) {
                    if (region is SvgRegionInfo) {
                        path.addPath(region.path!!)
                    }
                }
                // 绘制遮罩
                val layerCount = maskCanvas.saveLayer(
                    0F, 0F, maskCanvas.width.toFloat(), maskCanvas.height.toFloat(), null
                )
                // Fills the layer black, then SRC_IN with a transparent color clears each region
                // path, leaving transparent holes in a black mask.
                maskCanvas.drawColor(Color.BLACK)
                paint.color = Color.TRANSPARENT
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                val scale = maskCanvas.width.toFloat() / colorData.w
                maskCanvas.scale(scale, scale)
                maskCanvas.drawPath(path, paint)
                paint.xfermode = null
                maskCanvas.restoreToCount(layerCount)
            }
            // The paint's alpha applies to bitmap draws and was left at zero by the mask step, so
            // it is set to opaque before the mask is drawn.
            paint.color = Color.WHITE
            canvas.drawBitmap(
                maskBitmap!!, 0F, 0F, paint
            )
            BitmapSaver.saveBitmap(bmp, file, true, true)
            return bitmap
        }

        // Fallback for all other modes: only the default tiles are drawn and saved.
        val canvas = Canvas(bmp)
        drawDefaultBitmap(canvas, bmp, colorData)
        BitmapSaver.saveBitmap(bmp, file, true, true)
        return bitmap
    }


    /**
     * Returns a new white RGB_565 bitmap for SVG data after handing it to resetLineBitmap, or null
     * otherwise, and this bitmap is not kept in the cached field.
     */
    override suspend fun createBitmap(
        width: Int,
        height: Int,
        colorData: ColorData,
    ): Bitmap? {
        if (colorData is SvgData) {
            val bitmap = BitmapPool.getBitmap(
                width,  height, Bitmap.Config.RGB_565
            )
            bitmap.eraseColor(Color.WHITE)
            colorData.resetLineBitmap(bitmap)
            return bitmap
        }
        return null
    }

    /**
     * The fields are not cleared, and loadBitmap detects the recycled state and fetches
     * replacements.
     */
    override fun release() {
        bitmap?.recycle()
        maskBitmap?.recycle()
    }
}
