/*
 * Animates a circular reveal of a region outward from a tapped point. startRegionAnimation
 * attaches a new RegionRippleAnimTask to the RegionInfo and animates its radius linearly from 1 to
 * the region's computed radius. Each frame rebuilds the task's circle path and invalidates the
 * view. The call returns the duration, which grows with how large that radius appears relative to
 * the screen's longest side.
 */
package paintview

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Path
import android.view.View
import android.view.animation.LinearInterpolator
import app.paint.RegionAnimator
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.paintcolor.entity.RegionInfo
import paint.ripple.RegionRippleAnimTask
import kotlin.math.max
import kotlin.math.min

class CircleRevealAnimator : RegionAnimator() {

    override fun startRegionAnimation(
        view: View?, x: Int, y: Int, editScale: Float,
        colorInfo: RegionInfo, animationEnd: (() -> Unit)?
    ): Long {
        // A null view starts nothing, returns zero and leaves the RegionInfo's previous task in
        // place.
        view ?: return 0
        val animTask = RegionRippleAnimTask(x.toFloat(), y.toFloat(), 0f)
        colorInfo.regionAnimTask = animTask

        val realRadius = colorInfo.calculateRadius(animTask.clkX, animTask.clkY)
        val animator = ValueAnimator.ofFloat(1f, realRadius)
        animTask.animator = animator
        val duration = calculateDuration(realRadius, editScale)

        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        addRevealListener(animator, animTask, view)
        // A cancel is followed by onAnimationEnd, so animationEnd runs once whether the animation
        // ends or is cancelled.
        animator.addListener(RevealListener(animationEnd, null))
        animator.start()
        return duration
    }

    override fun calculateDuration(maxRadius: Float, editScale: Float): Long {
        // Example: radius 540 at scale 2 on a 2160 px screen gives progress 0.5, so 650 ms; small
        // regions clamp to 0.25 (325 ms), large ones to 1 (1300 ms).
        val progress = maxRadius * 1f * editScale / getScreenSize()
        val targetProgress = min(max(progress, 0.25f), 1f)
        val duration = (1300 * targetProgress).toLong()
        return duration
    }

    /**
     * Longest screen side in pixels, read on first use and then cached.
     */
    private val screenSizeLazy by lazy { ScreenUtil.getScreenInfo().let { max(it.widthPixels, it.heightPixels) } }

    private fun getScreenSize() = screenSizeLazy

    private fun addRevealListener(
        valueAnimator: ValueAnimator, blockAnimTask: RegionRippleAnimTask,
        view: View
    ) {
        val tempPath = Path()
        valueAnimator.addUpdateListener { animation ->
            updateReveal(valueAnimator, blockAnimTask, tempPath, view, animation)
        }
    }

    private fun updateReveal(
        valueAnimator: ValueAnimator,
        blockAnimTask: RegionRippleAnimTask,
        tempPath: Path,
        view: View,
        it: ValueAnimator
    ) {
        val radius = valueAnimator.animatedValue as Float
        // 只能往增大的方向刷新
        if (blockAnimTask.radius < radius) {
            blockAnimTask.radius = radius
            // One Path is reused across frames and its contents copied into the task's own path,
            // so no Path is allocated per frame.
            tempPath.reset()
            tempPath.addCircle(
                blockAnimTask.clkX, blockAnimTask.clkY, blockAnimTask.radius,
                Path.Direction.CW
            )
            blockAnimTask.path.set(tempPath)
            blockAnimTask.isAnimating = true
            view.invalidate()
        }
    }

    /**
     * startRegionAnimation passes null for cancel, so only the end callback ever fires.
     */
    class RevealListener(
        private val endCallback: (() -> Unit)?,
        private val cancelCallback: (() -> Unit)?
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // no-op
        }

        override fun onAnimationEnd(animation: Animator) {
            endCallback?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelCallback?.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {
            // no-op
        }
    }
}
