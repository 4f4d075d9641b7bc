/*
 * Callback for a bid response with its source network, or an error message.
 */
package com.almevia.msp

import com.almevia.msp.adapter.AdNetwork
import bidding.BidResponse

interface BidListener {
    fun onBidResponse(bidResponse: BidResponse, network: AdNetwork)
    fun onError(msg: String)
}
