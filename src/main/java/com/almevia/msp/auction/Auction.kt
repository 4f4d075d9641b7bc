/*
 * Runs an auction over a list of bidders and reports the single highest-ecpm bid to an
 * AuctionListener. startAuction starts one fetchBid per bidder at the same time on the main
 * dispatcher and gives each its own timeout. fetchBid suspends until the bidder's price comes
 * back. It takes the price from AdCache when an ad is cached, and otherwise from the bidder's
 * callback-based requestBid. cacheOnly limits every fetch to the cache and skips network requests.
 */
package com.almevia.msp.auction

import com.almevia.msp.AdCache
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * timeout is given to withTimeoutOrNull, so it is in milliseconds and applies to each bidder
 * separately.
 */
class Auction(
    private val bidders: List<Bidder>,
    private val adRequest: AdRequest?,
    private val cacheOnly: Boolean,
    private val timeout: Int
) {
    private suspend fun fetchBid(
        bidder: Bidder,
        adListener: AdListener?,
        cacheOnly: Boolean
    ): AuctionBid? {
        // Turns one bidder's answer into a suspended result, where null means no bid.
        return suspendCoroutine { continuation ->
            var isResumed = false
            // A continuation may be resumed only once. A second resume throws, so this guard drops
            // any later onSuccess or onError calls.
            fun safeResume(value: AuctionBid?) {
                if (!isResumed) {
                    isResumed = true
                    continuation.resume(value)
                } else {
                    Logger.warning("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] Attempted to resume continuation more than once. Ignoring.")
                }
            }

            if (!cacheOnly) {
                Logger.info("[Auction: Load Ad] Fetching bid from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
            }

            val cachedAd = AdCache.peakAd(bidder.bidderPlacementId)
            // A cached ad wins even when cacheOnly is false, so no fresh request is made for a
            // placement that already has one.
            if (cacheOnly || cachedAd != null) {
                if (cachedAd != null) {
                    Logger.info("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] Ads filled from cache: ${bidder.name}. price: ${cachedAd.adInfo["price"]}. bidderPlacementId: ${bidder.bidderPlacementId}")
                    // The cached adInfo "price" entry must be a Double, or the cast throws.
                    safeResume(
                        AuctionBid(bidder.name, bidder.bidderPlacementId, cachedAd.adInfo["price"] as Double)
                    )
                } else {
                    Logger.info("[Auction: Get Ad ] Ads missed from cache: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                    safeResume(null)
                }
                // Leaves the block so that neither the cache hit nor the cache miss goes on to
                // request a new bid.
                return@suspendCoroutine
            }

            // If there's no cached ad and we should not use cache only, request a new bid
            if (adRequest != null && adListener != null) {
                bidder.requestBid(adRequest, object : AuctionBidListener {
                    override fun onSuccess(bid: AuctionBid) {
                        Logger.info("[Auction] Ads filled from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                        safeResume(bid)
                    }

                    override fun onError(error: String) {
                        Logger.info("[Auction] Ads No fill from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                        safeResume(null)
                    }
                }, adListener)
            } else {
                // If adRequest or adListener is null, handle error
                Logger.info("[Auction] adRequest or adListener is null. Bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                // Resumes with null so the auction treats this bidder as a no-fill instead of
                // waiting forever.
                safeResume(null)
            }
        }
    }

    fun startAuction(auctionListener: AuctionListener, adListener: AdListener?) {
        val cacheOrLoad = if (cacheOnly) "Get Ad" else "Load Ad"
        Logger.info("[Auction: $cacheOrLoad] started.")
        // Dispatchers.Main.immediate runs at once if the caller is already on the main thread, and
        // both listener callbacks fire on the main thread.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // All fetches are started before any is awaited, so bidders run at the same time.
            val bidPromises = bidders.map { bidder ->
                async { fetchBid(bidder, adListener, cacheOnly) }
            }

            // Wrap each Deferred in a timeout using withTimeoutOrNull
            val winningBidOrNull = bidPromises.map { deferred ->
                async {
                    // A bidder that passes the timeout gives null, the same as a no-fill. The
                    // timeouts run side by side, so the total wait is about one timeout, not one
                    // per bidder. For example, results 1.2, timeout, 0.8 pick 1.2. On a tie,
                    // maxByOrNull keeps the earlier bidder in the list.
                    withTimeoutOrNull(timeout.toLong()) { deferred.await() }
                }
            }.awaitAll()
                .filterNotNull()
                .maxByOrNull { it.ecpm }

            if (winningBidOrNull != null) {
                val cacheOrLoad = if (cacheOnly) "Get Ad" else "Load Ad"
                Logger.info("[Auction: $cacheOrLoad] completed. winner: (${winningBidOrNull.bidderName}, ${winningBidOrNull.ecpm}, ${winningBidOrNull.bidderPlacementId})")
                auctionListener.onSuccess(winningBidOrNull)
            } else {
                val cacheOrLoad = if (cacheOnly) "Get Ad" else "Load Ad"
                Logger.info("[Auction: $cacheOrLoad] completed. No winning bids")
                // This is reached when every bidder missed, failed or timed out, and also when the
                // bidder list is empty.
                auctionListener.onError("No bids received")
            }
        }
    }
}
