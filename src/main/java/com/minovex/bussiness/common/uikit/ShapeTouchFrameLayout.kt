/*
 * Frame layout that fades to 0.6 alpha over 50 ms on touch down and back to 1 on up or cancel,
 * only while scaleAvailable is true. With touchable false, dispatchTouchEvent reports every event
 * as unhandled. Exceptions thrown during dispatch also turn into false. performClick cancels any
 * running fade and snaps alpha back to 1 before the click runs.
 */
package com.minovex.bussiness.common.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

class ShapeTouchFrameLayout(context: Context, attributeSet: AttributeSet?): FrameLayout(context, attributeSet) {
    private var animator: ViewPropertyAnimator? = null
    private val animDuration = 50L
    val animTime get() = animDuration
    var scaleAvailable = true
    var touchable = true
    private fun animateAlpha(isScale: Boolean) {
        animator = animate()
            .alpha(if (isScale) 0.6f else 1f)
            .setDuration(animDuration)
        animator?.start()
    }

    private fun animateIfScaleAvailable(isScale:Boolean) {
        if (!scaleAvailable) return
        animateAlpha(isScale)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            if (touchable) {
                super.dispatchTouchEvent(ev)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                animateIfScaleAvailable(true)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animateIfScaleAvailable(false)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        animator?.let { it.cancel() }
        alpha = 1f
        super.performClick()
        // Reports the click as handled whatever the superclass returned.
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passes the width spec for both dimensions, so the height is measured under the width's
        // constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    companion object
}
