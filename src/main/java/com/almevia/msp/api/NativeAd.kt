package com.almevia.msp.api

import com.almevia.msp.adapter.AdNetworkAdapter

/**
 * A native ad's assets; NativeAdView lays them out and then lets the loading adapter bind its
 * SDK's own view through prepareViewForInteraction.
 */
open class NativeAd(adNetworkAdapter: AdNetworkAdapter) : MSPAd(adNetworkAdapter) {
    var title: String = ""
    var body: String = ""
    var advertiser: String = ""
    var callToAction: String = ""
    var iconUrl: String? = null
    var mediaView: Any? = null
    var optionsView: Any? = null
    var mediaController: Any? = null

    fun prepareViewForInteraction(nativeAdView: Any) {
        adNetworkAdapter.prepareViewForInteraction(this, nativeAdView)
    }
}
