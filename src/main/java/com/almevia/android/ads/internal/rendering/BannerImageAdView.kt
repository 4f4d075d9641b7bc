/*
 * Shows the first image of a banner creative, cropped to fill the view, and lays an ad-marking
 * layout over it. Taps are forwarded to the bound ad. When the creative has ad verifications, a
 * native display tracker is created over this view; tracking starts and an impression is recorded
 * on each attach, and tracking stops only when the view is detached and has no parent. Images are
 * loaded with Glide, and only while the context remains usable.
 */
package com.almevia.android.ads.internal.rendering

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.almevia.android.ads.R
import com.almevia.android.ads.banner.BannerAdView
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.viewability.OMTracker

class BannerImageAdView @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
): BannerAdView(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    /**
     * The tracker observes the banner view itself and is given the verification list. Because it
     * is lazy, it is resolved once, from whatever adSession holds at first access.
     */
    private val omTracker: OMTracker? by lazy {
        val adVerifications = adSession?.ad?.creative?.adVerifications
        if (!adVerifications.isNullOrEmpty()) {
            OMTracker.createNativeDisplayTracker(this, adVerifications)
        }
        else {
            null
        }
    }

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Image taps report a click without a URL, and they do nothing if no ad is bound.
        imageView.setOnClickListener {
            ad?.let {
                it.onAdClicked(this)
            }
        }
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The marking is inflated after the image is added, so it draws on top of the image.
        LayoutInflater.from(context).inflate(R.layout._nova_banner_ad_marking, this)
    }

    /**
     * Non-Activity contexts always pass. An Activity that is finishing or destroyed fails, so
     * Glide is never started for it.
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            val activity: Activity = context
            if (activity.isDestroyed || activity.isFinishing) {
                return false
            }
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        omTracker?.apply {
            startTracking()
            trackImpression()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A detach while the view is still parented leaves tracking running; stopTracking is
        // called only once the view has been removed from its parent.
        if (parent == null) {
            omTracker?.stopTracking()
        }
    }

    override fun onRenderAd(adSession: AdSession?) {
        // Only the first image is used. If there are no images, url is null, and that null is
        // still passed to Glide.
        val url = adSession?.ad?.creative?.images?.firstOrNull()?.url
        // When the context fails the check, nothing is loaded, and the ImageView keeps whatever it
        // showed before.
        if (isValidContextForGlide(context)) {
            Glide.with(context)
                .load(url)
                .into(imageView)
        }
    }
}
