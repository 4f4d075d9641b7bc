/*
 * Drives the whole reminder path: a home is started as in a fresh process, a 40% picture is saved,
 * and stopping the home must store push 1005 in PushDatabase with the picture's id in its
 * extension. The matching alarm is found by its trigger time and fired, the posted notification's
 * content intent is read back, and handing it to the resumed home must open BeltaVoFragment with
 * the same color id in HomeViewModel.
 */
package push

import android.app.AlarmManager
import android.app.NotificationManager
import androidx.lifecycle.ViewModelProvider
import app.database.DatabaseHolder
import app.push2.PushHelper
import beltavo.BeltaVoFragment
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.HomeScreen.onIo
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.framework.RootApplication
import com.minovex.push.local.data.db.PushDatabase
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import happy.paint.coloring.color.number.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: a picture left unfinished is reminded when the app goes to the background; the tap opens it in home. */
@RunWith(RobolectricTestRunner::class)
class UnfinishedPictureReminderTest {
    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    @Test
    fun reminderIsScheduledInTheBackgroundPostsAndItsTapOpensThePicture() {
        Host.setUp()
        ContentServer.start()
        // As in a new process: no activity of the app started yet, push set up for this application
        // (other tests' screens stay started, and push stays set up for their application).
        RootApplication.minovexStartedCount = 0
        val app = RuntimeEnvironment.getApplication()
        PushManager.initialized = false
        // Runs after the flag reset, so push is set up again, this time for this test's
        // application.
        PushHelper.init(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("home") { HomeActivity.isHomeLaunched() }
        // Seconds, matching the entity's timestamps.
        val now = System.currentTimeMillis() / 1000
        onIo { DatabaseHolder.instance.database.imgDetailDao().insertOne(ImgDetailEntity("p1001", "", "", "", now, now, "", "",
            ArrayList(), 40f, ArrayList())) }

        home.pause().stop()
        val pushes = PushDatabase.getInstance().pushDao()
        // The push table is read through onIo on each poll, so the wait covers however late the
        // reminder row is written after the stop.
        waitFor("the reminder") { onIo { pushes.getRepeatablePushes() }.any { it.eventId == "1005" } }
        val reminder = onIo { pushes.getRepeatablePushes() }.single { it.eventId == "1005" }
        assertEquals("p1001", reminder.extension["color_id"])
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single fails the test unless exactly one alarm is scheduled for the reminder's push
        // time.
        val alarm = alarms.scheduledAlarms.single { it.triggerAtTime == reminder.pushTime }

        // Fires the alarm's PendingIntent without moving the clock to its time.
        alarm.operation!!.send()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the notification") { notifications.allNotifications.isNotEmpty() }
        // savedIntent is the Intent wrapped in the notification's content PendingIntent, the one a
        // tap would deliver.
        val tap = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        assertEquals("pbn.action.fcm.notification.local", tap.action)

        // The home comes back to the foreground first, then receives the tap's intent through
        // newIntent, as a running task would.
        home.start().resume().newIntent(tap)
        waitFor("the coloring page") { home.get().supportFragmentManager.fragments.any { it is BeltaVoFragment } }
        val model = ViewModelProvider(home.get()).get(HomeViewModel::class.java)
        assertEquals("p1001", model.colorId)
    }
}
