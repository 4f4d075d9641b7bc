/*
 * Shows an achievement group's header with its name, optional count text and, when the group has a
 * countdown end time, a live remaining-time label. The countdown is a main-thread Runnable that
 * reposts itself every 30 seconds while it is still the current tickRunnable. Attaching, or
 * rebinding with a changed countdown, starts a fresh tick chain. Recycling or detaching cancels
 * it.
 */
package com.minovex.bussiness.common.achievement.ui

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import app.binding.AbstractListItemHeadBinding
import app.altevel.lazyNone
import java.util.concurrent.TimeUnit

/**
 * 成就组标题。
 */
internal class AchievementHeadHolder(owner: AchievementV2RecycleView.AdapterHost)
    : AchievementV2BaseViewHolder<AbstractListItemHeadBinding, AchievementV2GroupData>
    (owner, AbstractListItemHeadBinding.inflate(owner.inflater, owner.parent, false))
{
    /**
     * The only tick allowed to keep running: each tick checks that it is still this value, so
     * clearing or replacing it ends an older chain at its next run.
     */
    private var tickRunnable: Runnable? = null
    private val handlerLazy = lazyNone { Handler(Looper.getMainLooper()) }
    private fun handler() = handlerLazy.value

    private fun cancelTick() {
        tickRunnable?.let {
            tickRunnable = null
            handler().removeCallbacks(it)
        }
    }

    /**
     * Cancels any previous chain first, so a holder drives at most one countdown; with a null
     * countdown no tick is started.
     */
    private fun startCountdown(data: AchievementV2GroupData) {
        cancelTick()
        if (data.countdown == null) return
        val tick = object : Runnable {
            // 每次刷新复用同一个 StringBuilder
            private val b = StringBuilder()

            override fun run() {
                if (tickRunnable == this) {
                    // Reposts before formatting, so the chain continues every 30 s until it is
                    // cancelled or replaced.
                    handler().postDelayed(this, 30 * 1000L)
                    // Remaining time is floored at 0, so a past end shows "0m". For example, 2h 5m
                    // 40s left formats as "2h 5m", and 45m left as "45m", because hours are
                    // omitted when they are zero.
                    val f = (data.countdown!! - System.currentTimeMillis()).coerceAtLeast(0)
                    val hours = TimeUnit.MILLISECONDS.toHours(f)
                    if(hours > 0) b.append(hours).append('h').append(' ')
                    b.append(TimeUnit.MILLISECONDS.toMinutes(f) % 60).append('m')
                    binding.titleText.text = b
                    // Empties the shared builder so the next tick starts from a blank string.
                    b.clear()
                }
            }
        }
        tickRunnable = tick
        // Runs once right away to fill the label and schedule the next tick.
        tick.run()
    }

    override fun onRecycled(data: AchievementV2GroupData) = cancelTick()

    override fun onDetached(data: AchievementV2GroupData) = cancelTick()

    override fun onBindPayload(data: AchievementV2GroupData, payload: Any?) {
        binding.subtitleText.text = data.name
        binding.countText.isVisible = data.text != null
        binding.countText.text = data.text
        binding.titleText.isVisible = (data.countdown != null)
        // Restarts only when the payload is group data with a different countdown; otherwise any
        // running tick keeps going.
        if(payload is AchievementV2GroupData && payload.countdown != data.countdown) {
            startCountdown(data)
        }
    }

    override fun onAttached(data: AchievementV2GroupData) {
        startCountdown(data)
    }

}
