package anim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.animation.Interpolator
import android.widget.ImageView

/**
 * Flashes the picture: the brightness goes from [from] to [to], where 0 is the picture as it is
 * and each 1 adds its full brightness once more (2 is three times as bright, close to white).
 */
fun ImageView.flashAnimator(
    from: Float,
    to: Float,
    durationMs: Long,
    interpolator: Interpolator = getStandardInterpolator()
): Animator {
    val animator = ValueAnimator.ofFloat(from, to)
    animator.duration = durationMs
    animator.interpolator = interpolator
    animator.addUpdateListener {
        val scale = 1f + it.animatedValue as Float
        colorFilter = if (scale == 1f) null
        else ColorMatrixColorFilter(ColorMatrix().apply { setScale(scale, scale, scale, 1f) })
    }
    animator.start()
    return animator
}
