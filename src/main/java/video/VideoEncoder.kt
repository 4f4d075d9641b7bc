/*
 * Encodes loaded paint data into a video. encodeVideo is called once per run and returns the frame
 * count and whether to go on, encodeFrame is called once per frame, and onDestroy runs after the
 * last frame.
 */
package video

import com.minovex.paintcolor.config.PaintMode
import app.video.pdf.PdfVideoEncoder
import app.paint4.PaintRegionState
import paint.video.SvgVideoGenerator

interface VideoEncoder {

    fun encodeVideo(videoData: PaintRegionState, outPath: String): Pair<Int, Boolean>?

    suspend fun encodeFrame(videoData: PaintRegionState, block: Int): Int

    fun onDestroy()

    companion object {
        fun createEncoder(paintMode: PaintMode): VideoEncoder {
            return if (paintMode == PaintMode.SVG) SvgVideoGenerator() else PdfVideoEncoder()
        }
    }
}
