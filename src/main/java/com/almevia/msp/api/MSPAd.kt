package com.almevia.msp.api

import com.almevia.msp.adapter.AdNetworkAdapter

/**
 * An ad handed out by the auction. adInfo carries what the adapter recorded at load time (price,
 * network, creative and tracking urls); destroy hands back to the adapter that loaded it.
 */
abstract class MSPAd(val adNetworkAdapter: AdNetworkAdapter) {
    val adInfo: MutableMap<String, Any> = mutableMapOf()

    open fun destroy() {
        adNetworkAdapter.destroyAd()
    }
}
