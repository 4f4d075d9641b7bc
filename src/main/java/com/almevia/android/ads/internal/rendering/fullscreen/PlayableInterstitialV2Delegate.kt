/*
 * Runs a two-stage fullscreen interstitial inside an AdActivity: a native media stage first, then
 * a web-based playable stage that slides in over it. The delegate wraps the incoming ad's session
 * in a NativeAdImpl, renders stage one on create and registers the shared container for tracking.
 * Stage one's dismiss control, or the first end of its video, calls switchToPart2 instead of
 * closing. Only stage two's dismiss, the back key or a return from the stopped state ends the
 * activity. Lifecycle callbacks pause, resume and tear down the stage-two web view.
 */
package com.almevia.android.ads.internal.rendering.fullscreen

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.bumptech.glide.Glide
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.AdWebView
import com.almevia.android.ads.internal.util.AdViewHelper
import com.almevia.android.ads.nativead.MediaListener
import com.almevia.android.ads.nativead.MediaView
import com.almevia.android.ads.nativead.NativeAd
import com.almevia.android.ads.nativead.NativeAdListener

internal class PlayableInterstitialV2Delegate(activity: AdActivity, private val ad: BaseAdImpl) : BaseActivityDelegate(activity) {

    /**
     * Shares the incoming ad's session and extras, and relays its impression and click callbacks
     * to the incoming ad's listener.
     */
    private val nativeAd =
        NativeAdImpl(
            ad.adSession
        ).apply {
            adListener = object : NativeAdListener {
                override fun onAdImpressed() {
                    ad.adListener?.onAdImpressed()
                }

                override fun onAdClicked() {
                    ad.adListener?.onAdClicked()
                }
            }
            setExtras(ad.extras)
        }
    /**
     * Set in onStop and read in onResume, so once the activity has been stopped, the next resume
     * closes the ad.
     */
    private var shouldAutoClose: Boolean = false
    private var adPart1ViewHolder: Part1ViewHolder? = null
    private var adPart2ViewHolder: Part2ViewHolder? = null
    private var adViewHelper: AdViewHelper? = null

    /**
     * Used as stage two's dismiss callback; it finishes first and then reports the "cancel"
     * reason.
     */
    fun onAdDismiss() {
        finish()
        ad.onAdDismissed("cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        setContentView(R.layout._nova_instl_playable_ads_2)

        // Stage one's dismiss callback moves to stage two with reason "click" or "auto" rather
        // than closing. The empty trailing lambda is the feedback handler, so that control does
        // nothing.
        adPart1ViewHolder = Part1ViewHolder(findViewById(R.id.ad_part_1), ::switchToPart2){

        }

        // Stage two starts hidden and is rendered only in switchToPart2, so its playable URL is
        // not loaded until then.
        adPart2ViewHolder = Part2ViewHolder(findViewById(R.id.ad_part_2),::onAdDismiss).also {
            it.view.visibility=View.GONE
        }



        adPart1ViewHolder?.render(nativeAd)

        adPart1ViewHolder?.adIconView?.setOnClickListener {
            ad.onAdClicked(
                it,
                "icon"
            )
        }
        adPart1ViewHolder?.advertiserView?.setOnClickListener {
            ad.onAdClicked(
                it,
                "advertiser"
            )
        }

        // Tracking is registered on the parent of the stage-one view. If that parent is not a
        // View, no helper is made and nothing is registered or unregistered.
        adViewHelper = adPart1ViewHolder?.view?.parent?.let {
            if (it is View) {
                AdViewHelper(it)
            } else null
        }

        adViewHelper?.register(nativeAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        adViewHelper?.unregister()

        // Navigates to a blank page before destroy so the playable page is replaced before the web
        // view is released.
        adPart2ViewHolder?.adWebView?.apply {
            loadUrl("about:blank")
        }
        adPart2ViewHolder?.adWebView?.destroy()
    }

    override fun onPause() {
        super.onPause()
        adPart2ViewHolder?.adWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adPart2ViewHolder?.adWebView?.onResume()
        // Example: the user leaves the app, so onStop sets the flag. On return this reports
        // "auto_close" and finishes. On the first resume the flag is still false.
        if (shouldAutoClose){
            ad.onAdDismissed("auto_close")
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        shouldAutoClose=true
    }

    @Suppress("DEPRECATION")
    private fun setupWindow() {
        val window: Window = window
        // Draws edge to edge behind the system bars, with a transparent status bar and
        // light-coloured status icons.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val windowInsetsControllerCompat: WindowInsetsControllerCompat =
            WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsControllerCompat.isAppearanceLightStatusBars = false
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Does nothing unless both holders exist. Stage one slides left by its own width while stage
     * two slides in from the right by the same width, both over 300 ms. For example, with a width
     * of 1080 px, stage one moves from 0 to -1080 and stage two from 1080 to 0. Stage one is
     * hidden when its animation ends.
     */
    fun switchToPart2(reason:String) {
        val adPart1View = adPart1ViewHolder?.view ?: return
        val adPart2View = adPart2ViewHolder?.view ?: return

        val horizontalMoveDistance = adPart1View.width.toFloat()
        adPart1View.animate().translationX(-horizontalMoveDistance).setDuration(300).withEndAction {
            adPart1View.visibility = View.GONE
        }.start()

        adPart2View.translationX = horizontalMoveDistance
        adPart2View.visibility = View.VISIBLE
        adPart2View.animate().translationX(0f).setDuration(300).start()

        // Replaces the transparent status bar set in setupWindow with a solid gray behind the web
        // stage.
        window.statusBarColor = activity.getColor(R.color._color_gray_900)
        adPart2ViewHolder?.render(nativeAd)
        nativeAd.adSession.onAdEvent("playable_tap_to_try", reason = reason, extras = ad.extras)
    }

    /**
     * Reports "go_back" after the base class handles the key.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ad.onAdDismissed("go_back")
    }

    /**
     * Holds stage one's views. onDismissClicked receives a reason string that the delegate passes
     * on to the analytics event.
     */
    private class Part1ViewHolder(val view:View,private val onDismissClicked:(String) -> Unit,private val onFeedbackClicked:() -> Unit) {
        val adMediaView: MediaView? = view.findViewById(R.id.ad_media)
        val adIconView: ImageView? = view.findViewById(R.id.ad_icon)
        val advertiserView: TextView? = view.findViewById(R.id.advertiser)
        val adDismissView: View? = view.findViewById(R.id.ad_dismiss)
        val adFeedbackView: View? = view.findViewById(R.id.ad_feedback)
        val adVolumeOnView: View? = view.findViewById(R.id.ad_volume_on)
        val adVolumeOffView: View? = view.findViewById(R.id.ad_volume_off)

        init {
            adDismissView?.setOnClickListener {
                onDismissClicked("click")
            }
            // These overlay buttons click the media view's own hidden volume controls and then
            // swap themselves. Tapping "volume on" shows "volume off", and the reverse.
            adVolumeOnView?.setOnClickListener {
                adMediaView?.findViewById<View>(R.id.player_controller_volume_on)?.run {
                    performClick()
                    setVolumeOnOff(false)
                }
            }
            adVolumeOffView?.setOnClickListener {
                adMediaView?.findViewById<View>(R.id.player_controller_volume_off)?.run {
                    performClick()
                    setVolumeOnOff(true)
                }
            }
            adMediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            // The built-in controller is turned off, so the overlay buttons above are the only
            // volume controls.
            adMediaView?.setUseController(false)

            adFeedbackView?.visibility = View.GONE
            adFeedbackView?.setOnClickListener {
                onFeedbackClicked()
            }
        }

        private fun setVolumeOnOff(isOn: Boolean) {
            adVolumeOnView?.visibility = if (isOn) View.VISIBLE else View.GONE
            adVolumeOffView?.visibility = if (isOn) View.GONE else View.VISIBLE
        }

        fun render(ad: NativeAdImpl) {
            if (ad.creativeType == NativeAd.CreativeType.VIDEO){
                ad.mediaListener = object :MediaListener{
                    // loopCount makes the auto dismiss fire only once. duration stays 0 until
                    // onDurationUpdate arrives, so nothing fires earlier. Example: duration 15000
                    // and position 15000 fires it and raises loopCount to 1; later loops are
                    // ignored.
                    private var loopCount = 0
                    private var duration=0L
                    override fun onProgressUpdate(currentPosition: Long, bufferedPosition: Long) {
                        // dismiss automatically the first time the video reaches its end
                        if (duration>0&&currentPosition==duration&&loopCount++==0){
                            onDismissClicked("auto")
                        }
                    }

                    override fun onDurationUpdate(duration: Long) {
                        this.duration=duration
                    }

                }
            }
            // The initial overlay follows the creative's mute setting. A muted creative shows the
            // "volume off" button.
            ad.adSession.ad.creative.video?.let {
                setVolumeOnOff(!it.isMutePlay)
            }
            adIconView?.let {
                val iconUri = ad.icon?.uri
                // The icon is hidden when its URI is null or empty, but Glide is still asked to
                // load into it.
                it.visibility = if (iconUri.isNullOrEmpty()){
                    View.GONE
                }else{
                    View.VISIBLE
                }
                Glide.with(it.context.applicationContext).load(iconUri).centerCrop()
                    .into(it)
            }
            advertiserView?.text = ad.advertiser
            adMediaView?.setNativeAd(ad)
            // Hides the media view's own playable prompt in this layout.
            adMediaView?.findViewById<View>(R.id.nova_playable_prompt)?.visibility = View.GONE
            adMediaView?.setOnClickListener { ad.onAdClicked(view, "media") }
            adFeedbackView?.visibility = View.GONE
        }
    }

    /**
     * Holds stage two's web view and dismiss control. Dismissing from this stage closes the
     * activity.
     */
    private class Part2ViewHolder(val view: View,private val onDismissClicked: () -> Unit) {
        val adWebView: AdWebView? = view.findViewById(R.id.ad_playable)
        val adDismissView: View? = view.findViewById(R.id.ad_dismiss)

        init {
            // The playable page cannot start audio or video playback until the user touches it.
            adWebView?.settings?.mediaPlaybackRequiresUserGesture = true
            adDismissView?.setOnClickListener {
                onDismissClicked()
            }
        }

        fun render(ad: NativeAdImpl) {
            // Click-throughs from the page are reported as a "playable" click, attributed to the
            // stage-two view.
            adWebView?.onAdClickThrough = {
                ad.onAdClicked(
                    view,
                    "playable"
                )
            }
            // Without a playable URL, the web view is left empty.
            ad.creative.playable?.url?.let {
                adWebView?.loadUrl(it)
            }
        }
    }
}
