/*
 * Encodes PDF coloring data to video by handing the work to a single lazily created NVideoEncoder.
 * encodeVideo sets up the GL program and a drawer from the region, origin and optional colored
 * bitmaps, then prepares the encoder for the output path. encodeFrame only asks for an empty
 * frame, and onDestroy releases the encoder.
 */
package app.video.pdf

import app.paint4.PaintRegionState
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.video.NVideoEncoder
import video.VideoEncoder

class PdfVideoEncoder : VideoEncoder {
    /**
     * The encoder is created on first use; onDestroy goes through getEncoder too, so it creates
     * one if none existed yet.
     */
    private val encoderLazy = lazy { NVideoEncoder.create() }

    /**
     * Returns null if colorData is not PdfBaseData or if a needed bitmap is null or recycled;
     * otherwise it pairs the drawer result with prepareEncoder's result.
     */
    override fun encodeVideo(videoData: PaintRegionState, outPath: String): Pair<Int, Boolean>? {
        val baseData = videoData.colorData as? PdfBaseData ?: return null
        getEncoder().initProgram()
        // A colored bitmap selects the colored drawer, otherwise the normal one; the last argument
        // is true only in GRAY mode.
        val glColorBlock = if (baseData.coloredBitmap != null) {
            val regionBitmap = baseData.regionBitmap
            val originBitmap = baseData.originBitmap
            if (regionBitmap == null || originBitmap == null || regionBitmap.isRecycled || originBitmap.isRecycled) return null
            val coloredBitmap = baseData.coloredBitmap
            if (coloredBitmap == null || coloredBitmap.isRecycled) return null
            getEncoder().prepareColoredDrawer(baseData.regionBitmap!!, baseData.originBitmap!!, baseData.coloredBitmap!!, videoData.colorBuffer, videoData.indexBuffer, null, null, videoData.bitmap,
                videoData.colorMode == ColorMode.GRAY)
        } else {
            val regionBitmap = baseData.regionBitmap
            val originBitmap = baseData.originBitmap
            if (regionBitmap == null || regionBitmap.isRecycled) return null
            if (originBitmap == null || originBitmap.isRecycled) return null
            getEncoder().prepareNormalDrawer(baseData.regionBitmap!!, baseData.originBitmap!!, videoData.colorBuffer, videoData.indexBuffer, null, null, videoData.bitmap,
                videoData.colorMode == ColorMode.GRAY)
        }

        val colorFailed = getEncoder().prepareEncoder(videoData.colorBuffer, outPath)
        return glColorBlock to colorFailed
    }

    private fun getEncoder(): NVideoEncoder {
        return encoderLazy.value
    }

    /**
     * Ignores both the state and the block index.
     */
    override suspend fun encodeFrame(videoData: PaintRegionState, block: Int): Int {
        return getEncoder().encodeEmptyFrame()
    }

    override fun onDestroy() {
        getEncoder().release()
    }
}
