/*
 * Hands a video native ad to the browser screen through an Intent by storing the ad in AdBank and
 * putting only the returned key in the extras. obtain reads the key back and wraps the ad, and
 * attach binds that ad to the media header renderer in the given container.
 */
package com.almevia.android.ads.browser

import android.content.Intent
import android.view.ViewGroup

import com.almevia.android.ads.R
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.MediaViewVideoRenderer
import com.almevia.android.ads.internal.util.AdBank
import com.almevia.android.ads.nativead.NativeAd

class BrowserMediaHeader(val ad: NativeAdImpl) {
    companion object {
        private const val EXTRA_MEDIA_HEADER_AD_KEY = "media_header_ad_key"
        /**
         * Only video creatives with a non-null video are stored; any other ad leaves the intent
         * unchanged, so the browser uses its layout without a header.
         */
        fun putAdToIntent(ad: NativeAdImpl, intent: Intent) {
            if (ad.creativeType == NativeAd.CreativeType.VIDEO) {
                val video = ad.creative.video
                if (video != null) {
                    val key = AdBank.put(ad)
                    intent.putExtra(EXTRA_MEDIA_HEADER_AD_KEY, key)
                }
            }
        }
        fun getAdFromIntent(intent: Intent): NativeAdImpl? {
            val mediaHeaderAdKey = intent.getStringExtra(EXTRA_MEDIA_HEADER_AD_KEY)
            val ad = mediaHeaderAdKey?.let {
                AdBank.get(it)
            }
            // A missing key, a missing entry or an object that is not a NativeAdImpl all yield
            // null.
            return if (ad is NativeAdImpl) {
                ad
            } else {
                null
            }
        }
        fun obtain(intent: Intent): BrowserMediaHeader? {
            return getAdFromIntent(intent)?.let {
                BrowserMediaHeader(it)
            }
        }
    }

    fun attach(container: ViewGroup?) {
        val mediaHeader = container?.findViewById<MediaViewVideoRenderer>(R.id.media_header)
        // If the container has no media_header renderer, nothing is changed.
        if (mediaHeader != null) {
            val session = ad.adSession
            val adPlaybackState = session.adPlaybackState
            ad.apply {
                // These changes go to the ad session's shared playback state before binding: a
                // negative position such as -1 becomes 0, and playWhenReady is forced on so the
                // header plays.
                if (adPlaybackState.position < 0) {
                    adPlaybackState.position = 0
                }
                if (!adPlaybackState.playWhenReady) {
                    adPlaybackState.playWhenReady = true
                }
                mediaHeader.setNativeAd(this, null)
            }
        }
    }
}
