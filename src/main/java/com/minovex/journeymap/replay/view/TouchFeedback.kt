/*
 * Gives touch feedback by dimming a view to 0.6 alpha or shrinking it to 92% on press, then
 * restoring it on release, cancel or outside touch. Both handlers skip views that are not both
 * clickable and enabled, and they ignore other actions such as moves. They return false so the
 * event still reaches normal click handling.
 */
package com.minovex.journeymap.replay.view

import android.view.MotionEvent
import android.view.View

object TouchFeedback {

    private fun animateScale(isScale: Boolean, view: View?) {
        view ?: return
        // A release during the press animation starts a new 300 ms animation back to 1 from the
        // current scale.
        view.animate()
            .scaleX(if (isScale) 0.92f else 1f)
            .scaleY(if (isScale) 0.92f else 1f)
            .setInterpolator(createEmphasizedInterpolator())
            .setDuration(300)
            .start()
    }

    fun onTouchAlpha(event: MotionEvent?, view: View?): Boolean {
        view ?: return false
        if (!view.isClickable || !view.isEnabled) {
            return false
        }
        // Compares the raw action, so multi-touch pointer actions match no branch.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                setViewAlpha(0.6f, view)
            }
            MotionEvent.ACTION_UP -> {
                setViewAlpha(1f, view)
            }
            MotionEvent.ACTION_CANCEL -> {
                setViewAlpha(1f, view)
            }
            MotionEvent.ACTION_OUTSIDE -> {
                setViewAlpha(1f, view)
            }
        }
        return false
    }

    fun onTouchScale(event: MotionEvent?, view: View?): Boolean {
        view ?: return false
        if (!view.isClickable || !view.isEnabled) {
            return false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                animateScale(true, view)
            }
            MotionEvent.ACTION_UP -> {
                animateScale(false, view)
            }
            MotionEvent.ACTION_CANCEL -> {
                animateScale(false, view)
            }
            MotionEvent.ACTION_OUTSIDE -> {
                animateScale(false, view)
            }
        }
        return false
    }

    private fun setViewAlpha(toAlpha: Float, view: View?) {
        view?.alpha = toAlpha
    }

}
