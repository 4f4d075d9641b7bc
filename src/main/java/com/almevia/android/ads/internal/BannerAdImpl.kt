/*
 * Wraps an ad session as a banner: it picks an HTML view when the creative has non-empty adm
 * markup, otherwise an image view, and links that view to this ad, the session and the ad size
 * during construction.
 */
package com.almevia.android.ads.internal

import android.content.Context
import android.view.View

import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.banner.BannerAdListener
import com.almevia.android.ads.banner.BannerAdView
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.rendering.BannerHtmlAdView
import com.almevia.android.ads.internal.rendering.BannerImageAdView

class BannerAdImpl(context: Context, adSession: AdSession) : BaseAdImpl(adSession),
    BannerAd {

    /**
     * Declared before the init block, so the view already exists when init assigns its fields.
     */
    private val bannerAdView = createAdView(context, adSession)

    init {
        bannerAdView.ad = this
        bannerAdView.adSession = adSession
        bannerAdView.adSize = adSession.adSize
    }

    private fun createAdView(context: Context, adSession: AdSession): BannerAdView =
        if (adSession.ad.creative.adm.isNotEmpty()) BannerHtmlAdView(context)
        else BannerImageAdView(context)

    override val adView: View get() = bannerAdView

    override fun setAdListener(listener: BannerAdListener) {
        adListener = listener
    }
}
