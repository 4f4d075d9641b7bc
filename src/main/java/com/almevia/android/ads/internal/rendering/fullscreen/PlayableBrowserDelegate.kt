/*
 * Shows a playable ad's URL in an AdWebView beneath a toolbar that holds the advertiser's name and
 * a back button. onCreate sets the layout, wires the views and then renders. An ad that is not
 * already a NativeAdImpl is wrapped in one built from its session and extras. Web view pause,
 * resume and teardown follow the activity lifecycle.
 */
package com.almevia.android.ads.internal.rendering.fullscreen

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.AdWebView

internal class PlayableBrowserDelegate(activity: AdActivity, private val ad: BaseAdImpl) : BaseActivityDelegate(activity) {
    private var adWebView: AdWebView? = null
    private var dismissView: View? = null
    private var titleView: TextView? = null

    private fun initLayout() {
        dismissView = findViewById(R.id.toolbar_back)
        // The toolbar back button only finishes; it reports no dismissal.
        dismissView?.setOnClickListener {
            finish()
        }
        titleView = findViewById(R.id.toolbar_title)
        adWebView = findViewById(R.id.ad_playable)
        // Click-throughs from the web view are reported as clicks on the original ad with source
        // "playable"; the URL itself is not passed on.
        adWebView?.onAdClickThrough = this::onAdClickThrough
    }

    private fun onAdClickThrough(url: String) {
        val webView = adWebView ?: return
        ad.onAdClicked(webView, "playable")
    }

    private fun render(ad: NativeAdImpl) {
        titleView?.text = ad.advertiser
        // Nothing is loaded when the creative has no playable URL.
        ad.creative.playable?.url?.let {
            adWebView?.loadUrl(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout._nova_playable_ads_browser)
        initLayout()
        val nativeAd = if (ad is NativeAdImpl) {
            ad
        } else {
            val nativeAd = NativeAdImpl(ad.adSession)
            nativeAd.setExtras(ad.extras)
            nativeAd
        }
        render(nativeAd)
    }

    override fun onDestroy() {
        super.onDestroy()
        adWebView?.let {
            it.loadUrl("about:blank")
            it.destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        adWebView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        adWebView?.onResume()
    }
}
