/*
 * Wraps a loaded interstitial controller as the platform InterstitialAd, with show passed straight
 * to the controller.
 */
package com.almevia.prebidadapter

import android.app.Activity

import com.almevia.msp.api.InterstitialAd

import interstitial.UserPostSync

internal class PrebidInterstitialAd(
    adapter: PrebidAdapter,
    private val interstitialAd: UserPostSync
) : InterstitialAd(adapter) {

    override fun show(activity: Activity) {
        interstitialAd.show()
    }
}
