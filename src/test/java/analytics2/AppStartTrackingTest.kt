package analytics2

import android.view.View
import abtest.AbTestClient
import app.abtest2.AbTestHelper
import app.userid.UserIdManager
import com.drarania.abcenter.util.AbCenterSharedUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the app sets up at its start: the user id (LUID) and the A/B flags. */
@RunWith(RobolectricTestRunner::class)
class AppStartTrackingTest {
    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    @Test
    fun appStartMakesTheUserIdAndKeepsIt() {
        // The application asks at its start, before a test can start the stand-in: ask again as it does.
        ContentServer.start()
        UserIdManager.instance.refreshUserId()
        waitFor("the LUID") { UserIdManager.instance.getUserId() != null }
        assertEquals(UserIdManager.instance.getUserId(), UserIdManager.instance.generateId())
    }

    @Test
    fun homeStartAnswersFlagsFromTheLocalConfigThenFromTheServer() {
        Host.setUp()
        ContentServer.start()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("A/B start") { AbTestClient.containsKey("color_playing_page_number") }
        assertEquals("19", AbTestHelper.getString("color_playing_page_number"))
        assertEquals("", AbTestHelper.getString("no_such_key")) // a key no config holds is empty
        // The stand-in's experiment then gives this user one of its groups, kept for the next start.
        waitFor("server config applied") {
            AbCenterSharedUtil.getStringValue(RuntimeEnvironment.getApplication(), "abtest-remote-config")?.contains("exp_longpress") == true
        }
        assertTrue(AbTestHelper.getString("longpress_time") in listOf("500", "400"))
    }

    @Test
    fun homeMadeAnewInALiveProcessPassesItsSplash() {
        Host.setUp()
        ContentServer.start()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("home") { home.get().findViewById<View>(R.id.nav_tab_daily) != null }
        // The system makes the activity anew (a configuration change); the A/B SDK is up already and starts no second time.
        home.recreate()
        waitFor("home past its splash again") { home.get().findViewById<View>(R.id.nav_tab_daily) != null }
    }
}
