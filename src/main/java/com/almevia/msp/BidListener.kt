package com.almevia.msp

import com.almevia.msp.adapter.AdNetwork
import bid.BidResponse2

/**
 * Carries a bid response with its network, or an error message.
 */
interface BidListener {
    fun onBidResponse(bidResponse: BidResponse2, network: AdNetwork)
    fun onError(msg: String)
}
