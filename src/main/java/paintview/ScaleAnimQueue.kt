/*
 * Spreads a burst of zoom events over the main thread. Each onZoomChanged fills a pooled ScaleTask
 * and queues it, and the first queued task schedules drainQueue. drainQueue dispatches per run and
 * reschedules itself until the queue empties, then clears the scheduled flag. onGestureReset drops
 * pending tasks and the posted callback.
 */
package paintview

import android.os.Handler
import android.os.Looper
import com.minovex.paintcolor.view.ZoomGestureListener
import java.util.ArrayDeque

/**
 * 高频缩放事件队列: 按固定间隔逐个分发，积压过多时加快处理
 */
class ScaleAnimQueue : ZoomGestureListener() {

    /**
     * True while a drainQueue callback is posted, so enqueue never posts a second one.
     */
    private var scheduled = false
    private val pendingTasks = ArrayDeque<ScaleTask>()
    /**
     * Dispatched tasks kept for reuse by obtainTask; it is not cleared on reset.
     */
    private val cachedTasks = ArrayDeque<ScaleTask>()
    private val handler = Handler(Looper.getMainLooper())
    private var shortDelay = 8L
    private var longDelay = 9L

    private val runnable = Runnable { drainQueue() }

    override fun onGestureReset() {
        pendingTasks.clear()
        handler.removeCallbacks(runnable)
        this.scheduled = false
    }

    override fun onZoomChanged(
        startScale: Float, targetScale: Float, focusX: Float,
        focusY: Float
    ) {
        val newTask = obtainTask()
        newTask.setValues(startScale, targetScale, focusX, focusY)
        enqueue(newTask)
    }

    private fun enqueue(task: ScaleTask) {
        pendingTasks.addLast(task)

        if (!scheduled) {
            schedule(shortDelay)
        }
    }

    private fun schedule(delay: Long) {
        scheduled = true
        handler.postDelayed(runnable, delay)
    }

    private fun drainQueue() {
        if (pendingTasks.isNotEmpty()) {
            var nextDelay = longDelay
            var wantSkipRender = false
            // Example: with 12 pending, this run dispatches two (leaving 10) and reschedules after
            // 8 ms; with 10 pending it dispatches one and waits 9 ms.
            if (pendingTasks.size > 10) {
                wantSkipRender = true
                nextDelay = shortDelay
            }

            // 1. 画布动画
            if (wantSkipRender) {
                // In backlog mode the oldest task goes only to notifyZoom and the next one only to
                // notifyScale.
                val task = pendingTasks.removeFirst()
                notifyZoom(
                    task.getStartScale(),
                    task.getTargetScale(),
                    task.getFocusX(),
                    task.getFocusY()
                )
                cachedTasks.add(task)
            }

            // 2. scale动画
            val task = pendingTasks.removeFirst()
            // Passes the step's relative scale, e.g. start 2 and target 2.5 give 1.25.
            notifyScale(
                task.getTargetScale() / task.getStartScale(),
                task.getFocusX(),
                task.getFocusY()
            )
            cachedTasks.add(task)
            schedule(nextDelay)
        } else {
            scheduled = false
        }

    }

    private fun obtainTask(): ScaleTask {
        return if (cachedTasks.isEmpty()) {
            ScaleTask()
        } else {
            cachedTasks.remove()
        }
    }

    class ScaleTask {
        private var startScale = 1f
        private var targetScale = 1f
        private var focusX = 1f
        private var focusY = 1f

        fun setValues(startScale: Float, targetScale: Float, focusX: Float, focusY: Float) {
            this.startScale = startScale
            this.targetScale = targetScale
            this.focusX = focusX
            this.focusY = focusY
        }

        fun getFocusX() = focusX
        fun getFocusY() = focusY
        fun getStartScale() = startScale
        fun getTargetScale() = targetScale
    }

}
