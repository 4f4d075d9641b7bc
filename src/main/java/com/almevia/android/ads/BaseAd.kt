/*
 * The fields and extras common to every ad format's loaded ad.
 */
package com.almevia.android.ads

import com.almevia.android.ads.internal.domain.AbConfig

interface BaseAd {
    val abConfig: AbConfig
    val adId: String
    val adSetId: String
    val adUnitId: String
    val price: Double
    val requestId: String
    val shareLink: String
    val isAvailable: Boolean

    fun addExtra(key: String, value: Any?)

    fun setExtras(extras: Map<String, Any?>?)
}
