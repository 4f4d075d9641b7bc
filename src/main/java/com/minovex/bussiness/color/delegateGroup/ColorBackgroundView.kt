/*
 * Paints a solid background layer: when ColorData is given, it fills a rectangle of that data's w
 * by h in this view's fixed color, drawn through the supplied matrix so it follows the same
 * transform as the canvas content.
 */
package com.minovex.bussiness.color.delegateGroup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.view.NormalImageView

class ColorBackgroundView(
    context: Context,
    val color: Int,
    sWidth: Float,
    sHeight: Float
) :
    NormalImageView(context, sWidth, sHeight, ViewTag.BACKGROUND) {

    val mPaint by lazy {
        Paint()
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // Nothing is drawn when colorData is null, because the rectangle's size comes from it.
        colorData?.let {
            mPaint.color = color
            canvas.setMatrix(matrix)
            canvas.drawRect(
                0f,
                0f,
                it.w.toFloat(),
                it.h.toFloat(),
                mPaint
            )
        }
    }
}
