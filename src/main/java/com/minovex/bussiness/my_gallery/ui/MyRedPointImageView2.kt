/*
 * Shows a red-dot vector drawable in the top-right corner of an image view when it is enabled with
 * show(). The dot's bounds are recomputed whenever the size or the shown and padding state
 * changes. onDraw then only draws the drawable with the bounds it already has.
 */
package com.minovex.bussiness.my_gallery.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import happy.paint.coloring.color.number.R

class MyRedPointImageView2 : AppCompatImageView {
    /**
     * ContextCompat.getDrawable can return null. The ?. calls in updateRedPointBounds and onDraw
     * then skip the dot.
     */
    private val redPointDrawable by lazy {
        ContextCompat.getDrawable(context, R.drawable.vector_ic_reddot)
    }
    private val imageWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.s9)
    }
    private val imageHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.s9)
    }
    private val s4Offset by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.s4)
    }
    private var shown = false
    private var width = 0
    private var height = 0
    private var initialHeight = 0
    private var initialWidth = 0
    private var needPadding = false

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Bounds are set only when the dot is shown and the view has a width. A show() call made
     * before layout leaves the bounds alone until onSizeChanged calls this again. For example,
     * with width 100, s9 at 18 and s4 at 8, the padded bounds are (74, 8, 92, 26) and the flush
     * bounds are (82, 0, 100, 18).
     */
    private fun updateRedPointBounds() {
        if (shown && width > 0) {
            val x = if (needPadding) width - imageWidth - s4Offset else width - imageWidth
            val y = if (needPadding) s4Offset else 0
            redPointDrawable?.setBounds(x, y, x + imageWidth, y + imageHeight)
        }
    }


    /**
     * Drawing after super.onDraw places the dot over the image.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shown) {
            redPointDrawable?.draw(canvas)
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
        // The dot's position depends on the width, so the bounds must be refreshed after each size
        // change.
        updateRedPointBounds()
    }

    fun show(isShow: Boolean, isNeedPadding: Boolean = false) {
        shown = isShow
        needPadding = isNeedPadding
        // The bounds are updated before invalidate, so the redraw that follows uses the new
        // position and does not use the previous one.
        updateRedPointBounds()
        invalidate()
    }
}
