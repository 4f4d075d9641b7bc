/*
 * Lists the ad networks an adapter can report itself as.
 */
package com.almevia.msp.adapter

/**
 * Supported ad networks.
 */
enum class AdNetwork {
    Google,

    Facebook,

    Prebid,

    Nova,

    Unity,

    InMobi,

    MobileFuse,

    Mintegral,

    PubMatic,

    Moloco,
}
