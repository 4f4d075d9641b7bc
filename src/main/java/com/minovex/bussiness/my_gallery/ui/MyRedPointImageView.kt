/*
 * Draws a red-dot bitmap over the top-right corner of the nav icon when it is turned on with
 * show(). onSizeChanged caches the current size, and dispatchDraw uses that size to place the dot.
 * The dot can sit flush against the corner or be inset on both axes by the s12 dimension.
 */
package com.minovex.bussiness.my_gallery.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.minovex.bussiness.common.ui.CommonNavIcon
import happy.paint.coloring.color.number.R

class MyRedPointImageView : CommonNavIcon {
    /**
     * Decoded once, on the first draw. If decoding gives null, the ?.also in dispatchDraw skips
     * the dot and nothing else fails.
     */
    private val redPointBitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_red_point)
    }
    /**
     * Used only to step the dot's left edge back from the right side. The bitmap is still drawn at
     * its own decoded size.
     */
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
     * The inset from the top and right edges that is applied only when needPadding is set.
     */
    private val s12Offset by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.s12)
    }
    private var shown = false
    private var width = 0
    private var height = 0
    /**
     * Set from the first onSizeChanged call. Later size changes do not overwrite it, because the
     * guard below only fires while it is still 0.
     */
    private var initialHeight = 0
    private var initialWidth = 0
    private var needPadding = false
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * The dot is drawn after super.dispatchDraw, so it lands on top of whatever the base class
     * draws. For example, with width 100, s8 at 16px and s12 at 24px, the padded case draws at
     * (60, 24) and the flush case draws at (84, 0).
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        redPointBitmap?.also {
            if (shown) {
                canvas.drawBitmap(
                    it,
                    if (needPadding) width.toFloat() - imageWidth - s12Offset else width.toFloat() - imageWidth,
                    if (needPadding) s12Offset.toFloat() else 0f,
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
     * invalidate is needed because dispatchDraw reads shown and needPadding only while drawing.
     * Without it, the change would appear only on some later redraw.
     */
    fun show(isShow: Boolean, isNeedPadding: Boolean = false) {
        shown = isShow
        needPadding = isNeedPadding
        invalidate()
    }
}
