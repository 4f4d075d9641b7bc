/*
 * Declares an open NormalImageView subclass tagged ViewTag.EDIT that adds no drawing of its own.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag

/**
 * <pre>
 * desc   :  内容编辑回显
 * </pre>
 */
open class EditView(
    context: Context,
    sWidth: Float,
    sHeight: Float
) : NormalImageView(context, sWidth, sHeight, ViewTag.EDIT) {

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // Nothing
    }

    /**
     * Open hook with an empty body; it does nothing unless a subclass overrides it.
     */
    open fun updateBitmap(){

    }
}
