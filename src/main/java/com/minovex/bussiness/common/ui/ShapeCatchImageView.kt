package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.google.android.material.imageview.ShapeableImageView

/**
 * A ShapeableImageView that catches a failing draw (e.g. a bitmap recycled while still shown)
 * instead of crashing the screen.
 */
open class ShapeCatchImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ShapeableImageView(context, attrs, defStyle) {

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
