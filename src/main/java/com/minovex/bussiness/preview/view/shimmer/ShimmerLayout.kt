/*
 * While the repeating animator runs, dispatchDraw draws the children into an offscreen layer. It
 * then paints a half-width gradient rectangle over them with SRC_ATOP, so light shows only where a
 * child drew pixels. The angle tilts the gradient inside the rectangle, not the rectangle itself.
 * stopShimmerAnimation, which also runs on detach, resets the progress so later draws show the
 * children plainly.
 */
package com.minovex.bussiness.preview.view.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that sweeps a light band over its children, repeating until stopped.
 */
class ShimmerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var animationDuration = 1500L
    private var animator: ValueAnimator? = null
    /** Band position from 0 to 1 across the view; below 0 while not shimmering. */
    private var progress = -1f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    init {
        setWillNotDraw(false)
    }

    /** Tilt of the light band in degrees: 0 sweeps a vertical band, 45 a diagonal one. */
    private var angle = 0

    fun setShimmerAngle(angle: Int) {
        this.angle = angle
    }

    fun setShimmerAnimationDuration(duration: Int) {
        animationDuration = duration.toLong()
    }

    fun startShimmerAnimation() {
        // Repeated starts while running are ignored, so animators never stack.
        if (animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopShimmerAnimation() {
        animator?.cancel()
        animator = null
        progress = -1f
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (progress < 0f || width == 0) {
            super.dispatchDraw(canvas)
            return
        }
        // The layer gives SRC_ATOP a destination holding only the children, so transparent gaps
        // stay unlit.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        val band = width / 2f
        val x = -band + (width + band) * progress
        // For example, at angle 45 with width 200 the band is 100, and the gradient runs from (x,
        // 0) to about (x + 70.7, 70.7).
        val radians = Math.toRadians(angle.toDouble())
        paint.shader = LinearGradient(
            x, 0f, x + band * Math.cos(radians).toFloat(), band * Math.sin(radians).toFloat(),
            intArrayOf(Color.TRANSPARENT, 0x80FFFFFF.toInt(), Color.TRANSPARENT), null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(x, 0f, x + band, height.toFloat(), paint)
        canvas.restoreToCount(count)
    }

    override fun onDetachedFromWindow() {
        stopShimmerAnimation()
        super.onDetachedFromWindow()
    }
}
