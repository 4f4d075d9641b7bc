package com.almevia.msp.api

/** Load and show events of one ad request; onAdLoaded names the placement to read the ad from. */
interface AdListener {
    fun onAdLoaded(placementId: String)

    fun onError(error: String)

    fun onAdImpression(ad: MSPAd)

    fun onAdDismissed(ad: MSPAd)

    fun onAdClicked(ad: MSPAd)
}
