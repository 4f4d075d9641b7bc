/*
 * Draws a stroke that traces a fixed vector outline over ten seconds, coloured by a bitmap shader
 * built from a drawable. onSizeChanged parses the outline, scales it to the view size and measures
 * it. startProgress animates a fraction from 0 to 1, copies that share of the length into path and
 * redraws. stopProgress ends a run early and decides whether the end callback runs.
 */
package com.minovex.bussiness.color.ui.hint2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.PathParser
import happy.paint.coloring.color.number.R

class HintProgressView : View {
    private val border by lazy { context.resources.getDimensionPixelSize(R.dimen.s5) }
    private val pathData by lazy {
        "M46,10.5H64C73.665,10.5 81.5,18.335 81.5,28V64C81.5,73.665 73.665,81.5 64,81.5H28C18.335,81.5 10.5,73.665 10.5,64V28C10.5,18.335 18.335,10.5 28,10.5H45.99"
    }
    private val paint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = border.toFloat()
            val imageBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_hint_2_progress)
            shader = BitmapShader(imageBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }
    private val pathMeasure by lazy { PathMeasure() }
    /**
     * The path data uses a 92 by 92 unit space and is scaled by viewWidth/92 and viewHeight/92. It
     * is first read in onSizeChanged, after both fields are set.
     */
    private val scaledPath by lazy {
        val mPath = PathParser.createPathFromPathData(pathData).apply {
            val sx = viewWidth / 92f
            val sy = viewHeight / 92f
            val matrix = Matrix()
            matrix.apply { postScale(sx, sy) }
            transform(matrix)
        }
        mPath
    }
    private var animator: ValueAnimator? = null
    private var path: Path? = null
    private var pathLength: Float = 0f
    internal var viewWidth: Float = 0f
    internal var viewHeight: Float = 0f
    private var userTriggered = false

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        path?.let { canvas.drawPath(it, paint) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        pathMeasure.setPath(scaledPath, true)
        pathLength = pathMeasure.length
    }

    fun startProgress(end: () -> Unit) {
        if (animator?.isRunning == true) {
            // Ending a running animator fires its listener, which calls the earlier end callback
            // unless userTriggered is true at that moment.
            animator?.end()
        }

        path = Path()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val value = it.animatedValue as Float
                path?.reset()
                // With pathLength 300 and value 0.5, the first 150 units are copied into the
                // freshly reset path.
                pathMeasure.getSegment(0f, pathLength * value, path, true)
                invalidate()
            }
        }
        // Cleared before each run, so an earlier user stop does not suppress this run's callback.
        userTriggered = false
        animator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!userTriggered) {
                    end()
                }
            }
        })
        animator?.duration = 10000
        animator?.start()
    }

    /**
     * Does nothing if no run is active. Otherwise end() jumps to value 1, which draws the full
     * outline, and fires onAnimationEnd. Passing true skips the end callback; the default false
     * still runs it.
     */
    fun stopProgress(userTrigger: Boolean = false) {
        if (animator?.isRunning == true) {
            userTriggered = userTrigger
            animator?.end()
        }
    }
}
