/*
 * Keeps frame-rate sampling state in a singleton: the callback counts Choreographer frames, and
 * its Runnable side turns the count and elapsed time into an FPS label. Both sides repost
 * themselves, one every frame and one every 500 ms.
 */
package com.minovex.framework

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.ViewGroup
import android.widget.TextView
import app.core.MainApplication
import com.minovex.bussiness.my_gallery.ui.TouchGroupView
import kotlin.math.ceil

object FpsMonitor {

    private val frameCallback by lazy { FpsFrameCallback() }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val touchGroupView by lazy { TouchGroupView(MainApplication.instance) }

    private var fpsView: TextView? = null

    // Intentionally empty in this build.
    fun start() {
    }

    // Intentionally empty in this build.
    @JvmStatic
    fun attachView(view: ViewGroup) {
    }

    class FpsFrameCallback : Choreographer.FrameCallback, Runnable {

        override fun doFrame(frameTimeNanos: Long) {
            // Re-posts each frame, since a Choreographer callback fires once per post.
            frameCount++
            Choreographer.getInstance().postFrameCallback(this)
        }

        override fun run() {
            val now = System.currentTimeMillis()
            // Despite the name, this is total milliseconds since the last sample, not a per-frame
            // average.
            val avgFrame = now - lastSampleTime
            // E.g. 500 ms over 20 frames is 25 ms per frame, giving 40; with zero frames the float
            // division yields 0.
            var fps = ceil(1000 / (avgFrame * 1f / frameCount)).toInt()
            if (fps > 60) {
                fps = 60
            }
            fpsView?.text = "FPS:$fps"
            frameCount = 0
            // Resets the window after display, so the next sample covers the following 500 ms
            // delay.
            lastSampleTime = System.currentTimeMillis()
            mainHandler.postDelayed(this, 500)
        }
    }

    /**
     * Wall-clock start of the current sample window, read and reset by run.
     */
    var lastSampleTime = 0L
    private var frameCount = 0
}
