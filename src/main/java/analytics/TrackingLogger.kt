/*
 * Logs tracking messages to logcat at info level through one lazily created instance.
 */
package analytics

import android.util.Log

class TrackingLogger private constructor() {
    fun logAndFlush(message: String) {
        Log.i("TrackingLogger", message)
    }

    companion object {
        val instance: TrackingLogger by lazy { TrackingLogger() }
    }
}
