/*
 * Frame layout that clips its children to a rounded rectangle of cornerRadius, by default 12
 * converted with toPxInt. It also strokes the same outline with borderPaint. onMeasure sizes
 * contentRect to the view, and onDraw rebuilds clipPath from it and draws the border.
 * dispatchDraw, which View.draw calls after onDraw, then clips the children to that path. Setting
 * cornerRadius invalidates the view so the path is rebuilt on the next draw.
 */
package com.minovex.bussiness.common.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import app.altevel.toPx
import app.altevel.toPxInt

@SuppressLint("CustomViewStyleable")
open class RoundFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val contentRect = RectF()
    private val clipPath = Path()

    init {
        cornerRadius = 12.toPxInt().toFloat()
        borderPaint.style = Paint.Style.STROKE
        // A ViewGroup otherwise skips onDraw, which would leave clipPath empty and clip every
        // child away.
        setWillNotDraw(false)
    }

    private fun clipToPath(canvas: Canvas, path: Path) {
        // With a zero or negative radius no clip is applied to the children.
        if (cornerRadius > 0f) {
            canvas.clipPath(path)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        clipToPath(canvas, clipPath)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        clipPath.reset()
        if (cornerRadius > 0f) {
            clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW)
        } else {
            clipPath.addRect(contentRect, Path.Direction.CW)
        }
        canvas.drawPath(clipPath, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        contentRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
