/*
 * An interstitial ad: set its listener, then show it over an activity.
 */
package com.almevia.android.ads.interstitial

import android.app.Activity
import com.almevia.android.ads.BaseAd

interface InterstitialAd : BaseAd {
    fun setAdListener(listener: InterstitialAdListener)

    fun show(activity: Activity)
}
