/*
 * Declares the public view of a native ad: its text, images, star rating, optional addon and
 * listeners, together with its creative and media layout types, and hide, unhide and destroy
 * calls.
 */
package com.almevia.android.ads.nativead

import com.almevia.android.ads.BaseAd

interface NativeAd : BaseAd {

    interface Image {

        val uri: String?

        val width: Int

        val height: Int
    }

    interface Addon {

        val duration: Int
    }

    val creativeType: CreativeType

    val mediaLayoutType: MediaLayoutType

    val addon: Addon?

    val icon: Image?

    val headline: String?

    val body: String?

    val callToAction: String?

    val advertiser: String?

    val images: List<Image>?

    val starRating: Double?

    fun setAdListener(listener: NativeAdListener)

    fun onAdHidden(reason: String?)

    fun onAdUnhidden()

    var addonListener: AddonListener?

    var mediaListener: MediaListener?

    fun destroy()

    /**
     * MediaView gives VIDEO and CAROUSEL their own renderers and shows the other three values with
     * its image renderer.
     */
    enum class CreativeType {
        IMAGE,
        VIDEO,
        CAROUSEL,
        SPONSORED_IMAGE,
        UNKNOWN,
    }

    enum class MediaLayoutType {
        HORIZONTAL,
        HORIZONTAL_CANCEL_TOP_RIGHT,
        VERTICAL,
        VERTICAL_CANCEL_TOP_RIGHT,
        VERTICAL_NO_TEXT,
        INTER_SCROLLER,
        TALLER,
    }
}
