/*
 * Base class shared by the ad formats. It reads ad metadata from the AdSession, keeps an extras
 * map that is passed to every session callback, and sends lifecycle events to the session,
 * trackers and listener. Impression, viewable impression and dismissal are recorded once, judged
 * by timestamps on the session, while hide and unhide only switch the session's hidden state.
 */
package com.almevia.android.ads.internal

import android.view.View

import com.almevia.android.ads.AdListener
import com.almevia.android.ads.BaseAd
import com.almevia.android.ads.internal.domain.AbConfig
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.domain.AdViewability
import com.almevia.android.ads.internal.tracking.EventTracker
import com.almevia.android.ads.internal.util.PlayableUtils

open class BaseAdImpl(val adSession: AdSession) :
    BaseAd {

    internal var adListener: AdListener? = null

    val extras: MutableMap<String, Any?> = mutableMapOf()

    override fun addExtra(key: String, value: Any?) {
        extras[key] = value
    }

    override val abConfig: AbConfig get() = adSession.ad.abConfig

    override val adId: String get() = adSession.ad.adId

    override val adSetId: String get() = adSession.ad.adSetId

    override val adUnitId: String get() = adSession.adUnitId

    /**
     * Steps run in order: a playable may take over the click and stop here; otherwise the session
     * records it, the destination opens, click trackers fire and the listener is told.
     */
    fun onAdClicked(view: View, clickAreaName: String? = null, url: String? = null) {
        if (PlayableUtils.showPlayableOnAdClicked(view.context, this, clickAreaName))
            return

        adSession.onAdClicked(clickAreaName, extras)

        AdClickHandler(view).handleClick(this, url)

        EventTracker.fire(adSession.ad.creative.clickTrackingUrls)

        adListener?.onAdClicked()
    }

    open fun onAdDismissed(reason: String?) {
        // A dismiss_ad time above 0 means the dismissal was already recorded.
        if (adSession.adEventTime("dismiss_ad") > 0)
            return

        adSession.onAdDismissed(reason, extras)
    }

    fun onAdHidden(reason: String?) {
        if (!adSession.isAdHidden)
            adSession.onAdHidden(reason, extras)
    }

    fun onAdImpressed(view: View) {
        // A set impression time blocks repeats, so trackers and the listener fire at most once per
        // session.
        if (adSession.adImpressedAt > 0)
            return

        adSession.onAdImpressed(extras)

        EventTracker.fire(adSession.ad.creative.impressionTrackingUrls)

        adListener?.onAdImpressed()
    }

    fun onAdUnhidden() {
        if (adSession.isAdHidden)
            adSession.onAdUnhidden(extras)
    }

    fun onAdViewableImpressed(view: View, adViewability: AdViewability) {
        if (adSession.adViewableImpressedAt > 0)
            return

        adSession.onAdViewableImpressed(adViewability, extras)
    }

    override val price: Double get() = adSession.ad.price

    override val requestId get() = adSession.id

    override val shareLink get() = adSession.ad.creative.clickThroughUrl

    override fun setExtras(extras: Map<String, Any?>?) {
        // Replaces the whole map, not merging; passing null leaves it empty.
        this.extras.clear()
        if (extras != null)
            this.extras.putAll(extras)
    }

    override val isAvailable: Boolean
        get() {
            // Returns true if current time is at or after the ad's start time, and before the expire time.
            val now = System.currentTimeMillis()
            // The window is half-open: with start 1000 and expire 2000, the ad is available at
            // 1000 and 1999 but not at 2000.
            return adSession.ad.startTimeMillis <= now && now < adSession.ad.expireTimeMillis
        }
}
