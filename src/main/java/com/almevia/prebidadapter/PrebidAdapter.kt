/*
 * Turns an auction's winning bid into a shown ad through the Prebid rendering SDK. loadAdCreative
 * takes the winning bid from the response and picks a loader by the request's ad format, or, for
 * multi-format requests, by the bid's creative type. Each loader turns SDK callbacks into the
 * inherited handleAdLoaded, handleAdLoadError, handleAdImpression, handleAdClicked and
 * handleAdDismissed calls. initialize sets up the SDK through ZenLifeStyleHelper and reports
 * success or failure to the init listener. The adapter keeps the last banner view and interstitial
 * controller it created so that destroyAd can release them, and native requests always end in a
 * load error.
 */
package com.almevia.prebidadapter

import android.content.Context

import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.NativeAd
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.getBidder

import java.util.EnumSet

import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.BannerView

import sdk.PrebidEnvironment
import sdk.Size
import sdk.ZenLifeStyleHelper

import bids.BidExtension
import bids.BidResponse2

import interstitial.UserPostSync

import listeners.PaintRecordSync
import errors.AchieveRecordSync
import banner.BannerListener
import configuration.InterstitialRequest
import controller.InterstitialListener
import adtypes.AdType
import positions.AdPosition

internal class PrebidAdapter : AdNetworkAdapter() {

    /**
     * Replaced on every loadBannerAd call; destroyAd detaches its listener and destroys it.
     */
    private var bannerView: BannerView? = null

    /**
     * Assigned before load so the ready callback can wrap this same controller; destroyAd destroys
     * it and sets it back to null.
     */
    private var interstitialController: UserPostSync? = null

    /**
     * Put in front of every log line this adapter writes.
     */
    private val tagPrefix = "[Adapter: Prebid]"

    override fun loadAdCreative(
        bidResponse: BidResponse2?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        super.loadAdCreative(
            bidResponse,
            auctionBidListener,
            context,
            adRequest,
            adListener,
            bidderPlacementId,
            bidderInfo
        )
        // The request's own placement id, used by the interstitial loader as the SDK config id;
        // bidderPlacementId is only passed through to the result handlers.
        val placementId: String = adRequest.placementId
        // A null response or a response without a winning bid reports one load error and returns
        // before any loader runs.
        val winnerBid: BidExtension = bidResponse?.winningBid ?: run {
            handleAdLoadError(
                auctionBidListener,
                bidderPlacementId,
                "Failed to load prebid Ad: No Winning bid returned"
            )
            return
        }
        // Example: a MULTI_FORMAT request whose winning bid has type "banner" goes to
        // loadBannerAd, while a plain INTERSTITIAL request goes to loadInterstitialAd.
        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                loadBannerAd(
                    context,
                    placementId,
                    winnerBid,
                    adRequest,
                    adListener,
                    auctionBidListener,
                    bidderPlacementId
                )
            }
            AdFormat.INTERSTITIAL -> {
                loadInterstitialAd(
                    context,
                    placementId,
                    winnerBid,
                    adRequest,
                    adListener,
                    auctionBidListener,
                    bidderPlacementId
                )
            }
            AdFormat.NATIVE -> {
                loadNativeAd(
                    context,
                    placementId,
                    winnerBid,
                    adRequest,
                    adListener,
                    auctionBidListener,
                    bidderPlacementId
                )
            }
            AdFormat.MULTI_FORMAT -> {
                // Multi-format requests are routed by the creative type of the winning bid
                when (winnerBid.prebid.type) {
                    "native" -> {
                        // loadNativeAd only reports an unsupported error, so a native winning bid
                        // never renders here.
                        loadNativeAd(
                            context,
                            placementId,
                            winnerBid,
                            adRequest,
                            adListener,
                            auctionBidListener,
                            bidderPlacementId
                        )
                    }
                    "banner" -> {
                        loadBannerAd(
                            context,
                            placementId,
                            winnerBid,
                            adRequest,
                            adListener,
                            auctionBidListener,
                            bidderPlacementId
                        )
                    }
                    else -> {
                        // The type match is an exact, case-sensitive string comparison, so values
                        // such as "video" or "Banner" end here; a multi-format request never loads
                        // an interstitial.
                        handleAdLoadError(
                            auctionBidListener,
                            bidderPlacementId,
                            "Failed to load prebid Ad: " +
                                    "Unsupported Ad type: ${winnerBid.prebid.type}"
                        )
                    }
                }
            }
            else -> {
                // Any format other than the four handled above fails, with the format's name in
                // the message.
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load prebid Ad: Unsupported Ad Format: " +
                            "${adRequest.adFormat}"
                )
            }
        }
    }

    /**
     * Reads the inherited bidResponse rather than a parameter; falls back to "unknown" when the
     * response, its winning bid or the bidder code is null.
     */
    override fun getAdNetworkName(): String {
        return bidResponse?.let {
            it.winningBid?.bidderCode?.let { code ->
                code.getBidder()
            }
        } ?: "unknown"
    }

    /**
     * Left empty; native loads in this adapter always fail, so no native view is ever bound.
     */
    override fun prepareViewForInteraction(nativeAd: NativeAd, nativeAdView: Any) {
    }

    override fun destroyAd() {
        // The listener is removed before destroy so that callbacks from the torn-down view do not
        // reach the handlers.
        bannerView?.setBannerListener(null)
        bannerView?.destroy()
        interstitialController?.destroy()
        interstitialController = null
    }

    override fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context
    ) {
        // The SDK setup below comes after the base initialization and before initSdk starts.
        super.initialize(initParams, adapterInitListener, context)
        ZenLifeStyleHelper.setApiKey(initParams.prebidAPIKey)
        val environment: PrebidEnvironment = PrebidEnvironment.CUSTOM
        environment.hostUrl = initParams.prebidHostUrl
        ZenLifeStyleHelper.setEnvironment(environment)
        ZenLifeStyleHelper.setLoggingEnabled(true)
        // Passes 10000 to the SDK as its timeout.
        ZenLifeStyleHelper.setTimeoutMillis(10000)
        // Completion is asynchronous; the listener gets FAILURE or SUCCESS from whichever callback
        // the SDK invokes.
        ZenLifeStyleHelper.initSdk(context, object : PaintRecordSync {
            // The error detail is dropped; only the generic FAILURE message reaches the listener.
            override fun onSdkFailedToInit(error: AchieveRecordSync?) {
                adapterInitListener.onComplete(
                    AdNetwork.Prebid,
                    AdapterInitStatus.FAILURE,
                    AdapterInitStatus.FAILURE.message
                )
            }

            override fun onSdkInit() {
                adapterInitListener.onComplete(
                    AdNetwork.Prebid,
                    AdapterInitStatus.SUCCESS,
                    AdapterInitStatus.SUCCESS.message
                )
            }
        })
    }

    private fun loadBannerAd(
        context: Context,
        placementId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        // Used when the request has no ad size; otherwise the request's width and height are
        // copied.
        val defaultAdSize = Size(320, 50)
        val size = adRequest.adSize?.let {
            Size(it.width, it.height)
        } ?: defaultAdSize
        bannerView = BannerView(
            context,
            adRequest.placementId,
            size
        )
        // Passes the inherited bidResponse property, not the winnerBid argument.
        bannerView?.setBidResponse(bidResponse)
        // Displayed maps to an impression, clicked to a click, failed to a load error and loaded
        // to a load result; closed and bid-response events do nothing.
        bannerView?.setBannerListener(object : BannerListener {
            override fun onAdClosed(p0: BannerView?) {
            }

            override fun onAdDisplayed(p0: BannerView?) {
                handleAdImpression(adListener, adRequest)
            }

            override fun onAdClicked(p0: BannerView?) {
                handleAdClicked(adListener, adRequest)
            }

            override fun onAdFailed(p0: BannerView?, p1: AdException?) {
                Logger.info("$tagPrefix Failed to load Prebid banner Ad: ${p1?.message}")
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load Prebid banner Ad: ${p1?.message}"
                )
            }

            override fun onAdLoaded(view: BannerView?) {
                val bannerAdView =
                    BannerAdView(view!!, this@PrebidAdapter)
                Logger.info("$tagPrefix Prebid banner ad loaded successfully.")

                // The price comes from the inherited response's winning bid, or 0.0 when there is
                // no response or no winning bid.
                handleAdLoaded(
                    bannerAdView,
                    auctionBidListener,
                    bidderPlacementId,
                    bidderPlacementId,
                    bidResponse?.winningBid?.let { bid ->
                        bid.price
                    } ?: 0.0
                )
            }

            override fun onBidResponse(p0: BannerView?) {
            }

        })
        // Called after the listener is attached so that the load result is delivered to it.
        bannerView?.requestAd()
    }

    /**
     * Builds a fullscreen request that allows banner and video creatives, using the request's
     * placement id as the config id.
     */
    private fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        Logger.info(
            "$tagPrefix start to load prebid interstitial ads: $bidderPlacementId"
        )
        val interstitialRequest = InterstitialRequest()
        interstitialRequest.configId = adUnitId
        val adTypes = EnumSet.of(AdType.BANNER, AdType.VIDEO)
        interstitialRequest.setAdTypes(adTypes)
        interstitialRequest.placement = AdPosition.FULLSCREEN
        try {
            interstitialController = UserPostSync(context, object : InterstitialListener {
                override fun onInterstitialReadyForDisplay() {
                    Logger.info("$tagPrefix successfully loaded Prebid interstitial ad")
                    // If destroyAd cleared the controller before the ad became ready, no load
                    // result is reported.
                    interstitialController?.let {
                        val interstitialAd =
                            PrebidInterstitialAd(
                                this@PrebidAdapter,
                                it
                            )
                        // The price is taken from winnerBid, and the request's placement id is
                        // passed as the fourth argument.
                        handleAdLoaded(
                            interstitialAd,
                            auctionBidListener,
                            bidderPlacementId,
                            adUnitId,
                            winnerBid.price
                        )
                    }
                }

                override fun onInterstitialFailedToLoad(e: AdException?) {
                    Logger.info(
                        "$tagPrefix Failed to load Prebid interstitial Ad: ${e?.message}"
                    )
                    handleAdLoadError(
                        auctionBidListener,
                        bidderPlacementId,
                        "Failed to load Prebid interstitial Ad: ${e?.message}"
                    )
                }

                override fun onInterstitialDisplayed() {
                    handleAdImpression(adListener, adRequest)
                }

                override fun onInterstitialClicked() {
                    handleAdClicked(adListener, adRequest)
                }

                override fun onInterstitialClosed() {
                    handleAdDismissed(adListener, adRequest)
                }
            })
            // Runs with the inherited bidResponse; an AdException from the constructor or from
            // load is reported once as a load error below, and other exceptions are not caught.
            interstitialController!!.load(interstitialRequest, bidResponse)
        } catch (e: AdException) {
            Logger.info("$tagPrefix Failed to load Prebid interstitial Ad: ${e.message}")
            handleAdLoadError(
                auctionBidListener,
                bidderPlacementId,
                "Failed to load Prebid interstitial Ad: ${e.message}"
            )
        }
    }

    /**
     * Every native request is logged and reported as an unsupported load error.
     */
    private fun loadNativeAd(
        context: Context,
        placementId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        Logger.info("$tagPrefix Failed to load Prebid native Ad: not supported")
        handleAdLoadError(
            auctionBidListener,
            bidderPlacementId,
            "Failed to load Prebid native Ad: not supported"
        )
    }
}
