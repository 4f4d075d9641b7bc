/*
 * Starts a separately held animator when the animation it listens to ends, so two animations run
 * one after another.
 */
package com.minovex.bussiness.story.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class RestartAnimatorListener(private val animator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animator.start()
    }
}
