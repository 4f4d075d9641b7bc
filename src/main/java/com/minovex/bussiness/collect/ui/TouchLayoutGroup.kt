/*
 * Runs a one-shot callback when a touch is released lower than where it went down, while still
 * passing every event on to the children as usual. initCallback arms the callback, and firing it
 * or calling release disarms it.
 */
package com.minovex.bussiness.collect.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

class TouchLayoutGroup : ConstraintLayout {
    private var touchDownY = 0f
    var callback: (() -> Unit)? = null

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Fires the callback once when a touch is released below the point where it went down.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownY = ev.y
                }
                MotionEvent.ACTION_UP -> {
                    // Screen y grows downwards, so a positive difference means the finger moved
                    // down. Equal y does not fire.
                    if ((ev.y - touchDownY) > 0) {
                        callback?.invoke()
                        // Cleared after firing, so a later downward release does nothing until
                        // initCallback is called again.
                        callback = null
                    }
                }
                else -> {
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            // An exception anywhere during dispatch is swallowed, and the event is reported as not
            // handled.
            return false
        }
    }

    fun initCallback(callback: (() -> Unit)) {
        this.callback = callback
    }

    fun release() {
        callback = null
    }

}
