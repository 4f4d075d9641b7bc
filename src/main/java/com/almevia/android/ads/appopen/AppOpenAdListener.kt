/*
 * Adds dismissal to the click and impression callbacks.
 */
package com.almevia.android.ads.appopen

import com.almevia.android.ads.AdListener

interface AppOpenAdListener : AdListener {
    fun onAdDismissed() {}
}
