/*
 * A native ad whose fields are read live from its session's creative, so they change only if the
 * session's ad changes. The mutable interstitial flag and the listeners are the only state it
 * keeps.
 */
package com.almevia.android.ads.internal

import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.domain.Creative
import com.almevia.android.ads.nativead.AddonListener
import com.almevia.android.ads.nativead.MediaListener
import com.almevia.android.ads.nativead.NativeAd
import com.almevia.android.ads.nativead.NativeAdListener

/**
 * A native ad: its texts and media come from the session's creative. As part of an interstitial
 * (AdActivity) it is marked interstitial, which turns on the creative's clickable components.
 */
class NativeAdImpl(adSession: AdSession) : BaseAdImpl(adSession), NativeAd {

    /**
     * Reads through the session on every access, never caching.
     */
    val creative: Creative get() = adSession.ad.creative

    /**
     * Starts false and is only read back through isInterstitial; it is set from outside.
     */
    var interstitial = false

    val isInterstitial: Boolean get() = interstitial

    override val creativeType: NativeAd.CreativeType get() = creative.creativeType

    override val mediaLayoutType: NativeAd.MediaLayoutType get() = creative.mediaLayoutType

    /**
     * Always null here, so addonListener has nothing to report on.
     */
    override val addon: NativeAd.Addon? = null

    override val icon: NativeAd.Image? get() = creative.icon

    override val headline: String? get() = creative.headline

    override val body: String? get() = creative.body

    override val callToAction: String? get() = creative.callToAction

    override val advertiser: String? get() = creative.advertiser

    override val images: List<NativeAd.Image>? get() = creative.images

    override val starRating: Double? get() = creative.starRating

    override var addonListener: AddonListener? = null

    override var mediaListener: MediaListener? = null

    override fun setAdListener(listener: NativeAdListener) {
        adListener = listener
    }

    /**
     * Only drops the three listeners; the session and the creative stay reachable.
     */
    override fun destroy() {
        adListener = null
        mediaListener = null
        addonListener = null
    }
}
