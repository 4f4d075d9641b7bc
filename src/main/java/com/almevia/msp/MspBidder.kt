package com.almevia.msp

import bidding.BidResponse
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.Bidder
import com.almevia.msp.auction.BidderInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The "msp" bidder: gets a bid from the MSP auction server through the bid loader, then has the
 * winning network's adapter load the creative. The adapter caches the ad and reports the bid.
 */
class MspBidder(private val bidderInfo: BidderInfo) : Bidder {
    override val name: String = bidderInfo.name
    override val bidderPlacementId: String = bidderInfo.placementId

    override fun requestBid(adRequest: AdRequest, auctionBidListener: AuctionBidListener, adListener: AdListener) {
        val bidLoader = MSPManager.bidLoaderProvider?.getBidLoader()
        if (bidLoader == null) {
            auctionBidListener.onError("no bid loader")
            return
        }
        bidLoader.loadBid(bidderPlacementId, emptyMap(), object : BidListener {
            override fun onBidResponse(bidResponse: BidResponse, network: AdNetwork) {
                val adapter = MSPManager.adNetworkAdapterProvider?.getAdNetworkAdapter(network)
                if (adapter == null) {
                    auctionBidListener.onError("$network: adapter not found")
                    return
                }
                // Network SDKs load and call back on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    adapter.loadAdCreative(
                        bidResponse, auctionBidListener, adRequest.context, adRequest, adListener,
                        bidderPlacementId, bidderInfo
                    )
                }
            }

            override fun onError(msg: String) {
                auctionBidListener.onError(msg)
            }
        }, adRequest)
    }
}
