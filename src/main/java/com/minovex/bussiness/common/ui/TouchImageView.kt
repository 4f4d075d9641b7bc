/*
 * Image view that animates its opacity to 0.6 on press and back to 1 on release, cancel or outside
 * touch, with click sounds turned off. Every event still reaches AppCompatImageView, which decides
 * the return value.
 */
package com.minovex.bussiness.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.AppCompatImageView
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator

open class TouchImageView : AppCompatImageView {
    private var alphaAnimator: ViewPropertyAnimator? = null
    /**
     * Duration of each alpha animation; it is 0 unless reassigned.
     */
    private var animationDuration: Long = 0

    constructor(context: Context) : super(context, null) {
        isSoundEffectsEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isSoundEffectsEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isSoundEffectsEnabled = false
    }

    /**
     * Returns early when already at the target. Otherwise it cancels the running fade so a quick
     * press and release never leaves two animations competing. Press uses ease-out, and release
     * uses fast-out-slow-in.
     */
    private fun alphaAnima(alpha: Float, down: Boolean) {
        if (alpha == this.alpha) {
            return
        }
        alphaAnimator?.cancel()
        alphaAnimator = animate().alpha(alpha).setDuration(animationDuration)
            .setInterpolator(if (down) getEaseOutInterpolator() else getFastOutSlowInterpolator())
        alphaAnimator?.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Unclickable or disabled views get no press feedback.
        if (!isClickable || !isEnabled) {
            return super.onTouchEvent(event)
        }
        when (event?.action) {
            MotionEvent.ACTION_UP -> alphaAnima(1F, false)
            MotionEvent.ACTION_DOWN -> alphaAnima(0.6F, true)
            MotionEvent.ACTION_CANCEL -> alphaAnima(1F, false)
            MotionEvent.ACTION_OUTSIDE -> alphaAnima(1F, false)
        }
        return super.onTouchEvent(event)
    }
}
