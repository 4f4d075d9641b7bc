/*
 * FrameLayout with the same press feedback: a down event animates scale to 0.92, and an up or
 * cancel animates back to 1 over 300 ms. Exceptions from child touch dispatch are caught and the
 * event is reported as not consumed.
 */
package com.minovex.bussiness.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

open class TouchScaleFrameLayout(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    companion object {
    }

    private var scaleAnimator: ViewPropertyAnimator? = null
    private val scaleDuration: Long = 300

    private fun animateScale(isScale: Boolean) {
        // The previous scale animation is cancelled so the new one starts from the current scale
        // rather than running alongside it.
        scaleAnimator?.cancel()
        scaleAnimator =
            animate().scaleX(if (isScale) 0.92f else 1f)
                .scaleY(if (isScale) 0.92f else 1f)
                .setDuration(scaleDuration)
        scaleAnimator?.start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        var r = false
        try {
            // r starts false, so a swallowed Exception returns false to the parent.
            r = super.dispatchTouchEvent(ev)
        } catch (e: Exception){}
        return r
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside touches are not handled, so only up or cancel restores full size.
        if (event.action == MotionEvent.ACTION_DOWN) {
            animateScale(true)
        } else if (event.action == MotionEvent.ACTION_UP
            || event.action == MotionEvent.ACTION_CANCEL
        ) {
            animateScale(false)
        }
        return super.onTouchEvent(event)
    }

}
