/*
 * Draws, over the image, each selected SVG region whose block animation is running, filling its
 * path with its current animating color under the given view matrix. Nothing is drawn when the
 * view is fully transparent or there is no color data.
 */
package com.minovex.paintcolor.svg.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import com.minovex.paintcolor.view.NormalImageView

class SvgBlockAnimationView(
    context: Context,
    sWidth: Float,
    sHeight: Float
) : NormalImageView(context, sWidth, sHeight, ViewTag.ANIMATION) {

    /**
     * Filtering and anti-aliasing are off so block edges stay hard-edged.
     */
    private val blockPaint = Paint().apply {
        isFilterBitmap = false
        isAntiAlias = false
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        if (this.alpha == 0f) return
        val regions = colorData?.selectRegions ?: return
        regions.forEach {
            // Regions of other types are skipped, not treated as an error.
            if (it !is SvgRegionInfo) {
                return@forEach
            }
            val path = it.path
            val colorInt = it.blockAnimatingColor
            if (it.blockAnimating == true && path != null && colorInt != null) {
                // setMatrix replaces the canvas transform, so save/restore keeps it from leaking
                // into later draws on this canvas.
                canvas.save()
                canvas.setMatrix(matrix)
                blockPaint.color = colorInt
                canvas.drawPath(path, blockPaint)
                canvas.restore()
            }
        }
    }
}
