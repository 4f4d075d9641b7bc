package push

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import beltavo.BeltaVoFragment
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.HomeViewModel
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reminder's tap starts the app anew: home opens on the picture (a running home takes it in UnfinishedPictureReminderTest). */
@RunWith(RobolectricTestRunner::class)
class NotificationTapColdStartTest {

    @Test
    fun tapStartsHomeOnThePicture() {
        SharedPrefs.putBoolean("pre_privacy_show", true) // consent given at an earlier start
        ContentServer.start()
        Host.setUp()
        // The intent NotificationFactory puts on the reminder (LocalPushTest checks it): the push's extras, its action.
        val tap = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .setAction("pbn.action.fcm.notification.local")
            .putExtra("action", "pbn.action.fcm.notification.local")
            .putExtra("color_id", "p1001")
        val home = Robolectric.buildActivity(HomeActivity::class.java, tap).setup().get()

        HomeScreen.idleUntil("the coloring page") { home.supportFragmentManager.fragments.any { it is BeltaVoFragment } }
        assertEquals("p1001", ViewModelProvider(home).get(HomeViewModel::class.java).colorId)
    }
}
