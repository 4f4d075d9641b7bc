/*
 * Shows a stored ad as a full-screen native interstitial. onCreate rebuilds a NativeAdImpl from
 * the original ad's session and picks a layout from its media layout type. It then looks up the
 * views, wires volume, skip, click and dismiss handling, and calls render to bind the content.
 * Clicks and impressions of the rebuilt ad are forwarded to the original ad's listener, while
 * dismissals are reported on the original ad with a reason string. The lifecycle overrides start
 * and stop the skip countdown and close the screen when it returns after being stopped.
 */
package com.almevia.android.ads.internal.rendering.fullscreen

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.nativead.MediaView
import com.almevia.android.ads.nativead.NativeAd
import com.almevia.android.ads.nativead.NativeAdListener
import com.almevia.android.ads.nativead.NativeAdView

internal class NativeInterstitialDelegate(activity: AdActivity, private val ad: BaseAdImpl): BaseActivityDelegate(activity) {
    private var adView: NativeAdView? = null
    private var adIconView: ImageView? = null
    private var advertiserView: TextView? = null
    private var adMediaView: MediaView? = null
    private var adHeadlineView: TextView? = null
    private var adBodyView: TextView? = null
    private var adCallToActionView: TextView? = null
    private var adDismissView: View? = null
    private var adVolumeOnView: View? = null
    private var adVolumeOffView: View? = null
    private var adTagView: TextView? = null
    private var adSkipViewHolder: SkipViewHolder? = null
    /**
     * Set by onStop. The next onResume then reports an "auto_close" dismissal and finishes instead
     * of restarting the skip countdown.
     */
    private var shouldAutoClose = false

    private fun render(ad: NativeAdImpl) {
        adIconView?.let {
            val url = ad.icon?.uri
            // The icon view is GONE when the icon URI is null or empty and VISIBLE otherwise; the
            // Glide load request is made in both cases.
            it.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
            Glide.with(it.context.applicationContext)
                .load(url)
                .centerCrop()
                .into(it)
        }
        advertiserView?.text = ad.advertiser
        adHeadlineView?.text = ad.headline
        adBodyView?.text = ad.body
        adCallToActionView?.text = ad.callToAction
        // The looked-up views are assigned to their roles on the NativeAdView before setNativeAd
        // is given the ad.
        adView?.let {
            it.advertiserView = advertiserView
            it.iconView = adIconView
            it.headlineView = adHeadlineView
            it.bodyView = adBodyView
            it.mediaView = adMediaView
            it.callToActionView = adCallToActionView
            it.adTagView = adTagView
            it.setNativeAd(ad)
        }
    }

    /**
     * Shows exactly one of the two volume icons: the on icon when isOn is true, and the off icon
     * otherwise.
     */
    private fun setVolumeOnOff(isOn: Boolean) {
        adVolumeOnView?.let {
            it.isVisible = isOn
        }
        adVolumeOffView?.let {
            it.isVisible = !isOn
        }
    }

    /**
     * The base method finishes the activity first, then the dismissal is reported on the original
     * ad with reason "go_back".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ad?.onAdDismissed("go_back")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This local shadows the ad field, so from here on the original ad is reached through
        // this.ad or the labeled this.
        val ad = NativeAdImpl(ad.adSession)
        // Only clicks and impressions are forwarded to the original ad's listener.
        ad.adListener = object : NativeAdListener {
            override fun onAdClicked() {
                this@NativeInterstitialDelegate.ad.adListener?.onAdClicked()
            }

            override fun onAdImpressed() {
                this@NativeInterstitialDelegate.ad.adListener?.onAdImpressed()
            }
        }
        ad.setExtras(this.ad.extras)
        ad.interstitial = true

        // Any media layout type not listed falls back to the horizontal layout.
        val layoutRes = when (ad.mediaLayoutType) {
            NativeAd.MediaLayoutType.VERTICAL -> R.layout._nova_instl_native_v
            NativeAd.MediaLayoutType.VERTICAL_CANCEL_TOP_RIGHT -> R.layout._nova_instl_native_v_x
            NativeAd.MediaLayoutType.HORIZONTAL_CANCEL_TOP_RIGHT -> R.layout._nova_instl_native_h_x
            NativeAd.MediaLayoutType.VERTICAL_NO_TEXT -> R.layout._nova_instl_native_v_x_no_text
            else -> R.layout._nova_instl_native_h
        }
        setContentView(layoutRes)

        adView = findViewById(R.id.ad_root)
        adIconView = findViewById(R.id.ad_icon)
        advertiserView = findViewById(R.id.advertiser)
        adMediaView = findViewById(R.id.ad_media)
        adHeadlineView = findViewById(R.id.ad_headline)
        adBodyView = findViewById(R.id.ad_body)
        adCallToActionView = findViewById(R.id.ad_call_to_action)
        adDismissView = findViewById(R.id.ad_dismiss)
        adVolumeOnView = findViewById(R.id.ad_volume_on)
        adVolumeOffView = findViewById(R.id.ad_volume_off)
        adTagView = findViewById(R.id.ad_sponsored)

        // The overlay volume buttons proxy the media view's own controller buttons. Tapping the on
        // icon clicks the controller's volume-on control and then shows the off icon. Nothing
        // changes if the media view has no such control.
        adVolumeOnView?.setOnClickListener {
            adMediaView?.findViewById<View?>(R.id.player_controller_volume_on)?.let {
                it.performClick()
                setVolumeOnOff(false)
            }
        }
        adVolumeOffView?.setOnClickListener {
            adMediaView?.findViewById<View?>(R.id.player_controller_volume_off)?.let {
                it.performClick()
                setVolumeOnOff(true)
            }
        }

        adMediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        // Vertical layouts hide the player controller and rely on the overlay icons, which start
        // from the creative's video: a mute-play video shows the off icon.
        if (ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL ||
            ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL_CANCEL_TOP_RIGHT ||
            ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL_NO_TEXT
        ) {
            adMediaView?.setUseController(false)
            this.ad?.adSession?.ad?.creative?.video?.let {
                setVolumeOnOff(!it.isMutePlay)
            }
        }
        // Layouts with a top-right cancel get a skip countdown on the dismiss view, driven by the
        // creative's skipAfter. A tap anywhere on the ad root is reported through the original
        // ad's onAdClicked with source "blank".
        if (ad.mediaLayoutType == NativeAd.MediaLayoutType.HORIZONTAL_CANCEL_TOP_RIGHT ||
            ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL_CANCEL_TOP_RIGHT ||
            ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL_NO_TEXT
        ) {
            adSkipViewHolder = adDismissView?.let {
                SkipViewHolder(it, this.ad.adSession.ad.creative.skipAfter)
            }
            adView?.setOnClickListener {
                this.ad.onAdClicked(it, "blank")
            }
        }
        // The call-to-action starts with a white background and the black-opacity text color.
        // After a 2000 ms delay, a 300 ms animation blends the background from white to blue and
        // the text to white. For example, at fraction 0.5 ArgbEvaluator puts both colors halfway
        // between their ends.
        if (ad.mediaLayoutType == NativeAd.MediaLayoutType.VERTICAL_NO_TEXT) {
            adCallToActionView?.let {
                val toColor = it.resources.getColor(R.color._color_blue_500, null)
                val fromColor = it.resources.getColor(R.color._color_black_opacity_8, null)
                it.setTextColor(fromColor)
                (it.background as? GradientDrawable)?.setColor(Color.WHITE)
                val evaluator = ArgbEvaluator()
                val animator = ValueAnimator.ofFloat(0f, 1f)
                animator.startDelay = 2000L
                animator.duration = 300L
                animator.addUpdateListener { animation ->
                    val fraction = animation.animatedValue as Float
                    val c = evaluator.evaluate(fraction, Color.WHITE, toColor) as Int
                    val t = evaluator.evaluate(fraction, fromColor, Color.WHITE) as Int
                    (it.background as? GradientDrawable)?.setColor(c)
                    it.setTextColor(t)
                }
                animator.start()
            }
        }

        render(ad)

        // Reports a "cancel" dismissal on the original ad, then finishes.
        adDismissView?.setOnClickListener {
            this.ad.onAdDismissed("cancel")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the rebuilt ad from the ad view when the screen is destroyed.
        adView?.setNativeAd(null)
    }

    override fun onPause() {
        super.onPause()
        // Stops the skip holder on pause; onResume starts it again unless the screen is
        // auto-closing.
        adSkipViewHolder?.stop()
    }

    override fun onResume() {
        super.onResume()
        if (shouldAutoClose) {
            this.ad?.onAdDismissed("auto_close")
            finish()
        } else {
            adSkipViewHolder?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Any stop, meaning the activity is no longer visible, marks the screen to close on its
        // next resume.
        shouldAutoClose = true
    }
}
