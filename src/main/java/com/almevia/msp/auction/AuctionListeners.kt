package com.almevia.msp.auction

import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import kotlinx.serialization.Serializable

/** One bidder's answer to a bid request. */
interface AuctionBidListener {
    fun onSuccess(bid: AuctionBid)

    fun onError(error: String)
}

/** The outcome of an auction: the highest bid, or why there is none. */
interface AuctionListener {
    fun onSuccess(winningBid: AuctionBid)

    fun onError(error: String)
}

/** A bidder of a placement's auction; a filled bid leaves its ad in AdCache under bidderPlacementId. */
interface Bidder {
    val name: String
    val bidderPlacementId: String

    fun requestBid(adRequest: AdRequest, auctionBidListener: AuctionBidListener, adListener: AdListener)
}

fun interface BidderProvider {
    fun getBidder(bidderInfo: BidderInfo): Bidder?
}

/** A bidder entry of a placement's ad config. */
@Serializable
data class BidderInfo(val name: String, val placementId: String)

/** A placement's ad config: its auction timeout in ms and its bidders. */
@Serializable
data class Placement(val placementId: String, val auctionTimeout: Int, val bidders: List<BidderInfo>)

data class AdConfigRequest(val appId: Int, val orgId: Int, val apiKey: String)

/** ad_config holds the AdConfig as JSON text. */
data class AdConfigSettings(val ad_config: String)
