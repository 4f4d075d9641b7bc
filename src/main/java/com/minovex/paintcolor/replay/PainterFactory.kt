/*
 * Maps a paint mode to a new ColorPainter for that format: PDF, VECTOR and SVG each get their own
 * loader class. Every call builds a fresh instance. Any other mode throws a RuntimeException
 * carrying the unknown-painter message.
 */
package com.minovex.paintcolor.replay

import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.error.ColorInitError

import app.paint.svg.SvgReplayLoader
import app.vector.VectorColorLoader
import paint.painter.ColorPainter
import paint.render.PdfBitmapLoader

object PainterFactory {
    fun createPainter(paintMode: PaintMode): ColorPainter {
        val painter: ColorPainter
        when (paintMode) {
            PaintMode.PDF -> {
                painter = PdfBitmapLoader()
            }
            PaintMode.VECTOR -> {
                painter = VectorColorLoader()
            }
            PaintMode.SVG -> {
                painter = SvgReplayLoader()
            }
            else -> {
                throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
            }
        }
        return painter
    }
}
