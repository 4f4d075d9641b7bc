/*
 * Draws a drop shadow and an optional stroke for a host ViewGroup that forwards its calls here.
 * initAttributes reads the ShadowLayout attributes and sets padding. onSizeChanged renders a
 * blurred rounded rect into a view-sized bitmap, onDispatchDraw paints that bitmap at the origin,
 * and onDraw strokes the content outline. Shadow setters go through refresh, while stroke setters
 * only invalidate, because the stroke is drawn afresh on each onDraw.
 */
package com.minovex.color.common.widget.shadow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import resources.StyleableIds
import kotlin.math.abs

/**
 * Draws a blurred, rounded shadow under a layout's children (ShadowLayout attributes, in px) and
 * an optional stroke around the content. The layout is padded by the shadow so children sit
 * inside it.
 */
class ShadowHelper(private val view: ViewGroup) {

    private var cornerRadius = 0f
    /** Per corner in px; a negative value takes cornerRadius. */
    private val corners = floatArrayOf(-1f, -1f, -1f, -1f)
    private var shadowColor = 0x2a000000
    /**
     * Blur radius in px and part of the padding; at 0 or below no shadow bitmap is built.
     */
    private var shadowLimit = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var strokeEnabled = false
    private var strokeColor = 0
    private var strokeWidth = 1f
    /**
     * Cached shadow, sized to the whole view; it is recycled and rebuilt on each size change.
     */
    private var shadowBitmap: Bitmap? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.ShadowLayout)
        try {
            cornerRadius = a.getDimension(StyleableIds.ShadowLayout_sl_cornerRadius, 0f)
            corners[0] = a.getDimension(StyleableIds.ShadowLayout_sl_cornerRadius_leftTop, -1f)
            corners[1] = a.getDimension(StyleableIds.ShadowLayout_sl_cornerRadius_rightTop, -1f)
            corners[2] = a.getDimension(StyleableIds.ShadowLayout_sl_cornerRadius_rightBottom, -1f)
            corners[3] = a.getDimension(StyleableIds.ShadowLayout_sl_cornerRadius_leftBottom, -1f)
            shadowColor = a.getColor(StyleableIds.ShadowLayout_sl_shadowColor, shadowColor)
            shadowLimit = a.getDimension(StyleableIds.ShadowLayout_sl_shadowLimit, 0f)
            offsetX = a.getDimension(StyleableIds.ShadowLayout_sl_shadowOffsetX, 0f)
            offsetY = a.getDimension(StyleableIds.ShadowLayout_sl_shadowOffsetY, 0f)
            strokeEnabled = a.getBoolean(StyleableIds.ShadowLayout_sl_enable_stroke, false)
            strokeColor = a.getColor(StyleableIds.ShadowLayout_sl_stroke_color, 0)
            strokeWidth = a.getDimension(StyleableIds.ShadowLayout_sl_stroke_width, 1f)
        } finally {
            a.recycle()
        }
        // The host skips onDraw while willNotDraw is set, so it is cleared only when a stroke must
        // be drawn; the shadow does not need onDraw.
        view.setWillNotDraw(!strokeEnabled)
        updatePadding()
    }

    private fun updatePadding() {
        // Padding covers the blur plus the offset on both sides: shadowLimit 10 and offsetX -4
        // give 14 px left and right.
        val x = (shadowLimit + abs(offsetX)).toInt()
        val y = (shadowLimit + abs(offsetY)).toInt()
        view.setPadding(x, y, x, y)
    }

    private fun contentRect(w: Int, h: Int) = RectF(
        view.paddingLeft.toFloat(), view.paddingTop.toFloat(),
        (w - view.paddingRight).toFloat(), (h - view.paddingBottom).toFloat()
    )

    private fun roundPath(rect: RectF): Path {
        // Negative corners fall back to cornerRadius; each corner takes an x and a y radius,
        // clockwise from left-top, as addRoundRect expects.
        val r = corners.map { if (it >= 0f) it else cornerRadius }
        val radii = floatArrayOf(r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3])
        return Path().apply { addRoundRect(rect, radii, Path.Direction.CW) }
    }

    fun onSizeChanged(w: Int, h: Int) {
        // Leaving shadowBitmap null when the size or shadowLimit is not positive makes
        // onDispatchDraw draw nothing.
        shadowBitmap?.recycle()
        shadowBitmap = null
        if (w <= 0 || h <= 0 || shadowLimit <= 0f) return
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = shadowColor
            maskFilter = BlurMaskFilter(shadowLimit, BlurMaskFilter.Blur.NORMAL)
        }
        // The shadow is the content rect moved by the offset: a view 100 px wide with padding 14
        // gives 14..86, shifted by offsetX.
        val rect = contentRect(w, h).apply { offset(offsetX, offsetY) }
        Canvas(bitmap).drawPath(roundPath(rect), paint)
        shadowBitmap = bitmap
    }

    fun onDispatchDraw(canvas: Canvas) {
        shadowBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    fun onDraw(canvas: Canvas) {
        if (!strokeEnabled) return
        strokePaint.color = strokeColor
        strokePaint.strokeWidth = strokeWidth
        val rect = contentRect(view.width, view.height)
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // content rect.
        rect.inset(strokeWidth / 2, strokeWidth / 2)
        canvas.drawPath(roundPath(rect), strokePaint)
    }

    private fun refresh() {
        // Padding comes first, since onSizeChanged builds the shadow rect from it.
        updatePadding()
        onSizeChanged(view.width, view.height)
        view.invalidate()
    }

    fun enableStroke(enable: Boolean) {
        strokeEnabled = enable
        view.setWillNotDraw(!enable)
        view.invalidate()
    }

    fun getCornerRadius(): Float = cornerRadius

    fun getShadowLimit(): Float = shadowLimit

    fun getShadowOffsetX(): Float = offsetX

    fun getShadowOffsetY(): Float = offsetY

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius.toFloat()
        refresh()
    }

    fun setShadowColor(shadowColor: Int) {
        this.shadowColor = shadowColor
        refresh()
    }

    fun setShadowLimit(shadowLimit: Int) {
        this.shadowLimit = shadowLimit.toFloat()
        refresh()
    }

    fun setShadowOffsetX(dx: Float) {
        offsetX = dx
        refresh()
    }

    fun setShadowOffsetY(dy: Float) {
        offsetY = dy
        refresh()
    }

    /**
     * Arguments come in left-top, right-top, left-bottom, right-bottom order but are stored
     * clockwise, so right-bottom goes to index 2.
     */
    fun setSpecialCorner(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        corners[0] = leftTop.toFloat()
        corners[1] = rightTop.toFloat()
        corners[2] = rightBottom.toFloat()
        corners[3] = leftBottom.toFloat()
        refresh()
    }

    fun setStrokeColor(color: Int) {
        strokeColor = color
        view.invalidate()
    }

    fun setStrokeWidth(width: Float) {
        strokeWidth = width
        view.invalidate()
    }
}
