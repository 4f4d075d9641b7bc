package com.almevia.android.ads.nativead

import com.almevia.android.ads.internal.NativeAdImpl

/**
 * Hands the addon's events on to the ad's addon listener.
 */
internal class AddonCallback(private val ad: NativeAdImpl) : AddonListener {
    override fun onAddonShown() {
        ad.addonListener?.onAddonShown()
    }

    override fun onAddonClicked() {
        ad.addonListener?.onAddonClicked()
    }
}
