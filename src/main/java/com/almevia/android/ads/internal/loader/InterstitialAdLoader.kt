/*
 * Loads interstitial ads for one ad unit by passing the request to GetAdsTask under the lowercase
 * format name, then adapting that task's callback to the public listener. On success, each
 * returned Ad is wrapped in an AdSession, together with the ad unit id and the request that
 * produced it, and that session in turn in an InterstitialAdImpl. Any failure reaches the listener
 * as an AdError.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context
import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.InterstitialAdImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback
import com.almevia.android.ads.interstitial.InterstitialAd
import java.util.Locale

class InterstitialAdLoader(private val context: Context,
                           private val adUnitId: String,
                           private val listener: AdLoadListener<InterstitialAd>): AdLoader {
    override fun loadAds(
        adRequest: AdRequest,
        maxNumberOfAds: Int
    ) {
        // The callback captures adRequest, so every session built on success keeps a reference to
        // the request that fetched it.
        val adsLoadListener = object : Callback<List<Ad>> {
            override fun onSuccess(result: List<Ad>) {
                listener.onAdLoaded(result.map {
                    InterstitialAdImpl(
                        AdSession(
                            adUnitId = adUnitId,
                            adRequest = adRequest,
                            ad = it
                        )
                    )
                })
            }
            override fun onFailure(e: Throwable) {
                // An AdError raised by the task passes through unchanged. Any other Throwable is
                // converted through GENERAL_LOAD_ERROR, with the original throwable handed in.
                val error = if (e is AdError) e
                else AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                listener.onAdLoadFailed(error)
            }
        }

        GetAdsTask(context,
            "INTERSTITIAL".lowercase(Locale.ROOT),
            adUnitId,
            adRequest,
            maxNumberOfAds).getAds(adsLoadListener)
    }
}
