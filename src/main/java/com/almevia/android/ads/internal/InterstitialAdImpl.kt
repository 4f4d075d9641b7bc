/*
 * An interstitial ad that opens a separate activity to show itself and forwards dismissal to its
 * listener. Other events are left to BaseAdImpl.
 */
package com.almevia.android.ads.internal

import android.app.Activity
import android.content.Intent
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.AdBank
import com.almevia.android.ads.interstitial.InterstitialAd
import com.almevia.android.ads.interstitial.InterstitialAdListener

/**
 * Shown full screen by AdActivity, which finds it in AdBank by the key in the intent.
 */
class InterstitialAdImpl(adSession: AdSession) : BaseAdImpl(adSession), InterstitialAd {
    /**
     * Calls the base handling first, then tells the listener, but only if it was set as an
     * InterstitialAdListener.
     */
    override fun onAdDismissed(reason: String?) {
        super.onAdDismissed(reason)
        (adListener as? InterstitialAdListener)?.onAdDismissed()
    }

    override fun setAdListener(listener: InterstitialAdListener) {
        adListener = listener
    }

    override fun show(activity: Activity) {
        Intent(activity, AdActivity::class.java).run {
            // A new AdBank entry is added on every call, so showing twice stores the ad under two
            // keys.
            putExtra(AdActivity.EXTRA_AD_KEY, AdBank.put(this@InterstitialAdImpl))
            // Starting from the caller's activity ties the launch to that activity's task.
            activity.startActivity(this)
        }
    }
}
