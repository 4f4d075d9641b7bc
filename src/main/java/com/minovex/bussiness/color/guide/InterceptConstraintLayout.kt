/*
 * Consumes touches that land above a bottom strip whose height comes from
 * BeltaVoInitHelper.getPanelHeight, and reports the start and end of each such gesture through two
 * optional callbacks.
 */
package com.minovex.bussiness.color.guide

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import beltavo.BeltaVoInitHelper

open class InterceptConstraintLayout(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    var mDownTouch: (() -> Unit)? = null
    var mCancelTouch: (() -> Unit)? = null

    // Touches in the bottom margin area are not intercepted
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Example: with height 1000 and bottomMargin 200, a touch at y 800 or less is consumed and
        // y 850 returns false; a null event also returns false.
        return if (event != null && ((event.y <= height - bottomMargin.value))) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                mDownTouch?.invoke()
            }
            if (event.action == MotionEvent.ACTION_UP ||
                event.action == MotionEvent.ACTION_CANCEL
            ) {
                mCancelTouch?.invoke()
            }
            true
        } else false
    }

    /**
     * Read on the first touch and cached after that, so later changes to the helper's value are
     * not picked up.
     */
    private val bottomMargin: Lazy<Float> = lazy {
        BeltaVoInitHelper.getPanelHeight(context)
    }
}
