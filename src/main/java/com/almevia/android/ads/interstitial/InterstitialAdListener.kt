/*
 * Shared ad listener events for interstitials, plus a dismissal callback.
 */
package com.almevia.android.ads.interstitial

import com.almevia.android.ads.AdListener

interface InterstitialAdListener : AdListener {
    fun onAdDismissed() {}
}
