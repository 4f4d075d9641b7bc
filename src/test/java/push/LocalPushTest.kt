/*
 * Exercises the local push scheduler under Robolectric: setUp registers a launcher activity,
 * resets and initializes PushManager, and drain() waits for its background executor. Each case
 * adds a LocalPushData built by push(), fires the next scheduled alarm's PendingIntent and counts
 * the notifications on the shadow NotificationManager. The daily case checks the reschedule by the
 * one-day interval and the removal by tag; the other checks that a disabled push_enable
 * preference, or notifications disabled for the app, leave nothing posted.
 */
package push

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.push.BackgroundExecutor
import com.minovex.push.local.data.db.NotificationContentEntity
import happy.paint.coloring.color.number.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pushdata.LocalPushData

@RunWith(RobolectricTestRunner::class)
class LocalPushTest {

    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val notifications = shadowOf(manager)
    private val home = ComponentName(app, "com.minovex.bussiness.HomeActivity")

    @Before
    fun setUp() {
        // the launcher screen, as the app's manifest declares it
        shadowOf(app.packageManager).addActivityIfNotPresent(home)
        shadowOf(app.packageManager).addIntentFilterForActivity(home,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // initialized is cleared first so that init runs again for each test's application.
        PushManager.initialized = false
        PushManager.init(PushManager.PushConfig.of(app).setRequestCode(R.drawable.ic_notify).setTag("#355373"))
        // init queues work on the background executor; draining here makes each test begin after
        // that work has run.
        drain()
    }

    /** Waits until the push work queued so far has run, then delivers what it posted to the main thread. */
    private fun drain() {
        val done = CountDownLatch(1)
        BackgroundExecutor.post { done.countDown() }
        // The wait is bounded at ten seconds; assertTrue fails the test if the queue does not
        // reach the latch by then.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a push with a single content entry keyed by the id plus "_content" and a fixed
     * interval of 86,400,000 ms (one day); repeat decides whether it is scheduled again after
     * firing.
     */
    private fun push(id: String, time: Long, repeat: Boolean, extras: Map<String, String>) =
        LocalPushData.Builder()
            .setPushId(id)
            .setPushTime(time)
            .setInterval(86_400_000L)
            .setRepeat(repeat)
            .setContents(mapOf("${id}_content" to NotificationContentEntity().apply {
                contentId = "${id}_content"
                title = "Your picture"
                content = "Finish it"
            }))
            .setExtras(extras)
            .build()

    /** The alarm of the next push goes off. */
    private fun fireNextAlarm() {
        // Sends the PendingIntent of the earliest scheduled alarm without advancing the clock;
        // idling and draining then let the receiver and its background work finish.
        alarms.nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        drain()
    }

    @Test
    fun dailyPushComesAgainNextDayUntilRemoved() {
        // One minute ahead, so the alarm lies in the future when it is scheduled.
        val time = System.currentTimeMillis() + 60_000L
        PushManager.addItemAsync(push("1002", time, true, mapOf("action" to "pbn.action.fcm.notification.local")))
        drain()
        fireNextAlarm()
        assertEquals(1, notifications.size())
        // The next alarm is counted from the scheduled time, not from when it fired: now plus
        // 60,000 ms, plus 86,400,000 ms.
        assertEquals(time + 86_400_000L, alarms.peekNextScheduledAlarm()!!.triggerAtTime)

        PushManager.removeByTagAsync("1002")
        drain()
        // Removing by tag "1002" cancels the alarm of the push with id 1002, leaving none
        // scheduled.
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun pushIsNotShownWhenSwitchedOffOrNotAllowed() {
        val extras = mapOf("action" to "pbn.action.fcm.notification.local")
        // commit() writes synchronously, so the switch is in place before the alarm fires.
        app.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit().putBoolean("push_enable", false).commit()
        PushManager.addItemAsync(push("1002", System.currentTimeMillis() + 60_000L, false, extras))
        drain()
        fireNextAlarm()
        assertEquals(0, notifications.size())
        assertNull(alarms.peekNextScheduledAlarm()) // a one-shot push does not come again

        app.getSharedPreferences("push_config", Context.MODE_PRIVATE).edit().putBoolean("push_enable", true).commit()
        // The app's own switch is back on, but the shadow now reports notifications as disabled,
        // so the second push, id 1005, must post nothing as well.
        notifications.setNotificationsEnabled(false)
        PushManager.addItemAsync(push("1005", System.currentTimeMillis() + 60_000L, false, extras))
        drain()
        fireNextAlarm()
        assertEquals(0, notifications.size())
    }
}
