/*
 * Draws vector line art on top of the base LineView content. While the current zoom is below twice
 * originBitmapScale, it draws the origin bitmap mapped into the screen rectangle of the
 * original-size image. At or above that zoom, or when the bitmap is missing or recycled, it
 * replays the recorded picture under the view matrix. If there is no picture, nothing more is
 * drawn. The rectangles, point arrays and matrix are fields reused on every frame.
 */
package com.minovex.paintcolor.vector.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.vector.entity.VectorData
import com.minovex.paintcolor.view.LineView

class VectorLineView(context: Context, sWidth: Float, sHeight: Float) : LineView(context, sWidth, sHeight) {

    private val bitmapPaint = Paint().apply {
        // Filtering smooths the bitmap while it is scaled up or down.
        isFilterBitmap = true
        isAntiAlias = false
    }
    private var originRect: RectF = RectF()
    private val mappedRect: RectF = RectF()

    private val srcPoints = FloatArray(8)
    private val dstPoints = FloatArray(8)
    private val polyMatrix = Matrix()

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        super.drawContent(canvas, matrix, colorData)
        if (colorData is VectorData) {
            val originBitmap = colorData.originBitmap
            // Example: with originBitmapScale 1.5, the bitmap is used until mCurrentScale reaches
            // 3.0, and from then on the picture is used.
            if (originBitmap != null && !originBitmap.isRecycled && mCurrentScale < colorData.originBitmapScale * 2) {
                drawMappedBitmap(canvas, originBitmap, matrix, colorData)
            } else {
                val picture = colorData.picture
                if (picture != null) {
                    canvas.setMatrix(matrix)
                    canvas.drawPicture(picture)
                }
            }
        }
    }

    private fun drawMappedBitmap(canvas: Canvas, bitmap: Bitmap, matrix: Matrix, colorData: VectorData) {
        // 将原图按照矩阵映射关系（matrix）映射到到指定区域，而不是直接缩放
        originRect.set(0f, 0f, colorData.mOriginWidth, colorData.mOriginHeight)
        // mapRect yields the axis-aligned bounds of the transformed image rectangle, in screen
        // coordinates.
        matrix.mapRect(mappedRect, originRect)

        polyMatrix.reset()
        // 以原图的4个角作为映射源
        setQuad(srcPoints, 0f, 0f, bitmap.width.toFloat(), 0f, bitmap.width.toFloat(), bitmap.height.toFloat(),0f, bitmap.height.toFloat())

        // 将原图的4个角映射到目标区域
        setQuad(dstPoints, mappedRect.left, mappedRect.top, mappedRect.right, mappedRect.top,
            mappedRect.right, mappedRect.bottom, mappedRect.left, mappedRect.bottom)

        // Both quads are axis-aligned rectangles, so the result is a scale plus a translation. For
        // example, a 500-pixel-wide bitmap, an origin width of 1000 and a view scale of 2 give a
        // mapped width of 2000, so the bitmap is scaled by 4.
        polyMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
        // The canvas matrix is not set here, because polyMatrix already maps the bitmap straight
        // to the mapped screen area.
        canvas.drawBitmap(bitmap, polyMatrix, bitmapPaint)
    }

    /**
     * Stores four points as x,y pairs in the order passed. Callers use top-left, top-right,
     * bottom-right, bottom-left, and source and destination must use the same order for the
     * corners to match.
     */
    private fun setQuad(array: FloatArray, x0: Float, y0: Float, x1: Float, y1: Float,
                        x2: Float, y2: Float, x3: Float, y3: Float) {
        array[0] = x0
        array[1] = y0
        array[2] = x1
        array[3] = y1
        array[4] = x2
        array[5] = y2
        array[6] = x3
        array[7] = y3
    }
}
