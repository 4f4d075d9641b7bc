package com.almevia.android.ads.internal.rendering.fullscreen

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

/**
 * The close button of an interstitial: it works only after skipAfter seconds of showing; until
 * then it is disabled and, when it is a text view, counts down.
 */
internal class SkipViewHolder(private val view: View, skipAfter: Int) {
    private val handler = Handler(Looper.getMainLooper())
    private var remaining = skipAfter
    private val closeText = (view as? TextView)?.text

    private val tick = object : Runnable {
        override fun run() {
            remaining--
            update()
            if (remaining > 0) handler.postDelayed(this, 1000L)
        }
    }

    init {
        update()
    }

    private fun update() {
        view.isEnabled = remaining <= 0
        (view as? TextView)?.text = if (remaining > 0) remaining.toString() else closeText
    }

    fun start() {
        handler.removeCallbacks(tick)
        if (remaining > 0) handler.postDelayed(tick, 1000L)
    }

    fun stop() {
        handler.removeCallbacks(tick)
    }
}
