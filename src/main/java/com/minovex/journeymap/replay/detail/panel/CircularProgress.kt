/*
 * Draws a ring-shaped progress indicator: a full background oval, with an arc on top that starts
 * at the top and sweeps clockwise by 360 degrees times progress. The initial stroke width, colours
 * and progress come from styled XML attributes, and defaults fill in any that are absent.
 * Animations use ObjectAnimator on the "progress" and "scaleFactor" properties, which reach the
 * @Keep setters by name. Each of those setters stores its value and calls invalidate, so onDraw
 * repaints on every animation frame. scaleFactor both thins the stroke and shrinks the ring, for
 * show and hide effects.
 */
package com.minovex.journeymap.replay.detail.panel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.minovex.journeymap.replay.view.createEmphasizedInterpolator
import journey.resources.StyleableRes

class CircularProgress(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()

    /**
     * Full stroke width in pixels at scaleFactor 1, or 10 when the attribute is unset. onDraw
     * derives the stroke it actually paints from this value on every draw.
     */
    private var borderWidth: Float
    private val backgroundColor: Int
    private val progressColor: Int
    /**
     * Sweep fraction of the circle: 1 draws a full ring and 0.25 draws a quarter starting from the
     * top.
     */
    private var progress: Float
    /**
     * Animated by setVisibilityWithScaling. At 0 or below, onDraw paints nothing.
     */
    private var scaleFactor = 1f
    var pos = -1

    init {
        bgPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        progressPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
        }
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableRes.CircularProgress,
            0, 0
        )
        borderWidth = typedArray.getDimension(
            StyleableRes.CircularProgress_border_width,
            10f
        )
        backgroundColor =
            typedArray.getColor(
                StyleableRes.CircularProgress_background_color,
                ContextCompat.getColor(context, android.R.color.darker_gray)
            )
        progressColor = typedArray.getColor(
            StyleableRes.CircularProgress_progress_color,
            ContextCompat.getColor(context, android.R.color.holo_blue_light)
        )
        progress = typedArray.getFloat(StyleableRes.CircularProgress_progress, 0f)
        bgPaint.apply {
            strokeWidth = borderWidth
            color = backgroundColor
        }
        progressPaint.apply {
            strokeWidth = borderWidth
            color = progressColor
        }
        // Recycled only after every attribute has been read, because a TypedArray must not be read
        // once it is recycled.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (scaleFactor <= 0f) return

        val width = width.toFloat()
        val height = height.toFloat()

        // The ring thins around its centre line as scaleFactor drops
        val padding = borderWidth / 2 + (borderWidth / 2 * (1 - scaleFactor))

        // The stroke is centred on these bounds. With borderWidth 10 and scaleFactor 0.5, padding
        // is 5 + 2.5 = 7.5 and the stroke is 5, so the ring covers 5 to 10 px from each edge. At
        // scaleFactor 1 it covers 0 to 10 px. The inner edge therefore stays at borderWidth while
        // the outer edge moves inward.
        arcBounds.set(
            padding,
            padding,
            width - padding,
            height - padding
        )
        // The stroke width is rewritten on each draw, so widths set on the paints elsewhere last
        // only until the next frame.
        bgPaint.strokeWidth = borderWidth * scaleFactor
        canvas.drawOval(arcBounds, bgPaint)

        progressPaint.strokeWidth = bgPaint.strokeWidth
        // A progress of 0.5 gives 180 degrees. drawArc starts at -90, which is the top, and
        // positive sweeps run clockwise.
        val angle = 360 * progress
        canvas.drawArc(
            arcBounds,
            -90f,
            angle,
            false,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Only borderWidth outlasts the next draw, because onDraw replaces both paint widths with
     * borderWidth times scaleFactor.
     */
    fun setBorderWidth(width: Float) {
        borderWidth = width
        bgPaint.strokeWidth = width
        progressPaint.strokeWidth = width
        invalidate()
    }

    @Keep
    fun setProgress(progress: Float) {
        this.progress = progress
        invalidate()
    }

    @Keep
    fun setScaleFactor(scaleFactor: Float) {
        this.scaleFactor = scaleFactor
        invalidate()
    }

    /**
     * Animates scaleFactor from 0 to 1 to show the ring, or from 1 to 0 to hide it. Both start
     * from a fixed value rather than the current scale, and the View's own visibility is never
     * changed.
     */
    fun setVisibilityWithScaling(visible: Boolean, duration: Long = 500L) {
        val animator = if (visible) {
            ObjectAnimator.ofFloat(this, "scaleFactor", 0f, 1f)
        } else {
            ObjectAnimator.ofFloat(this, "scaleFactor", 1f, 0f)
        }
        animator.interpolator = createEmphasizedInterpolator()
        animator.duration = duration
        animator.start()
    }

    /**
     * Starts from the current field value, so the arc continues from wherever the last update left
     * it.
     */
    fun toProgress(toProgress: Float, duration: Long = 1000L) {
        val animator =
            ObjectAnimator.ofFloat(this, "progress", progress, toProgress).apply {
                this.interpolator = createEmphasizedInterpolator()
                this.duration = duration
            }
        animator.start()
    }

    /**
     * No interpolator is set here, so the animator's default applies instead of the emphasized
     * one. The callback runs from onAnimationEnd.
     */
    fun updateProgress(
        newProgress: Float,
        duration: Long = 1000L,
        onAnimationEnd: (()->Unit)? = null
    ) {
        ObjectAnimator.ofFloat(this, "progress", progress, newProgress).apply {
            this.duration = duration
            addListener(EndCallbackListener(onAnimationEnd))
            start()
        }
    }

    /**
     * Sets progress to fromProgress when the animation starts, instead of beginning from the
     * current value.
     */
    fun updateProgress(fromProgress: Float, toProgress: Float, duration: Long = 1000L) {
        ObjectAnimator.ofFloat(this, "progress", fromProgress, toProgress).apply {
            this.interpolator = createEmphasizedInterpolator()
            this.duration = duration
            start()
        }
    }

    /**
     * Does not call invalidate, so the new colour appears only at the next redraw.
     */
    fun setBgProgressColor(color: Int) {
        bgPaint.color = color
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
    }

    /**
     * A null callback turns the end event into a no-op.
     */
    private class EndCallbackListener(private val callback: (() -> Unit)?) :
        SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            callback?.invoke()
        }
    }

    // Listener whose start, repeat and cancel callbacks do nothing
    abstract class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
