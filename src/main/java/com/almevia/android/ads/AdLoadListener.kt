/*
 * Callbacks that receive a load's ads or its single failure.
 */
package com.almevia.android.ads

interface AdLoadListener<T> {
    fun onAdLoaded(ads: List<T>)

    fun onAdLoadFailed(error: AdError)
}
