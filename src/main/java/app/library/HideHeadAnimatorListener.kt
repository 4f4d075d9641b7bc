/*
 * Animator listener that, when an animation ends, makes the drawable fully transparent, logs the
 * event and asks the fragment to schedule hiding the head.
 */
package app.library

import android.animation.Animator
import android.graphics.drawable.Drawable
import logging.AppLogger

class HideHeadAnimatorListener (
        private val drawable: Drawable,
        private val fragment: LibraryFragment
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // The alpha is forced to 0 so that the drawable ends invisible.
        drawable.alpha = 0
        AppLogger.error("video_change", "themeImgView hideHeadImg end")
        fragment.scheduleHideHead()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
