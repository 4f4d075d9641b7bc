/*
 * Extends ShapeableImageView to stroke a fixed vector path over the image once showComplete(true)
 * has been called. The path string is parsed once and scaled by screen density, so its coordinates
 * act as dp. Whenever the view's size changes, mMatrix scales by scale and offsets a box of
 * originSize within the view. onDraw skips this extra stroke while complete is false or alpha is
 * zero.
 */
package com.minovex.journeymap.replay.detail.panel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.graphics.PathParser
import com.google.android.material.imageview.ShapeableImageView
import journey.resources.DimenRes

class ColorPanelBgView : ShapeableImageView {
    /**
     * Stroke colour, applied at each draw. Assigning it does not trigger a redraw.
     */
    var mColor = Color.BLACK
    private var complete = false
    private var alpha = 0f

    internal val pathData =
        "M20,7L14.609,13.469C12.473,16.032 11.405,17.314 10,17.314C8.595,17.314 7.527,16.032 5.391,13.469L4,11.8"
    private val originSize by lazy {
        resources.getDimensionPixelOffset(DimenRes.s24)
    }
    /**
     * Parsed on first use with the density scaling baked in, so any scale applied later through
     * mMatrix multiplies the density scaling.
     */
    private val path by lazy {
        val path = PathParser.createPathFromPathData(pathData)
        val scaleMatrix = Matrix().apply {
            postScale(density, density)
        }
        path.transform(scaleMatrix)
        path
    }

    private val mMatrix by lazy { Matrix() }
    private var scale = 1f

    private val density by lazy { resources.displayMetrics.density }
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // 2 dp stroke with rounded ends.
            strokeWidth = 2f * density
            strokeCap = Paint.Cap.ROUND
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    private fun updateMatrix() {
        // Before layout the width is 0, so mMatrix stays the identity.
        if(width > 0) {
            // Example: width 96, originSize 48 and scale 1 give space 24, which centres the box
            // horizontally. The same width-based offset is also used for the vertical axis.
            val space = (width.toFloat() - originSize * scale) / 2f
            mMatrix.setScale(scale, scale)
            mMatrix.postTranslate(space, space)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(!complete || alpha <= 0f) return
        paint.setColor(mColor)
        canvas.setMatrix(mMatrix)
        canvas.drawPath(path, paint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateMatrix()
    }

    /**
     * alpha is set together with the flag, so hiding keeps the stroke off until showComplete(true)
     * is called again.
     */
    fun showComplete(visible: Boolean = true) {
        complete = visible
        alpha = if (visible) 1f else 0f
        invalidate()
    }
}
