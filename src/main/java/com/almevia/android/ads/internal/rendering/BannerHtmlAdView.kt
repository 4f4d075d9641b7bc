/*
 * Shows an HTML banner creative inside a full-size AdWebView and forwards in-page click-throughs
 * to the ad along with the tapped URL. When the creative lists ad verifications, the OM script is
 * injected into the markup. In that case, an OM web view tracker is also started on attach and
 * stopped on detach.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.util.AttributeSet
import com.almevia.android.ads.banner.BannerAdView
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.viewability.OMSDKUtil
import com.almevia.android.ads.internal.util.viewability.OMTracker

class BannerHtmlAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): BannerAdView(context, attrs, defStyleAttr) {

    private val webView = AdWebView(context)
    /**
     * Because this is lazy, the value is read from adSession on first access, normally the first
     * attach. If that happens before a session is set, the cached null stays in place for the life
     * of the view.
     */
    private val omTracker: OMTracker? by lazy {
        val creative = adSession?.ad?.creative
        val adVerifications = creative?.adVerifications
        if (!adVerifications.isNullOrEmpty()) {
            OMTracker.createWebViewDisplayTracker(webView)
        }
        else {
            null
        }
    }
    init {
        // The click is dropped when no ad is bound.
        webView.onAdClickThrough = {
            ad?.let { ad ->
                ad.onAdClicked(this, url = it)
            }
        }
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Each attach calls startTracking and trackImpression again, not only the first attach.
        omTracker?.apply {
            startTracking()
            trackImpression()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        omTracker?.stopTracking()
    }

    override fun onRenderAd(adSession: AdSession?) {
        // A missing creative or missing markup renders an empty page instead of failing.
        val adm = adSession?.ad?.creative?.adm ?: ""
        val adVerifications = adSession?.ad?.creative?.adVerifications
        // The script is injected under the same non-empty verifications test that creates
        // omTracker, so the injected script and the tracker appear together.
        val html = if (!adVerifications.isNullOrEmpty()) {
            OMSDKUtil.injectScriptContentIntoHtml(context, adm)
        }
        else {
            adm
        }
        webView.loadHtml(html)
    }
}
