package com.almevia.android.ads.internal.util

import android.content.Context
import android.content.Intent
import android.view.View
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.PlayableClickAreaMode

internal object PlayableUtils {
    fun isPlayableAd(ad: BaseAdImpl): Boolean = !ad.adSession.ad.creative.playable?.url.isNullOrEmpty()

    /**
     * A click on a playable native ad (on its media, or anywhere for click area ALL) opens the
     * playable full screen instead of the destination. Returns true when it did.
     */
    fun showPlayableOnAdClicked(context: Context, ad: BaseAdImpl, clickAreaName: String?): Boolean {
        if (ad !is NativeAdImpl || ad.isInterstitial || !isPlayableAd(ad)) return false
        val playable = ad.creative.playable ?: return false
        if (playable.clickAreaMode != PlayableClickAreaMode.ALL && clickAreaName != "media") return false
        Intent(context, AdActivity::class.java).run {
            putExtra(AdActivity.EXTRA_AD_KEY, AdBank.put(ad))
            if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
        return true
    }

    /** The "tap to try" prompt over the media shows for playable ads only. */
    fun updatePrompt(view: View, ad: NativeAdImpl) {
        view.findViewById<View>(R.id.nova_playable_prompt)?.visibility =
            if (isPlayableAd(ad)) View.VISIBLE else View.GONE
    }
}
