/*
 * Gives a touched navigation item a press effect: the layout shrinks to 90% scale over 100 ms on
 * press. It eases back to full size over 300 ms on release, cancel or an outside touch.
 */
package com.minovex.bussiness.common.ui.nav

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import anim.getEaseOutInterpolator

class NavItemRootLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private fun animateScale(plan: Float, duration: Long = 100L) {
        animate()
            .setInterpolator(getEaseOutInterpolator())
            .setDuration(duration)
            .scaleX(plan)
            .scaleY(plan)
            .start()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Disabled or non-clickable layouts skip the animation.
        if (!isClickable || !isEnabled) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                animateScale(0.9f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                animateScale(1f, 300L)
            }
        }
        // Every event still reaches ConstraintLayout's handling, so clicks fire as usual.
        return super.onTouchEvent(event)
    }
}
