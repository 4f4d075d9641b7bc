/*
 * Loads paint data for a video run and matches a bitmap to that data's size. The companion picks
 * an SVG or PDF loader from the paint mode, and each loader gets a painter from PainterFactory for
 * the same mode.
 */
package video

import cache.lru.BitmapPool
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.replay.PainterFactory
import encoding.EncodeConfig
import paint.painter.ColorPainter
import app.video.pdf.PdfVideoLoader
import app.paint4.PaintRegionState
import paint.video.SvgVideoLoader

abstract class BaseVideoEncoder(private val loader: ColorPainter) : ColorPainter {

    abstract suspend fun loadVideoData(paramsData: ParamsData, paintMode: PaintMode, config: EncodeConfig)
            : PaintRegionState

    /**
     * Calls config.prepare() before reading config.bitmap. The target size is colorBuffer[0] by
     * colorBuffer[1], or 0 if absent, so a 100x100 bitmap with colorBuffer 200,150 is resized to
     * 200x150. A null bitmap leaves videoData.bitmap as it was.
     */
    fun scaleBitmap(videoData: PaintRegionState, config: EncodeConfig) {
        config.prepare()
        val bitmap = config.bitmap
        if (bitmap != null) {
            val w = videoData.colorBuffer?.get(0) ?: 0
            val h = videoData.colorBuffer?.get(1) ?: 0
            if (bitmap.width != w || bitmap.height != h) {
                videoData.bitmap = BitmapPool.resize(bitmap, w, h)
            } else {
                videoData.bitmap = config.bitmap
            }
        }
    }

    companion object {
        /**
         * Every mode except SVG, AUTO included, gets the PDF loader, so AUTO must be resolved
         * before this call.
         */
        fun createEncoder(paintMode: PaintMode): BaseVideoEncoder {
            return if (paintMode == PaintMode.SVG)
                SvgVideoLoader(PainterFactory.createPainter(paintMode))
            else
                PdfVideoLoader(PainterFactory.createPainter(paintMode))
        }
    }
}
