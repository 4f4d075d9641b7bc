/*
 * Square frame that fades to 60% opacity while pressed and back to full opacity on release, and
 * that can refuse touches entirely. When the view is enabled and clickable, onTouchEvent starts an
 * alpha animation of animTime ms on down, up or cancel, as long as scaleAvailable is true.
 * performClick cancels any running fade and sets full opacity at once. touchable gates
 * dispatchTouchEvent, so neither the frame nor its children get events while it is false.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

class RatioFrameLayout(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    private var animator: ViewPropertyAnimator? = null

    val animTime = 50L

    /**
     * When false, pressing leaves opacity unchanged, but clicks still go through.
     */
    var scaleAvailable = true

    var touchable = true

    private fun animateAlpha(isScale: Boolean) {
        animator = animate().alpha(if (isScale) 0.6f else 1.0f)
            .setDuration(animTime)
        if (animator != null) {
            animator?.start()
        }
    }

    private fun animateIfScaleAvailable(isScale: Boolean) {
        if (!scaleAvailable) return
        animateAlpha(isScale)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            // Any exception thrown during dispatch is caught, and the event is reported as
            // unhandled.
            if (touchable) super.dispatchTouchEvent(ev) else false
        } catch (e: Exception) {
            false
        }
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled or non-clickable views skip the fade and get the default handling.
        if (!isEnabled || !isClickable) return super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_DOWN) {
            animateIfScaleAvailable(true)
        } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            animateIfScaleAvailable(false)
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        animator?.cancel()
        alpha = 1f
        super.performClick()
        // Reports the click as handled, whatever the base call returned.
        return true
    }

    // Measured square: the width spec is used for both dimensions
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    companion object {
    }
}
