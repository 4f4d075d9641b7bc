package com.almevia.msp.api

import com.almevia.msp.AdCache
import com.almevia.msp.MSPManager
import com.almevia.msp.auction.AdConfigManager
import com.almevia.msp.auction.Auction
import com.almevia.msp.auction.AuctionBid
import com.almevia.msp.auction.AuctionListener
import com.almevia.msp.auction.Bidder
import com.almevia.msp.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Loads ads for placements by running auctions among the configured bidders.
 */
class AdLoader {
    /**
     * Asynchronously retrieves the winning bid from an auction performed using the cache.
     *
     * @param placementId The ID for the ad placement.
     * @return The winning AuctionBid, or null if the auction fails.
     */
    private suspend fun getWinnerBidFromCache(placementId: String): AuctionBid? {
        // suspendCoroutine must be resumed exactly once; a second resume throws, so every listener
        // path goes through safeResume.
        return suspendCoroutine { continuation ->
            val isResumed = Ref.BooleanRef()

            val adConfig = AdConfigManager.getAdConfig(placementId)
            val biddersInfo = adConfig?.bidders
            // If the config is missing or no bidder resolves, the auction still runs with an empty
            // bidder list.
            val bidders: MutableList<Bidder> = ArrayList()

            // Resolve Bidder implementations for the configured bidders
            if (adConfig != null && biddersInfo != null) {
                for (bidderInfo in biddersInfo) {
                    val bidder = MSPManager.bidderProvider?.getBidder(bidderInfo)
                    if (bidder != null) {
                        bidders.add(bidder)
                    }
                }
            }

            // Run the auction to find the winning bid
            val auction = Auction(
                bidders,
                /* adRequest = */ null,
                /* runOnlyFromCache = */ true,
                /* timeout = */ 8000
            )

            auction.startAuction(object : AuctionListener {
                override fun onError(error: String) {
                    // An auction error resumes with null, which getAd turns into a null ad.
                    safeResume(isResumed, continuation, null)
                }

                override fun onSuccess(winningBid: AuctionBid) {
                    safeResume(isResumed, continuation, winningBid)
                }
            }, null)
        }
    }

    /**
     * Safely resume the continuation if it hasn't been resumed yet.
     *
     * @param isResumedRef The BooleanRef to track if the continuation has been resumed.
     * @param continuation The continuation to resume.
     * @param value The value to resume the continuation with.
     */
    private fun safeResume(
        isResumedRef: Ref.BooleanRef,
        continuation: Continuation<AuctionBid?>,
        value: AuctionBid?
    ) {
        // Only the first auction callback wins; any later onSuccess or onError is logged and
        // dropped.
        if (!isResumedRef.element) {
            isResumedRef.element = true
            continuation.resume(value)
        } else {
            Logger.warning("[AdLoader: getAd] Attempted to resume continuation more than once. Ignoring.")
        }
    }

    fun getAd(placementId: String): MSPAd? {
        // runBlocking holds the calling thread until the auction listener resumes the
        // continuation. The auction reads only from cache and is given a timeout of 8000.
        val bidResponse = runBlocking {  getWinnerBidFromCache(placementId) }
        // The cached ad is keyed by the winning bid's bidderPlacementId, not by the placementId
        // passed in. With no winning bid, getAd returns null.
        return if(bidResponse != null) AdCache.getAd(bidResponse.bidderPlacementId) else null
    }

    /**
     * Loads an ad for the given placement ID by running an auction among the configured bidders.
     *
     * @param placementId The ID for the ad placement.
     * @param adListener The listener for ad loading events.
     * @param adRequest The ad request containing details such as ad type, dimensions, etc.
     */
    fun loadAd(placementId: String, adListener: AdListener, adRequest: AdRequest) {
        // Without a config for this placement, the auction timeout falls back to 8000.
        val adConfig = AdConfigManager.getAdConfig((placementId))
        val biddersInfo = adConfig?.bidders
        val bidders: MutableList<Bidder> = ArrayList()

        // Resolve Bidder implementations for the configured bidders
        if (adConfig != null && biddersInfo != null) {
            for (bidderInfo in biddersInfo) {
                val bidder = MSPManager.bidderProvider?.getBidder(bidderInfo)
                if (bidder != null) {
                    bidders.add(bidder)
                }
            }
        }

        Logger.info("Starting auction for placementId: " + placementId + ". requestId: " + adRequest.uuid)

        // Run the auction to find the winning bid
        val auction = Auction(
            bidders,
            adRequest,
            false,
            adConfig?.auctionTimeout ?: 8000 // Default to 8 seconds for auction
        )

        val bidListener: AuctionListener = object : AuctionListener {
            /**
             * Called when the auction completes successfully.
             *
             * @param winningBid The winning bid from the auction.
             */
            override fun onSuccess(winningBid: AuctionBid) {
                // Results are posted to the Main dispatcher, so adListener is called on the main
                // thread whatever thread the auction reports on.
                CoroutineScope(Dispatchers.Main).launch {
                    adListener.onAdLoaded(adRequest.placementId)
                }
            }

            /**
             * Called when the auction fails.
             *
             * @param error The error message describing the failure.
             */
            override fun onError(error: String) {
                CoroutineScope(Dispatchers.Main).launch {
                    adListener.onError("No winning bid from auction: " + error)
                }
            }
        }

        auction.startAuction(bidListener, adListener)
    }
}
