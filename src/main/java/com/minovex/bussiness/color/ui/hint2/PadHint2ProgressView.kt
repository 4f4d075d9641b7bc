/*
 * Draws a bar that starts at the view's full width and shrinks linearly to nothing over 10
 * seconds. Its colour steps through three values as time passes. startProgress builds a fresh
 * animator whose update listener recolours the paint and redraws, and whose end listener calls the
 * caller's onEnd. stopProgress cancels a running bar and can suppress that callback.
 */
package com.minovex.bussiness.color.ui.hint2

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

class PadHint2ProgressView : View {

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var drawWidth: Float = 0f
    /**
     * Copies of the measured size taken in onSizeChanged; both stay 0 before the first layout, so
     * a bar started earlier draws nothing.
     */
    private var width: Float = 0f
    private var height: Float = 0f

    private var progressAnimator: ValueAnimator? = null
    private val paintLazy = lazy { Paint().apply {
        isAntiAlias = true
    } }
    private val paint by paintLazy
    private var stoppedByUser = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, drawWidth, height, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w.toFloat()
        height = h.toFloat()
    }

    fun startProgress(onEnd: () -> Unit) {
        // A bar that is still running is ended first; ending it fires its end listener, which
        // calls its own onEnd unless stoppedByUser is set.
        if (progressAnimator?.isRunning == true) {
            progressAnimator?.end()
        }
        // Remembers the current band, so the colour is parsed and set only when the band changes,
        // not on every frame.
        var colorState = 0
        drawWidth = width
        progressAnimator = ValueAnimator.ofFloat(0f, 1f)
        progressAnimator?.interpolator = LinearInterpolator()
        progressAnimator?.addUpdateListener {
            val progress = it.animatedFraction

            // Bands by elapsed fraction: up to 0.4 is the first colour, above 0.4 is the second,
            // and above 0.8 is the third; at 5 s of 10 the fraction is 0.5, which gives the second
            // colour.
            if (progress > 0.8) { // 红色
                if (colorState != 3) {
                    colorState = 3
                    paint.color = Color.parseColor("#FA3636")
                }
            } else if (progress > 0.4) {
                if (colorState != 2) {
                    colorState = 2
                    paint.color = Color.parseColor("#FC8B00")
                }

            } else {
                 if (colorState != 1) {
                     colorState = 1
                     paint.color = Color.parseColor("#71C44A")
                 }

            }
            // The bar shrinks from the left edge's far side: at fraction 0.25 on a 200 px wide
            // view it is 150 px long.
            drawWidth = width * (1 - progress)
            invalidate()
        }
        // Reset before the new run, so a user stop from an earlier run cannot suppress this run's
        // onEnd.
        stoppedByUser = false
        progressAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!stoppedByUser) {
                    onEnd()
                }
            }
        })
        progressAnimator?.duration = 10000
        progressAnimator?.start()
    }

    fun stopProgress(userTrigger: Boolean = false) {
        if (progressAnimator?.isRunning == true) {
            // Cancel also fires onAnimationEnd, so onEnd still runs when userTrigger is false and
            // is skipped only when it is true.
            stoppedByUser = userTrigger
            progressAnimator?.cancel()
        }
    }

}
