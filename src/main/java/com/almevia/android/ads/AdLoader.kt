/*
 * Defines the public ad-loading contract and a builder that selects a format-specific loader. Each
 * for* call replaces any loader chosen earlier, so only the last call counts, and build returns
 * null if none was made.
 */
package com.almevia.android.ads

import android.content.Context
import com.almevia.android.ads.appopen.AppOpenAd
import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.internal.loader.AppOpenAdLoader
import com.almevia.android.ads.internal.loader.BannerAdLoader
import com.almevia.android.ads.internal.loader.InterstitialAdLoader
import com.almevia.android.ads.internal.loader.NativeAdLoader
import com.almevia.android.ads.interstitial.InterstitialAd
import com.almevia.android.ads.nativead.NativeAd

interface AdLoader {
    /**
     * Loading a single ad is loadAds with a maximum of 1.
     */
    fun loadAd(adRequest: AdRequest) {
        loadAds(adRequest, 1)
    }

    public fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int)

    /**
     * The context and ad unit id are shared by whichever loader it creates, and the listener's
     * type ties the callbacks to that format.
     */
    class Builder(private val context: Context, private val adUnitId: String) {
        private var adLoader: AdLoader? = null

        fun forAppOpenAd(listener: AdLoadListener<AppOpenAd>): Builder {
            adLoader = AppOpenAdLoader(context, adUnitId, listener)
            return this
        }

        fun forBannerAd(listener: AdLoadListener<BannerAd>): Builder {
            adLoader = BannerAdLoader(context, adUnitId, listener)
            return this
        }

        fun forInterstitialAd(listener: AdLoadListener<InterstitialAd>): Builder {
            adLoader = InterstitialAdLoader(context, adUnitId, listener)
            return this
        }

        fun forNativeAd(listener: AdLoadListener<NativeAd>): Builder {
            adLoader = NativeAdLoader(context, adUnitId, listener)
            return this
        }

        fun build(): AdLoader? {
            return adLoader
        }
    }
}
