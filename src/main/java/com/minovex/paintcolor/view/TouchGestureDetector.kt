/*
 * Runs each touch event through its own long-press timer first, then through the platform
 * GestureDetector, whose long press is switched off. The timer is a Runnable posted on the main
 * looper at each down and removed when the pointer leaves the touch slop, a second pointer lands,
 * or the gesture ends. The flung and longPressed flags are reset at every down and read later in
 * the same gesture: longPressed suppresses the tap that follows a long press, and flung suppresses
 * onUp after a fling.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Taps, scrolls and flings of the canvas, with a long press whose delay can be set; the pointer
 * going up without a fling is reported as [SimpleGestureListener.onUp].
 */
class TouchGestureDetector(
    context: Context,
    private val listener: SimpleGestureListener,
    private var longPressDuration: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var longPressEnabled = true
    private var downEvent: MotionEvent? = null
    private var flung = false
    private var longPressed = false
    /**
     * It runs on the main looper and reports the copy of the down event kept in onTouchEvent, not
     * the event that is current when it fires.
     */
    private val longPress = Runnable {
        longPressed = true
        listener.onLongPress(downEvent)
    }

    /**
     * Only the timer in this class reports long presses, so the delay comes from longPressDuration
     * rather than the platform timeout.
     */
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            listener.onDown()
            return true
        }

        override fun onShowPress(e: MotionEvent) {
            listener.onShowPress(e)
        }

        // After a long press, the tap confirmation is dropped without calling the listener.
        override fun onSingleTapConfirmed(e: MotionEvent) = !longPressed && listener.onSingleTapConfirmed(e)

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
            listener.onScroll(e1, e2, distanceX, distanceY)

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            flung = true
            return listener.onFling(e1, e2, velocityX, velocityY)
        }
    }).apply { setIsLongpressEnabled(false) }

    fun setIsLongpressEnabled(enabled: Boolean) {
        longPressEnabled = enabled
    }

    fun setLongPressDuration(duration: Long) {
        longPressDuration = duration
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                flung = false
                longPressed = false
                downEvent?.recycle()
                // The event passed in may be reused once dispatch ends, so a copy is kept for the
                // long press; the previous copy is recycled first.
                downEvent = MotionEvent.obtain(event)
                handler.removeCallbacks(longPress)
                // A change through setIsLongpressEnabled or setLongPressDuration takes effect at
                // the next down; a timer already posted keeps running.
                if (longPressEnabled) handler.postDelayed(longPress, longPressDuration)
            }
            MotionEvent.ACTION_MOVE -> {
                val down = downEvent
                // For example, with a slop of 24 px and a down at x=100, a move to x=125 cancels
                // the long press, but a move to x=120 does not.
                if (down != null && (abs(event.x - down.x) > touchSlop || abs(event.y - down.y) > touchSlop)) {
                    handler.removeCallbacks(longPress)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                handler.removeCallbacks(longPress)
        }
        val handled = detector.onTouchEvent(event)
        // This check comes after the detector call because onFling sets flung while the detector
        // handles this same up event.
        if ((event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) && !flung) {
            listener.onUp()
        }
        return handled
    }
}

/**
 * The gestures [TouchGestureDetector] reports; each does nothing unless overridden.
 */
open class SimpleGestureListener {
    open fun onDown(): Boolean = false
    open fun onUp(): Boolean = false
    open fun onShowPress(e: MotionEvent?): Boolean = false
    open fun onSingleTapConfirmed(e: MotionEvent?): Boolean = false
    open fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean = false
    open fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = false
    open fun onLongPress(e: MotionEvent?) {}
}
