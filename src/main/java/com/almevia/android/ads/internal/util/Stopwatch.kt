/*
 * Measures wall-clock milliseconds summed over any number of start/stop intervals. Calling start
 * while running, or stop while stopped, does nothing. Because it uses currentTimeMillis, changes
 * to the system clock change the readings.
 */
package com.almevia.android.ads.internal.util

internal class Stopwatch {

    private var isRunning = false
    private var elapsedMills = 0L
    private var startTick = 0L

    /**
     * Clears the accumulated total and stops without adding the interval in progress.
     */
    fun reset() {
        elapsedMills = 0L
        isRunning = false
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        startTick = tick()
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        elapsedMills += tick() - startTick
    }

    private fun tick(): Long = System.currentTimeMillis()

    fun elapsedMills(): Long {
        // The interval in progress is included without stopping. For example, 300 ms stored plus
        // 50 ms running reads 350.
        return elapsedMills + if (isRunning) tick() - startTick else 0L
    }

    fun isRunning(): Boolean {
        return isRunning
    }
}
