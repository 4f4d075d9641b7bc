/*
 * Pulses this view's alpha from 0 up to 1 and back to 0 over one second on each startFlash call.
 */
package com.minovex.bussiness.color.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Glow over the hint button; startFlash fades it in and out once.
 */
class FlashImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var flashAnimator: ObjectAnimator? = null

    fun startFlash() {
        // Cancelling the previous pulse first keeps two animators from fighting over alpha when
        // flashes overlap.
        flashAnimator?.cancel()
        flashAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f).apply {
            duration = 1000L
            start()
        }
    }
}
