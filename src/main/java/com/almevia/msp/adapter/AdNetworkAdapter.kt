/*
 * Base class for per-network ad adapters that turns a network's loaded ad into an auction bid and
 * relays later ad events. loadAdCreative stores the request, bid response and bidder info. A
 * subclass then loads the creative and calls handleAdLoaded, which tags the ad's adInfo, caches it
 * under bidderPlacementId and reports the bid. Click, impression and dismiss callbacks reach the
 * AdListener only after an ad has loaded. Impression, report and hide events also go to one
 * MesTracker that every adapter instance shares.
 */
package com.almevia.msp.adapter

import android.content.Context
import bidding.BidResponse
import com.almevia.mes.android.MesTracker
import com.almevia.msp.AdCache
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.MSPAd
import com.almevia.msp.api.NativeAd
import com.almevia.msp.auction.AuctionBid
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.MesTrackerExt
import com.almevia.msp.util.getBuckets

abstract class AdNetworkAdapter {
    companion object {
        /**
         * Lives in the companion, so all adapters share it; it stays null until some initialize
         * call gets a non-empty mesHostUrl.
         */
        private var mesTracker: MesTracker? = null
    }

    /**
     * Set only by handleAdLoaded; every handle and send method below does nothing while it is
     * null.
     */
    protected var mspAd: MSPAd? = null
    protected var bidResponse: BidResponse? = null

    private var bidderInfo: BidderInfo? = null
    private var adRequest: AdRequest? = null

    abstract fun getAdNetworkName(): String

    /**
     * An optional metadata to describe what resources(Ad SDK version, for example) are used.
     */
    open fun getMetadata(): Metadata? = null

    /**
     * Prepares [nativeAdView] to show [nativeAd] and to handle interaction with it.
     */
    abstract fun prepareViewForInteraction(
        nativeAd: NativeAd,
        nativeAdView: Any
    )

    /**
     * Initializes the adapter. The base implementation obtains the shared [MesTracker]
     * once, if a MES host URL is given.
     */
    open fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context,
    ) {
        // Once a tracker is obtained, later calls keep it; a null or empty URL leaves it null, so
        // a later initialize can still set it.
        if (mesTracker == null) {
            mesTracker = initParams.mesHostUrl?.takeIf { it.isNotEmpty() }?.let {
                MesTracker.obtain(it)
            }
        }
    }

    abstract fun destroyAd()

    /**
     * To preload an ad. Before this method calls [auctionBidListener], it should call [AdCache.saveAd]
     * to save the loaded ad into cache with [bidderPlacementId] as the key.
     */
    open fun loadAdCreative(
        bidResponse: BidResponse?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo,
    ) {
        // handleAdLoaded and the tracker events read these fields, so an override that skips super
        // gets creative id "unknown" and an empty client_bidder.
        this.adRequest = adRequest
        this.bidResponse = bidResponse
        this.bidderInfo = bidderInfo
    }

    fun handleAdLoaded(
        ad: MSPAd,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        adNetworkPlacementId: String,
        price: Double,
    ) {
        this.mspAd = ad

        ad.adInfo.also { adInfo ->
            adInfo["networkName"] = getAdNetworkName()
            adInfo["networkAdUnitId"] = adNetworkPlacementId
            // Without a bid response or crid, the creative id is recorded as "unknown".
            adInfo["networkCreativeId"] = bidResponse?.dto?.crid ?: "unknown"

            // For example, with price 1.5, "p=${AUCTION_PRICE}" becomes "p=1.5"; a missing URL
            // leaves the key absent rather than null.
            val nurl = replaceMacroAuctionPrice(bidResponse?.dto?.nurl, price)
            nurl?.also {
                adInfo["nurl"] = it
            }
            val burl = replaceMacroAuctionPrice(bidResponse?.dto?.burl, price)
            burl?.also {
                adInfo["burl"] = it
            }

            adInfo["client_bidder"] = bidderInfo?.name ?: ""
            adInfo["adnetwork_placement_id"] = adNetworkPlacementId
            // Wall-clock load time in milliseconds.
            adInfo["ad_loaded_at"] = System.currentTimeMillis()
            adInfo["price"] = price
        }

        Logger.verbose("[Adapter: Base] Save Ad to cache: bidderPlacementId: $bidderPlacementId")
        // The ad is cached before onSuccess, so the cache already holds it when the auction learns
        // of the bid.
        AdCache.saveAd(bidderPlacementId, ad)
        // The cast reads back the Double stored just above, so the bid carries the same price.
        auctionBidListener.onSuccess(
            AuctionBid(
                "msp",
                bidderPlacementId,
                ad.adInfo["price"] as Double
            )
        )
    }

    /**
     * The escaped dollar sign makes this the literal macro text; Double.toString turns a whole
     * price such as 2 into "2.0".
     */
    private fun replaceMacroAuctionPrice(url: String?, price: Double) =
        url?.replace("\${AUCTION_PRICE}", price.toString())

    fun handleAdLoadError(
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        error: String
    ) {
        // On failure nothing is cached and mspAd keeps any earlier ad.
        auctionBidListener.onError(error)
    }

    fun handleAdClicked(listener: AdListener, adRequest: AdRequest) {
        mspAd?.also {
            listener.onAdClicked(it)
        }
    }

    fun handleAdImpression(listener: AdListener, adRequest: AdRequest) {
        mspAd?.also {
            listener.onAdImpression(it)
            mesTracker?.also { tracker ->
                MesTrackerExt.trackAdImpression(
                    tracker,
                    adRequest,
                    bidResponse?.dto,
                    it,
                    getBuckets(bidResponse?.ext?.fields),
                )
            }
        }
    }

    fun handleAdDismissed(listener: AdListener, adRequest: AdRequest) {
        mspAd?.also {
            listener.onAdDismissed(it)
        }
    }

    fun sendReportAdEvent(
        reason: String,
        description: String?,
        areaScreenshot: ByteArray?,
        fullScreenshot: ByteArray?,
    ) {
        // With no loaded ad there is nothing to report, so no event is sent.
        val mspAd = mspAd ?: return
        mesTracker?.apply {
            MesTrackerExt.trackAdReport(
                this,
                adRequest,
                bidResponse?.dto,
                mspAd,
                reason,
                description,
                areaScreenshot,
                fullScreenshot,
                getBuckets(bidResponse?.ext?.fields)
            )
        }
    }

    fun sendHideAdEvent(
        reason: String,
        areaScreenshot: ByteArray?,
        fullScreenshot: ByteArray?,
    ) {
        val mspAd = mspAd ?: return
        mesTracker?.apply {
            MesTrackerExt.trackAdHide(
                this,
                adRequest,
                bidResponse?.dto,
                mspAd,
                reason,
                areaScreenshot,
                fullScreenshot,
                getBuckets(bidResponse?.ext?.fields)
            )
        }
    }

    /**
     * Returned by getMetadata overrides to describe the network SDK version in use.
     */
    data class Metadata(val sdkVersion: String)
}
