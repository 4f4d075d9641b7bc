package com.almevia.android.ads.nativead

/**
 * Told when the addon of a native ad (an extra card shown for addon.duration seconds) is shown
 * or clicked.
 */
interface AddonListener {
    fun onAddonShown() {}

    fun onAddonClicked() {}
}
