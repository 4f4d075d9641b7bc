package ads4

import ads.data.AdSessionTracker
import adsdk.config.AdConfigManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import anim.getTopFragment
import app.dialog.CommonDialog
import app.tips.TipCounter
import beltavo.BeltaVoFragment
import beltavo.ColorPageHelper
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import com.minovex.bussiness.NetService
import com.minovex.bussiness.SplashView
import happy.paint.coloring.color.number.R
import app.database.DatabaseHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Ads with no fill: the paths the app takes on, each from where the app reaches it. The user is in the
 * A/B group with the no-ad waiting dialog (color_playing_no_ad_hint = 3, set by the app's A/B debug tool).
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the ad SDK's state lives as long as the process: the splash test runs first
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoFillPathsTest {
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        SplashView.setEnterFlag(false)
        SharedPrefs.putBoolean("pre_privacy_show", true)
        HomeScreen.abGroup("color_playing_no_ad_hint", "3")
    }

    private fun startHome() {
        home = HomeScreen.launch()
        HomeScreen.idleUntil("the ad SDK and the home") { AdConfigManager.getInstance().isInitialized() && SplashView.isEnterFlag() }
    }

    @After
    fun closePage() {
        BeltaVoFragment.isShowing = false // a static guard a new process starts without
        runBlocking(Dispatchers.IO) { DatabaseHolder.instance.database.clearAllTables() }
    }

    /** Opens a library picture as a library cell does and waits until its page shows. */
    private fun openColoring(): BeltaVoFragment {
        val picture = runBlocking { NetService.instance.fetchPaintSyncDetail("p1001", false)!!.data!!.paint_item!! }
        ColorPageHelper.instance.startActivity(home, picture, source = "library_scr")
        HomeScreen.idleUntil("the coloring page") { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
        return home.getTopFragment() as BeltaVoFragment
    }

    @Test
    fun a_splashAsksForItsAdAndWithNoFillGoesOnToHome() {
        SharedPrefs.putLong("pbn_first_oncreate", System.currentTimeMillis() - 3_600_000L) // not the first start: no exemption
        startHome()
        // The splash's exit asked for the splash ad (AdSdk.isReady records where a placement was asked);
        // none opened, so the splash let the home through.
        assertEquals("exit_splash_page", AdSessionTracker.getInstance().getPosition("splash"))
        assertTrue(home.findViewById<View>(R.id.nav_tab_daily)!!.isShown)
    }

    @Test
    fun b_coloringAsksForTheBannerInItsButtonBar() {
        startHome()
        assertEquals("void", AdSessionTracker.getInstance().getPosition("banner01"))
        openColoring()
        // Half a second after the page shows, the hint controller asks for the banner in the button bar
        // (AdSdk.showBanner records where the placement was asked); with no fill nothing is added.
        HomeScreen.idleUntil("the banner placement asked") { AdSessionTracker.getInstance().getPosition("banner01") == "banner" }
    }

    @Test
    fun c_withNoRewardAdTheHintButtonWaitsInTheNoAdDialogThenGivesAHint() {
        startHome()
        val cm = home.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) // the device is online
        })
        repeat(3) { TipCounter.getInstance().useFreeTip() } // the free hints are spent
        val page = openColoring()
        val binding = page.mBinding!!
        assertEquals("AD", binding.labelText.text.toString())
        binding.colorButtonSecond.performClick()
        HomeScreen.idleUntil("the no-ad dialog") { home.getTopFragment() is CommonDialog }
        // The seven-second wait ends: the dialog closes and a gift hint is granted.
        HomeScreen.idleUntil("the gift hint") { TipCounter.getInstance().getFreeTipCount() == 1 }
        assertFalse(home.getTopFragment() is CommonDialog)
        assertEquals(1, SharedPrefs.getInt("color_day_hint_times", 0))
    }
}
