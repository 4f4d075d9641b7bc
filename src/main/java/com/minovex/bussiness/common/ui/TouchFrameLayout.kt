/*
 * Fades the layout to 0.6 alpha while a touch is down and back to 1 on up, cancel or outside.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * FrameLayout with the same press feedback as TouchConstraintLayout: 60% alpha while pressed.
 */
open class TouchFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only clickable, enabled layouts dim; the event always reaches FrameLayout's own
        // handling, so click listeners still fire.
        if (!isClickable || !isEnabled) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> alpha = 0.6F
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE -> alpha = 1F
        }
        return super.onTouchEvent(event)
    }
}
