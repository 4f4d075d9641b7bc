/*
 * Draws a list of vector paths scaled to the view width, each path twice: first with a blurred
 * halo paint, then with a plain icon paint on top. Nothing is drawn until setPaths receives a
 * non-empty list. The scale is recomputed in onSizeChanged as the width divided by svgPathSize,
 * and setSvgPathSize forces that recomputation if the view already has a width.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * 可渲染halo 效果的View
 */
class HaloImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val haloPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var paths: List<Path>? = null
    private var svgPathSize = 0
    /**
     * Factor from path units to pixels, for example svgPathSize 24 and width 96 give 4.
     */
    private var scale = 1f

    init {
        clipToOutline = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pathList = paths ?: return

        val scale = scale
        // Save and restore in finally so the scale never leaks into drawing that follows this
        // view.
        val count = canvas.save()
        canvas.scale(scale, scale, 0f, 0f)
        try {
            for (path in pathList) {
                canvas.drawPath(path, haloPaint)
                canvas.drawPath(path, iconPaint)
            }
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val size = svgPathSize
        // With no path size set, the current width becomes the path size, so the first scale is 1;
        // a later width of 200 after 100 then gives 2.
        if (size <= 0) {
            svgPathSize = w
        }
        scale = w.toFloat() / svgPathSize
    }

    fun setHaloColor(@ColorInt color: Int?) {
        if (color == null) return
        haloPaint.color = color
        invalidate()
    }

    /**
     * This also overwrites the halo color, so a distinct halo color must be set after this call.
     */
    fun setIconColor(@ColorInt color: Int?) {
        if (color == null) return
        haloPaint.color = color
        iconPaint.color = color
        invalidate()
    }

    fun setMaskFilter(radius: Float, style: BlurMaskFilter.Blur = BlurMaskFilter.Blur.SOLID) {
        haloPaint.maskFilter = BlurMaskFilter(radius, style)
        invalidate()
    }

    fun setPaths(paths: List<Path>?) {
        // A null or empty list is ignored and the previous paths stay drawn.
        if (paths.isNullOrEmpty()) return
        this.paths = paths
        invalidate()
    }

    fun setSvgPathSize(size: Int) {
        this.svgPathSize = size
        if (width > 0) {
            // Reruns the scale calculation with the current dimensions, without waiting for a new
            // layout pass.
            onSizeChanged(width, height, width, height)
            invalidate()
        }
        requestLayout()
    }
}
