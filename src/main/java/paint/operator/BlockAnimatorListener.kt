/*
 * Listens for the end of a region's block animation. On end or cancel, it clears that region's
 * blockAnimating flag, redraws the view and hides it with zero alpha.
 */
package paint.operator

import android.animation.Animator
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.view.NormalImageView

/**
 * The end pair and the cancel pair are passed in separately, so they can name different regions
 * and views.
 */
class BlockAnimatorListener(
    private val info: RegionInfo,
    private val view: NormalImageView,
    private val cancelInfo: RegionInfo,
    private val cancelView: NormalImageView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * The end path resets info and view; cancel resets cancelInfo and cancelView.
     */
    override fun onAnimationEnd(animator: Animator) {
        info.blockAnimating = false
        view.invalidate()
        view.alpha = 0f
    }

    override fun onAnimationCancel(animator: Animator) {
        cancelInfo.blockAnimating = false
        cancelView.invalidate()
        cancelView.alpha = 0f
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
