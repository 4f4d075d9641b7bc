/*
 * Declares an open NormalImageView subclass tagged ViewTag.LINE; its drawContent override is
 * empty, so it adds no drawing of its own.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag

/**
 * <pre>
 * desc   :  底稿
 * </pre>
 */
open class LineView(context: Context, sWidth: Float, sHeight: Float) :
    NormalImageView(context, sWidth, sHeight, ViewTag.LINE) {

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // Nothing
    }
}
