/*
 * Spins the progress bar endlessly, then 500 ms later shows the foreground ad without checks, and
 * 500 ms after that hides the bottom frame and stops the spin.
 */
package beltavo

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.view.View
import anim.postDelayedSafely
import happy.paint.coloring.color.number.R

internal class SpinnerAnimationAction(
    private val layout: FrameLayout,
    private val fragment: BeltaVoFragment
) : Function0<Unit> {
    companion object {
        private fun hideLayerAndCancel(spinner: BeltaVoFragment, animator: ObjectAnimator) {
            // runCatching swallows any exception here, so a failing view update or cancel cannot
            // crash the delayed task.
            runCatching {
                BeltaVoFragment.getBottomFrameOf(spinner)?.alpha = 0f
                BeltaVoFragment.getBottomFrameOf(spinner)?.visibility = View.GONE
                animator.cancel()
            }
        }

        private fun showForegroundLayer(spinner: BeltaVoFragment, animator: ObjectAnimator) {
            BeltaVoFragment.getForegroundAdOf(spinner)?.run {
                showWithoutChecks("foreground") }
            // If the bottom frame is null, no hide is scheduled and the animator is not cancelled
            // by this code.
            BeltaVoFragment.getBottomFrameOf(spinner)?.let {
                it.postDelayedSafely(500L) { hideLayerAndCancel(spinner, animator) }
            }
        }
    }

    override fun invoke() {
        // One turn lasts 800 ms and repeats indefinitely, so the animator runs until
        // hideLayerAndCancel cancels it, about 1000 ms after start.
        val obj = ObjectAnimator.ofFloat(layout.findViewById<View>(R.id.progressbar), "rotation", 0.0f, 360.0f).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        layout.postDelayedSafely(500L) { showForegroundLayer(fragment, obj) }
    }
}
