package ads3

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.minovex.bussiness.HomeScreen
import ads.mixer.AdSdk
import ads4.InterstitialAd
import anim.getTopFragment
import beltavo.BeltaVoFragment
import beltavo.ColorPageHelper
import beltavo.settle
import com.almevia.android.ads.AdActivity
import com.almevia.msp.auction.AdConfigManager
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.NetService
import com.minovex.bussiness.SplashView
import contentserver.ContentServer
import contentserver.Msp
import contentserver.NovaAds
import adsdk.adapter.AdapterRepository
import core.AdNetwork
import happy.paint.coloring.color.number.Host
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Ads: the in-house interstitials at the enter and exit of coloring. inter01's only network is MSP: its auction
 * asks the "msp" bidder, whose bid from the stand-in auction names Nova, and Nova loads the house ad.
 * The app starts through startCheck:// with the user's A/B debug values on (no interval between ads): the
 * ad SDK then starts after home has resumed.
 */
@RunWith(RobolectricTestRunner::class)
class MspInterstitialJobTest {

    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    @Test
    fun eachAllowedEnterAndExitOfColoringShowsAHouseInterstitialThroughMsp() {
        Host.setUp()
        Msp.houseAds = true
        ContentServer.start()
        NovaAds.EVENTS.clear()
        Msp.EVENTS.clear()
        SplashView.setEnterFlag(false)
        HomeScreen.abGroup("inter_interval_time", "0")
        val launch = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("url", "startCheck://qa")
        val homeController = Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
        val home = homeController.get()
        settle(1)
        (home.supportFragmentManager.findFragmentByTag("startCheck") as DialogFragment).dialog!!
            .findViewById<View>(R.id.btnOk)!!.performClick()
        waitFor("home ready") { HomeActivity.isReady() }
        // MSP took its placements' config from the stand-in.
        waitFor("the MSP config") { AdConfigManager.cachedAdConfig?.placements?.size == 3 }
        val picture = runBlocking { NetService.instance.fetchPaintSyncDetail("p1001", false)!!.data!!.paint_item!! }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var shows = 0
        // Leaving the shown ad reaches the placement's rules and hands on its close.
        fun closeTheAd() {
            waitFor("the ad opens") { app.peekNextStartedActivity() != null }
            val shown = app.nextStartedActivity
            assertEquals(AdActivity::class.java.name, shown.component!!.className)
            homeController.pause()
            val ad = Robolectric.buildActivity(AdActivity::class.java, shown).setup()
            // Each shown ad counts one impression on both ad servers: Nova's event log and MSP's MES.
            shows++
            waitFor("one impression a show") {
                NovaAds.EVENTS.count { it == "impression_ad nova_inter01" } == shows && Msp.EVENTS.count { it == "adImpression nova_inter01" } == shows
            }
            ad.get().onBackPressedDispatcher.onBackPressed()
            ad.pause()
            homeController.resume()
            ad.stop().destroy()
        }

        repeat(2) {
            waitFor("a house interstitial") { AdSdk.isValid("inter01", "enter_coloring_page") }
            Thread.sleep(1_100) // the user comes back a moment later: AdMixer shows a placement once a second at most
            ColorPageHelper.instance.startActivity(home, picture, source = "library_scr")
            settle(200) { (home.getTopFragment() as? BeltaVoFragment)?.mBinding?.paintColorView?.colorData != null }
            // The loaded page shows the enter interstitial; its close plays the enter.
            closeTheAd()
            settle(40)
            waitFor("the next house interstitial") { AdSdk.isValid("inter01", "exit_coloring_page") }
            (home.getTopFragment() as BeltaVoFragment).mBinding!!.colorButton.performClick()
            closeTheAd()
            waitFor("the ad closed and the page left") { !InterstitialAd.isAdOpen() && home.getTopFragment() !is BeltaVoFragment }
        }
        settle(10)
        assertEquals(4, NovaAds.EVENTS.count { it == "impression_ad nova_inter01" })
        assertEquals(4, Msp.EVENTS.count { it == "adImpression nova_inter01" })
        Host.assertNoCrash()
    }
}

/**
 * A tap on a shown house interstitial. A class of its own: AdMixer keeps each placement's last show
 * time for the process, while each test starts the clock anew.
 */
@RunWith(RobolectricTestRunner::class)
class MspInterstitialTapTest {

    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    @Test
    fun tappingAShownHouseInterstitialAsksForNoNewAdUntilItCloses() {
        Host.setUp()
        Msp.houseAds = true
        ContentServer.start()
        SplashView.setEnterFlag(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("a house interstitial") { AdSdk.isValid("inter01", "exit_coloring_page") }
        InterstitialAd("inter01", "exit_coloring_page", null).show()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor("the ad opens") { app.peekNextStartedActivity()?.component?.className == AdActivity::class.java.name }
        home.pause()
        val ad = Robolectric.buildActivity(AdActivity::class.java, app.nextStartedActivity).setup()
        val msp = AdapterRepository.getInstance().getAdapter(AdNetwork.MSP)
        ad.get().findViewById<View>(com.almevia.android.ads.R.id.ad_root)!!.performClick()
        settle(5)
        // The tap is no close: the placement asks for its next ad only when this one closes.
        assertTrue(msp.canLoad("nova_inter01"))
        ad.get().onBackPressedDispatcher.onBackPressed()
        waitFor("the next ad asked for at the close") { !msp.canLoad("nova_inter01") }
        Host.assertNoCrash()
    }
}
