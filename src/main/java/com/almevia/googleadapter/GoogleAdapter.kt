/*
 * Connects an auction-based mediation layer to the Google Mobile Ads Ad Manager SDK by loading
 * banner, interstitial and native creatives and reporting outcomes through handle* calls made on
 * the adapter itself. loadAdCreative routes each request to one of three private loaders. With no
 * bid response the requested format decides the loader; otherwise the winning bid's ad type
 * decides it. Each loader resolves an ad unit id and a price, attaches the bid's ad string when
 * there is one, and starts an asynchronous SDK load. The loaded SDK objects sit in three nullable
 * fields that the loaders write and that destroyAd and prepareViewForInteraction read. Native
 * results are wrapped by GoogleNativeAd, and prepareViewForInteraction later binds the stored SDK
 * native ad into the app's view.
 */
package com.almevia.googleadapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import bidding.BidExtension
import bidding.BidResponse
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.InterstitialAd
import com.almevia.msp.api.NativeAdView
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Each loaded banner view, interstitial or native ad replaces the one held in the matching field
 * below, so the adapter keeps at most one of each kind at a time.
 */
class GoogleAdapter : AdNetworkAdapter() {

    /**
     * Written only on a successful banner load, either from loadBannerAd or from the multi-format
     * banner result of loadNativeAd.
     */
    private var adManagerAdView: AdManagerAdView? = null
    /**
     * Written in the interstitial load callback; destroyAd detaches its content callback before
     * dropping the reference.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Written by BidAdLoadListener and read by prepareViewForInteraction, which binds this stored
     * instance rather than the wrapper it is handed.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Every field is set to null after release, so a second call finds nothing left to destroy and
     * does nothing.
     */
    override fun destroyAd() {
        adManagerAdView?.destroy()
        adManagerAdView = null
        // Clearing the callback stops later clicks and impressions on this interstitial from
        // reaching the adListener captured at load time.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Holds the assets gathered by its Builder and hands view binding back to the adapter, because
     * the adapter owns the SDK NativeAd.
     */
    class GoogleNativeAd(
        googleAdapter: GoogleAdapter,
        nativeAdBuilder: com.almevia.msp.api.NativeAd.Builder,
    ) : com.almevia.msp.api.NativeAd(
        googleAdapter,
        nativeAdBuilder,
    ) {

        override fun prepareViewForInteraction(nativeAdView: Any) {
            // Passes this wrapper along so the adapter can read its mediaView while building the
            // SDK view hierarchy.
            adNetworkAdapter.prepareViewForInteraction(this, nativeAdView)
        }

        class Builder(
            private val adNetworkAdapter: GoogleAdapter,
        ) : com.almevia.msp.api.NativeAd.Builder(adNetworkAdapter) {

            /**
             * Returning this subclass from build is what routes later prepareViewForInteraction
             * calls into GoogleAdapter.
             */
            override fun build(): com.almevia.msp.api.NativeAd {
                return GoogleNativeAd(
                    googleAdapter = adNetworkAdapter,
                    nativeAdBuilder = this,
                )
            }
        }
    }

    /**
     * Keeps the SDK interstitial only so show can be forwarded; its click and impression callbacks
     * are attached in loadInterstitialAd.
     */
    class GoogleInterstitialAd(
        googleAdapter: GoogleAdapter,
        private val interstitialAd: AdManagerInterstitialAd,
    ) : InterstitialAd(googleAdapter) {

        override fun show(activity: Activity) {
            this.interstitialAd.show(activity)
        }
    }

    override fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context,
    ) {
        super.initialize(
            initParams = initParams,
            adapterInitListener = adapterInitListener,
            context = context,
        )
        // SDK initialization is launched on the IO dispatcher, so this method returns before
        // initialization finishes.
        CoroutineScope(
            context = Dispatchers.IO
        ).launch {
            MobileAds.initialize(
                context,
            ) {
                // Reports SUCCESS from the completion callback without looking at the status
                // object the SDK passes in.
                adapterInitListener.onComplete(
                    adNetwork = AdNetwork.Google,
                    status = AdapterInitStatus.SUCCESS,
                    message = AdapterInitStatus.SUCCESS.message,
                )
                // Muting is applied only after onComplete has been called, inside the same
                // completion callback.
                MobileAds.setAppMuted(true)
            }
        }
    }

    /**
     * A null bidResponse means a direct load keyed by the bidder placement id; a non-null one
     * means the auction's winning bid decides the creative.
     */
    override fun loadAdCreative(
        bidResponse: BidResponse?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo,
    ) {
        super.loadAdCreative(
            bidResponse,
            auctionBidListener,
            context,
            adRequest,
            adListener,
            bidderPlacementId,
            bidderInfo,
        )
        // Without a bid, the requested format chooses the loader and each loader uses
        // bidderPlacementId unchanged as the ad unit id.
        if (bidResponse == null) {
            // Ad views must be created on the main thread
            CoroutineScope(
                context = Dispatchers.Main
            ).launch {
                when (adRequest.adFormat) {
                    AdFormat.BANNER -> loadBannerAd(
                        context = context,
                        bidExtension = null,
                        adListener = adListener,
                        adRequest = adRequest,
                        auctionBidListener = auctionBidListener,
                        bidderPlacementId = bidderPlacementId,
                        bidderInfo = bidderInfo,
                    )

                    AdFormat.NATIVE -> loadNativeAd(
                        context = context,
                        bidExtension = null,
                        adListener = adListener,
                        adRequest = adRequest,
                        auctionBidListener = auctionBidListener,
                        bidderPlacementId = bidderPlacementId,
                        bidderInfo = bidderInfo,
                    )

                    AdFormat.INTERSTITIAL -> loadInterstitialAd(
                        context = context,
                        bidExtension = null,
                        adListener = adListener,
                        adRequest = adRequest,
                        auctionBidListener = auctionBidListener,
                        bidderPlacementId = bidderPlacementId,
                        bidderInfo = bidderInfo,
                    )

                    else -> {
                        // Any format other than BANNER, NATIVE or INTERSTITIAL is reported as a
                        // load error under the bidder placement id.
                        handleAdLoadError(
                            adNetworkOpportunityListener = auctionBidListener,
                            adNetworkOpportunityId = bidderPlacementId,
                            message = "Failed to load Google Ad: Unsupported Ad Format: ${adRequest.adFormat}",
                        )
                    }
                }
            }
            // The launched coroutine runs later on the main thread, so the chosen loader may not
            // have started by the time this return executes.
            return
        }
        val bidExtension = bidResponse.winningBid
        if (bidExtension != null) {
            // A "banner" bid serves an interstitial when the request is INTERSTITIAL and a banner
            // otherwise. A "native" bid goes to loadNativeAd, and any other ad type is sent
            // straight to auctionBidListener.onError. For example, a "banner" bid on a BANNER
            // request goes to loadBannerAd.
            when (bidExtension.adType.value) {
                "banner" -> {
                    if (adRequest.adFormat == AdFormat.INTERSTITIAL)
                        loadInterstitialAd(
                            context = context,
                            bidExtension = bidExtension,
                            adListener = adListener,
                            adRequest = adRequest,
                            auctionBidListener = auctionBidListener,
                            bidderPlacementId = bidderPlacementId,
                            bidderInfo = bidderInfo,
                        )
                    else loadBannerAd(
                        context = context,
                        bidExtension = bidExtension,
                        adListener = adListener,
                        adRequest = adRequest,
                        auctionBidListener = auctionBidListener,
                        bidderPlacementId = bidderPlacementId,
                        bidderInfo = bidderInfo,
                    )
                }

                "native" -> loadNativeAd(
                    context = context,
                    bidExtension = bidExtension,
                    adListener = adListener,
                    adRequest = adRequest,
                    auctionBidListener = auctionBidListener,
                    bidderPlacementId = bidderPlacementId,
                    bidderInfo = bidderInfo,
                )

                else -> auctionBidListener.onError("Load FB Ad creative: Unsupported Ad type: ${bidExtension.adType.value}")
            }
        } else {
            // A response that carries no winning bid is reported as a failed load, and no SDK
            // request is made.
            handleAdLoadError(
                adNetworkOpportunityListener = auctionBidListener,
                adNetworkOpportunityId = bidderPlacementId,
                message = "Load Google Ad creative: No Winning bid returned",
            )
        }
    }

    override val adNetworkName: String = "google"

    private val tagPrefix = "[Adapter: Google]"

    /**
     * Records the linked SDK version string, read once when the adapter is constructed.
     */
    override val metadata: AdNetworkAdapter.Metadata = AdNetworkAdapter.Metadata(
        version = MobileAds.getVersion().toString()
    )

    /**
     * Builds an AdManagerAdView and starts its load; the result arrives asynchronously through the
     * SDK AdListener set below.
     */
    private fun loadBannerAd(
        context: Context,
        bidExtension: BidExtension?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo,
    ) {
        Logger.info(
            "$tagPrefix start to load google banner ads: $bidderPlacementId"
        )
        // With a bid, the ad unit id is read from the bid JSON, and null comes back when that JSON
        // is malformed or lacks the id. Without a bid, bidderPlacementId is used as it is.
        val placementId = if (bidExtension != null) {
            getOriginalGoogleAdUnitId(
                winner = bidExtension
            )
        } else bidderPlacementId
        // Ends the load before any view is created, because the SDK needs a concrete ad unit id.
        if (placementId == null) {
            Logger.info(
                "$tagPrefix Load Google Ad creative: failed to parse original placementId"
            )
            handleAdLoadError(
                adNetworkOpportunityListener = auctionBidListener,
                adNetworkOpportunityId = bidderPlacementId,
                message = "Load Google Ad creative: failed to parse original placementId",
            )
            return
        }
        // The price falls back from the bid price to the bidder info price and then to 0.0. For
        // example, a bid with no price and a bidderInfo.price of 1.5 reports 1.5.
        val price = bidExtension?.price ?: bidderInfo.price ?: 0.0
        val adView = AdManagerAdView(
            context
        )
        adView.apply {
            // Always requests the standard banner size, unlike the multi-format path in
            // loadNativeAd, which uses adRequest.adSize.
            setAdSizes(AdSize.BANNER)
            adUnitId = placementId
            this.adListener = object : com.google.android.gms.ads.AdListener() {

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Logger.info(
                        "$tagPrefix failed to load google banner ads ..." + error.message
                    )
                    // Failures on this path go to auctionBidListener.onError directly instead of
                    // through handleAdLoadError, which the interstitial and native loaders use.
                    auctionBidListener.onError(
                        error = "Failed to load Google Banner Ad: ${error.message}"
                    )
                }

                override fun onAdLoaded() {
                    Logger.info(
                        "$tagPrefix successfully loaded google banner ads ..."
                    )
                    // The view is stored only once it has loaded; from then on destroyAd can
                    // release it.
                    adManagerAdView = this@apply
                    val bannerAdView = BannerAdView(
                        adView = adView,
                        adNetworkAdapter = this@GoogleAdapter,
                    )
                    // Reports the bidder placement id alongside the resolved ad unit id; the two
                    // differ when the id came from the bid JSON.
                    handleAdLoaded(
                        ad = bannerAdView,
                        adNetworkOpportunityListener = auctionBidListener,
                        bidderAdNetworkOppId = bidderPlacementId,
                        adNetworkPlacementId = placementId,
                        price = price,
                    )
                }

                override fun onAdClicked() {
                    handleAdClicked(
                        adListener = adListener,
                        adRequest = adRequest,
                    )
                }

                override fun onAdImpression() {
                    handleAdImpression(
                        adListener = adListener,
                        adRequest = adRequest,
                    )
                }
            }
        }
        // The catch covers only an OutOfMemoryError thrown while building or starting the request;
        // later load failures arrive through onAdFailedToLoad.
        try {
            val managerRequest = AdManagerAdRequest.Builder()
            // The bid's ad string is attached when present; with no bid or a null ad string, the
            // request goes out as a plain request for the ad unit.
            bidExtension?.let {
                bidExtension.adString?.let {
                    managerRequest.setAdString(it)
                }
            }
            adView.loadAd(
                managerRequest.build()
            )
        } catch (e: OutOfMemoryError) {
            handleAdLoadError(
                adNetworkOpportunityListener = auctionBidListener,
                adNetworkOpportunityId = bidderPlacementId,
                message = "Load Google Ad creative: OutOfMemoryError when loading banner Ads"
            )
        }
    }

    /**
     * Resolves the id and price exactly as loadBannerAd does, then hands everything to the SDK's
     * static asynchronous load, which answers through the callback object.
     */
    private fun loadInterstitialAd(
        context: Context,
        bidExtension: BidExtension?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo,
    ) {
        Logger.info(
            "$tagPrefix start to load google interstitial ads: $bidderPlacementId"
        )
        val placementId = if (bidExtension != null) {
            getOriginalGoogleAdUnitId(
                winner = bidExtension
            )
        } else bidderPlacementId
        if (placementId == null) {
            Logger.info(
                "$tagPrefix Load Google Ad creative: failed to parse original placementId"
            )
            handleAdLoadError(
                adNetworkOpportunityListener = auctionBidListener,
                adNetworkOpportunityId = bidderPlacementId,
                message = "Load Google Ad creative: failed to parse original placementId",
            )
            return
        }
        val price = bidExtension?.price ?: bidderInfo.price ?: 0.0
        val managerRequest = AdManagerAdRequest.Builder()
        bidExtension?.let {
            bidExtension.adString?.let {
                managerRequest.setAdString(it)
            }
        }
        AdManagerInterstitialAd.load(
            context,
            placementId,
            managerRequest.build(),
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    Logger.info("$tagPrefix Failed to load Google interstitial Ad: ${error.message}")
                    // Unlike the banner path, failures here are reported through
                    // handleAdLoadError.
                    handleAdLoadError(
                        adNetworkOpportunityListener = auctionBidListener,
                        adNetworkOpportunityId = bidderPlacementId,
                        message = "Failed to load Google interstitial Ad: ${error.message}"
                    )
                }

                override fun onAdLoaded(adInterstitial: AdManagerInterstitialAd) {
                    super.onAdLoaded(adInterstitial)
                    Logger.info(
                        "$tagPrefix successfully loaded google interstitial ads ..."
                    )
                    // Stored before the wrapper is built and before handleAdLoaded runs, so
                    // destroyAd can reach it as soon as the ad is reported.
                    interstitialAd = adInterstitial
                    val ad = GoogleInterstitialAd(
                        googleAdapter = this@GoogleAdapter,
                        interstitialAd = adInterstitial,
                    )
                    // The content callback is installed before handleAdLoaded, so it is already in
                    // place when any receiver of the ad calls show.
                    adInterstitial.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            handleAdClicked(
                                adListener = adListener,
                                adRequest = adRequest,
                            )
                        }

                        override fun onAdImpression() {
                            handleAdImpression(
                                adListener = adListener,
                                adRequest = adRequest,
                            )
                        }
                    }
                    handleAdLoaded(
                        ad = ad,
                        adNetworkOpportunityListener = auctionBidListener,
                        bidderAdNetworkOppId = bidderPlacementId,
                        adNetworkPlacementId = placementId,
                        price = price,
                    )
                }
            })
    }

    /**
     * Makes a single AdLoader request that can come back either as a native ad or as an
     * AdManagerAdView banner. Whichever one arrives is reported through handleAdLoaded with the
     * same ids and price.
     */
    private fun loadNativeAd(
        context: Context,
        bidExtension: BidExtension?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo,
    ) {
        Logger.info(
            "$tagPrefix start to load google native ads: $bidderPlacementId"
        )
        val placementId = if (bidExtension != null) {
            getOriginalGoogleAdUnitId(
                winner = bidExtension
            )
        } else bidderPlacementId
        if (placementId == null) {
            Logger.info("$tagPrefix Load Google Ad creative: failed to parse original placementId")
            handleAdLoadError(
                adNetworkOpportunityListener = auctionBidListener,
                adNetworkOpportunityId = bidderPlacementId,
                message = "Load Google Ad creative: failed to parse original placementId",
            )
            return
        }
        val price = bidExtension?.price ?: bidderInfo.price ?: 0.0
        // One SDK listener handles clicks, failures and impressions for both possible results of
        // the loader.
        val googleAdListener = object : com.google.android.gms.ads.AdListener() {

            override fun onAdClicked() {
                handleAdClicked(
                    adListener = adListener,
                    adRequest = adRequest,
                )
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger.info("$tagPrefix failed to load google native ads ..." + adError.message)
                handleAdLoadError(
                    adNetworkOpportunityListener = auctionBidListener,
                    adNetworkOpportunityId = bidderPlacementId,
                    message = "Failed to load Google native Ad: ${adError.message}",
                )
            }

            override fun onAdImpression() {
                handleAdImpression(
                    adListener = adListener,
                    adRequest = adRequest,
                )
            }
        }
        // The multi-format banner size comes from the request, falling back to MEDIUM_RECTANGLE.
        // For example, a 320x50 request becomes AdSize(320, 50), and a request with no size gets
        // 300x250.
        val adSize = adRequest.adSize
        val googleAdSize = adSize?.let {
            AdSize(
                adSize.width, adSize.height
            )
        } ?: AdSize.MEDIUM_RECTANGLE
        // Native bids may also be served as a banner (multi-format)
        val adLoader = AdLoader.Builder(
            context, placementId
        ).forNativeAd(
            BidAdLoadListener(
                googleAdapter = this@GoogleAdapter,
                context = context,
                adNetworkOpportunityListener = auctionBidListener,
                bidAdNetworkOppId = bidderPlacementId,
                adNetworkPlacementId = placementId,
                price = price,
            )
        ).forAdManagerAdView(
            { adView ->
                Logger.info(
                    "$tagPrefix successfully loaded google banner ads(multi-format) ..."
                )
                // Shares the adManagerAdView field with loadBannerAd, so a multi-format banner
                // replaces any banner stored earlier.
                adManagerAdView = adView
                val bannerAdView = BannerAdView(
                    adView = adView,
                    adNetworkAdapter = this@GoogleAdapter,
                )
                handleAdLoaded(
                    ad = bannerAdView,
                    adNetworkOpportunityListener = auctionBidListener,
                    bidderAdNetworkOppId = bidderPlacementId,
                    adNetworkPlacementId = placementId,
                    price = price,
                )
            }, googleAdSize
        ).withAdListener(
            googleAdListener
        ).build()
        // Attaches the ad string in the same way as the other loaders; the loader is then started
        // with this single request.
        val adRequestBuilder = AdManagerAdRequest.Builder()
        bidExtension?.let {
            bidExtension.adString?.let {
                adRequestBuilder.setAdString(it)
            }
        }
        adLoader.loadAd(
            adRequestBuilder.build()
        )
    }

    /**
     * A nested class without inner, so it carries the adapter explicitly; it still reaches the
     * adapter's private tagPrefix and nativeAd, as Kotlin lets nested classes use outer private
     * members.
     */
    private class BidAdLoadListener(
        private val googleAdapter: GoogleAdapter,
        private val context: Context,
        private val adNetworkOpportunityListener: AuctionBidListener,
        private val bidAdNetworkOppId: String,
        private val adNetworkPlacementId: String,
        private val price: Double,
    ) : NativeAd.OnNativeAdLoadedListener {

        override fun onNativeAdLoaded(nativeAd: NativeAd) {
            Logger.info(
                "${googleAdapter.tagPrefix} successfully loaded google native ads ..."
            )
            // Stored so prepareViewForInteraction can bind it later, since the wrapper built below
            // keeps only copied assets.
            googleAdapter.nativeAd = nativeAd
            // Missing headline, body, advertiser or call-to-action text becomes an empty string,
            // while iconUrl stays null when there is no icon; the MediaView is created here and
            // later registered in prepareViewForInteraction.
            val adNetworkAd = GoogleNativeAd.Builder(
                adNetworkAdapter = googleAdapter,
            ).title(
                title = nativeAd.headline ?: ""
            ).body(
                body = nativeAd.body ?: ""
            ).advertiser(
                advertiser = nativeAd.advertiser ?: ""
            ).callToAction(
                callToAction = nativeAd.callToAction ?: ""
            ).iconUrl(
                iconUrl = nativeAd.icon?.uri?.toString()
            ).mediaView(
                MediaView(context)
            ).build()
            // Reports through the adapter with the ids and price captured when the loader was
            // built.
            googleAdapter.handleAdLoaded(
                ad = adNetworkAd,
                adNetworkOpportunityListener = adNetworkOpportunityListener,
                bidderAdNetworkOppId = bidAdNetworkOppId,
                adNetworkPlacementId = adNetworkPlacementId,
                price = price,
            )
        }
    }

    // Moves every child of src into dest, keeping their order
    private fun moveChildren(src: ViewGroup, dest: ViewGroup) {
        // Always takes index 0 because each removal shifts the remaining children down, and
        // addView appends, which keeps the order. For example, children A, B, C are moved as A,
        // then B, then C.
        while (src.childCount > 0) {
            src.getChildAt(0)?.let { child ->
                src.removeView(child)
                dest.addView(child)
            }
        }
    }

    /**
     * Wraps the app's NativeAdView content in an SDK NativeAdView. Its asset views are registered,
     * the stored native ad is bound, the existing children are moved into the wrapper, and the
     * wrapper becomes the app view's only child. Nothing happens when no native ad is stored or
     * when nativeAdView is not a NativeAdView.
     */
    override fun prepareViewForInteraction(nativeAd: com.almevia.msp.api.NativeAd, nativeAdView: Any) {
        this.nativeAd?.let { googleNativeAd ->
            (nativeAdView as? NativeAdView)?.let { particlesAdView ->
                com.google.android.gms.ads.nativead.NativeAdView(
                    particlesAdView.context
                ).apply {
                    // The asset views are registered before setNativeAd and before they are
                    // reparented, and they remain the same view objects after the move.
                    advertiserView = particlesAdView.advertiserView
                    headlineView = particlesAdView.adTitleView
                    bodyView = particlesAdView.adBodyView
                    // The MediaView comes from the wrapper created at load time; a value that is
                    // not a MediaView registers null.
                    mediaView = nativeAd.mediaView as? MediaView
                    callToActionView = particlesAdView.adCallToActionView
                    iconView = particlesAdView.adIconView
                    setNativeAd(googleNativeAd)
                    moveChildren(
                        src = particlesAdView,
                        dest = this@apply
                    )
                    // The wrapper is added only after moveChildren has run, so the wrapper itself
                    // is never among the children being moved.
                    particlesAdView.addView(this@apply)
                }
            }
        }
    }

    companion object {

        // Reads ext.google.ad_unit_id from the winning bid's JSON
        fun getOriginalGoogleAdUnitId(winner: BidExtension): String? {
            // A missing "ext" or "google" object, or a missing "ad_unit_id" key, gives null
            // through the opt* calls. Only JSONException is caught, which covers a json string
            // that does not parse as an object. For example,
            // {"ext":{"google":{"ad_unit_id":"u1"}}} yields "u1", and {"ext":{}} yields null.
            return try {
                val ext = JSONObject(winner.json).optJSONObject("ext")
                val google = ext?.optJSONObject("google")
                google?.optString("ad_unit_id", null)
            } catch (e: JSONException) {
                null
            }
        }
    }
}
