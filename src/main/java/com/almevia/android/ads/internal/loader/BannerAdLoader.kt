/*
 * Loads banner ads for one ad unit by running GetAdsTask with the banner format, then wraps each
 * returned Ad in a BannerAdImpl for the listener, which GetAdsTask calls back on the main thread.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context

import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.BannerAdImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback

/**
 * Turns the raw ads from GetAdsTask into BannerAd objects and reports the result or the failure
 * to the listener.
 */
class BannerAdLoader(
    private val context: Context,
    private val adUnitId: String,
    private val listener: AdLoadListener<BannerAd>
) : AdLoader {

    override fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        val callback = object : Callback<List<Ad>> {
            override fun onSuccess(ads: List<Ad>) {
                listener.onAdLoaded(ads.map {
                    // Each ad gets its own AdSession, built from this loader's ad unit and the
                    // same request.
                    BannerAdImpl(context, AdSession(adUnitId, adRequest, it))
                })
            }

            override fun onFailure(e: Throwable) {
                // AdErrors pass through unchanged, and any other exception is wrapped as
                // GENERAL_LOAD_ERROR.
                val error = if (e is AdError) e else AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                listener.onAdLoadFailed(error)
            }
        }
        // A new task is made for each load, and this call returns before any listener method runs.
        GetAdsTask(context, "BANNER".lowercase(), adUnitId, adRequest, maxNumberOfAds).getAds(callback)
    }
}
