/*
 * Counts coloring time with a Handler-posted task that reposts itself every minute. setImageEvent
 * creates that task on its first call and schedules it, and onUserActivity resets the activity
 * clock and posts again. flushColorTime adds the seconds since the last activity to the stored
 * COLOR_TIME count.
 */
package beltavo

import android.os.Handler

import com.minovex.bussiness.common.db.ImageEventEntity

import achievement4.AchievementTypes

internal class PlayTimeTracker(mHandler: Handler?) {

    private var handler: Handler?
    private var lastActiveTime: Long = 0L
    private var isPending = false
    private var timeoutTask: Runnable? = null
    private var imageEvent: ImageEventEntity? = null

    init {
        handler = mHandler
        lastActiveTime = System.currentTimeMillis()
    }

    /**
     * Removes the posted task only while one is pending; isPending is cleared either way.
     */
    private fun cancelPending() {
        if (isPending) {
            if (handler != null && timeoutTask != null) {
                handler!!.removeCallbacks(timeoutTask!!)
            }
        }
        isPending = false
    }

    private fun initTimeoutTask() {
        timeoutTask = Runnable {
            schedule()
        }
    }

    /**
     * After release, schedule does nothing because the handler is null, even if setImageEvent
     * creates the task again.
     */
    fun release() {
        cancelPending()
        handler = null
        timeoutTask = null
    }

    fun schedule() {
        if (handler != null && timeoutTask != null) {
            isPending = true
            handler!!.postDelayed(
                    timeoutTask!!,
                    60 * 1000
            )
        }
    }

    fun onUserActivity() {
        lastActiveTime = System.currentTimeMillis()
        schedule()
    }

    fun stop() {
        cancelPending()
    }

    fun setImageEvent(imageEventEntity: ImageEventEntity?) {
        if (timeoutTask == null) {
            initTimeoutTask()
        }
        imageEvent = imageEventEntity
        schedule()
    }

    /**
     * Example: a stored count of 120 and a last activity 90.5 s ago add 90, post 210 and return 3
     * whole minutes; the clock then restarts from now.
     */
    fun flushColorTime(): Int {
        val totalTime = AchievementTypes.AchievementRecorder.getCount("COLOR_TIME")
        val now = System.currentTimeMillis()
        val chipColorTime = ((now - lastActiveTime) / 1000).toInt()
        val totalColorTime = totalTime + chipColorTime
        AchievementTypes.AchievementRecorder.postColorTime(totalColorTime)
        lastActiveTime = System.currentTimeMillis()
        return totalColorTime / 60
    }
}
