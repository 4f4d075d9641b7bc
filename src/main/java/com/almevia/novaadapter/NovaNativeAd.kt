/*
 * The Builder creates its one ad at construction and each setter writes straight into that ad's
 * public fields. build hands out that same instance, so a setter called after build changes the ad
 * already returned, and a second build returns it again. optionsView is never set here and stays
 * null.
 */
package com.almevia.novaadapter

import com.almevia.android.ads.nativead.MediaView
import com.almevia.msp.api.NativeAd

/** A Nova native ad's assets as an MSP native ad. */
class NovaNativeAd private constructor(novaAdapter: NovaAdapter) : NativeAd(novaAdapter) {

    class Builder(novaAdapter: NovaAdapter) {
        private val ad = NovaNativeAd(novaAdapter)

        fun title(title: String) = apply { ad.title = title }

        fun body(body: String) = apply { ad.body = body }

        fun advertiser(advertiser: String) = apply { ad.advertiser = advertiser }

        fun iconUrl(iconUrl: String?) = apply { ad.iconUrl = iconUrl }

        fun callToAction(callToAction: String) = apply { ad.callToAction = callToAction }

        fun mediaView(mediaView: MediaView) = apply { ad.mediaView = mediaView }

        fun mediaController(mediaController: NovaMediaController) = apply { ad.mediaController = mediaController }

        fun build() = ad
    }
}
