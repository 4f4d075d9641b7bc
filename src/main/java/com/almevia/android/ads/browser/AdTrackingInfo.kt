package com.almevia.android.ads.browser

/**
 * The clicked ad that opened the browser.
 */
data class AdTrackingInfo(
    val adUnitId: String,
    val adClickedAt: Long,
    val adToken: String,
    val isAppInstall: Boolean,
    val adBundleId: String?,
)
