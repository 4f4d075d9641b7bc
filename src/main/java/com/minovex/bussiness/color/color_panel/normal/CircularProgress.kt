/*
 * Draws a ring-shaped progress indicator: a full background circle plus an arc for the progress
 * value, both stroked at widths read from XML attributes. Property animators change progress and
 * the ring's scale by calling setProgress and the scaleFactor setter by name, and each of these
 * invalidates the view so that onDraw runs again. A visible flag gates all drawing.
 * setVisibilityWithScaling grows or shrinks the ring and sets that flag when the animation starts
 * or ends. Progress writes are dropped unless BeltaVoMediator.isNumShownSetting() is true.
 */
package com.minovex.bussiness.color.color_panel.normal

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import anim.getEaseOutInterpolator
import beltavo.BeltaVoMediator
import happy.paint.coloring.color.number.R

class CircularProgress : View {

    private val bgPaint: Paint
    private val progressPaint: Paint
    private var borderWidth: Float = 0F
    private val bgColor: Int
    private val progressColor: Int
    private val arcBounds = RectF()
    private var visible = false
    /**
     * Holds the running hide animation so that a later show can cancel it; it is cleared when that
     * same animator ends.
     */
    private var hideAnimator: Animator? = null

    var scaleFactor = 1F
        /**
         * Animators set this by name, so the setter must keep its name; 1 draws the full border
         * width and 0 collapses the ring.
         */
        @Keep
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context, atts: AttributeSet? = null) : super(context, atts) {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        // Attribute indices: 0 is the background color, 1 the border width (10 px default), 2 the
        // initial progress and 3 the progress color.
        val a =
                context.theme.obtainStyledAttributes(atts, R.styleable.CircularProgress, 0, 0)
        borderWidth = a.getDimension(1, 10F)
        bgColor = a.getColor(0,
                ContextCompat.getColor(context, android.R.color.darker_gray))
        progressColor = a.getColor(3,
                ContextCompat.getColor(context, android.R.color.holo_blue_light))

        progress = a.getFloat(2, 0F)


        bgPaint.strokeWidth = borderWidth
        bgPaint.color = bgColor

        progressPaint.strokeWidth = borderWidth
        progressPaint.color = progressColor

        a.recycle()
        pos = -1
    }


    private var progress: Float = 0F


    var pos = -1

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!visible) {
            return
        }
        val width = width
        val height = height
        val strokeWidth = borderWidth / 2
        // The stroke's inner edge stays at borderWidth from the view's edge while the outer edge
        // moves in. With borderWidth 10 and scaleFactor 0.5, the stroke is centred at 7.5 and is 5
        // wide, spanning 5 to 10; at scale 1 it spans 0 to 10.
        val scaleAdjust = (1 - scaleFactor) * strokeWidth
        arcBounds.set(strokeWidth + scaleAdjust, strokeWidth + scaleAdjust,
                width - scaleAdjust - strokeWidth,
                height - scaleAdjust - strokeWidth)
        // These widths are overwritten on every draw, so only borderWidth carries a value set by
        // setBorderWidth.
        progressPaint.strokeWidth = borderWidth * scaleFactor
        bgPaint.strokeWidth = borderWidth * scaleFactor

        // The sweep is negative, so it runs counterclockwise from the top and covers the
        // unfinished part: progress 0.25 gives -270 degrees, 1 draws no arc and 0 draws the whole
        // ring.
        val progressAngle = (progress - 1F) * 360
        // draw background
        canvas.drawArc(arcBounds, 0F, 360F, false, bgPaint)
        // draw progress
        canvas.drawArc(arcBounds, -90F, progressAngle, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        this.setMeasuredDimension(this.measuredWidth, this.measuredHeight)
    }

    fun setBorderWidth(width: Float) {
        borderWidth = width
        bgPaint.strokeWidth = width
        progressPaint.strokeWidth = width
        invalidate()
    }

    @Keep
    fun setProgress(progress: Float) {
        if (BeltaVoMediator.isNumShownSetting()) {
            this.progress = progress
            invalidate()
        }
    }

    fun setVisibilityWithScaling(visible: Boolean, duration: Long = 500) {
        // Repeating the current state starts no animation, unless a hide is still running.
        if (this.visible == visible && (!visible || hideAnimator == null)) {
            return
        }
        // Cancelling a running hide also fires its onAnimationEnd, which clears visible before the
        // new show's onAnimationStart sets it again.
        hideAnimator?.cancel()
        val show = visible
        val animator = if (show) ObjectAnimator.ofFloat(this, "scaleFactor", 0F, 1F)
        else ObjectAnimator.ofFloat(this, "scaleFactor", 1F, 0F)

        animator.duration = duration
        if (!show) hideAnimator = animator
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    // visible is cleared only after the shrink finishes, so the ring stays drawn
                    // while it collapses.
                    this@CircularProgress.visible = false
                    // The identity check stops an older hide animator that ends late from clearing
                    // a newer one.
                    if (hideAnimator === animation) hideAnimator = null
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                if (show) this@CircularProgress.visible = true
            }
        })
        animator.start()
    }

    /**
     * Turns drawing on or off at once, without animation and without resetting scaleFactor.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        invalidate()
    }

    fun updateProgress(newProgress: Float, duration: Long = 1000,
                       onAnimationEnd: (() -> Unit)? = null) {
        // With the setting off, only a value of 1 or more is written, and it is written directly;
        // the callback still runs at once.
        if (!BeltaVoMediator.isNumShownSetting()) {
            if (newProgress >= 1F) {
                progress = newProgress
                invalidate()
            }
            onAnimationEnd?.invoke()
            return
        }
        // Animates from the current value; the callback also runs after a cancel, because cancel
        // ends the animator.
        val animator = ObjectAnimator.ofFloat(this, "progress", progress, newProgress)
        animator.duration = duration

        animator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd?.invoke()
            }
        })
        animator.start()
    }

    fun updateProgress(fromProgress: Float, toProgress: Float, duration: Long = 1000) {

        // The first frame jumps to fromProgress. There is no callback, and setProgress still
        // applies the setting check.
        val animator = ObjectAnimator.ofFloat(this, "progress", fromProgress, toProgress)
        animator.interpolator = getEaseOutInterpolator()
        animator.duration = duration

        animator.start()
    }

    fun setBgProgressColor(color: Int) {
        // There is no invalidate here, so the new color appears on the next redraw.
        bgPaint.color = color
    }

    fun setProgressColor(@ColorInt color: Int) {
        progressPaint.color = color
    }

    /**
     * Leaves only onAnimationEnd abstract.
     */
    abstract class AnimationListenerAdapter : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
