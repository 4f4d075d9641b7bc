package encoding

import android.graphics.Bitmap
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import paint.style.ColorSize

/**
 * Settings of one time-lapse video: picture format (AUTO until VideoGenerator resolves it), the
 * largest frame size, how unfilled regions and lines look, and the logo drawn over each frame.
 */
class EncodeConfig {
    var mode: PaintMode = PaintMode.AUTO
    var maxSize: ColorSize? = null
        private set
    var colorMode: ColorMode = ColorMode.NORMAL
    var lineMode: LineMode = LineMode.LINE_NORMAL
        private set
    /** The logo handed to the encoder; set from the logo by prepare(). */
    var bitmap: Bitmap? = null
        private set
    private var logoBitmap: Bitmap? = null

    fun setSize(size: ColorSize) {
        maxSize = size
    }

    fun setLineMode(mode: LineMode) {
        lineMode = mode
    }

    fun setLogoBitmap(logo: Bitmap?) {
        logoBitmap = logo
    }

    /** A recycled logo is dropped, so no frame draws it. */
    fun prepare() {
        bitmap = logoBitmap?.takeIf { !it.isRecycled }
    }
}
