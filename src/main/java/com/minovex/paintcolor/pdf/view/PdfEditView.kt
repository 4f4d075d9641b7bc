/*
 * Draws the edit layer after EditView's own drawing: first the page's edit bitmap under the view
 * matrix, then each region fill animation in progress, clipped to that animation's path. Nothing
 * from this class is drawn when the edit bitmap is missing or recycled, so no fill animations
 * appear without it.
 */
package com.minovex.paintcolor.pdf.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo
import com.minovex.paintcolor.view.EditView

class PdfEditView(context: Context, sWidth: Float, sHeight: Float) :
    EditView(context, sWidth, sHeight) {
    private val paint = Paint().apply {
        isFilterBitmap = false
        isAntiAlias = false
    }
    private var tempMatrix: Matrix = Matrix()
    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        super.drawContent(canvas, matrix, colorData)
        if (colorData is PdfBaseData) {
            if (colorData.mEditBitmap == null || colorData.mEditBitmap!!.isRecycled) {
                return
            }
            if (colorData.coloredBitmap != null) {
                // Once a coloured bitmap exists, filtering is turned on, and it stays on for later
                // frames because nothing here sets it back.
                paint.isFilterBitmap = true
            }

            colorData.mEditBitmap?.let { bmp ->
                canvas.drawBitmap(bmp, matrix, paint)
            }
            for (data in colorData.mRegionAnimList) {
                // Only regions that are PdfRegionInfo, are filling and whose task reports
                // isAnimating are drawn; a missing task counts as not animating.
                if (data.filling != true || data.regionAnimTask?.isAnimating != true || data !is PdfRegionInfo) {
                    continue
                }
                if (data.bitmap == null || data.bitmap!!.isRecycled) {
                    continue
                }
                val path = data.regionAnimTask?.path ?: continue
                canvas.save()
                canvas.setMatrix(matrix)
                // The region bitmap is drawn at the region's top-left in picture space, and the
                // clip limits it to the part covered by the animation path.
                canvas.clipPath(path)
                
                tempMatrix.reset()
                tempMatrix.preTranslate(data.sRectF.left, data.sRectF.top)


                data.bitmap?.let { bitmap ->
                    canvas.drawBitmap(bitmap, tempMatrix, paint)
                }

                canvas.restore()
            }

        }
    }
}
