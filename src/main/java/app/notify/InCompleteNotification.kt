/*
 * Builds a local notification and works out when it should next fire. It fills the three hooks of
 * NotificationBase. The content text is one of two random variants and the title is the app label.
 * The picture is decoded from the file path in the extra map's imgUrl entry, or is a bundled logo.
 * buildNotification adds a once-per-calendar-day gate kept in SharedPrefs before handing off to
 * the base template. The companion returns a millisecond timestamp for scheduling the next push.
 */
package app.notify

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.SharedPrefs

import happy.paint.coloring.color.number.R

import notify.NotifyTexts

import cache.lru.BitmapPool

import java.io.File
import java.util.Calendar
import java.util.Random

class InCompleteNotification : NotificationBase() {
    override fun getContent(context: Context): String {
        // nextInt(2) yields 0 or 1, so NotifyTexts chooses between two content variants on each
        // build.
        val random = Random().nextInt(2)
        return NotifyTexts.incompleteContent(context.resources, random)
    }

    override fun getImage(context: Context, extra: Map<String, String>?): Bitmap? {
        // A null map, a missing imgUrl key or a path with no file on disk all end in the same
        // bundled logo, so null comes back only if a decode itself returns null.
        extra?.let {
            it["imgUrl"]?.let { imgUrl ->
                if (File(imgUrl).exists()) {
                    // Sampling at half width and half height with 16-bit RGB_565 pixels cuts
                    // memory to about an eighth of a full-size ARGB_8888 decode (a quarter of the
                    // pixels at half the bytes each).
                    val options = BitmapFactory.Options().apply {
                        inSampleSize = 2
                        inScaled = true
                        inPreferredConfig = Bitmap.Config.RGB_565
                    }
                    return BitmapPool.decodeFile(imgUrl, options)
                } else {
                    return BitmapFactory.decodeResource(context.resources, R.drawable.video_logo_normal_512)
                }
            }
        }
        return BitmapFactory.decodeResource(context.resources, R.drawable.video_logo_normal_512)
    }

    override fun getTitle(context: Context): String {
        return NotifyTexts.appLabel(context.resources)
    }

    override fun buildNotification(context: Context, extra: Map<String, String>?, builder: NotificationCompat.Builder): Boolean {
        val sp = SharedPrefs
        // -1 means no push has been recorded yet; a stored time on the current day stops this
        // build by returning false.
        val lastPushTime = sp.getLong("inCompletePushTime", -1L)
        if (lastPushTime != -1L && DateUtils.isSameDay(lastPushTime)) {
            return false
        }
        // The timestamp is written before the base builds, so reaching this point counts as
        // today's push.
        sp.putLong("inCompletePushTime", System.currentTimeMillis())

        return super.buildNotification(context, extra, builder)
    }

    companion object ScheduleHelper {
        /**
         * Starts from today at 20:00:00. At 20:05 the result is tomorrow 10:00:00. At 19:10 the
         * hour plus two is 21, past 20, so it is also tomorrow 10:00:00. At 15:30 it is today
         * 17:30, keeping the current minutes and seconds. At 07:15 the hour 9 is raised to 10,
         * giving 10:15.
         */
        fun getNextPushTime(): Long {
            var nextPushTime: Calendar = Calendar.getInstance()
            nextPushTime.set(Calendar.HOUR_OF_DAY, 20)
            nextPushTime.set(Calendar.MINUTE, 0)
            nextPushTime.set(Calendar.SECOND, 0)

            val now: Calendar = Calendar.getInstance()
            if (now.after(nextPushTime)) {
                //如果超过晚8点，改为明天早上10点
                nextPushTime.add(Calendar.DAY_OF_MONTH, 1)
                nextPushTime.set(Calendar.HOUR_OF_DAY, 10)
            } else {
                //当前时间加2小时，超过20点则改为明天早上10点，否则至少为10点
                val next2Hour = now.get(Calendar.HOUR_OF_DAY) + 2
                if (next2Hour > 20) {
                    nextPushTime.add(Calendar.DAY_OF_MONTH, 1)
                    nextPushTime.set(Calendar.HOUR_OF_DAY, 10)
                } else {
                    // Only the hour of the current time is replaced, so minutes and seconds carry
                    // over unchanged.
                    now.set(Calendar.HOUR_OF_DAY, next2Hour.coerceAtLeast(10))
                    nextPushTime = now
                }
            }
            return nextPushTime.timeInMillis
        }
    }
}
