/*
 * Tests the local reminders' timing and content. atLocalHour moves the default time zone so the
 * local clock reads a chosen hour, and local and dayOffset read results in that zone; the timing
 * tests compare the next reminder's day and hour against these. The build tests fill a
 * NotificationCompat.Builder and read the built extras, with stored SharedPrefs times deciding
 * whether a reminder was already shown or home was already opened today. The zone taken when the
 * test instance is built is restored after each test.
 */
package app.notify

import android.app.Notification
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.minovex.base.baseutils.SharedPrefs
import happy.paint.coloring.color.number.R
import java.io.File
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalNotificationRulesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /** Moves the default time zone so that the local clock reads hour now. */
    private fun atLocalHour(hour: Int) {
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // Adding 36 keeps the sum positive before the modulo, and the result lies from -12 to 11.
        // For hour 15 at 10 UTC it is (15 - 10 + 36) % 24 - 12 = 5; for hour 7 at 20 UTC it is 23
        // - 12 = 11, since 20 + 11 wraps to 7.
        val offset = (hour - utcHour + 36) % 24 - 12
        // %+03d gives a sign and two digits, as in GMT+05:00. The offset is in whole hours, so the
        // local minute stays equal to the UTC one.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    /**
     * Calendar.getInstance uses the default zone at call time, so after atLocalHour it reads the
     * moved clock.
     */
    private fun local(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    private fun dayOffset(millis: Long): Int {
        val today = Calendar.getInstance()
        val then = local(millis)
        // Within one year this is the day-of-year difference: 0 for today, 1 for tomorrow.
        return (then.get(Calendar.YEAR) - today.get(Calendar.YEAR)) * 366 +
            then.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)
    }

    @Test
    fun unfinishedPictureReminderFallsBetweenTenAndEight() {
        atLocalHour(15)
        val afternoon = local(InCompleteNotification.getNextPushTime())
        assertEquals(0, dayOffset(afternoon.timeInMillis))
        assertEquals(17, afternoon.get(Calendar.HOUR_OF_DAY))

        atLocalHour(7)
        val morning = local(InCompleteNotification.getNextPushTime())
        assertEquals(0, dayOffset(morning.timeInMillis))
        assertEquals(10, morning.get(Calendar.HOUR_OF_DAY))

        // From 19 and from 21 alike, the reminder must move to 10:00 sharp on the next day.
        for (lateHour in listOf(19, 21)) {
            atLocalHour(lateHour)
            val next = local(InCompleteNotification.getNextPushTime())
            assertEquals(1, dayOffset(next.timeInMillis))
            assertEquals(10, next.get(Calendar.HOUR_OF_DAY))
            assertEquals(0, next.get(Calendar.MINUTE))
        }
    }

    @Test
    fun dailyReminderComesAtTheConfiguredTime() {
        // push_time "a" (A/B) moves the daily reminder from 20:00 to 19:30.
        SharedPrefs.putString("push_time_cache_key", "a")
        atLocalHour(10)
        val today = local(DailyNotification.getNextNotifyTime())
        assertEquals(0, dayOffset(today.timeInMillis))
        assertEquals(19, today.get(Calendar.HOUR_OF_DAY))
        assertTrue(today.get(Calendar.MINUTE) in 30..31)

        atLocalHour(21)
        // At 21 the 19:30 time has passed, so the next reminder must fall tomorrow.
        assertEquals(1, dayOffset(DailyNotification.getNextNotifyTime()))
    }

    @Test
    fun unfinishedPictureReminderShowsThePictureOnceADay() {
        val thumb = File(app.filesDir, "thumb.png")
        thumb.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val builder = NotificationCompat.Builder(app, "local")

        assertTrue(InCompleteNotification().buildNotification(app, mapOf("imgUrl" to thumb.path), builder))
        val notification = builder.build()
        val extras = notification.extras
        assertEquals(app.getString(R.string.app_name), extras.getString(Notification.EXTRA_TITLE))
        assertTrue(extras.getString(Notification.EXTRA_TEXT) in listOf(
            app.getString(R.string.notify_incomplete_content_1), app.getString(R.string.notify_incomplete_content_2)))
        assertEquals(Notification.BigPictureStyle::class.java.name, extras.getString(Notification.EXTRA_TEMPLATE))
        assertNotNull(notification.getLargeIcon())
        assertEquals(R.drawable.ic_notify, notification.smallIcon.resId)

        // already shown today: not again; a reminder from yesterday does not count
        assertFalse(InCompleteNotification().buildNotification(app, null, NotificationCompat.Builder(app, "local")))
        // Backdating the stored time by 86,400,000 ms, one day, puts the last showing yesterday,
        // so building succeeds again.
        SharedPrefs.putLong("inCompletePushTime", System.currentTimeMillis() - 86_400_000L)
        assertTrue(InCompleteNotification().buildNotification(app, null, NotificationCompat.Builder(app, "local")))
    }

    @Test
    fun dailyReminderIsSkippedOnceHomeWasOpenedToday() {
        SharedPrefs.putLong("enterHomeTime", System.currentTimeMillis())
        assertFalse(DailyNotification().buildNotification(app, null, NotificationCompat.Builder(app, "local")))

        SharedPrefs.putLong("enterHomeTime", System.currentTimeMillis() - 86_400_000L)
        val builder = NotificationCompat.Builder(app, "local")
        assertTrue(DailyNotification().buildNotification(app, null, builder))
        val extras = builder.build().extras
        assertEquals(Notification.BigTextStyle::class.java.name, extras.getString(Notification.EXTRA_TEMPLATE))
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so (d + 5) % 7 maps Monday 2 to 0 and
        // Sunday 1 to 6, which indexes the texts from Monday.
        val weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7
        val texts = listOf(R.string.notify_daily_content_1, R.string.notify_daily_content_2, R.string.notify_daily_content_3,
            R.string.notify_daily_content_4, R.string.notify_daily_content_5, R.string.notify_daily_content_6,
            R.string.notify_daily_content_7)
        assertEquals(app.getString(texts[weekday]), extras.getString(Notification.EXTRA_TEXT))
    }
}
