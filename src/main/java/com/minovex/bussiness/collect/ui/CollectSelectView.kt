/*
 * Fills a fixed vector outline behind the image, scaled to the view and painted in a skin colour.
 * The outline is built from pathData on the first onDraw, and the image is then drawn on top.
 * setColor repaints it in another colour.
 */
package com.minovex.bussiness.collect.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet

import androidx.core.graphics.PathParser

import com.google.android.material.imageview.ShapeableImageView

import happy.paint.coloring.color.number.R

import skin.SkinHelper

class CollectSelectView : ShapeableImageView {
    internal var viewWidth = 0f
    internal var viewHeight = 0f
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            // The skin colour is read on first use of paint, unless setColor ran before that.
            color = SkinHelper.instance.getSkinColor(R.color.primary_01)
        }
    }

    internal val pathData by lazy {
        "M0,0H38L37.4174,1.6312C31.7699,17.4443 16.7913,28 0,28V0Z"
    }

    // The path data is drawn on a 38x28 box and scaled to the view size.
    private val path by lazy {
        // Being lazy, this runs once, at first use. It uses the viewWidth/viewHeight stored by
        // onSizeChanged at that time, and later size changes do not rescale it.
        val path = PathParser.createPathFromPathData(pathData)
        val matrix = Matrix()
        matrix.postScale(viewWidth / 38, viewHeight / 28)
        path.transform(matrix)
        path
    }

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        // Drawing the shape before super.onDraw puts the image content over it.
        canvas.drawPath(path, paint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }

    fun setColor(color: Int) {
        paint.color = color
        invalidate()
    }
}
