/*
 * Starts the home through its activity controller, waits until a receiver for ACTION_SCREEN_OFF is
 * registered, then sends ACTION_DATE_CHANGED and reads the day's counters back from
 * PicComCountHelper and SharedPrefs. It then pauses and stops the home, resumes it after one
 * minute, idles ten more and checks that the screen receiver is still registered and that Host saw
 * no crash.
 */
package push

import android.content.Intent
import android.os.Looper
import beltavo.PicComCountHelper
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.common.timestamp.UserTimestamp
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The receivers of a running home: the date change resets the day's counters; the shared screen receiver comes with the ads and stays through a short background. */
@RunWith(RobolectricTestRunner::class)
class DateAndScreenReceiversTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * True when any receiver registered on the application listens for ACTION_SCREEN_OFF; which
     * receiver it is is not checked.
     */
    private fun screenReceiverRegistered() =
        shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF) }

    @Test
    fun dateChangeAndScreenReceiversDoTheirWork() {
        Host.setUp()
        ContentServer.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        HomeScreen.idleUntil("the screen receiver, with the ads") { screenReceiverRegistered() }

        // Counts one finished picture first, so that the reset to zero below can be observed.
        PicComCountHelper.onPicCompleted()
        // -1 differs from any real day count, so the equality below shows the date-change handler
        // wrote the current day.
        SharedPrefs.putInt("pre_core_record_day", -1)
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        // The broadcast is delivered on the main looper, which must be idled before the counters
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, PicComCountHelper.todayCompleteCount)
        assertEquals(UserTimestamp.getDaysSinceFirstLaunch(), SharedPrefs.getInt("pre_core_record_day", -1))

        // Back within the ten minutes the background keeps it: it stays registered.
        home.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        home.start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        assertTrue(screenReceiverRegistered())
        Host.assertNoCrash()
    }
}
