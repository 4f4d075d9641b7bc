/*
 * Holds at most one ad per placement id: getAd removes the ad it returns, peakAd only reads it,
 * and saveAd overwrites any existing ad.
 */
package com.almevia.msp

import com.almevia.msp.api.MSPAd

object AdCache {

    private val adCache = mutableMapOf<String, MSPAd>()

    fun getAd(placementId: String): MSPAd? {
        return adCache.remove(placementId)
    }

    fun peakAd(placementId: String): MSPAd? {
        return adCache[placementId]
    }

    fun saveAd(placement: String, ad: MSPAd) {
        adCache[placement] = ad
    }
}
