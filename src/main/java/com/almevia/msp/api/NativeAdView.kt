/*
 * Shows a native ad by inflating a layout chosen by the caller into this FrameLayout and filling
 * its parts from a NativeAd. The binder's ids find the title, body, advertiser and call-to-action
 * text views and the media, options and icon containers. Any part whose id is not found stays null
 * and is skipped. The icon is loaded with Glide into a new ImageView, and the filled view is then
 * passed to the ad. The getters return the views that were found.
 */
package com.almevia.msp.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

class NativeAdView: FrameLayout {
    private var view: View? = null
    private var titleTextView: TextView? = null
    private var bodyTextView: TextView? = null
    private var advertiserTextView: TextView? = null
    private var callToActionTextView: TextView? = null
    private var mediaView: ViewGroup? = null
    private var optionsView: ViewGroup? = null
    private var iconView: ViewGroup? = null

    /**
     * These standard view constructors inflate nothing, so every slot and getter stays null.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(nativeAd: NativeAd, nativeAdViewBinder: NativeAdViewBinder, context: Context): super(context) {
        // With attachToRoot false, the layout gets layout params from this parent but is attached
        // only by the explicit addView call.
        view = LayoutInflater.from(context).inflate(nativeAdViewBinder.layoutResourceId, this, false)
        addView(view)
        // findViewById searches this view's own children, so these lookups have to run after
        // addView.
        titleTextView = findViewById(nativeAdViewBinder.titleTextViewId)
        titleTextView?.text = nativeAd.title
        bodyTextView = findViewById(nativeAdViewBinder.bodyTextViewId)
        bodyTextView?.text = nativeAd.body
        advertiserTextView = findViewById(nativeAdViewBinder.advertiserTextViewId)
        advertiserTextView?.text = nativeAd.advertiser
        callToActionTextView = findViewById(nativeAdViewBinder.callToActionViewId)
        callToActionTextView?.text = nativeAd.callToAction
        mediaView = findViewById(nativeAdViewBinder.mediaViewId)
        if (mediaView != null) {
            // If the ad's media is not a View, the container keeps whatever the layout put in it.
            val adMediaView = nativeAd.mediaView as? View
            if (adMediaView != null) {
                // Clearing the container first removes the layout's placeholder children, so only
                // the ad's view shows.
                mediaView?.removeAllViews()
                mediaView?.addView(adMediaView)
            }
        }
        optionsView = findViewById(nativeAdViewBinder.optionsViewId)
        if (optionsView != null) {
            val adOptionsView = nativeAd.optionsView as? View
            if (adOptionsView != null) {
                optionsView?.removeAllViews()
                optionsView?.addView(adOptionsView)
            }
        }
        val iconUrl = nativeAd.iconUrl
        // The icon container is looked up only when a URL exists, so getAdIconView returns null
        // for ads without an icon.
        iconUrl?.also {
            iconView = findViewById(nativeAdViewBinder.iconViewId)
            val iconViewImage = ImageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            Glide.with(context).load(iconUrl).into(iconViewImage)
            iconView?.addView(iconViewImage)
        }
        // This runs after every slot is filled, so the ad receives the finished hierarchy.
        nativeAd.prepareViewForInteraction(this)
    }

    fun getAdTitleView(): TextView? {
        return titleTextView
    }

    fun getAdBodyView(): TextView? {
        return bodyTextView
    }

    fun getAdCallToActionView(): TextView? {
        return callToActionTextView
    }

    fun getAdMediaView(): ViewGroup? {
        return mediaView
    }

    fun getAdOptionsView(): ViewGroup? {
        return optionsView
    }

    fun getAdIconView(): ViewGroup? {
        return iconView
    }

    fun getAdvertiserView(): TextView? {
        return advertiserTextView
    }
}
