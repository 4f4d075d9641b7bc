/*
 * Shows an app-open ad by storing this instance in AdBank and starting AdActivity with the
 * returned key, then deletes the locally cached creative file when a path is set. On dismissal,
 * the base bookkeeping runs first and then any AppOpenAdListener is notified.
 */
package com.almevia.android.ads.internal

import android.app.Activity
import android.content.Intent

import com.almevia.android.ads.AdActivity
import com.almevia.android.ads.appopen.AppOpenAd
import com.almevia.android.ads.appopen.AppOpenAdListener
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.AdBank

import java.io.File

class AppOpenAdImpl(adSession: AdSession) : BaseAdImpl(adSession), AppOpenAd {
    override fun onAdDismissed(reason: String?) {
        super.onAdDismissed(reason)
        (adListener as? AppOpenAdListener)?.onAdDismissed()
    }

    override fun setAdListener(listener: AppOpenAdListener) {
        adListener = listener
    }

    override fun show(activity: Activity) {
        Intent(activity, AdActivity::class.java).run {
            // Only the key travels in the intent; the receiving activity uses it to find this
            // instance in AdBank.
            putExtra("ad_key", AdBank.put(this@AppOpenAdImpl))
            activity.startActivity(this)
        }

        // Delete the locally cached file once the ad is shown.
        adSession.ad.localCachePath
            ?.takeIf { it.isNotEmpty() }
            ?.let { File(it).delete() }
    }
}
