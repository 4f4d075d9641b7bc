/*
 * Paints a white backdrop: for PdfBaseData it fills the picture's w by h rectangle, placed by the
 * view matrix, giving the page a white base. Any other data draws nothing.
 */
package com.minovex.paintcolor.pdf.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.view.NormalImageView

class PdfWhiteView(context: Context, sWidth: Float, sHeight: Float) :
    NormalImageView(context, sWidth, sHeight, ViewTag.BACKGROUND) {

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        if(colorData is PdfBaseData){
            canvas.setMatrix(matrix)
            canvas.drawRect(0f, 0f, colorData.w.toFloat(), colorData.h.toFloat(), mWhitePaint)
        }
    }

    /**
     * Filtering and anti-aliasing are off, so the rectangle's edges are not blended.
     */
    private val mWhitePaint: Paint by lazy {
        Paint().apply {
            isFilterBitmap = false
            isAntiAlias = false
            color = Color.WHITE
        }
    }
}
