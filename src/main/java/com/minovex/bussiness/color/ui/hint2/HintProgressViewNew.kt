/*
 * Draws a rounded-square outline that shrinks over ten seconds as a countdown. onSizeChanged
 * scales the path and measures its length. startProgress drives updatePath from a ValueAnimator
 * fraction; updatePath cuts the remaining segment into progressPath, picks a stroke color by stage
 * and invalidates so onDraw strokes it. stopProgress clears the outline and cancels the run, and
 * cancelledByUser decides whether the end callback still runs.
 */
package com.minovex.bussiness.color.ui.hint2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.PathParser
import happy.paint.coloring.color.number.R

class HintProgressViewNew : View {
    private var pathLength = 0.0f
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
        }
    }
    private var viewWidth = 0f
    private var viewHeight = 0f
    private val borderWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.s4)
    }


    private val pathMeasure by lazy {
        PathMeasure()
    }

    private val pathData by lazy {
        "M46,11L68,11A13,13 0,0 1,81 24L81,68A13,13 0,0 1,68 81L24,81A13,13 0,0 1,11 68L11,24A13,13 0,0 1,24 11L46,11z"
    }

    // The path data is drawn in a 92x92 box and scaled to the view size.
    private val path by lazy {
        // Lazy, so the scale uses the size seen at first access. onSizeChanged sets viewWidth and
        // viewHeight before touching path, and later size changes keep this same path. The outline
        // starts at the top-middle point (46,11), where the countdown begins.
        PathParser.createPathFromPathData(pathData).apply {
            val scaleX = viewWidth / 92
            val scaleY = viewHeight / 92
            val matrix = Matrix()
            matrix.postScale(scaleX, scaleY)
            transform(matrix)
        }
    }

    private var progressPath: android.graphics.Path = Path()

    private var cancelledByUser = false

    private var animator: ValueAnimator? = null

    /**
     * Stage last applied to paint (1 to 3, or 0 before any update), so the color is set only when
     * the stage changes, not on every frame.
     */
    private var colorLevel = 0

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun updatePathFromAnimator(animation: ValueAnimator) {
        updatePath(animation.animatedFraction)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(progressPath, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        pathMeasure.setPath(path, true)
        pathLength = pathMeasure.length

    }

    fun startProgress(end: () -> Unit) {
        // Ending an earlier run, rather than cancelling it, fires its onAnimationEnd, so its end
        // is still called unless cancelledByUser is set.
        if (animator?.isRunning == true) {
            animator?.end()
        }
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                updatePathFromAnimator(this)
            }
            cancelledByUser = false
            addListener(object : AnimatorListenerAdapter() {
                // ValueAnimator.cancel also reaches onAnimationEnd, so this check is what stops
                // end from running after stopProgress(true); a stop with userTrigger false still
                // calls end.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!cancelledByUser) {
                        end()
                    }
                }
            })
            duration = 10000L
            start()
        }

    }

    fun stopProgress(userTrigger: Boolean = false) {
        progressPath.reset()
        if (animator?.isRunning == true) {
            cancelledByUser = userTrigger
            animator?.cancel()

        }
    }

    /**
     * value is the elapsed fraction. The drawn piece runs from value*pathLength to the end, so the
     * outline goes from full at 0 to empty at 1. For example, with value 0.5 and pathLength 300
     * the segment is 150 to 300, and the second color applies because 0.5 is above 0.4 but not
     * above 0.8.
     */
    fun updatePath(value: Float) {

        progressPath.reset()

        when {
            value > 0.8 -> {
                if (colorLevel != 3) {
                    colorLevel = 3
                    paint.color = Color.argb(255, 255, 77, 1)
                }
            }
            value > 0.4 -> {
                if (colorLevel != 2) {
                    colorLevel = 2
                    paint.color = Color.argb(255, 252, 136, 0)
                }
            }
            else -> {
                if (colorLevel != 1) {
                    colorLevel = 1
                    paint.color = Color.argb(255, 123, 202, 86)
                }
            }
        }


        pathMeasure.getSegment(pathLength * value, pathLength, progressPath, true)

        invalidate()
    }
}
