/*
 * Wraps Android's CountDownTimer so a countdown can be paused and resumed. Pausing cancels the
 * underlying timer but keeps the last ticked remaining time, and resuming starts a fresh inner
 * timer from that value. The running and paused flags gate every public call: start is ignored
 * while running, pause and resume act only in their matching state, and cancel clears both flags
 * and drops the callbacks. Each tick reports whole seconds, rounded, to onTick.
 */
package app.dataclear

import android.os.CountDownTimer
import logging.AppLogger

/**
 * Description:
 * 停止，重启，上次剩余时间
 */
class PausableCountDownTimer(
    private val totalTime: Long,
    private val interval: Long,
    private var onTick: ((Int) -> Unit)?,
    private var onFinish: (() -> Unit)?
) {

    private var timer: CountDownTimer? = null
    /**
     * Starts at totalTime and changes only on ticks or finish; cancel does not reset it, so a
     * later start continues from the last ticked value.
     */
    private var remainingMillis: Long = totalTime
    private var running = false
    private var paused = false

    private fun startTimer(startTime: Long) {
        timer = TickTimer(
            startTime,
            interval
        )
        timer!!.start()
    }

    private inner class TickTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // A finish arriving after cancel has cleared running is ignored.
            if (running) {
                running = false
                remainingMillis = 0L
                onFinish?.invoke()
                AppLogger.debug(TAG, "Timer finished")
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // A tick delivered while paused leaves remainingMillis unchanged.
            if (!paused) {
                remainingMillis = millisUntilFinished
                // For example, 2600 ms gives 2.6, which rounds to 3, while 2500 ms gives 2.5,
                // which rint rounds to the even value 2.
                val seconds = Math.rint((millisUntilFinished / 1000.0F).toDouble()).toFloat().toInt()
                AppLogger.debug(TAG, "onTick $millisUntilFinished" + "ms   " + seconds + " s")
                onTick?.invoke(seconds)
            }
        }
    }

    fun start() {
        if (running) {
            AppLogger.warn(TAG, "Timer is already running")
            return
        }

        running = true
        startTimer(remainingMillis)
        AppLogger.debug(TAG, "Timer started with ${remainingMillis}ms remaining")
    }

    fun pause() {
        // A remainingMillis of 0 marks a finished countdown, which cannot be paused.
        if (!running || paused || remainingMillis <= 0L) {
            AppLogger.warn(TAG, "Timer cannot be paused: running=${running}, paused=${paused}")
            return
        }
        paused = true
        timer?.cancel()
        timer = null
        AppLogger.debug(TAG, "Timer paused with ${remainingMillis}ms remaining")
    }

    fun resume() {
        if (!running || !paused || remainingMillis <= 0L) {
            AppLogger.warn(TAG, "Timer cannot be resumed: running=${running}, paused=${paused}")
            return
        }
        paused = false
        startTimer(remainingMillis)
        AppLogger.debug(TAG, "Timer resumed with ${remainingMillis}ms remaining")
    }

    fun cancel() {
        if (!running) {
            AppLogger.warn(TAG, "Timer is not running")
            return
        }
        running = false
        paused = false
        timer?.cancel()
        timer = null
        onTick = null
        onFinish = null
        AppLogger.debug(TAG, "Timer cancelled")
    }

    companion object {
        private const val TAG = "PausableCountDownTimer"
    }
}
