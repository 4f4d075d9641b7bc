/*
 * Animator listener that, when an animation ends, runs the optional callback and then notifies the
 * fragment of a configuration change; start, repeat and cancel do nothing.
 */
package app.library

import android.animation.Animator

class CallbackAnimatorListener(
        private val callback: (() -> Unit)?,
        private val fragment: LibraryFragment
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
        fragment.onConfigChanged()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
