/*
 * Draws a circular progress ring: a full white ring with a green arc that grows clockwise from the
 * top. fadeIn resets state, fades this view's alpha from 0 to 1 over 200 ms, then stores the
 * requested duration and calls startSpin. startSpin animates the arc from 0 to 360 degrees at a
 * linear rate over that many seconds. When the spin ends, this view and the target view are made
 * transparent and the target is set GONE. The green arc is drawn only while duration is nonzero,
 * so it stays hidden between resetState and the end of the fade.
 */
package com.minovex.bussiness.color.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class GifCycleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    // Ring stroke, also used as the inset of the drawn arcs
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }
    }

    /**
     * Two density-independent pixels converted to raw pixels and truncated; for example, density
     * 2.75 gives 5.5, which becomes 5.
     */
    private val borderWidth: Int by lazy {
        (resources.displayMetrics.density * 2).toInt()
    }

    /**
     * Spin length in seconds; 0 also means onDraw skips the green arc.
     */
    private var duration: Int = 0
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * Current extent of the green arc in degrees, from 0 to 360, written by the spin animator.
     */
    private var sweepAngle = 0f

    private var targetView: View? = null

    private fun resetState() {
        duration = 0
        sweepAngle = 0f
        invalidate()
    }

    fun fadeIn(view: View, duration: Int = 10) {
        resetState()
        targetView = view
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 200
        valueAnimator.addUpdateListener {
            val v = it.animatedValue as Float
            alpha = v
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The qualified name assigns the field from the fadeIn parameter captured here;
                // the default of 10 gives a 10 000 ms spin.
                this@GifCycleView.duration = duration
                startSpin()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        valueAnimator.start()
    }

    fun clearAlpha() {
        alpha = 0f
        targetView?.alpha = 0f
    }

    fun startSpin() {
        val anim = ValueAnimator.ofFloat(0f, 360f)
        // If called straight after resetState, duration is 0 and the animator runs for 0 ms.
        anim.duration = duration * 1000L
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener {
            val v = it.animatedValue as Float
            sweepAngle = v
            invalidate()
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                alpha = 0f
                targetView?.alpha = 0f
                targetView?.visibility = GONE
            }
        })
        anim.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.WHITE
        // The oval is inset by borderWidth on each side; a 100×100 view with a 5 px border gives
        // bounds from 5 to 95.
        canvas?.drawArc(
            borderWidth.toFloat(),
            borderWidth.toFloat(),
            viewWidth - borderWidth,
            viewHeight - borderWidth,
            270f,
            360f,
            false,
            paint
        )
        paint.color = Color.parseColor("#3DAC23")
        if (duration != 0) {
            canvas?.drawArc(
                borderWidth.toFloat(),
                borderWidth.toFloat(),
                viewWidth - borderWidth,
                viewHeight - borderWidth,
                270f,
                sweepAngle,
                false,
                paint
            )
        }
    }

    /**
     * Cached so onDraw can size its oval bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
    }
}
