/*
 * Loads native ads for one ad unit through GetAdsTask and bridges the task's callback to the
 * public listener. On success, each Ad becomes a NativeAdImpl built on an AdSession that holds the
 * ad unit id, the original request and the ad. Errors are normalised to AdError before they reach
 * the listener.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context
import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback
import com.almevia.android.ads.nativead.NativeAd
import java.util.Locale

class NativeAdLoader(private val context: Context,
                     private val adUnitId: String,
                     private val listener: AdLoadListener<NativeAd>): AdLoader {
    override fun loadAds(
        adRequest: AdRequest,
        maxNumberOfAds: Int
    ) {
        val adsLoadListener = object : Callback<List<Ad>> {
            override fun onSuccess(result: List<Ad>) {
                // An empty result is not treated as a failure: it maps to an empty list, and that
                // list is still delivered through onAdLoaded.
                listener.onAdLoaded(result.map {
                    NativeAdImpl(
                        AdSession(
                            adUnitId = adUnitId,
                            adRequest = adRequest,
                            ad = it
                        )
                    )
                })
            }
            override fun onFailure(e: Throwable) {
                // Errors that are already AdError are forwarded as they are; anything else is
                // wrapped by GENERAL_LOAD_ERROR with the cause passed along.
                val error = if (e is AdError) e
                else AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                listener.onAdLoadFailed(error)
            }
        }

        // Locale.ROOT keeps the format key "native" independent of the device locale.
        GetAdsTask(context,
            "NATIVE".lowercase(Locale.ROOT),
            adUnitId,
            adRequest,
            maxNumberOfAds).getAds(adsLoadListener)
    }
}
