/*
 * Draws a red-dot bitmap near the top-centre of a radio button while show(true) is set.
 * onSizeChanged caches the width, and onDraw uses it to place the dot just right of the horizontal
 * centre, a fixed s4 inset down from the top.
 */
package com.minovex.bussiness.my_gallery.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import happy.paint.coloring.color.number.R

class MyRedPointRadioButton : AppCompatRadioButton {
    /**
     * Decoded on the first draw. A null result makes onDraw skip the dot.
     */
    private val redPointBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_red_point)
    }
    private val imageWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.s8)
    }
    private val imageHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.s8)
    }
    private val paint by lazy {
        val paint = Paint()
        paint.isAntiAlias = true
        paint
    }
    /**
     * The dot's top offset. It is always applied, because this class has no padding switch.
     */
    private val s4Offset by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.s4)
    }
    private var shown = false
    private var width = 0
    private var height = 0
    /**
     * Set from the first onSizeChanged call only. Later size changes leave it untouched.
     */
    private var initialHeight = 0
    private var initialWidth = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    /**
     * x is width/2 + imageWidth/2 - bitmap width. imageWidth/2 is integer division, so an
     * imageWidth of 15 adds 7. For example, with width 120, imageWidth 16 and a 16px bitmap, x is
     * 60 + 8 - 16 = 52, so the dot spans 52 to 68 and ends half a dot right of the centre.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        redPointBitmap?.also {
            if (shown) {
                canvas.drawBitmap(
                    it,
                    width.toFloat() / 2 + imageWidth / 2 - it.width,
                    s4Offset.toFloat(),
                    paint
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (initialHeight == 0) {
            initialHeight = h
            initialWidth = w
        }
        width = w
        height = h
    }

    /**
     * invalidate makes onDraw run again so it picks up the new flag.
     */
    fun show(isShow: Boolean) {
        shown = isShow
        invalidate()
    }
}
