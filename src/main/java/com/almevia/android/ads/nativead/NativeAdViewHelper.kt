/*
 * Connects a NativeAdView's child views to a NativeAdImpl so that clicks reach the ad. When the
 * creative carries ad verifications, an OMTracker also measures the ad. register stores the ad
 * first, then installs the shared click listener, creates and starts the tracker, gives the media
 * view its media events, attaches the addon, registers with AdViewHelper and records the
 * impression last. The listener reads the current ad at click time. unregister removes the
 * listeners and nulls the ad and tracker, so later clicks do nothing.
 */
package com.almevia.android.ads.nativead

import android.view.View
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.AdVerification
import com.almevia.android.ads.internal.domain.ClickableComponent
import com.almevia.android.ads.internal.rendering.addon.AddonViewHelper
import com.almevia.android.ads.internal.util.AdViewHelper
import com.almevia.android.ads.internal.util.viewability.OMTracker
import com.almevia.android.ads.nativead.NativeAd.CreativeType

internal class NativeAdViewHelper(
    private val view: NativeAdView,
) {

    private val adViewHelper = AdViewHelper(view)
    private var ad: NativeAdImpl? = null
    private var omTracker: OMTracker? = null

    /**
     * There are two gating modes. When clickable components are enabled, each clicked child is
     * checked against the creative's list. Otherwise only the media view is gated, by the
     * clickable flag of its creative type. Either way, the reported name comes from getViewName.
     */
    private val onClickListener = View.OnClickListener { clickedView ->
        if (clickableComponentsEnabled()) {
            if (!isViewClickable(clickedView)) return@OnClickListener
            ad?.onAdClicked(clickedView, getViewName(clickedView))
        } else {
            if (clickedView == view.mediaView && !isMediaViewClickable()) return@OnClickListener
            ad?.onAdClicked(clickedView, getViewName(clickedView))
        }
    }

    private fun createOMTracker() : OMTracker? {
        val adVerifications: List<AdVerification>? = ad?.creative?.adVerifications
        // A null or empty list gives no tracker, so every later omTracker call is skipped.
        if (adVerifications.isNullOrEmpty()) return null

        return if (ad?.creativeType == CreativeType.VIDEO) {
            // Missing video data counts as not autoplay.
            val isAutoPlay = ad?.creative?.video?.isAutoPlay ?: false
            OMTracker.createNativeVideoTracker(
                view,
                adVerifications,
                OMTracker.MediaExtras(isAutoPlay))
        } else {
            OMTracker.createNativeDisplayTracker(view, adVerifications)
        }
    }

    /**
     * The label is sent with the click; adTagView and the root view are not matched and report
     * "unknown".
     */
    private fun getViewName(v: View) : String {
        return when (v) {
            view.advertiserView -> "advertiser"
            view.bodyView -> "body"
            view.callToActionView -> "cta"
            view.headlineView -> "headline"
            view.iconView -> "icon"
            view.mediaView -> "media"
            view.starRatingView -> "ratings"
            view.addonView -> "addon"
            else -> "unknown"
        }
    }

    private fun isMediaViewClickable(): Boolean {
        // With no ad, the media view counts as clickable. For example, an IMAGE creative whose
        // isImageClickable is null gives false, and a type other than image or video gives true.
        val creative = ad ?: return true
        return when (creative.creativeType) {
            CreativeType.IMAGE, CreativeType.SPONSORED_IMAGE -> {
               creative.creative?.isImageClickable == true
            }
            CreativeType.VIDEO -> {
                creative.creative.video?.isClickable == true
            }
            else -> true
        }
    }

    private fun isViewClickable(viewClicked: View): Boolean  {
        val nativeAd = ad ?: return true
        val creative = nativeAd.creative ?: return true

        // A null list or a list containing ALL lets every view through. Otherwise only listed
        // components pass, and star rating, addon, root and other views are blocked.
        val clickableComponents: List<ClickableComponent> = creative.clickableComponents ?: return true
        if (clickableComponents.contains(ClickableComponent.ALL)) return true
        return when (viewClicked) {
            view.headlineView -> clickableComponents.contains(ClickableComponent.TITLE)
            view.bodyView -> clickableComponents.contains(ClickableComponent.BODY)
            view.mediaView -> clickableComponents.contains(ClickableComponent.MEDIA)
            view.advertiserView -> clickableComponents.contains(ClickableComponent.ADVERTISER_NAME)
            view.adTagView -> clickableComponents.contains(ClickableComponent.AD_TAG)
            view.callToActionView -> clickableComponents.contains(ClickableComponent.CTA)
            view.iconView -> clickableComponents.contains(ClickableComponent.ICON)
            else -> false
        }
    }

    private fun setOnClickListener(listener: View.OnClickListener?) {
        view.advertiserView?.setOnClickListener(listener)
        view.bodyView?.setOnClickListener(listener)
        view.callToActionView?.setOnClickListener(listener)
        view.headlineView?.setOnClickListener(listener)
        view.iconView?.setOnClickListener(listener)
        view.mediaView?.setOnClickListener(listener)
        view.starRatingView?.setOnClickListener(listener)
        view.addonView?.setOnClickListener(listener)
        view.adTagView?.setOnClickListener(listener)
        // In clickable-components mode the root view also gets the listener, so taps anywhere on
        // the ad reach the gate.
        if (clickableComponentsEnabled()) {
            view.setOnClickListener(listener)
        }
    }

    fun register(ad: NativeAdImpl) {
        this.ad = ad
        setOnClickListener(onClickListener)

        // The tracker must exist before setNativeAd so the media view receives its mediaEvents.
        omTracker = createOMTracker()
        omTracker?.startTracking()

        view.mediaView?.setNativeAd(ad, omTracker?.mediaEvents)
        view.addonView?.let {
            val addonViewHelper = AddonViewHelper(it)
            addonViewHelper.setAddon(ad.adSession, AddonCallback(ad))
        }
        adViewHelper.register(ad)
        omTracker?.trackImpression()
    }

    fun unregister() {
        // Listeners are removed while the ad is still set, so clickableComponentsEnabled still
        // sees it and the root view's listener is cleared too.
        setOnClickListener(null)
        view.mediaView?.setNativeAd(null)
        adViewHelper.unregister()

        omTracker?.stopTracking()
        omTracker = null
        this.ad = null
    }

    /**
     * Returns true only for interstitial ads whose creative has a non-empty clickableComponents
     * list; every other ad uses the media-only gate.
     */
    private fun clickableComponentsEnabled(): Boolean {
        val nativeAd = ad ?: return false
        if (nativeAd.isInterstitial) {
            nativeAd.creative?.clickableComponents.let {
                return !it.isNullOrEmpty()
            }
        }
        return false
    }

}
