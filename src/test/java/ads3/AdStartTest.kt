package ads3

import com.minovex.bussiness.HomeScreen
import adsdk.config.AdConfigManager
import adsdk.util.AdError2
import ads.data.AdDataRepository
import ads.mixer.AdSdk
import ads4.AdPlacement
import ads4.InterstitialAd
import ads4.RewardAd
import com.maticoo.sdk.ad.banner.BannerAd
import com.maticoo.sdk.ad.banner.BannerAdOptions
import com.minovex.adsdk.mediation.bigo.BigoAdapter
import com.minovex.adsdk.mediation.bigo.BigoMediationAdapter
import com.minovex.adsdk.mediation.maticoo.MaticooAdapter
import com.minovex.adsdk.mediation.maticoo.MaticooMediationAdapter
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import happy.paint.coloring.color.number.Host
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.widget.FrameLayout
import sg.bigo.ads.ad.banner.BigoAdView
import java.io.File

/**
 * Ads: home starts the ad SDK; the interstitial rules (inter_* keys of the local A/B config) decide
 * where an ad is asked for. The rules' cooldown state is shared by every placement of the process, so
 * the test that closes an ad runs last.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AdStartTest {

    /** Counts the ad requests the rules let through. */
    private class Inter(from: String) : InterstitialAd("inter01", from, null) {
        var requests = 0
        override fun requestInterstitial() {
            requests++
            super.requestInterstitial()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) = HomeScreen.idleUntil(what, done)

    private fun startHome() {
        Host.setUp()
        ContentServer.start()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("the ad SDK") { AdConfigManager.getInstance().isInitialized() }
    }

    private fun setDaysSinceFirstLaunch(days: Int) {
        UserTimestamp.instance.resetFirstCreateTime(System.currentTimeMillis() - days * 86_400_000L)
        UserTimestamp.instance.recalcUseDays()
    }

    @Test
    fun a_homeStartsTheAdSdkAndTheExitOfColoringAsksForAnInterstitial() {
        startHome()
        // The library's first page has come in: home is ready and asks AdManager for the ads
        // (HomeReadyTasks.afterHomeReady); the config's only network is MSP, whose stand-in has its house
        // ads off here (they show in MspInterstitialJobTest), so none loads.
        waitFor("home ready") { HomeActivity.isReady() }
        val exit = Inter("exit_coloring_page")
        // The exit of coloring is an allowed place: the placement asks for an ad. Nothing fills, so
        // nothing shows.
        assertFalse(exit.showIfAllowed("exit"))
        assertEquals(1, exit.requests)
        assertFalse(AdSdk.isValid("reward01", "hint"))
        Host.assertNoCrash()
    }

    @Test
    fun b_placeAndDayRulesAskForNoAd() {
        startHome()
        val ad = Inter("finish_page")
        // "finish:1": not on the first day; a place that inter_ad_place doesn't list never.
        setDaysSinceFirstLaunch(0)
        assertFalse(ad.canShowInterstitial("finish"))
        assertFalse(ad.canShowInterstitial("share"))
        assertEquals(0, ad.requests)
        setDaysSinceFirstLaunch(2)
        ad.canShowInterstitial("finish")
        assertEquals(1, ad.requests)
        setDaysSinceFirstLaunch(0)
        // First day, no picture finished beyond inter_start_pic: the play page waits too.
        assertFalse(ad.canShowInterstitial("playpage"))
        assertEquals(1, ad.requests)
    }

    @Test
    fun c_withAdsRemovedNoAdIsAskedFor() {
        startHome()
        SharedPrefs.putBoolean("remove_ad_status", true)
        val exit = Inter("exit_coloring_page")
        assertFalse(exit.showIfAllowed("exit"))
        assertEquals(0, exit.requests)
        SharedPrefs.putBoolean("remove_ad_status", false)
    }

    @Test
    fun d_rewardIsGrantedOnlyWhenTheAdCompletes() {
        startHome()
        val rewards = mutableListOf<Boolean>()
        val ad = RewardAd("reward01", "hints", { rewards.add(it) }, {})
        ad.onRewardedVideoCompleted("msp")
        ad.onAdClosed("msp")
        // Closed before the end: no reward for that showing.
        ad.onAdClosed("msp")
        assertEquals(listOf(true, false), rewards)
    }

    @Test
    fun e_noInterstitialWithinTheIntervalAfterOneCloses() {
        startHome()
        Inter("exit_coloring_page").onAdClosed("msp")
        val next = Inter("exit_coloring_page")
        assertFalse(next.showIfAllowed("exit"))
        assertEquals(0, next.requests)
    }

    @Test
    fun f_aShownMaticooBannerIsDestroyedWhenTheNextShowReplacesIt() {
        val app = RuntimeEnvironment.getApplication()
        val destroyed = mutableListOf<String>()
        fun banner(name: String) = object : BannerAd(app, BannerAdOptions.Builder("maticoo_banner01").build()) {
            override fun destroy() {
                destroyed.add(name)
            }
        }
        val adapter = MaticooAdapter()
        val container = FrameLayout(app)
        MaticooMediationAdapter.bannerAds["maticoo_banner01"] = banner("first")
        adapter.showBannerAd("maticoo_banner01", container, null)
        MaticooMediationAdapter.bannerAds["maticoo_banner01"] = banner("second")
        adapter.showBannerAd("maticoo_banner01", container, null)
        // The second banner takes the first one's place in the container: the first is destroyed.
        assertEquals(listOf("first"), destroyed)
        assertEquals(1, container.childCount)
    }

    @Test
    fun g_aShownBigoBannerIsDestroyedWhenTheNextShowReplacesIt() {
        val app = RuntimeEnvironment.getApplication()
        val destroyed = mutableListOf<String>()
        fun banner(name: String) = object : BigoAdView(app) {
            override fun destroy() {
                destroyed.add(name)
            }
        }
        val adapter = BigoAdapter()
        val container = FrameLayout(app)
        BigoMediationAdapter.ads["bigo_banner01"] = banner("first")
        adapter.showBannerAd("bigo_banner01", container, null)
        BigoMediationAdapter.ads["bigo_banner01"] = banner("second")
        adapter.showBannerAd("bigo_banner01", container, null)
        // The second banner takes the first one's place in the container: the first is destroyed.
        assertEquals(listOf("first"), destroyed)
        assertEquals(1, container.childCount)
    }
}

/**
 * The ad config an earlier start stored (newer than the shipped one) gives the banner to Fyber, with an
 * app id Fyber refuses (blank). A class of its own: the SDK reads its config once per process.
 */
@RunWith(RobolectricTestRunner::class)
class AdStartFyberInitTest {

    @Test
    fun aBannerWaitingForFybersRefusedInitEndsWithAnError() {
        val app = RuntimeEnvironment.getApplication()
        val config = JSONObject(app.assets.open("adConfig/ad_config.json").reader().readText()).put("versionCode", 2)
        config.getJSONArray("networkConfig").put(JSONObject().put("requestNetwork", "fyber").put("appId", ""))
        val plans = config.getJSONArray("strategyList").let { list -> (0 until list.length()).map { list.getJSONObject(it).getJSONObject("plan") } }
        plans.single { it.getString("placementName") == "banner01" }.put("optionAdUnits", JSONArray().put(JSONObject(
            """{"requestNetwork":"fyber","adUnitId":"fyber_banner01","adType":"banner","groupName":"fyber","priority":1,"idType":"waterfall","price":1.0}"""
        )))
        File(app.filesDir, "learnings_ad_config/v5.4/ad_config.json").apply { parentFile!!.mkdirs() }.writeText(config.toString())
        Host.setUp()
        ContentServer.start()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        HomeScreen.idleUntil("the ad config") { AdDataRepository.getInstance().getPlacement("banner01") != null }
        val errors = mutableListOf<String>()
        object : AdPlacement("banner01", "banner") {
            override fun onAdError(platform: String?, error: AdError2?) {
                super.onAdError(platform, error)
                errors.add("$platform ${error?.code}")
            }
        }
        // Home asks for the banner 8 s after it is ready; the load waits for Fyber's init, which ends
        // with INVALID_APP_ID: the load fails with it instead of waiting on.
        HomeScreen.idleUntil("the banner load has failed") { errors.isNotEmpty() }
        assertEquals("fyber ${AdError2.INIT_FAILED.code}", errors.first())
        Host.assertNoCrash()
    }
}
