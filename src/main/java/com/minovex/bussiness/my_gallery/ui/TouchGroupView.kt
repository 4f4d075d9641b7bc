/*
 * Makes a layout the user can drag around the screen or tap. ACTION_DOWN records the touch point
 * and resets the running totals. ACTION_MOVE adds each move's offset from that point to the
 * totals, and it moves the view only once either total exceeds 50, clamping the view inside the
 * screen. ACTION_UP pushes the view to the right screen edge after a drag, or runs the click
 * callback after a small movement.
 */
package com.minovex.bussiness.my_gallery.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R
import kotlin.math.abs

class TouchGroupView : ConstraintLayout {
    /**
     * Runs only on ACTION_UP when both totals are within 50. While it is null, taps do nothing.
     */
    private var clickCallback: (() -> Unit)? = null
    /**
     * Touch coordinates are relative to the view, taken from event.x and event.y.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * The sums of the per-move offsets since ACTION_DOWN. They decide whether the gesture counts
     * as a drag or a tap.
     */
    private var totalDx = 0f
    private var totalDy = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    // Moves the view right in steps of 20px until it reaches the right screen edge
    private fun animateToScreenEdge() {
        // The stop point is the screen width minus the view width. If x is already at or past it,
        // the loop does not run, so the view is never moved left. The clamp makes the last step
        // land exactly on the edge: x 95 with the edge at 100 ends at 100, not 115.
        val toEdgeX = (ScreenUtil.width - width).toFloat()
        while (x < toEdgeX) {
            x = if (x + 20 > toEdgeX) {
                toEdgeX
            } else {
                x + 20
            }
        }
    }

    /**
     * Returning true for every action, even a null event, makes this view consume the whole
     * gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                downX = 0f
                downY = 0f

                // A drag is a total above 50 on either axis. For example, totals of (30, -60) snap
                // the view to the edge, and totals of (30, 40) count as a click.
                if (abs(totalDx) > 50 || abs(totalDy) > 50) {
                    animateToScreenEdge()
                } else {
                    clickCallback?.invoke()

                }
                totalDx = 0f
                totalDy = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x
                val moveY = event.y
                // Each move is measured against the down point, not the previous move. Finger
                // positions 30 and 40 after a down at 10 give offsets of 20 and 30, for a total of
                // 50, which is not yet enough to move the view.
                var dx: Float = moveX - downX
                var dy = moveY - downY
                totalDx += dx
                totalDy += dy
                if (abs(totalDx) <= 50 && abs(totalDy) <= 50) {
                    //没超过阈值暂时不移动
                    return@onTouchEvent true
                }

//                指定的移动距离
                var newX = this.x + dx
                var newY = this.y + dy

                //容器的实际范围（需要减去被移动view的宽/高度）
                val actualRight = ScreenUtil.width - width
                // The s20 dimension is subtracted so the view stays that far above the bottom of
                // the screen.
                val actualBottom = ScreenUtil.height - this.height - context.resources.getDimensionPixelSize(
                    R.dimen.s20
                )

                // Clamps the position into [0, actualRight] and [0, actualBottom]. For example, a
                // screen 1080 wide and a view 200 wide give actualRight 880, so a newX of 900
                // becomes 880.
                newX = if (newX < 0) 0f else newX
                newX = if (newX > actualRight) actualRight.toFloat() else newX
                newY = if (newY < 0) 0f else newY
                newY = if (newY > actualBottom) actualBottom.toFloat() else newY

                setX(newX)
                setY(newY)
            }
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                totalDx = 0f
                totalDy = 0f
            }
        }
        return true
    }

    /**
     * Replaces any callback set earlier.
     */
    fun setClickCallBack(callback: () -> Unit) {
        this.clickCallback = callback
    }
}
