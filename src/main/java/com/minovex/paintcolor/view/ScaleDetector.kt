/*
 * Wraps the platform ScaleGestureDetector so the canvas's pinch listener deals only with this
 * class: touch events go in through onTouchEvent, and each callback comes back carrying this
 * wrapper, from which the listener reads the scale factor and focus point.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Pinch detection for the canvas: the platform detector, reporting to an [OnScaleListener].
 */
class ScaleDetector(context: Context, private val listener: OnScaleListener) {

    interface OnScaleListener {
        fun onScale(detector: ScaleDetector?): Boolean
        fun onScaleBegin(detector: ScaleDetector?): Boolean
        fun onScaleEnd(detector: ScaleDetector?)
    }

    /**
     * The listener's Boolean results go straight back to the platform detector, so returning false
     * from onScaleBegin makes it ignore the rest of that pinch.
     */
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector) = listener.onScale(this@ScaleDetector)
        override fun onScaleBegin(detector: ScaleGestureDetector) = listener.onScaleBegin(this@ScaleDetector)
        override fun onScaleEnd(detector: ScaleGestureDetector) = listener.onScaleEnd(this@ScaleDetector)
    })

    fun setQuickScaleEnabled(enabled: Boolean) {
        detector.isQuickScaleEnabled = enabled
    }

    fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)

    fun getScaleFactor(): Float = detector.scaleFactor

    fun getFocusX(): Float = detector.focusX

    fun getFocusY(): Float = detector.focusY
}
