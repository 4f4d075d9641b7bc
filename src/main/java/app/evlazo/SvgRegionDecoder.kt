/*
 * Draws tile bitmaps for an SVG picture from its region paths. prepare merges every region outline
 * into totalPath; until it runs that path is empty, and drawLines covers the whole tile in black.
 * decodeRegion paints a tile from scratch: background, then filled regions, then gray previews of
 * unfilled regions in gray mode, then lines. fillRegion repaints one newly filled region into a
 * tile bitmap that already exists. Both map source coordinates onto the bitmap by scaling and then
 * translating by the source rect's top-left. fillPaint decides whether a region uses the shared
 * colored-art paint or a plain paint of its own color.
 */
package app.evlazo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import cache.lru.BitmapPool
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfTile
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo

/**
 * Renders the tiles of an SVG picture from its region paths: the background color (grey region
 * colors in gray mode), the filled regions in their color or the colored art, and the lines
 * wherever no region lies.
 */
class SvgRegionDecoder(private val data: SvgData) {

    /**
     * Makes GrayFilter reachable as SvgRegionDecoder.grayFilter; it is the same object, not a
     * copy.
     */
    companion object {
        val grayFilter = GrayFilter
    }

    object GrayFilter {
        /**
         * Each call builds a new filter. setSaturation(0f) maps every color to the gray of its
         * luminance.
         */
        fun colorFilter(): ColorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
    }

    /**
     * Written by prepare and volatile, so a thread that reads true also sees the totalPath built
     * before the write.
     */
    @Volatile
    var isReady = false
        private set

    @Volatile
    private var released = false
    private var bitmapPool: BitmapPool? = null
    /**
     * The union of all region outlines. prepare resets and rebuilds it, and every drawLines call
     * reads it.
     */
    private val totalPath = Path()

    /** Joins every region's path, so the lines are what lies outside them. */
    fun prepare() {
        // Reset first, so a second call to prepare does not add every path again.
        totalPath.reset()
        (data.allRegions + data.showRegions).forEach { region ->
            if (region is SvgRegionInfo) region.path?.let { totalPath.addPath(it) }
        }
        isReady = true
    }

    fun setBitmapPool(pool: BitmapPool?) {
        bitmapPool = pool
    }

    fun isReleased() = released

    fun decodeTile(tile: PdfTile): Bitmap? = decodeRegion(tile)

    fun decode(tile: PdfTile, regionInfo: RegionInfo?, defaultScaleTile: Boolean) {
        // The flag stays true while the bitmap is drawn on this thread, so other readers of the
        // tile can tell the tile is not finished.
        tile.loading = true
        tile.bitmap = decodeRegion(tile)
        tile.loading = false
    }

    /** A bitmap of the tile's source rect at the tile's scale. */
    fun decodeRegion(tile: PdfTile): Bitmap? {
        // A tile with no source rect cannot be drawn, so null is returned and no bitmap is
        // allocated.
        val source = tile.sourceRect ?: return null
        // A scale of zero or less falls back to 1. For example, a 256×256 source rect gives
        // 256×256 at scale 0 and 128×128 at scale 0.5.
        val scale = if (tile.scale > 0f) tile.scale else 1f
        // coerceAtLeast(1) keeps createBitmap from getting a zero size when a thin rect is rounded
        // down. For example, width 1.5 at scale 0.5 gives 0, which becomes 1.
        val width = (source.width() * scale).toInt().coerceAtLeast(1)
        val height = (source.height() * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scale, then translate: a source point (x, y) lands at ((x − left)·scale, (y −
        // top)·scale) in the bitmap.
        canvas.scale(scale, scale)
        canvas.translate(-source.left, -source.top)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawColor(data.backgroundColor)
        for (region in data.allRegions) {
            if (region !is SvgRegionInfo) continue
            val path = region.path ?: continue
            // Filled regions get their fill. Unfilled regions are drawn only in gray mode, as a
            // desaturated preview of their color; in any other mode they stay background.
            if (region.filled == true) {
                fillPaint(region)?.let { canvas.drawPath(path, it) }
            } else if (data.colorMode == ColorMode.GRAY) {
                // The filter is set only for this draw and cleared afterwards, because the same
                // paint object is reused on every pass of the loop.
                paint.colorFilter = grayFilter.colorFilter()
                // A region with no color of its own is previewed in the background color.
                paint.color = region.color ?: data.backgroundColor
                canvas.drawPath(path, paint)
                paint.colorFilter = null
            }
        }
        // Lines go last so they cover the background left between regions.
        drawLines(canvas, source.right, source.bottom)
        return bitmap
    }

    /** Paints a region, just filled, into a tile's bitmap. */
    fun fillRegion(tile: PdfTile, region: RegionInfo) {
        val bitmap = tile.bitmap ?: return
        val source = tile.sourceRect ?: return
        // Returns early for a recycled bitmap, a non-SVG region, or a region whose bounds miss
        // this tile. Only tiles the region touches are redrawn.
        if (bitmap.isRecycled || region !is SvgRegionInfo || !android.graphics.RectF.intersects(source, region.sRectF)) return
        val path = region.path ?: return
        val canvas = Canvas(bitmap)
        // The scale comes from the bitmap-to-source ratio, not from tile.scale. For example, a
        // 128-pixel-wide bitmap over a 256-unit rect gives 0.5.
        canvas.scale(bitmap.width / source.width(), bitmap.height / source.height())
        canvas.translate(-source.left, -source.top)
        canvas.save()
        // The clip limits the fill to the region's outline. save and restore drop the clip again,
        // because the lines that follow must cover the whole tile.
        canvas.clipPath(path)
        fillPaint(region)?.let { canvas.drawPath(path, it) }
        canvas.restore()
        // The lines are redrawn over the new fill so the region's edges stay on top.
        drawLines(canvas, source.right, source.bottom)
    }

    private fun fillPaint(region: SvgRegionInfo): Paint? {
        // When colored art exists, every region uses the shared mColorPaint whatever its own
        // color. Otherwise a region with no color gets no paint and is left untouched.
        if (data.coloredBitmap != null) return data.mColorPaint
        val color = region.color ?: return null
        return Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    }

    /** Lines: black (or the colored art) everywhere outside the regions. */
    private fun drawLines(canvas: Canvas, right: Float, bottom: Float) {
        // An offscreen layer lets CLEAR erase only what this method draws, not the fills beneath
        // it. The bounds are in source units because the canvas is already transformed.
        val count = canvas.saveLayer(0f, 0f, right, bottom, null)
        val colored = data.coloredBitmap
        // Colored art is used only in colored-line mode and only while its bitmap is not recycled.
        // Every other case falls back to black.
        if (data.mLineMode == LineMode.LINE_COLORED && colored != null && !colored.isRecycled) {
            canvas.drawBitmap(colored, 0f, 0f, null)
        } else {
            canvas.drawColor(Color.BLACK)
        }
        val clear = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        // Clearing every region outline inside the layer leaves lines only in the gaps between
        // regions once the layer is merged back.
        canvas.drawPath(totalPath, clear)
        canvas.restoreToCount(count)
    }
}
