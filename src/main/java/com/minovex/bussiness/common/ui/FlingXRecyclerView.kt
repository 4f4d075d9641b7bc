/*
 * A horizontal RecyclerView whose fling is replaced with smoothScrollBy. The distance is the raw
 * fling velocity with the horizontal part cut to 20%. The duration is the doubled result of
 * computeScrollDuration, and motion is eased by 1 − (1 − t)^8. Unlike the vertical variant, it
 * does not start a nested scroll.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

open class FlingXRecyclerView : RecyclerView {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Called with velocities as dx and dy and 0 for vx and vy, so the branch without velocity
     * decides. Width is used when |dx| > |dy|, otherwise height. For example, velocityX −2160 in a
     * 1080px-wide view gives (2 + 1) × 300 = 900, capped at 2000.
     */
    private fun computeScrollDuration(dx: Int, dy: Int, vx: Int, vy: Int): Int {
        val absDx = Math.abs(dx)
        val absDy = Math.abs(dy)
        val horizontal = absDx > absDy
        val velocity = sqrt((vx * vx + vy * vy).toDouble()).toInt()
        val delta = sqrt((dx * dx + dy * dy).toDouble()).toInt()
        val containerSize = if (horizontal) width else height

        val halfContainerSize = containerSize / 2
        val distanceInfluenceForSnapDuration =
            sineEase(min(1.0f, 1.0f * delta / containerSize))
        val distance = (halfContainerSize + halfContainerSize) * distanceInfluenceForSnapDuration

        var duration: Int
        if (velocity > 0) {
            duration = 4 * Math.round(
                1000 * Math.abs(
                    distance / velocity
                )
            ).toInt()
        } else {
            val absDelta = if (horizontal) absDx else absDy
            duration = ((absDelta / containerSize.toFloat() + 1) * 300).toInt()
        }
        return min(duration, 2000)
    }

    private fun sineEase(f: Float): Float {
        return sin(((f - 0.5f) * 0.47123894f).toDouble()).toFloat()
    }


    init {
        // Returning true stops RecyclerView's built-in fling from also running.
        onFlingListener = object : OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // Doubled after the cap, so 900 becomes 1800ms and the longest possible duration
                // is 4000ms.
                val duration = computeScrollDuration(velocityX, velocityY, 0, 0) * 2f
                val interpolator = Easeoutoctic()
                // A velocityX of 2000 scrolls 400px, while y moves by its full velocity value.
                smoothScrollBy((velocityX * 0.2f).toInt() , velocityY, interpolator, duration.toInt())
                return true
            }

            // Same easing as the vertical variant: at t = 0.5 the output is already about 0.996.
            inner class Easeoutoctic : Interpolator {
                override fun getInterpolation(input: Float): Float {
                    return 1 - (1 - input).toDouble().pow(8.0).toFloat()
                }
            }
        }
    }
}
