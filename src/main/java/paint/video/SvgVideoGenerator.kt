/*
 * Encodes a video from SVG coloring state through an NVideoEncoder that is created on first use.
 * encodeVideo must run first: it initializes the program, prepares the SVG drawer and the encoder
 * for the output path. encodeFrame is then called per region block, and onDestroy releases the
 * encoder.
 */
package paint.video

import app.paint4.PaintRegionState
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import com.minovex.paintcolor.video.NVideoEncoder
import video.VideoEncoder

class SvgVideoGenerator : VideoEncoder {

    private val encoderLazy = lazy { NVideoEncoder.create() }

    /**
     * Returns the drawer's result code paired with the encoder-ready flag. For non-SVG data it
     * returns null without touching the encoder.
     */
    override fun encodeVideo(videoData: PaintRegionState, outPath: String): Pair<Int, Boolean>? {
        if (videoData.colorData is SvgData) {
            getEncoder().initProgram()

            val drawerCode = getEncoder().prepareSvgDrawer(
                videoData.colorBuffer,
                videoData.indexBuffer,
                null,
                null,
                videoData.bitmap,
                videoData.colorMode == ColorMode.GRAY
            )

            // colorBuffer is passed to both the drawer and the encoder setup.
            val encoderReady = getEncoder().prepareEncoder(videoData.colorBuffer, outPath)
            return Pair(drawerCode, encoderReady)
        }
        return null
    }

    /**
     * Applies the region stored under key block to the SVG bitmap, then encodes that bitmap.
     * Returns -1 if the bitmap is missing or recycled, and throws for non-SVG data.
     */
    override suspend fun encodeFrame(videoData: PaintRegionState, block: Int): Int {
        val colorData = videoData.colorData
        if (colorData is SvgData) {
            val bitmap = colorData.mInBitmap
            if (bitmap == null || bitmap.isRecycled) {
                return -1
            }

            // A missing key gives null, so the frame is encoded without any region update.
            val region = videoData.regions[block] as RegionInfo?
            region?.let {
                colorData.updateFrameByBlock(it as SvgRegionInfo)
            }

            return getEncoder().encodeFrame(colorData.mInBitmap)
        } else {
            throw RuntimeException("video type error")
        }
    }

    private fun getEncoder(): NVideoEncoder {
        return encoderLazy.value
    }

    /**
     * If no encoder was created yet, reading the lazy value creates one here before releasing it.
     */
    override fun onDestroy() {
        getEncoder().release()
    }

}
