/*
 * A ring progress view. onDraw strokes a track circle, then an arc clockwise from 12 o'clock whose
 * sweep is progress / max × 360. setBorder should be called before the first draw, because the
 * paint's stroke width is fixed when the paint is first created. Only setData calls invalidate;
 * reset, setBorder and setPaintColor take effect on the next draw.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import anim.mainHandler

class CycleView : View {
    private var viewHeight = 0f
    private var viewWidth = 0f
    private var sweepAngle: Float = 0f
    private var paintColor = 0
    private var border = 0
    private var maxValue: Int = 0
    /**
     * Created on the first onDraw. Changing border afterwards moves the arc inset but not the
     * stroke width.
     */
    private val paintLazy = lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = border.toFloat()
            style = Paint.Style.STROKE
        }
    }

    private val mPaint: Paint by paintLazy

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Every draw clears pending callbacks and messages on that handler whose token is this
        // view; ones posted by other code are kept.
        mainHandler.removeCallbacksAndMessages(this)
        // Color 0 is fully transparent in ARGB, so the track pass uses a transparent stroke.
        mPaint.color = 0
        // Insetting by half the border keeps the stroke inside the view bounds. 270° is 12 o'clock
        // in Android's angle system.
        canvas.drawArc(border / 2f, border / 2f, viewWidth - border / 2f, viewHeight - border / 2f, 270f, 360f, false, mPaint)
        mPaint.color = paintColor
        // A maxValue of 0 means no data, so no progress arc is drawn.
        if (maxValue != 0)
            canvas.drawArc(border / 2f, border / 2f, viewWidth - border / 2f, viewHeight - border / 2f, 270f, sweepAngle, false, mPaint)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat() //控件宽度
        viewHeight = h.toFloat() //控件高度
    }

    /**
     * Does not invalidate; the cleared arc appears on the next draw.
     */
    fun reset() {
        maxValue = 0
        sweepAngle = 0f
    }

    /**
     * For example, progress 25 and max 100 give a 90° quarter ring. With max 0 the sweep is not
     * finite, but onDraw skips the arc.
     */
    fun setData(progress: Float, max: Int) {
        this.maxValue = max
        sweepAngle = (progress / max * 360)
        invalidate()
    }

    fun setBorder(newBorder: Int) {
        border = newBorder
    }

    fun setPaintColor(color: Int) {
        paintColor = color
    }
}
