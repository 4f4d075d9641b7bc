package com.almevia.msp.auction

// Data class for auction bids
data class AuctionBid(val bidderName: String, val bidderPlacementId: String, val ecpm: Double)
