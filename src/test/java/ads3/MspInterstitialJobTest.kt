package ads3

import com.minovex.bussiness.HomeScreen
import ads.mixer.AdSdk
import ads4.InterstitialAd2
import com.almevia.android.ads.AdActivity
import com.almevia.msp.auction.AdConfigManager
import com.minovex.bussiness.HomeActivity
import contentserver.ContentServer
import contentserver.Msp
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J20 ads: the in-house interstitial. inter01's only network is MSP: its auction asks the "msp"
 * bidder, whose bid from the stand-in auction names Nova, and Nova loads the house ad.
 */
@RunWith(RobolectricTestRunner::class)
class MspInterstitialJobTest {

    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    @Test
    fun theExitOfColoringShowsTheHouseInterstitialThroughMsp() {
        Host.setUp()
        Msp.houseAds = true
        ContentServer.start()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("home ready") { HomeActivity.isReady() }
        waitFor("the house interstitial") { AdSdk.isValid("inter01", "exit_coloring_page") }
        // MSP took its placements' config from the stand-in.
        waitFor("the MSP config") { AdConfigManager.cachedAdConfig?.placements?.size == 3 }

        assertTrue(InterstitialAd2("inter01", "exit_coloring_page", null).showIfAllowed("exit"))
        val shown = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AdActivity::class.java.name, shown.component!!.className)
        // Leaving the ad reaches the placement's rules: it is no longer open.
        val ad = Robolectric.buildActivity(AdActivity::class.java, shown).setup().get()
        ad.onBackPressedDispatcher.onBackPressed()
        waitFor("the ad closed") { !InterstitialAd2.isAdOpen() }
        Host.assertNoCrash()
    }
}
