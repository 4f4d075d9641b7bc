package com.almevia.android.ads.nativead

/**
 * Told the duration and the playing position (ms) of a native ad's video.
 */
interface MediaListener {
    fun onDurationUpdate(duration: Long) {}

    fun onProgressUpdate(currentPosition: Long, bufferedPosition: Long) {}
}
