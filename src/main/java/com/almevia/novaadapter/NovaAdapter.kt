/*
 * Connects the mediation layer to the Nova ad SDK: it starts the SDK, then turns a winning bid
 * into a Nova banner, interstitial or native load and reports the outcome through the base class's
 * handle* callbacks. loadAdCreative checks the bid, pulls the Nova ad unit id out of the bid JSON,
 * and picks a loader; each loader builds an SDK request from the bid's placement id and ad string,
 * then wires Nova click, impression and dismiss events to the caller's AdListener before reporting
 * the load. The adapter keeps the last loaded SDK ad of each kind in mutable fields:
 * prepareViewForInteraction binds the stored native ad, and destroyAd releases them, so one
 * adapter instance serves one ad at a time.
 */
package com.almevia.novaadapter

import android.app.Activity
import android.content.Context
import bidding.BidExtension
import bidding.BidResponse
import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.NovaSdk
import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.banner.BannerAdListener
import com.almevia.android.ads.interstitial.InterstitialAdListener
import com.almevia.android.ads.nativead.NativeAdListener
import com.almevia.android.ads.interstitial.InterstitialAd
import com.almevia.android.ads.nativead.MediaView
import com.almevia.android.ads.nativead.NativeAd
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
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
 * Adapter for Nova network
 */
class NovaAdapter : AdNetworkAdapter() {
    private val tagPrefix = "[Adapter: Nova]"
    /**
     * Built once per adapter from the SDK version and returned unchanged by getMetadata.
     */
    private val metadata = AdNetworkAdapter.Metadata(NovaSdk.version)
    private val adNetworkName: String = "nova"
    /**
     * Set by the loaders when a load succeeds; a later load of the same kind overwrites it.
     */
    private var nativeAd: NativeAd? = null
    private var interstitialAd: InterstitialAd? = null
    private var bannerAd: BannerAd? = null

    private fun loadBannerAd(
        context: Context,
        adUnitId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val adLoadListener = object : AdLoadListener<BannerAd> {
            override fun onAdLoaded(ads: List<BannerAd>) {
                Logger.info("$tagPrefix successfully loaded nova banner ads ...")
                // Only the first ad in the list is used.
                val ad = ads[0]
                this@NovaAdapter.bannerAd = ad
                val bannerAd = BannerAdView(ad.adView, this@NovaAdapter)
                // The listener is attached before handleAdLoaded so clicks and impressions that
                // follow the load are forwarded to the caller's AdListener with the original
                // request.
                ad.setAdListener(object : BannerAdListener {
                    override fun onAdClicked() {
                        handleAdClicked(adListener, adRequest)
                    }

                    override fun onAdImpressed() {
                        handleAdImpression(adListener, adRequest)
                    }
                })
                handleAdLoaded(
                    bannerAd, auctionBidListener, bidderPlacementId, adUnitId, winnerBid.bidderInfo)
            }

            override fun onAdLoadFailed(error: AdError) {
                Logger.info("$tagPrefix failed to load nova banner ads ...${error.message}")
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load Nova Ad: ${error.message}"
                )
            }
        }
        val adLoader = AdLoader.Builder(context, adUnitId).forBannerAd(adLoadListener).build()
        // The SDK request carries the bid's placement id and ad string; a null adRequest.adSize
        // passes null as the size. The safe call skips the request when build yields null, and
        // then neither listener callback runs.
        adLoader?.loadAd(
            com.almevia.android.ads.AdRequest.Builder(winnerBid.placementId).setAdSize(adRequest.adSize?.let {
                com.almevia.android.ads.AdSize(it.width, it.height)
            }).setAdString(winnerBid.adString).build())
    }

    private fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val adLoadListener = object : AdLoadListener<InterstitialAd> {
            override fun onAdLoaded(ads: List<InterstitialAd>) {
                Logger.info("$tagPrefix successfully loaded nova interstitial ads ...")
                val ad = ads[0]
                // Stores the SDK ad on the adapter so destroyAd can clear it.
                interstitialAd = ad
                onAdLoaded(ad)
            }

            // The parameter shadows the adapter field inside this function, so every use here
            // refers to the ad just loaded. The SDK ad is wrapped in NovaInterstitialAd so the
            // mediation layer can call show on it.
            private fun onAdLoaded(interstitialAd: InterstitialAd) {
                val ad = NovaInterstitialAd(this@NovaAdapter, interstitialAd)
                interstitialAd.setAdListener(object : InterstitialAdListener {
                    override fun onAdClicked() {
                        handleAdClicked(adListener, adRequest)
                    }

                    override fun onAdImpressed() {
                        handleAdImpression(adListener, adRequest)
                    }

                    // Only interstitials forward a dismiss event; banner and native listeners
                    // handle clicks and impressions alone.
                    override fun onAdDismissed() {
                        handleAdDismissed(adListener, adRequest)
                    }
                })
                handleAdLoaded(
                    ad, auctionBidListener, bidderPlacementId, adUnitId, winnerBid.bidderInfo)
            }

            override fun onAdLoadFailed(error: AdError) {
                Logger.info("$tagPrefix Failed to load Nova interstitial Ad: ${error.message}")
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load Nova interstitial Ad: ${error.message}"
                )
            }
        }
        val adLoader =
            AdLoader.Builder(context, adUnitId).forInterstitialAd(adLoadListener).build()
        adLoader?.loadAd(
            com.almevia.android.ads.AdRequest.Builder(winnerBid.placementId).setAdSize(adRequest.adSize?.let {
                com.almevia.android.ads.AdSize(it.width, it.height)
            }).setAdString(winnerBid.adString).build())
    }

    private fun loadNativeAd(
        context: Context,
        adUnitId: String,
        winnerBid: BidExtension,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val adLoadListener = object : AdLoadListener<NativeAd> {
            override fun onAdLoaded(ads: List<NativeAd>) {
                Logger.info("$tagPrefix successfully loaded nova native ads ...")
                val ad = ads[0]
                nativeAd = ad

                // Missing text assets become "", while a missing icon leaves the icon URL null. A
                // new MediaView is created from the load context, and the controller is registered
                // as the SDK ad's media listener so media events reach it.
                val adBuilder = NovaNativeAd.Builder(this@NovaAdapter)
                    .title(ad.headline ?: "")
                    .body(ad.body ?: "")
                    .advertiser(ad.advertiser ?: "")
                    .iconUrl(ad.icon?.uri)
                    .callToAction(ad.callToAction ?: "")
                    .mediaView(MediaView(context))
                    .mediaController(NovaMediaController().also { controller ->
                        ad.mediaListener = controller
                    })
                    .build()
                // For example, a VIDEO creative stores true under "isVideo"; any other creative
                // type stores false.
                adBuilder.adInfo["isVideo"] = ad.creativeType == NativeAd.CreativeType.VIDEO

                ad.setAdListener(object : NativeAdListener {
                    override fun onAdClicked() {
                        handleAdClicked(adListener, adRequest)
                    }

                    override fun onAdImpressed() {
                        handleAdImpression(adListener, adRequest)
                    }
                })
                handleAdLoaded(
                    adBuilder, auctionBidListener, bidderPlacementId, adUnitId, winnerBid.bidderInfo
                )
            }

            override fun onAdLoadFailed(error: AdError) {
                Logger.info("$tagPrefix failed to load nova native ads ...${error.message}")
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load Nova native Ad: ${error.message}"
                )
            }
        }
        val adLoader = AdLoader.Builder(context, adUnitId).forNativeAd(adLoadListener).build()
        // Unlike banner and interstitial requests, native requests set no ad size.
        adLoader?.loadAd(
            com.almevia.android.ads.AdRequest.Builder(winnerBid.placementId).setAdString(winnerBid.adString).build())
    }

    override fun destroyAd() {
        // Only the native ad gets an SDK destroy call; the banner and interstitial references are
        // just dropped.
        nativeAd?.destroy()
        nativeAd = null
        bannerAd = null
        interstitialAd = null
    }

    override fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context
    ) {
        // The base class runs first, then the SDK starts on an IO coroutine so the caller is not
        // blocked.
        super.initialize(initParams, adapterInitListener, context)
        CoroutineScope(Dispatchers.IO).launch {
            // The API host comes from the initialization parameters. The completion callback
            // always reports SUCCESS; no other status is sent from this code.
            NovaSdk.initialize(
                context,
                initParams.getNovaServerApiHost()
            ) { adapterInitListener.onComplete(AdNetwork.Nova, AdapterInitStatus.SUCCESS, AdapterInitStatus.SUCCESS.message) }
        }
    }

    override fun loadAdCreative(
        bidResponse: BidResponse?,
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
        // Each failure below reports through handleAdLoadError and returns, so at most one loader
        // runs per call.
        val winnerBid = bidResponse?.dto
        if (winnerBid == null) {
            handleAdLoadError(
                auctionBidListener,
                bidderPlacementId,
                "Failed to load Nova Ad: No Winning bid returned"
            )
            return
        }

        // The Nova ad unit id is taken from the winning bid's ext.nova.ad_unit_id.
        val originalNovaAdUnitId = getOriginalNovaAdUnitId(winnerBid)
        if (originalNovaAdUnitId == null) {
            handleAdLoadError(
                auctionBidListener,
                bidderPlacementId,
                "Failed to load Nova Ad: failed to parse original ad unit id"
            )
            return
        }

        // Interstitial format is checked before the creative type, so an interstitial request
        // whose creative type is "native" still goes through loadInterstitialAd.
        if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
            loadInterstitialAd(
                context,
                originalNovaAdUnitId,
                winnerBid,
                adRequest,
                adListener,
                auctionBidListener,
                bidderPlacementId
            )
            return
        }
        val type = winnerBid.creative.type
        // Only the exact strings "banner" and "native" are accepted; any other value, including
        // different casing, is reported as unsupported.
        when (type) {
            "banner" -> {
                loadBannerAd(
                    context,
                    originalNovaAdUnitId,
                    winnerBid,
                    adRequest,
                    adListener,
                    auctionBidListener,
                    bidderPlacementId
                )
            }
            "native" -> {
                loadNativeAd(
                    context,
                    originalNovaAdUnitId,
                    winnerBid,
                    adRequest,
                    adListener,
                    auctionBidListener,
                    bidderPlacementId
                )
            }
            else -> {
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load Nova Ad: Unsupported Ad type: $type"
                )
            }
        }
    }

    override fun getAdNetworkName(): String = adNetworkName

    override fun prepareViewForInteraction(nativeAd: com.almevia.msp.api.NativeAd, nativeAdView: Any) {
        // Views of other types are ignored without error.
        if (nativeAdView !is NativeAdView) return
        val context = nativeAdView.context
        // Each asset view of the mediation layout is assigned to the matching role in a new Nova
        // view. If the mediation ad's mediaView is not a Nova MediaView, the media slot is left
        // null.
        val novaNativeAdView = com.almevia.android.ads.nativead.NativeAdView(context).also {
            it.advertiserView = nativeAdView.getAdvertiserView()
            it.headlineView = nativeAdView.getAdTitleView()
            it.bodyView = nativeAdView.getAdBodyView()
            it.mediaView = nativeAd.mediaView as? MediaView
            it.callToActionView = nativeAdView.getAdCallToActionView()
            it.iconView = nativeAdView.getAdIconView()
        }
        Utils.moveChildren(nativeAdView, novaNativeAdView)
        // The Nova view is added as a child of the mediation view.
        nativeAdView.addView(novaNativeAdView)
        // Binds the native ad stored by the last successful native load, not the nativeAd
        // parameter, which only supplies the media view; nothing is bound if no native ad is
        // stored.
        this.nativeAd?.let { novaNativeAdView.setNativeAd(it) }
    }

    override fun getMetadata(): AdNetworkAdapter.Metadata = metadata

    class NovaInterstitialAd(
        novaAdapter: NovaAdapter,
        private val interstitialAd: InterstitialAd
    ) : com.almevia.msp.api.InterstitialAd(novaAdapter) {
        /**
         * Showing is handed straight to the SDK interstitial, which gets the activity to present
         * in.
         */
        override fun show(activity: Activity) {
            interstitialAd.show(activity)
        }
    }

    companion object {
        /**
         * Returns null only when the bid JSON cannot be parsed or lacks ext or ext.nova. If
         * ext.nova exists without ad_unit_id, optString returns "", so a bid like
         * {"ext":{"nova":{}}} gives "" and passes the null check in loadAdCreative.
         */
        fun getOriginalNovaAdUnitId(winner: BidExtension): String? {
            val json = winner.getBidJson()
            return try {
                JSONObject(json).optJSONObject("ext")?.optJSONObject("nova")
                    ?.optString("ad_unit_id")
            } catch (e: JSONException) {
                null
            }
        }
    }
}
