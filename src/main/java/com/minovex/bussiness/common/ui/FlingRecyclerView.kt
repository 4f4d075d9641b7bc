/*
 * A vertical RecyclerView whose fling is replaced with smoothScrollBy. The scroll distance is the
 * raw fling velocity, with the vertical part cut to 20%. The duration comes from
 * computeScrollDuration and is doubled, and motion is eased by 1 − (1 − t)^8. A non-touch vertical
 * nested scroll is started before scrolling so nested-scroll parents are notified.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

open class FlingRecyclerView : RecyclerView {
    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * onFling passes velocities as dx and dy with 0 for vx and vy, so velocity is 0 and the second
     * branch runs. That branch computes (|larger delta| / container size + 1) × 300, capped at
     * 2000. For example, a velocityY of 3000 in a 1000px-high view gives 1200.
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
        // Returning true tells RecyclerView the fling was handled, so its own fling does not run.
        onFlingListener = object : OnFlingListener() {
            override fun onFling(velocityX: Int, velocityY: Int): Boolean {
                // The cap applies before doubling, so durations reach up to 4000ms; 1200 becomes
                // 2400.
                val duration = computeScrollDuration(velocityX, velocityY, 0, 0) * 2f
                val interpolator = Easeoutoctic()
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                // Velocity is used directly as a pixel distance: a velocityY of 3000 scrolls
                // 600px, while x is not scaled.
                smoothScrollBy(velocityX, (velocityY * 0.2f).toInt(), interpolator, duration.toInt())
                return true
            }

            // Decelerates sharply: at t = 0.5 the output is 1 − 1/256 ≈ 0.996, so nearly all
            // movement happens in the first half.
            inner class Easeoutoctic : Interpolator {
                override fun getInterpolation(input: Float): Float {
                    return 1 - (1 - input).toDouble().pow(8.0).toFloat()
                }
            }
        }
    }
}
