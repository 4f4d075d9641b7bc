/*
 * Names the ad formats the SDK distinguishes, including an UNKNOWN value.
 */
package com.almevia.android.ads

public enum class AdFormat {
    APP_OPEN, BANNER, INTERSTITIAL, NATIVE, REWARDED, UNKNOWN
}
