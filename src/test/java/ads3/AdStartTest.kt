package ads3

import android.os.Looper
import adsdk.config.AdConfigManager2
import ads.mixer.AdSdk
import ads4.InterstitialAd2
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import contentserver.ContentServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import happy.paint.coloring.color.number.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** J20 ads: home starts the ad SDK; the interstitial rules that keep an ad away. */
@RunWith(RobolectricTestRunner::class)
class AdStartTest {

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test
    fun homeStartsTheAdSdkAndNoFillShowsNothing() {
        Host.setUp()
        ContentServer.start()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("the ad SDK") { AdConfigManager2.getInstance().isInitialized() }
        // No network in the build fills (the house ads come through the MSP SDK, left out): the exit
        // of coloring goes on without an ad, and no reward ad is ready for a hint.
        assertFalse(InterstitialAd2("inter01", "exit_coloring_page", null).showIfAllowed("exit"))
        assertFalse(AdSdk.isValid("reward01", "hint"))
    }

    @Test
    fun noInterstitialWhenAdsAreRemovedOrThePlaceIsNotConfigured() {
        val ad = InterstitialAd2("inter01", "exit_coloring_page", null)
        // No "inter_ad_place" in the A/B config: every place is off.
        assertFalse(ad.canShowInterstitial("exit"))
        SharedPrefs.putBoolean("remove_ad_status", true)
        assertFalse(ad.canShowInterstitial("exit"))
    }
}
