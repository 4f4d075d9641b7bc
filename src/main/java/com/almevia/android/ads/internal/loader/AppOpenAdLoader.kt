/*
 * Loads app-open ads through GetAdsTask and hands them to the listener. Each ad becomes an
 * AppOpenAdImpl with its own session, and failures always reach the listener as AdError.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context
import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.appopen.AppOpenAd
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.AppOpenAdImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback
import java.util.Locale

class AppOpenAdLoader(private val context: Context,
                      private val adUnitId: String,
                      private val listener: AdLoadListener<AppOpenAd>): AdLoader {
    override fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        // Lowercasing with Locale.ROOT keeps the value "app_open" under any device locale; it is
        // used as the format query parameter and as the test data key.
        GetAdsTask(context, "APP_OPEN".lowercase(Locale.ROOT), adUnitId, adRequest, maxNumberOfAds)
            .getAds(object : Callback<List<Ad>> {
                override fun onSuccess(result: List<Ad>) {
                    // Runs on the main thread. Every ad gets its own AdSession over the same
                    // request, and building each one records a fill with DedupeRecorder.
                    listener.onAdLoaded(result.map { AppOpenAdImpl(AdSession(adUnitId, adRequest, it)) })
                }

                override fun onFailure(e: Throwable) {
                    // Server codes, no-fill and fill errors pass through unchanged; any other
                    // throwable is wrapped as a general load error with it as the cause.
                    listener.onAdLoadFailed(if (e is AdError) e else AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e))
                }
            })
    }
}
