/*
 * Runs a circular reveal for a tapped region: startRegionAnimation stores a ripple task on the
 * RegionInfo, animates its radius outward from the tap point, and redraws the view on each frame.
 * The frame listener grows the task's circle path, while a one-shot listener reports completion;
 * the returned duration comes from calculateDuration, which subclasses may override.
 */
package app.paint

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Path
import android.view.View
import android.view.animation.LinearInterpolator
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import paint.operator.PaintOperator
import paint.ripple.RegionRippleAnimTask
import kotlin.math.max
import kotlin.math.min

open class RegionAnimator {

    /**
     * Only SVG mode maps to the HINT tag; every other mode uses EDIT.
     */
    fun getTagForMode(mode: PaintMode): ViewTag {
        return when (mode) {
            PaintMode.SVG -> ViewTag.HINT
            else -> {
                ViewTag.EDIT
            }
        }
    }

    open fun startRegionAnimation(
        view: View?,
        x: Int,
        y: Int,
        editScale: Float,
        regionInfo: RegionInfo,
        animationEnd: (() -> Unit)?
    ): Long {
        // The task starts at radius 0, so the first frame, at value 1, already passes the growth
        // check.
        val blockAnimTask = RegionRippleAnimTask(x.toFloat(), y.toFloat(), 0f)
        regionInfo.regionAnimTask = blockAnimTask
        val floatMaxR = regionInfo.calculateRadius(blockAnimTask.clkX, blockAnimTask.clkY)
        val blockAnimator = ValueAnimator.ofFloat(1f, floatMaxR)
        blockAnimTask.animator = blockAnimator
        val tempPath = Path()
        blockAnimator.addUpdateListener {
            updateBlockAnimation(
                blockAnimator,
                blockAnimTask,
                tempPath,
                view,
                it
            )
        }
        val duration = calculateDuration(floatMaxR, editScale)
        blockAnimator.duration = duration
        blockAnimator.interpolator = LinearInterpolator()
        // ValueAnimator.cancel dispatches onAnimationCancel and then onAnimationEnd, so the
        // listener invokes animationEnd only once per run.
        blockAnimator.addListener(object : Animator.AnimatorListener {
            private var ended = false

            override fun onAnimationCancel(animator: Animator) {
                if (ended) return
                ended = true
                animationEnd?.invoke()
            }

            override fun onAnimationEnd(animator: Animator) {
                if (ended) return
                ended = true
                animationEnd?.invoke()
            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }

        })
        blockAnimator.start()
        return duration
    }

    private fun updateBlockAnimation(
        animator: ValueAnimator,
        blockAnimTask: RegionRippleAnimTask,
        tempPath: Path,
        view: View?,
        it: ValueAnimator
    ) {
        // The radius only grows: a frame whose value is not above the current radius changes
        // nothing and skips the redraw.
        if (blockAnimTask.radius < animator.animatedValue as Float) {
            blockAnimTask.radius = animator.animatedValue as Float
            tempPath.reset()
            tempPath.addCircle(
                blockAnimTask.clkX,
                blockAnimTask.clkY,
                blockAnimTask.radius,
                Path.Direction.CW
            )
            // The circle is built in the reused scratch path, then copied into the task's own
            // path.
            blockAnimTask.path.set(tempPath)
            blockAnimTask.isAnimating = true
            view?.invalidate()
        }
    }

    open fun calculateDuration(maxRadius: Float, editScale: Float): Long {
        // Example: radius 600, editScale 1 and PaintOperator.scale 1000 give a ratio of 0.6 and
        // 600 ms; the ratio is clamped to 0.25..1, so durations stay between 250 and 1000 ms.
        var ratio = maxRadius * 1.0f * editScale / PaintOperator.scale
        // 越大，移动速率越小(越大，时间越大)
        ratio = min(max(ratio, 0.25f), 1.0f)
        return (ratio * 1000).toLong()
    }
}
