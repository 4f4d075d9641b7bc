/*
 * Starts a ripple that grows a circle from a region's center, and picks its radius and duration.
 * blockAnimation installs a new RegionRippleAnimTask on the region, then each frame updateCircle
 * rebuilds the task's circular path and calls the update callback. EndListener hands the animator
 * to the end callback. computeRadius and computeDuration supply values a caller can pass into
 * blockAnimation.
 */
package com.minovex.paintcolor.replay

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Path

import com.minovex.paintcolor.entity.RegionInfo

import paint.operator.PaintOperator
import paint.render.PowerEaseOutInterpolator
import paint.ripple.RegionRippleAnimTask

class BlockAnimator {

    /**
     * 以区域中心为圆心，半径从1扩散到[maxRadius]的圆形动画
     */
    fun blockAnimation(
        maxRadius: Float, time: Long, regionInfo: RegionInfo,
        animationStart: (() -> Unit)? = null, animationUpdate: (() -> Unit)? = null,
        animationEnd: ((ValueAnimator?) -> Unit)? = null
    ): ValueAnimator? {
        // Without a center there is nothing to animate, but the end callback still fires with null
        // so callers waiting for completion continue.
        if (regionInfo.c == null) {
            animationEnd?.invoke(null)
            return null
        }
        // 清除旧动画
        val newAnimTask = RegionRippleAnimTask(regionInfo.c?.x?:0f, regionInfo.c?.y?:0f, 0f)
        regionInfo.regionAnimTask = newAnimTask
        // 开启新动画
        val anim = ValueAnimator.ofFloat(1f, maxRadius)
        // One Path is reused for every frame and copied into the task's path, avoiding an
        // allocation per frame.
        val path = Path()
        anim.addUpdateListener {
            updateCircle(anim, newAnimTask, path, animationUpdate,it)
        }
        anim.duration = time
        anim.interpolator = PowerEaseOutInterpolator()
        anim.addListener(EndListener(animationEnd, anim))
        animationStart?.invoke()
        anim.start()
        return anim
    }

    private fun updateCircle(
        animation: ValueAnimator, newAnimTask: RegionRippleAnimTask, path: Path,
        onUpdate: (() -> Unit)?, valueAnimator: ValueAnimator
    ) {
        val radius = animation.animatedValue as Float
        // The path is rebuilt and onUpdate fired only when the value exceeds the stored radius, so
        // the stored radius never shrinks.
        if (newAnimTask.radius < radius) {
            newAnimTask.radius = radius
            path.reset()

            path.addCircle(
                newAnimTask.clkX,
                newAnimTask.clkY,
                newAnimTask.radius,
                Path.Direction.CW
            )
            newAnimTask.path.set(path)
            newAnimTask.isAnimating = true
            onUpdate?.invoke()
        }
    }

    class EndListener(
        private val onEnd: ((ValueAnimator?) -> Unit)?,
        private val valueAnimator: ValueAnimator?
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke(valueAnimator)
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * 根据半径与[PanelConfig.w]的比值来确定播放时间
     * @param maxRadius Float 半径
     * @return Long 播放时间(毫秒) 取值范围为1000~4000
     */
    fun computeDuration(maxRadius: Float): Long {
        // Example: radius 540 on a 1080-pixel-wide screen gives rate 0.5 and 2000 ms.
        val rate = maxRadius * 1.0f / PaintOperator.getScreenWidth()
        // Clamped to [0.25, 1], so radius 100 on 1080 (about 0.09) becomes 0.25, i.e. 1000 ms, and
        // any rate above 1 gives 4000 ms.
        val normalRate = minOf(maxOf(rate, 0.25f), 1f)
        return (normalRate * 4000).toLong()
    }

    fun computeRadius(regionInfo: RegionInfo): Float {
        // A missing center falls back to (0, 0).
        return regionInfo.calculateRadius(regionInfo.c?.x?:0f,regionInfo.c?.y?:0f)
    }
}
