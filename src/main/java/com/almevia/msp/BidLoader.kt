package com.almevia.msp

import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.api.AdRequest

/**
 * Asks the MSP auction server for a bid on a placement. The token providers hand the bid tokens
 * of the networks that bid through the server (each may be absent).
 */
abstract class BidLoader(
    protected val googleQueryInfoFetcher: BidTokenProvider?,
    protected val facebookBidTokenProvider: BidTokenProvider?,
    protected val molocoBidTokenProvider: BidTokenProvider?,
) {
    abstract fun loadBid(
        placementId: String,
        adParams: Map<String, Any>,
        bidListener: BidListener,
        adRequest: AdRequest
    )
}

fun interface BidLoaderProvider {
    fun getBidLoader(): BidLoader?
}

/** Gives the adapter of a network, or null when the app has none. */
fun interface AdNetworkAdapterProvider {
    fun getAdNetworkAdapter(adNetwork: AdNetwork): AdNetworkAdapter?
}
