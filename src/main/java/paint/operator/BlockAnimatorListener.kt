package paint.operator

import android.animation.Animator
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.view.NormalImageView

class BlockAnimatorListener(
    private val info: RegionInfo,
    private val view: NormalImageView,
    private val info1: RegionInfo,
    private val view1: NormalImageView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * The end path resets info and view; cancel resets info1 and view1.
     */
    override fun onAnimationEnd(animator: Animator) {
        info.blockAnimating = false
        view.invalidate()
        // Alpha is set to zero after invalidate, so the view is redrawn but left invisible.
        view.alpha = 0f
    }

    override fun onAnimationCancel(animator: Animator) {
        info1.blockAnimating = false
        view1.invalidate()
        view1.alpha = 0f
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
