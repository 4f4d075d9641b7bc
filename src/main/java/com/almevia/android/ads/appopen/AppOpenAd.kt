/*
 * An ad shown over an activity, reporting through AppOpenAdListener.
 */
package com.almevia.android.ads.appopen

import android.app.Activity
import com.almevia.android.ads.BaseAd

interface AppOpenAd : BaseAd {
    fun setAdListener(listener: AppOpenAdListener)

    fun show(activity: Activity)
}
