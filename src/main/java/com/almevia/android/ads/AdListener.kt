package com.almevia.android.ads

/**
 * Told of a shown ad's clicks and its (single) impression.
 */
interface AdListener {
    fun onAdClicked() {}

    fun onAdImpressed() {}
}
