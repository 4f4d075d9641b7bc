package com.almevia.msp.api

/**
 * Represents the type of ad creative being requested.
 */
enum class AdFormat {

    /**
     * Standard banner ad.
     */
    BANNER,

    /**
     * Native ad format.
     */
    NATIVE,

    /**
     * Multi-format slot.
     */
    MULTI_FORMAT,

    /**
     * Full-screen interstitial ad.
     */
    INTERSTITIAL

}
