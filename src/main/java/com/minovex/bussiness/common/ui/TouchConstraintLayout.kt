/*
 * Dims the layout to 0.6 opacity on press and restores full opacity on release, cancel or outside
 * touch, then leaves the event to ConstraintLayout.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

open class TouchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Unclickable or disabled layouts get no press feedback and keep their alpha.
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
