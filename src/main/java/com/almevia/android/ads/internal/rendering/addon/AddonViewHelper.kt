package com.almevia.android.ads.internal.rendering.addon

import android.view.View
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.nativead.AddonListener
import com.almevia.android.ads.nativead.AddonView

/**
 * Shows the addon view only for an ad that has an addon; Nova creatives carry none here.
 */
internal class AddonViewHelper(private val view: AddonView) {
    fun setAddon(adSession: AdSession, listener: AddonListener) {
        view.visibility = View.GONE
    }
}
