/*
 * Holds the views a layout assigns to each ad slot and keeps the ad registered with a
 * NativeAdViewHelper only while the view is attached to a window. The isRegistered flag makes
 * register and unregister run at most once per attach cycle. After a detach and reattach, the
 * stored ad is registered again.
 */
package com.almevia.android.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.almevia.android.ads.internal.NativeAdImpl

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
) {
    var headlineView: View? = null

    var bodyView: View? = null

    var iconView: View? = null

    var advertiserView: View? = null

    var callToActionView: View? = null

    var starRatingView: View? = null

    var mediaView: MediaView? = null

    var addonView: AddonView? = null

    var adTagView: View? = null

    private var ad: NativeAdImpl? = null

    /**
     * The helper is created on the first register or unregister call.
     */
    private val adHelper by lazy { NativeAdViewHelper(this) }

    private var isRegistered = false

    private fun tryRegister(ad: NativeAdImpl) {
        if (!isRegistered) {
            isRegistered = true
            adHelper.register(ad)
        }
    }

    private fun tryUnregister() {
        if (isRegistered) {
            isRegistered = false
            adHelper.unregister()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ad?.let { tryRegister(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tryUnregister()
    }

    fun setNativeAd(ad: NativeAd?) {
        if (ad !is NativeAdImpl) {
            return
        }

        // The previous ad is unregistered before it is replaced, so the helper never holds two
        // ads.
        if (this.ad != null) {
            tryUnregister()
        }

        this.ad = ad

        // If the view is not attached yet, onAttachedToWindow registers the ad later.
        if (isAttachedToWindow) {
            tryRegister(ad)
        }
    }
}
