/*
 * Abstract base for a paintable region, holding source and view rectangles, fill and selection
 * flags, an animation task and number-text layout, while subclasses supply c, b and n. It can
 * measure a point against its rectangle corners and scale its text to a target height.
 */
package com.minovex.paintcolor.entity

import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import com.minovex.paintcolor.svg.entity.Center
import kotlin.math.pow

abstract class RegionInfo {
    var sRectF = RectF()

    var vRectF = RectF()
    var color: Int? = null
    var filled: Boolean? = null
    var filling: Boolean? = null
    var selected: Boolean? = null
    var blockAnimating: Boolean? = null
    var blockAnimatingColor: Int? = null
    var regionAnimTask: RegionAnimTask? = null
    var drawNum: Boolean = false
    var tempY: Float = 0f
    var tempX: Float = 0f

    //text
    var txt: String? = null
    var txtSize: Float = 0f
    var textMaxSize: Float = 0f
    private var rcBounds: Rect? = null
    var factor: Float = 1f

    abstract var c: Center?

    abstract var b: Int

    abstract var n: Int

    /**
     * Takes the nearer top corner and the nearer bottom corner, then returns the larger of the
     * two; for rect 0,0,10,10 and point 0,0 the top gives 0, the bottom gives 10, and the result
     * is 10.
     */
    fun calculateRadius(x: Float, y: Float): Float {
        val minR = distance((x - sRectF.left).toDouble(), (y - sRectF.top).toDouble())
            .coerceAtMost(distance((x - sRectF.right).toDouble(), (y - sRectF.top).toDouble()))
            .toFloat()
        val minR2 = distance((x - sRectF.left).toDouble(), (y - sRectF.bottom).toDouble())
            .coerceAtMost(distance((x - sRectF.right).toDouble(), (y - sRectF.bottom).toDouble()))
            .toFloat()
        return minR.coerceAtLeast(minR2)
    }

    fun getRectArray(): IntArray {
        return intArrayOf(sRectF.left.toInt(), sRectF.top.toInt(), sRectF.right.toInt(), sRectF.bottom.toInt())
    }

    fun initTextBoundsFactor(textPaint: TextPaint, txtH: Float) {
        // rcBounds is created once and then reused; txt must be set, or the !! throws.
        if (null == rcBounds) rcBounds = Rect()
        txt!!.run {
            textPaint.getTextBounds(this, 0, length, rcBounds)
            rcBounds!!.run {
                // factor changes only for bounds taller than wide; otherwise it keeps its earlier
                // value, which starts at 1.
                if (width() < height()) {
                    factor = txtH / height()
                }
            }
        }
    }

    private fun distance(xDistance: Double, yDistance: Double): Double {
        return Math.sqrt(xDistance.pow(2) + yDistance.pow(2))
    }

    open fun recycleAnima() {
        // The base version only clears filling; subclasses may do more.
        filling = false
    }
}
