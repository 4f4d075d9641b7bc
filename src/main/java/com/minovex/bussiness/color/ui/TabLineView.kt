package com.minovex.bussiness.color.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import anim.getSkinColor
import happy.paint.coloring.color.number.R

/**
 * The underline of the selected tab: a bar with round ends over the whole view, in the skin's
 * primary colour or the colour the theme sets.
 */
class TabLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Set by a theme update; until then the bar takes the skin's primary colour. */
    private var color: Int? = null

    fun setColor(color: Int) {
        this.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = color ?: getSkinColor(R.color.primary_01)
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
    }
}
