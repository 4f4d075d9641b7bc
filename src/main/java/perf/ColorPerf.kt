package perf

import android.os.SystemClock
import logging.AppLogger

/**
 * Times one coloring session, from the page's creation to its finish, and logs the duration.
 */
object ColorPerf {
    private var startTime = 0L

    fun start() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun end() {
        if (startTime == 0L) return
        AppLogger.debug("ColorPerf", "coloring took ${SystemClock.elapsedRealtime() - startTime} ms")
        startTime = 0L
    }
}
