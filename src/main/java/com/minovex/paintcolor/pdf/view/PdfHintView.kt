/*
 * Draws hint shading over the picture after HintView's own drawing, only for PdfBaseData that has
 * selected regions and a shadow config whose bitmap is not recycled. The config's mode and the low
 * memory flag choose how the shadow covers the w by h picture: the bitmap stretched once, the
 * bitmap tiled, or a single rectangle drawn with mHintPaint.
 */
package com.minovex.paintcolor.pdf.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.view.GestureView
import com.minovex.paintcolor.view.HintView
import paint.style.PatternMode

open class PdfHintView (context: Context, sWidth: Float, sHeight: Float) :
    HintView(context, sWidth, sHeight) {

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        super.drawContent(canvas, matrix, colorData)
        if (colorData == null) {
            return
        }
        if (colorData !is PdfBaseData) {
            return
        }
        if (colorData.selectRegions.isNotEmpty() &&
            colorData.shadowConfig != null &&
            (colorData.shadowConfig?.bitmap?.isRecycled != true)
        ) {
            val bitmap = colorData.shadowConfig?.bitmap ?: return

            if (colorData.shadowConfig?.mode == PatternMode.FULL_FILL) {
                //全部填充阴影的情况
                canvas.setMatrix(matrix)

                // The bitmap is scaled to fill the whole picture rectangle, whatever its own size.
                sourRect.set(0f, 0f, colorData.w.toFloat(), colorData.h.toFloat())
                canvas.drawBitmap(bitmap, null, sourRect, mHintPaint)
            } else {
                if (GestureView.lowMemoryMode) {
                    // Tile the pattern bitmap over the visible part of the picture
                    val bmpW = bitmap.width
                    val bmpH = bitmap.height
                    sourRect.set(0f, 0f, colorData.w.toFloat(), colorData.h.toFloat())
                    // The picture bounds are mapped through the matrix and cut to mVisibleRectF.
                    // The clip is set before the matrix is installed, so tiles running past the
                    // picture or off screen are cut away.
                    matrix.mapRect(mTempRectF, sourRect)

                    mTempRectF.intersect(mVisibleRectF)
                    canvas.clipRect(mTempRectF)

                    canvas.setMatrix(matrix)
                    var x = 0f
                    // For example, a 100 by 100 bitmap over a 250 by 150 picture is drawn at x 0,
                    // 100, 200 and y 0, 100, six times in all.
                    while (x < colorData.w) {
                        var y = 0
                        while (y < colorData.h) {

                            canvas.drawBitmap(bitmap, x, y.toFloat(), mHintPaint)
                            y += bmpH
                        }
                        x += bmpW
                    }
                } else {
                    canvas.setMatrix(matrix)
                    canvas.drawRect(0f, 0f, colorData.w.toFloat(), colorData.h.toFloat(), mHintPaint)
                }
            }
        }
    }

    private val mTempRectF: RectF by lazy {
        RectF()
    }
    private val sourRect: RectF by lazy {
        RectF()
    }
}
