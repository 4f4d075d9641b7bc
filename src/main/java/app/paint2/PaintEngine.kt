/*
 * Defines an engine that builds image views from color data and a config, and its companion
 * factory picks the implementation from the PaintMode.
 */
package app.paint2

import android.content.Context
import app.paint3.ViewFactory
import app.evlazo.SvgViewFactory
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.view.NormalImageView
import paint.style.ColorConfig
import vector.VectorViewFactory

interface PaintEngine {
    companion object Companion3 {
        /**
         * PDF, SVG and VECTOR each map to their own view factory; any other mode throws a
         * RuntimeException carrying the unknown-painter message.
         */
        fun create(paintMode: PaintMode): PaintEngine {
            return when (paintMode) {
                PaintMode.PDF -> ViewFactory()
                PaintMode.SVG -> SvgViewFactory()
                PaintMode.VECTOR -> VectorViewFactory()
                else -> throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
            }
        }
    }

    fun createViews(context: Context, colorData: ColorData, config: ColorConfig): List<NormalImageView>
}
