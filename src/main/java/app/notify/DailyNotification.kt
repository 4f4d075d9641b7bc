/*
 * Schedules and builds a once-a-day reminder notification. The companion computes the next trigger
 * time from a stored push-time variant. The instance supplies a weekday-based message and the app
 * name, and suppresses the notification when the home screen was already entered today.
 */
package app.notify

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.altevel.lazyNone
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.SharedPrefs
import notify.NotifyTexts
import java.util.Calendar
import java.util.Random

class DailyNotification : NotificationBase() {
    companion object Scheduler {
        private val pushTimeKey by lazyNone { SharedPrefs.getString("push_time_cache_key") }

        fun getNextNotifyTime(): Long {
            // Despite its name, this is 0 or 1 minute added as jitter: variant "a" gives 19:30 or
            // 19:31, "b" gives 20:30 or 20:31, and anything else gives 20:00 or 20:01.
            val delayMillis = Random().nextInt(2)
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, getNotifyHour())
            calendar[Calendar.MINUTE] = getNotifyMinute() + delayMillis
            calendar[Calendar.SECOND] = 0
            // A time that has already passed today moves to the same time tomorrow.
            if (Calendar.getInstance().after(calendar)) {
                calendar.add(Calendar.DATE, 1)
            }
            return calendar.timeInMillis
        }

        private fun getNotifyHour(): Int {
            return runCatching {
                if (getPushTimeValue().equals("a")) {
                    19
                } else {
                    20
                }
            }.getOrElse { 20 }
        }

        private fun getNotifyMinute(): Int {
            return runCatching {
                if (getPushTimeValue().equals("a") || getPushTimeValue().equals("b")) {
                    30
                } else {
                    0
                }
            }.getOrElse { 0 }
        }

        private fun getPushTimeValue(): String? {
            return pushTimeKey
        }
    }



    private fun getDayIndex(): Int {
        // Maps Calendar's Sunday=1 through Saturday=7 to a Monday-based index: Monday (2) gives 0,
        // Saturday (7) gives 5 and Sunday (1) gives 6.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
    }

    override fun getContent(context: Context): String {
        val currentNewPos = getDayIndex()
        return NotifyTexts.dailyContent(context.resources, currentNewPos)
    }

    override fun getTitle(context: Context): String {
        return NotifyTexts.appName(context.resources)
    }

    override fun buildNotification(
        context: Context,
        extra: Map<String, String>?,
        builder: NotificationCompat.Builder
    ): Boolean {
        val lastTime = SharedPrefs.getLong("enterHomeTime", -1L)
        // Returns false, skipping the notification, when DateUtils.isSameDay judges the stored
        // home-entry time to be today.
        return if (!DateUtils.isSameDay(lastTime)) {
            super.buildNotification(context, extra, builder)
        } else {
            false
        }
    }

    /**
     * No image is attached to this notification.
     */
    override fun getImage(context: Context, extra: Map<String, String>?): Bitmap? {
        return null
    }
}
