/*
 * Opens an ad's click destination, either in the SDK's BrowserActivity or in a Custom Tab, as
 * chosen by the creative's browserOption. handleClick prefers a non-empty explicit URL over the
 * creative's clickThroughUrl and stops when the chosen one is empty. Both paths add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires for starting an
 * activity from such a context.
 */
package com.almevia.android.ads.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent

import com.almevia.android.ads.browser.BrowserActivity
import com.almevia.android.ads.browser.BrowserMediaHeader
import com.almevia.android.ads.internal.domain.BrowserOption
import com.almevia.android.ads.internal.domain.CampaignObjective
import com.almevia.android.ads.nativead.MediaView
import com.almevia.android.ads.nativead.NativeAd

/**
 * Unless given, the context is the clicked view's own context.
 */
internal class AdClickHandler(private val view: View, private val context: Context = view.context) {

    private fun openAdInBrowser(context: Context, url: String) = CustomTabsIntent
        .Builder()
        .build()
        .apply {
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        .launchUrl(context, Uri.parse(url))

    private fun openAdInWebView(context: Context, url: String, ad: BaseAdImpl) {
        Intent(context, BrowserActivity::class.java)
            .apply {
                putExtra("url", url)
                putExtra("request_id", ad.requestId)
                putExtra("ad_id", ad.adId)
                putExtra("ad_unit_id", ad.adUnitId)
                putExtra("ad_clicked_at", ad.adSession.adClickedAt)
                putExtra("ad_token", ad.adSession.ad.encryptedAdToken)
                // True only for the APP_CONVERSION campaign objective.
                putExtra(
                    "is_app_install",
                    ad.adSession.ad.creative.campaignObjective == CampaignObjective.APP_CONVERSION
                )
                putExtra("ad_bundle_id", ad.adSession.ad.creative.adBundleId)
                // The media header is attached only for a native video ad clicked through a
                // MediaView whose video has isContinuePlay set.
                if (ad is NativeAdImpl && view is MediaView && ad.creativeType == NativeAd.CreativeType.VIDEO && ad.creative.video?.isContinuePlay == true)
                    BrowserMediaHeader.putAdToIntent(ad, this)
                if (context !is Activity)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(this)
            }
    }

    fun handleClick(ad: BaseAdImpl, url: String? = null) {
        val adCreative = ad.adSession.ad.creative
        val destination =
            // If a non-empty destination is given, use this.
            if (!url.isNullOrEmpty()) url
            // Otherwise fall back to the creative's click through url.
            else adCreative.clickThroughUrl

        // For example, a null url and an empty clickThroughUrl open nothing.
        if (destination.isEmpty()) return

        // Any option other than IN_APP or BROWSER ignores the click.
        when(adCreative.browserOption) {
            BrowserOption.IN_APP -> openAdInWebView(context, destination, ad)
            BrowserOption.BROWSER ->
                try {
                    openAdInBrowser(context, destination)
                } catch (e: ActivityNotFoundException) {
                    // No browser can open the URL; ignore the click.
                }
            else -> {}
        }
    }
}
