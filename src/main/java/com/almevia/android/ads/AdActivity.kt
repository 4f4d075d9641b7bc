/*
 * Hosts a full-screen ad. The activity reads an ad key from its launch intent, fetches the ad from
 * AdBank, and picks a rendering delegate by the ad's type and by whether PlayableUtils flags it as
 * playable. The delegate does all the real work; the activity only forwards each lifecycle
 * callback to it after calling super. With no key, no ad, or a type outside the branches, no
 * delegate exists and the activity finishes at once.
 */
package com.almevia.android.ads

import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.almevia.android.ads.internal.AppOpenAdImpl
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.InterstitialAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.fullscreen.ActivityDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.NativeInterstitialDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.PlayableBrowserDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.PlayableInterstitialV2Delegate
import com.almevia.android.ads.internal.util.AdBank
import com.almevia.android.ads.internal.util.PlayableUtils

internal class AdActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_AD_KEY = "ad_key"
    }

    private var delegate: ActivityDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate so the title bar is already off when the delegate
        // installs any content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        val key = intent.getStringExtra(EXTRA_AD_KEY)
        val ad = if (key != null) {
            AdBank.get(key)
        } else null

        // Native ads get the browser delegate when playable and the native interstitial delegate
        // otherwise. App-open and interstitial ads are split further by creative type string, so
        // only a playable with type PLAYABLE_VIDEO gets the V2 delegate.
        delegate = if (ad is NativeAdImpl) {
            if (PlayableUtils.isPlayableAd(ad)) {
                PlayableBrowserDelegate(this, ad)
            } else {
                NativeInterstitialDelegate(this, ad)
            }
        } else if ((ad is AppOpenAdImpl) || (ad is InterstitialAdImpl)) {
            if (PlayableUtils.isPlayableAd(ad as BaseAdImpl)) {
                if (ad.adSession.ad.creative.type == "PLAYABLE_VIDEO") {
                    PlayableInterstitialV2Delegate(this, ad)
                } else {
                    PlayableBrowserDelegate(this, ad)
                }
            } else {
                NativeInterstitialDelegate(this, ad)
            }
        } else {
            null
        }
        delegate?.onCreate(savedInstanceState)
        if (delegate == null) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        delegate?.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate?.onResume()
    }

    override fun onStart() {
        super.onStart()
        delegate?.onStart()
    }

    override fun onStop() {
        super.onStop()
        delegate?.onStop()
    }
}
