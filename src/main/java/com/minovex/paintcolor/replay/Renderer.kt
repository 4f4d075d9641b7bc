/*
 * Defines how a replay frame is drawn: a renderer paints color data onto a canvas under a
 * transform matrix and replay config. The companion factory builds a new renderer per mode; PDF
 * and VECTOR both get PdfRegionRenderer, SVG gets SvgRegionRenderer, and other modes throw with
 * the unknown-painter message.
 */
package com.minovex.paintcolor.replay

import android.graphics.Canvas
import android.graphics.Matrix

import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.error.ColorInitError

import app.paint.svg.SvgRegionRenderer
import paint.render.PdfRegionRenderer

interface Renderer {
    fun render(canvas: Canvas, matrix: Matrix, config: ReplayConfig, colorData: ColorData)

    companion object RendererFactory {
        fun createRenderer(paintMode: PaintMode): Renderer {
            val renderer: Renderer
            when (paintMode) {
                PaintMode.PDF -> {
                    renderer = PdfRegionRenderer()
                }
                PaintMode.VECTOR -> {
                    renderer = PdfRegionRenderer()
                }
                PaintMode.SVG -> {
                    renderer = SvgRegionRenderer()
                }
                else -> {
                    throw RuntimeException(ColorInitError.UNKNOWN_PAINTER.MSG)
                }
            }
            return renderer
        }
    }
}
