/*
 * Tests the interstitial load path under Robolectric. A JSON answer is passed in through the
 * request and becomes either InterstitialAd objects or an AdError, and a loaded ad opens
 * AdActivity. The load helper stores whichever listener callback fires in the two fields, and each
 * test then asserts on those fields.
 */
package com.almevia.android.ads

import android.app.Activity
import android.os.Looper
import com.almevia.android.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NovaInterstitialTest {

    /**
     * One filled answer: a single ad whose ad_id and price the first test checks after loading.
     */
    private val fill = """{"code":0,"ad":[{"ad_id":"a1","adset_id":"s1","price":1.5,
        "encrypted_ad_token":"t1","creative":{"type":"IMAGE","creative_type":"IMAGE",
        "headline":"Paint more","images":[{"url":"https://ads.example/i.png","width":600,"height":400}],
        "click_through_url":"https://ads.example/landing","browser_option":"IN_APP","skip_after":3}}]}"""

    private var loaded: List<InterstitialAd>? = null
    private var failed: AdError? = null

    /**
     * Blocks until a listener callback fires or five wall-clock seconds pass, so a test that gets
     * neither callback sees both fields still null.
     */
    private fun load(response: String) {
        val context = RuntimeEnvironment.getApplication()
        NovaSdk.initialize(context, "http://localhost")
        AdLoader.Builder(context, "nova_inter")
            .forInterstitialAd(object : AdLoadListener<InterstitialAd> {
                override fun onAdLoaded(ads: List<InterstitialAd>) { loaded = ads }
                override fun onAdLoadFailed(error: AdError) { failed = error }
            })
            .build()!!
            .loadAd(AdRequest.Builder("req1").setAdString(response).build())
        // The answer is parsed on the IO dispatcher and handed back on the main looper.
        val until = System.currentTimeMillis() + 5000
        // Each pass runs the work queued on the main looper, then sleeps so the background parse
        // can move on; the loop ends as soon as either field is set.
        while (loaded == null && failed == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun filledInterstitialLoadsAndShowsThroughAdActivity() {
        load(fill)
        val ad = loaded!!.single()
        assertEquals("a1", ad.adId)
        assertEquals("req1", ad.requestId)
        assertEquals(1.5, ad.price, 0.0)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ad.show(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        // The extra joins the request id and the ad id with a slash, so "req1" and "a1" give
        // "req1/a1".
        assertEquals("req1/a1", intent.getStringExtra(AdActivity.EXTRA_AD_KEY))
    }

    @Test
    fun serverErrorAndEmptyFillAreLoadFailures() {
        load("""{"code":7,"reason":"no budget"}""")
        assertNull(loaded)
        assertEquals(7, failed!!.code)
        assertEquals("no budget", failed!!.message)

        // The wait loop stops at once while failed is set, so the field is cleared before the
        // second load.
        failed = null
        load("""{"code":0,"ad":[]}""")
        assertNotNull(failed)
        // An answer with code 0 but an empty ad list still fails, and is reported with code 2001
        // rather than the server's code.
        assertEquals(2001, failed!!.code)
    }
}
