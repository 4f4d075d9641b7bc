package app.touch

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper whose press-to-drag delay can be changed while attached: an item held for
 * [setDelay] ms without moving is picked up (the category sheet uses 500 ms, and 100 ms in edit
 * mode).
 */
class TouchHelper(private val callback: Callback) : ItemTouchHelper(callback) {

    abstract class Callback : ItemTouchHelper.Callback() {
        /** Pick-up is done by [TouchHelper] after its own delay, so the built-in long press stays off. */
        override fun isLongPressDragEnabled(): Boolean = false
    }

    private var delay = 500L
    private var recyclerView: RecyclerView? = null
    private var pending: Runnable? = null
    private var downX = 0f
    private var downY = 0f

    fun setDelay(millis: Long) {
        delay = millis
    }

    fun attachTo(view: RecyclerView) {
        attachToRecyclerView(view)
        recyclerView = view
        view.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        val holder = rv.findChildViewUnder(e.x, e.y)?.let { rv.getChildViewHolder(it) } ?: return false
                        downX = e.x
                        downY = e.y
                        pending = Runnable { startDrag(holder, true) }.also { rv.postDelayed(it, delay) }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val slop = ViewConfiguration.get(rv.context).scaledTouchSlop
                        if (Math.abs(e.x - downX) > slop || Math.abs(e.y - downY) > slop) cancelPending()
                    }
                    else -> cancelPending()
                }
                return false
            }
        })
    }

    private fun cancelPending() {
        pending?.let { recyclerView?.removeCallbacks(it) }
        pending = null
    }

    /** Picks up holder for dragging, with a haptic tick when haptic is set. */
    fun startDrag(holder: RecyclerView.ViewHolder, haptic: Boolean) {
        cancelPending()
        if (haptic) holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        startDrag(holder)
    }
}
