/*
 * Declares a painter that attaches to and detaches from a View, with a factory that picks the
 * implementation from the paint mode.
 */
package app.paint

import android.view.View
import app.paint3.FadeAnimator
import app.evlazo.AlphaFadeAnimator
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.error.ColorInitError

interface ColorPainter {
    fun attachToView(view: View)
    fun detachFromView(view: View)

    companion object ColorPainterFactory {
        // PDF and VECTOR share FadeAnimator, and any other unlisted mode throws.
        fun createPainter(paintMode: PaintMode): ColorPainter {
            return when (paintMode) {
                PaintMode.PDF -> FadeAnimator()
                PaintMode.SVG -> AlphaFadeAnimator()
                PaintMode.VECTOR -> FadeAnimator()
                else -> throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
            }
        }
    }
}
