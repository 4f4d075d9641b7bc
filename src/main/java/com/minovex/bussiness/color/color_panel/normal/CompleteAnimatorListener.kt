/*
 * Runs the optional callback passed in once the animation ends; with null, ending does nothing.
 */
package com.minovex.bussiness.color.color_panel.normal

import android.animation.Animator

class CompleteAnimatorListener(
    _callback: (() -> Unit)?
) :
    CircularProgress.AnimationListenerAdapter() {
    private val callback = _callback
    override fun onAnimationEnd(animation: Animator) {
        callback?.invoke()
    }
}
