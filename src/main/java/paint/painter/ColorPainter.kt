/*
 * Interface for painters that turn source params and a color config into ColorData through a
 * suspending paint call. The companion factory picks the implementation from the PaintMode.
 */
package paint.painter

import app.paint3.PdfTileLoader
import app.evlazo.PaintDataLoader
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.error.ColorInitError
import paint.style.ColorConfig
import app.vector.VectorColorLoader

interface ColorPainter {

    companion object PainterFactory {

        /**
         * Returns a new instance on each call; any mode other than VECTOR, PDF or SVG throws a
         * RuntimeException with the unknown-painter message.
         */
        fun createPainter(paintMode: PaintMode): ColorPainter {
            return when (paintMode) {
                PaintMode.VECTOR -> VectorColorLoader()
                PaintMode.PDF -> PdfTileLoader()
                PaintMode.SVG -> PaintDataLoader()
                else -> throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
            }
        }
    }

    suspend fun paint(source: ParamsData, bean: ColorConfig, paintMode: PaintMode): ColorData
}
