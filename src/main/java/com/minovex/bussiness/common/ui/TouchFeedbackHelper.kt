/*
 * Gives views press feedback from touch listeners: a press dims or shrinks the view, and release,
 * cancel or outside restores it. Each public handler acts only on views that are clickable and
 * enabled. Each one returns false, so the event is never consumed and normal click handling still
 * runs. Other actions, such as ACTION_MOVE, change nothing.
 */
package com.minovex.bussiness.common.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator
import anim.createScaleAnimation

object TouchFeedbackHelper {
    /**
     * Fades to the target over 200 ms. Restoring to 1 uses fast-out-slow-in, and dimming uses
     * ease-out.
     */
    private fun setViewAlpha(alpha: Float, v: View?) {
        v?.apply {
            animate()
                .alpha(alpha)
                .setDuration(200)
                .setInterpolator(if (alpha == 1f) getFastOutSlowInterpolator() else getEaseOutInterpolator())
                .start()
        }
    }

    private fun setChildrenAlpha(alpha: Float, view: ViewGroup) {
        for (index in 0 until view.childCount) {
            val child = view[index]
            // Shadow children are skipped so they keep their own alpha while the content around
            // them dims.
            if (child is CommonShadowView || child is ShadowTempView) {
                continue
            }
            setViewAlpha(alpha, child)
        }
    }

    /**
     * isScale picks the pressed end scale of 0.92 or the rest scale of 1.0. animator picks a view
     * Animation instead of the ViewPropertyAnimator.
     */
    private fun animateScale(isScale: Boolean, view: View?, animator: Boolean) {
        view?.apply {
            val endValue = if (isScale) 0.92f else 1.0f
            when {
                animator -> {
                    // A view Animation with fill-after does not change scaleX, so the last end
                    // scale is kept in the view's tag and used as the next start. Example: on the
                    // first press the tag is empty, so the start is scaleX 1.0, the end is 0.92
                    // and the tag becomes 0.92. On release the start is 0.92 and the end is 1.0.
                    // This overwrites any other tag on the view.
                    val startValue = (tag as? Float) ?: scaleX
                    tag = endValue
                    // pivot types 1 = relative to the view itself, so it scales around its centre
                    createScaleAnimation(
                        startValue, endValue, startValue, endValue,
                        1, 0.5f,
                        1, 0.5f,
                        isFillafter = true,
                        duration = 300L,
                        interpolator = getFastOutSlowInterpolator()
                    )
                }

                else -> {
                    // Animates the real scale properties, so each new animation starts from the
                    // view's current scale.
                    animate()
                        .scaleX(endValue)
                        .scaleY(endValue)
                        .setInterpolator(getFastOutSlowInterpolator())
                        .setDuration(300)
                        .start()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onTouchAlpha(event: MotionEvent?, v: View?): Boolean {
        v?.let { view ->
            if (view.isClickable && view.isEnabled) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 0.6 is the pressed alpha. Every release-type action below sets it back
                        // to 1.0.
                        setViewAlpha(0.6F, view)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        setViewAlpha(1.0F, view)
                    }

                    MotionEvent.ACTION_UP -> {
                        setViewAlpha(1.0F, view)
                    }

                    MotionEvent.ACTION_OUTSIDE -> {
                        setViewAlpha(1.0F, view)
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    fun onTouchScale(
        event: MotionEvent?,
        v: View?,
        isAnimator: Boolean = false
    ): Boolean {
        v?.let { view ->
            if (view.isClickable && view.isEnabled) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A press shrinks the view to 92%. Up, cancel and outside all restore it
                        // to 100%.
                        animateScale(true, view, isAnimator)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        animateScale(false, view, isAnimator)
                    }

                    MotionEvent.ACTION_UP -> {
                        animateScale(false, view, isAnimator)
                    }

                    MotionEvent.ACTION_OUTSIDE -> {
                        animateScale(false, view, isAnimator)
                    }
                }
            }
        }

        return false
    }

    /**
     * Dims the group's direct children rather than the group, so the group's own background stays
     * opaque.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTouchChildrenAlpha(event: MotionEvent?, v: ViewGroup?): Boolean {
        v?.let { group ->
            if (group.isClickable && group.isEnabled) {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        setChildrenAlpha(0.6F, group)
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        setChildrenAlpha(1.0F, group)
                    }

                    MotionEvent.ACTION_UP -> {
                        setChildrenAlpha(1.0F, group)
                    }

                    MotionEvent.ACTION_OUTSIDE -> {
                        setChildrenAlpha(1.0F, group)
                    }
                }
            }
        }
        return false
    }
}
