/*
 * A one-shot 800 ms animator moves lightProgress from 0 to 1. On each frame, onDraw paints over
 * the picture a full-height rectangle one third of the view wide, filled with a
 * transparent-white-transparent horizontal gradient. When the animator ends, the progress drops
 * below zero again, so onDraw draws only the picture. The companion helper briefly lays a white
 * foreground over views that are not StartLightViews.
 */
package com.minovex.bussiness.preview.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that can sweep a band of white light across its picture once (startWhiteAnim),
 * as a finished picture is shown.
 */
open class StartLightView : AppCompatImageView {

    /**
     * Each constructor needs a non-null context, and a null one throws at the !! check.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle)

    /** Position of the band from 0 (left of the view) to 1 (right of it); below 0 when idle. */
    private var lightProgress = -1f
    private var lightAnimator: ValueAnimator? = null
    private val lightPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun startWhiteAnim() {
        // Cancelling first makes a second call restart the sweep from the left instead of running
        // two animators on one progress value.
        lightAnimator?.cancel()
        lightAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = LIGHT_DURATION
            addUpdateListener {
                lightProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    lightProgress = -1f
                    invalidate()
                }
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The light is skipped while idle and before layout, when the view has no width.
        if (lightProgress < 0f || width == 0) return
        val band = width / 3f
        // For example, with width 300 the band is 100. At progress 0 it spans -100 to 0, just off
        // the left edge. At 0.5 it spans 100 to 200, and at 1 it spans 300 to 400, off the right
        // edge.
        val x = -band + (width + band) * lightProgress
        lightPaint.shader = LinearGradient(
            x, 0f, x + band, 0f,
            intArrayOf(Color.TRANSPARENT, 0x99FFFFFF.toInt(), Color.TRANSPARENT), null,
            Shader.TileMode.CLAMP
        )
        canvas.drawRect(x, 0f, x + band, height.toFloat(), lightPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This stops the animator from invalidating a view that is no longer attached.
        lightAnimator?.cancel()
    }

    companion object {
        private const val LIGHT_DURATION = 800L

        /**
         * A StartLightView sweeps its light band; any other view flashes white over its content
         * once.
         */
        fun startWhiteAnim(view: View?) {
            view ?: return
            if (view is StartLightView) {
                view.startWhiteAnim()
                return
            }
            val flash = ColorDrawable(Color.WHITE).apply { alpha = 0 }
            // The current foreground is saved so the flash only borrows the slot and puts it back.
            val original = view.foreground
            view.foreground = flash
            // The alpha climbs from 0 to 120 and back over the same 800 ms. The original
            // foreground returns on the last frame.
            ValueAnimator.ofInt(0, 120, 0).apply {
                duration = LIGHT_DURATION
                addUpdateListener {
                    flash.alpha = it.animatedValue as Int
                    if (it.animatedFraction >= 1f) view.foreground = original
                }
                start()
            }
        }
    }
}
