/*
 * Adds up foreground use time in SharedPrefs under "user_use_time", counting milliseconds from
 * startTime each time the app pauses or a tick finds at least five minutes have passed. Each such
 * recording restarts the clock and sends milestone events based on the total minutes and the days
 * since first launch. A startTime of 0 marks the paused state. onLaunch starts timing and sends
 * retention-day events, onTick is meant to be called periodically, and onPause flushes the elapsed
 * time.
 */
package analytics2

import anim.sendEvent as reportEvent
import app.analytics.GrtRetDay14Event
import app.analytics.GrtRetDay3Event
import app.analytics.GrtRetentionDay7Event
import app.analytics.GrtTime100Day3Event
import app.analytics.GrtTime1000Day3Event
import app.analytics.GrtTime1000Day7Event
import app.analytics.GrtTime1100Day7Event
import app.analytics.GrtTime1200Day7Event
import app.analytics.GrtTime130D3Event
import app.analytics.GrtTime130D7Event
import app.analytics.GrtTime1500D7Event
import app.analytics.GrtTime1800D7Event
import app.analytics.GrtTime150D3Event
import app.analytics.GrtTime150D7Event
import app.analytics.GrtTime200D3Event
import app.analytics.GrtTime200D7Event
import app.analytics.GrtTime2000D7Event
import app.analytics.GrtTime250D3Event
import app.analytics.GrtTime250D7Event
import app.analytics.GrtTime300D3Event
import app.analytics.GrtTime300Day7Event
import app.analytics.GrtTime350Day3Event
import app.analytics.GrtTime350Day7Event
import app.analytics.GrtTime400Day3Event
import app.analytics.GrtTime400Day7Event
import app.analytics.GrtTime450Day3Event
import app.analytics.GrtTime500Day3Event
import app.analytics.GrtTime500Day7Event
import app.analytics.GrtTime50Day3Event
import app.analytics.GrtTime50Day7Event
import app.analytics.GrtTime600Day3Event
import app.analytics.GrtTime600Day7Event
import app.analytics.GrtTime700D7Event
import app.analytics.GrtTime700Day3Event
import app.analytics.GrtTime800D3Event
import app.analytics.GrtTime800D7Event
import app.analytics.GrtTime80D7Event
import app.analytics.GrtTime900D3Event
import app.analytics.GrtTime900D7Event
import app.analytics.Time180CostEvent
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import logging.AppLogger
import java.util.concurrent.TimeUnit

/**
 * 跟踪用户使用时长，支持本地记录和事件上报
 */
object UseTimeTracker {

    var launchTime: Long = 0
    var usedMinutes: Int = 0
    /**
     * Holds the wall-clock start of the current measured span, or 0 while paused.
     */
    private var startTime: Long = 0

    /**
     * recordUseTime restarts the clock, and the assignment below then overrides that with 0, so
     * time spent in the background is not counted.
     */
    fun onPause() {
        val now = System.currentTimeMillis()
        recordUseTime(now)
        // 标记暂停
        startTime = 0
    }

    fun onLaunch() {
        startTime = System.currentTimeMillis()
        AppLogger.info("user_life_use_time", "launch startTime: $startTime")
        reportLaunchMilestones()
    }

    /**
     * While paused, startTime is 0, so the five-minute check always passes and recordUseTime just
     * restarts timing without adding any time.
     */
    fun onTick() {
        checkUseTimeInterval()
    }

    /**
     * Nothing here remembers which events were already sent, so every threshold at or below the
     * total fires on each call. With 260 minutes on day 2, both blocks run: 6 three-day events (50
     * to 250) and 7 seven-day events (50, 80, 130, 150, 180, 200, 250), each carrying "260".
     */
    private fun reportUseTimeMilestones(time: Int) {
        val duration = UserTimestamp.getDaysSinceFirstLaunch()
        val d = time.toString()
        if (duration <= 3) {
            if (time >= 50) reportEvent(GrtTime50Day3Event().setCostTimeSum(d))
            if (time >= 100) reportEvent(GrtTime100Day3Event().setCostTimeSum(d))
            if (time >= 130) reportEvent(GrtTime130D3Event().setCostTimeSum(d))
            if (time >= 150) reportEvent(GrtTime150D3Event().setCostTimeSum(d))
            if (time >= 200) reportEvent(GrtTime200D3Event().setCostTimeSum(d))
            if (time >= 250) reportEvent(GrtTime250D3Event().setCostTimeSum(d))
            if (time >= 300) reportEvent(GrtTime300D3Event().setCostTimeSum(d))
            if (time >= 350) reportEvent(GrtTime350Day3Event().setCostTimeSum(d))
            if (time >= 400) reportEvent(GrtTime400Day3Event().setCostTimeSum(d))
            if (time >= 450) reportEvent(GrtTime450Day3Event().setCostTimeSum(d))
            if (time >= 500) reportEvent(GrtTime500Day3Event().setCostTimeSum(d))
            if (time >= 600) reportEvent(GrtTime600Day3Event().setCostTimeSum(d))
            if (time >= 700) reportEvent(GrtTime700Day3Event().setCostTimeSum(d))
            if (time >= 800) reportEvent(GrtTime800D3Event().setCostTimeSum(d))
            if (time >= 900) reportEvent(GrtTime900D3Event().setCostTimeSum(d))
            if (time >= 1000) reportEvent(GrtTime1000Day3Event().setCostTimeSum(d))
        }
        if (duration <= 7) {
            if (time >= 50) reportEvent(GrtTime50Day7Event().setCostTimeSum(d))
            if (time >= 80) reportEvent(GrtTime80D7Event().setCostTimeSum(d))
            if (time >= 130) reportEvent(GrtTime130D7Event().setCostTimeSum(d))
            if (time >= 150) reportEvent(GrtTime150D7Event().setCostTimeSum(d))
            if (time >= 180) reportEvent(Time180CostEvent().setCostTimeSum(d))
            if (time >= 200) reportEvent(GrtTime200D7Event().setCostTimeSum(d))
            if (time >= 250) reportEvent(GrtTime250D7Event().setCostTimeSum(d))
            if (time >= 300) reportEvent(GrtTime300Day7Event().setCostTimeSum(d))
            if (time >= 350) reportEvent(GrtTime350Day7Event().setCostTimeSum(d))
            if (time >= 400) reportEvent(GrtTime400Day7Event().setCostTimeSum(d))
            if (time >= 500) reportEvent(GrtTime500Day7Event().setCostTimeSum(d))
            if (time >= 600) reportEvent(GrtTime600Day7Event().setCostTimeSum(d))
            if (time >= 700) reportEvent(GrtTime700D7Event().setCostTimeSum(d))
            if (time >= 800) reportEvent(GrtTime800D7Event().setCostTimeSum(d))
            if (time >= 900) reportEvent(GrtTime900D7Event().setCostTimeSum(d))
            if (time >= 1000) reportEvent(GrtTime1000Day7Event().setCostTimeSum(d))
            if (time >= 1100) reportEvent(GrtTime1100Day7Event().setCostTimeSum(d))
            if (time >= 1200) reportEvent(GrtTime1200Day7Event().setCostTimeSum(d))
            if (time >= 1500) reportEvent(GrtTime1500D7Event().setCostTimeSum(d))
            if (time >= 1800) reportEvent(GrtTime1800D7Event().setCostTimeSum(d))
            if (time >= 2000) reportEvent(GrtTime2000D7Event().setCostTimeSum(d))
        }
    }

    /**
     * Adds the span since startTime to the stored total and reports milestones from the new total.
     * When startTime is 0 or less, no time is added and timing simply begins.
     */
    private fun recordUseTime(now: Long) {
        if (startTime > 0) {
            val totalUseTime = SharedPrefs.getLong("user_use_time", 0L) + (now - startTime)
            // Long division truncates to whole minutes, so 754000 ms gives 12.
            val minutes = totalUseTime / TimeUnit.MINUTES.toMillis(1L)
            SharedPrefs.putLong("user_use_time", totalUseTime)
            startTime = System.currentTimeMillis()
            AppLogger.info("user_life_use_time", "recordTime reset startTime: $startTime")
            reportUseTimeMilestones(minutes.toInt())
        } else {
            startTime = System.currentTimeMillis()
        }
    }

    private fun checkUseTimeInterval() {
        val currentTime = System.currentTimeMillis()

        // 60000 毫秒 = 1 分钟, 300000 毫秒 = 5 分钟
        if (currentTime - startTime >= 5 * 60 * 1000) {
            recordUseTime(currentTime)
        } else {
            AppLogger.info("user_life_use_time", "ignore because interval_time")
        }
    }

    /**
     * Fires only when the day count is exactly 3, 7 or 14, and again on every launch during that
     * day.
     */
    private fun reportLaunchMilestones() {
        val d = UserTimestamp.getDaysSinceFirstLaunch()
        when (d) {
            3 -> reportEvent(GrtRetDay3Event())
            7 -> reportEvent(GrtRetentionDay7Event())
            14 -> reportEvent(GrtRetDay14Event())
        }
    }
}
