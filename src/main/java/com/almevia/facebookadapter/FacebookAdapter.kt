/*
 * Connects an auction result to the Audience Network SDK. initialize applies the do-not-sell
 * setting, starts the SDK and fetches a bidder token on a background coroutine, then reports
 * success. loadAdCreative reads the winning bid, wraps it in a FacebookBid, and picks the banner,
 * interstitial or native loader from the creative type and the requested format. Each loader
 * builds the SDK ad, attaches a listener that forwards load, error, click, impression and dismiss
 * events to the base class handle methods, and loads the ad with the bid payload. Loaded SDK
 * objects are kept in fields, so destroyAd can release them and prepareViewForInteraction can
 * register native views against the stored native ad.
 */
package com.almevia.facebookadapter

import android.app.Activity
import android.content.Context
import android.view.View

import bidding.BidExtension
import bidding.BidResponse

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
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

import initializer.AdSdkInitializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FacebookAdapter : AdNetworkAdapter() {

    private val tagPrefix = "[Adapter: Facebook]"

    private val metadata = Metadata("6.17.0")

    /**
     * Each of these three fields holds the last ad of its kind that finished loading, is set only
     * inside onAdLoaded, and is cleared only by destroyAd.
     */
    private var nativeAd: NativeAd? = null
    private var adView: AdView? = null
    private var interstitialAd: InterstitialAd? = null

    /**
     * If the AdView constructor throws, the stack trace is printed and the null result sends
     * control to the run block, which reports a load error instead of loading anything.
     */
    private fun loadBannerAd(
        context: Context,
        bid: FacebookBid,
        winnerBid: BidExtension,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val adView1 = try {
            AdView(context, bid.placementId, bid.payload)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        adView1?.let { adView ->
            val facebookBannerAdListener: com.facebook.ads.AdListener =
                object : com.facebook.ads.AdListener {
                    // The view is destroyed after the error is reported, and it was never stored
                    // in the adView field, so destroyAd will not touch it again.
                    override fun onError(ad: Ad?, adError: AdError) {
                        Logger.info(
                            "$tagPrefix Failed to load " +
                                    "Facebook Banner Ad: ${adError.errorMessage}"
                        )
                        handleAdLoadError(
                            auctionBidListener,
                            bidderPlacementId,
                            "Failed to load Facebook Banner Ad: " + adError.errorMessage
                        )
                        adView.destroy()
                    }

                    override fun onAdLoaded(ad: Ad?) {
                        Logger.info("$tagPrefix successfully loaded facebook banner ads ...")
                        // The view is stored only once it has loaded, so destroyAd releases the
                        // same view that was wrapped in BannerAdView and handed out.
                        this@FacebookAdapter.adView = adView
                        val bannerAdView = BannerAdView(adView, this@FacebookAdapter)
                        // When the SDK passes a null ad, the reported placement id falls back to
                        // the view's own id, and the price always comes from the winning bid.
                        handleAdLoaded(
                            bannerAdView,
                            auctionBidListener,
                            bidderPlacementId,
                            ad?.placementId ?: adView.placementId,
                            winnerBid.getPrice()
                        )
                    }

                    override fun onAdClicked(ad: Ad?) {
                        handleAdClicked(adListener, adRequest)
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                        handleAdImpression(adListener, adRequest)
                    }
                }
            // The listener must be attached through this load config, and withBid passes the
            // winning bid's raw adm string so that this specific bid is rendered.
            adView.loadAd(
                adView
                    .buildLoadAdConfig()
                    .withAdListener(facebookBannerAdListener)
                    .withBid(bid.payload)
                    .build()
            )
        } ?: kotlin.run {
            Logger.info("$tagPrefix Failed to create Ad view for facebook Ads")
            handleAdLoadError(
                auctionBidListener, bidderPlacementId,
                "Failed to create Ad view for facebook Ads"
            )
        }
    }

    /**
     * Unlike the banner path, construction is not wrapped in try, and the constructor takes only
     * the placement id, while the payload goes in through withBid.
     */
    private fun loadInterstitialAd(
        context: Context,
        bid: FacebookBid,
        winnerBid: BidExtension,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val interstitialAd = InterstitialAd(context, bid.placementId)
        val interstitialAdListener: InterstitialAdListener = object : InterstitialAdListener {
            // Impressions are reported here when the ad is displayed, and onLoggingImpression
            // below is empty, so only the display callback counts them.
            override fun onInterstitialDisplayed(ad: Ad) {
                handleAdImpression(adListener, adRequest)
            }

            override fun onInterstitialDismissed(ad: Ad) {
                handleAdDismissed(adListener, adRequest)
            }

            // Errors go straight to the auction listener with the tag prefix, not through
            // handleAdLoadError as in the banner and native paths.
            override fun onError(ad: Ad, adError: AdError) {
                auctionBidListener.onError("$tagPrefix Failed to load " +
                    "Facebook Interstitial Ad: ${adError.errorMessage}")
            }

            override fun onAdClicked(ad: Ad) {
                handleAdClicked(adListener, adRequest)
            }

            override fun onLoggingImpression(ad: Ad) {}

            override fun onAdLoaded(ad: Ad) {
                Logger.info("$tagPrefix successfully loaded facebook interstitial ads ...")
                // The same SDK instance is both stored for destroyAd and wrapped, so calling show
                // on the wrapper acts on the object that loaded.
                this@FacebookAdapter.interstitialAd = interstitialAd
                val mspAd = FacebookInterstitialAd(this@FacebookAdapter, interstitialAd)
                handleAdLoaded(
                    mspAd,
                    auctionBidListener,
                    bidderPlacementId, ad.placementId,
                    winnerBid.getPrice()
                )
            }
        }
        interstitialAd.loadAd(
            interstitialAd
                .buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .withBid(bid.payload)
                .build()
        )
    }

    private fun loadNativeAd(
        context: Context,
        bid: FacebookBid,
        winnerBid: BidExtension,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        val nativeAd = NativeAd(context, bid.placementId)
        val facebookNativeAdListener = object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {
                Logger.info("$tagPrefix facebook native ad loaded ...")
                this@FacebookAdapter.nativeAd = nativeAd
                // Assets are read from the SDK object only after it has loaded, and null text
                // assets become empty strings while the icon URL stays nullable.
                val mspAd = FacebookNativeAd.Builder(this@FacebookAdapter)
                    .title(nativeAd.adHeadline ?: "")
                    .body(nativeAd.adBodyText ?: "")
                    .advertiser(nativeAd.advertiserName ?: "")
                    .iconUrl(nativeAd.adIcon?.url)
                    .callToAction(nativeAd.adCallToAction ?: "")
                    .optionsView(AdOptionsView(context, nativeAd, null))
                    .mediaView(MediaView(context))
                    .build()

                if (mspAd != null) {
                    // The flag is set before handleAdLoaded, so it is already in adInfo when the
                    // ad is delivered.
                    mspAd.adInfo["media_view_bottom_margin"] = true
                    handleAdLoaded(
                        mspAd,
                        auctionBidListener,
                        bidderPlacementId,
                        ad?.placementId ?: nativeAd.placementId,
                        winnerBid.getPrice()
                    )
                } else {
                    handleAdLoadError(
                        auctionBidListener,
                        bidderPlacementId,
                        "Failed to create FacebookNativeAd instance"
                    )
                }
            }

            // adError is nullable here, so a null error puts the literal text null into the
            // message.
            override fun onError(ad: Ad?, adError: AdError?) {
                handleAdLoadError(
                    auctionBidListener,
                    bidderPlacementId,
                    "Failed to load FB native Ad: ${adError?.errorMessage}"
                )
                Logger.info("$tagPrefix Failed to load FB native Ad: ${adError?.errorMessage}")
            }

            override fun onAdClicked(ad: Ad?) {
                handleAdClicked(adListener, adRequest)
            }

            override fun onLoggingImpression(ad: Ad?) {
                handleAdImpression(adListener, adRequest)
            }

            // Nothing is done when media finishes downloading, because onAdLoaded has already
            // delivered the ad.
            override fun onMediaDownloaded(ad: Ad?) {}
        }
        nativeAd.loadAd(
            nativeAd
                .buildLoadAdConfig()
                .withAdListener(facebookNativeAdListener)
                .withBid(bid.payload)
                .build()
        )
    }

    /**
     * When doNotSell is true, a one-entry data processing option list is set with two numeric
     * arguments; when it is false, the options are cleared with an empty array. Because this is
     * process-wide AdSettings state, it applies to every later SDK request.
     */
    private fun updateFbCCPA(doNotSell: Boolean) {
        if (doNotSell) {
            AdSettings.setDataProcessingOptions(arrayOf("LDU"), 1, 1000)
        } else {
            AdSettings.setDataProcessingOptions(arrayOf())
        }
    }

    /**
     * Releases whichever SDK ads the loaders stored and nulls each field, so a second call does
     * nothing.
     */
    override fun destroyAd() {
        nativeAd?.destroy()
        nativeAd = null

        adView?.destroy()
        adView = null

        interstitialAd?.destroy()
        interstitialAd = null
    }

    /**
     * The base initialize runs first on the caller's thread. The SDK work then runs on
     * Dispatchers.Default, with the do-not-sell option applied before
     * AudienceNetworkAds.initialize. onComplete is called from that background coroutine, with
     * SUCCESS, only after every step returns.
     */
    override fun initialize(
        initParams: InitializationParameters, adapterInitListener: AdapterInitListener,
        context: Context
    ) {
        super.initialize(initParams, adapterInitListener, context)
        CoroutineScope(Dispatchers.Default).launch {
            updateFbCCPA(initParams.isDoNotSell)
            AudienceNetworkAds.initialize(context)
            AdSdkInitializer.initialize(context)
            val startTime = System.currentTimeMillis()
            // The token is fetched here only to log it and the time taken, and it is not passed
            // on.
            val token = getBidderToken(context)
            Logger.verbose("FacebookAdapter. Got Facebook token: $token")
            Logger.verbose("Time spent getting fb token: ${System.currentTimeMillis() - startTime}")
            adapterInitListener.onComplete(
                AdNetwork.Facebook,
                AdapterInitStatus.SUCCESS,
                AdapterInitStatus.SUCCESS.message
            )
        }
    }

    /**
     * Routing: creative type banner with INTERSTITIAL format loads an interstitial, banner with
     * any other format loads an AdView, and native loads a native ad. Any other type, or a missing
     * winner, goes to auctionBidListener.onError without creating an SDK object.
     */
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
        Logger.info("$tagPrefix loadAdCreate for facebook Ads..... : ")
        // bidResponse must be non-null here, because the !! throws otherwise.
        val winnerBid = bidResponse!!.getWinnerBid()
        if (winnerBid != null) {
            val bid = FacebookBid(winnerBid, winnerBid.getCurrency())
            if (winnerBid.getCreative().getAdType() == "banner") {
                if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
                    loadInterstitialAd(
                        context,
                        bid,
                        winnerBid,
                        adListener,
                        adRequest,
                        auctionBidListener,
                        bidderPlacementId
                    )
                } else {
                    loadBannerAd(
                        context,
                        bid,
                        winnerBid,
                        adListener,
                        adRequest,
                        auctionBidListener,
                        bidderPlacementId
                    )
                }
            } else if (winnerBid.getCreative().getAdType() == "native") {
                loadNativeAd(
                    context,
                    bid,
                    winnerBid,
                    adListener,
                    adRequest,
                    auctionBidListener,
                    bidderPlacementId
                )
            } else {
                auctionBidListener.onError("Load FB Ad creative: Unsupported Ad type: ${winnerBid.getCreative().getAdType()}")
            }
        } else {
            auctionBidListener.onError("Load FB Ad creative: No Winning bid returned")
        }
    }

    /**
     * This wrapper sends prepareViewForInteraction back to the adapter, which registers the views
     * against the SDK NativeAd it stored on load.
     */
    class FacebookNativeAd(
        facebookAdapter: FacebookAdapter,
        nativeAdBuilder: com.almevia.msp.api.NativeAd.Builder
    ) : com.almevia.msp.api.NativeAd(
        facebookAdapter,
        nativeAdBuilder
    ) {

        /**
         * Overriding build makes the shared builder setters produce a FacebookNativeAd that
         * carries this adapter.
         */
        class Builder(
            private val adNetworkAdapter: FacebookAdapter
        ) : com.almevia.msp.api.NativeAd.Builder(adNetworkAdapter) {
            override fun build(): com.almevia.msp.api.NativeAd {
                return FacebookNativeAd(
                    adNetworkAdapter,
                    this
                )
            }
        }

        override fun prepareViewForInteraction(nativeAdView: Any) {
            adNetworkAdapter.prepareViewForInteraction(this, nativeAdView)
        }
    }

    /**
     * Collects whichever of the six asset views are set, skipping nulls, and registers them as
     * clickable on the adapter's last loaded SDK native ad. The nativeAd argument supplies only
     * the media view. Views of any other type are ignored, and nothing happens if no native ad has
     * loaded.
     */
    override fun prepareViewForInteraction(nativeAd: com.almevia.msp.api.NativeAd, nativeAdView: Any) {
        if (nativeAdView is NativeAdView) {
            val viewList = mutableListOf<View>()
            nativeAdView.adTitleView?.let { viewList.add(it) }
            nativeAdView.adBodyView?.let { viewList.add(it) }
            nativeAdView.advertiserView?.let { viewList.add(it) }
            nativeAdView.adCallToActionView?.let { viewList.add(it) }
            nativeAdView.adMediaView?.let { viewList.add(it) }
            nativeAdView.adIconView?.let { viewList.add(it) }

            this.nativeAd?.registerViewForInteraction(
                nativeAdView,
                (nativeAd.mediaView as? MediaView),
                viewList
            )
        }
    }

    private fun getBidderToken(context: Context): String {
        val token = BidderTokenProvider.getBidderToken(context)
        return token
    }

    class FacebookInterstitialAd(
        facebookAdapter: FacebookAdapter, private val interstitialAd: InterstitialAd
    ) : com.almevia.msp.api.InterstitialAd(facebookAdapter) {
        /**
         * The activity argument is ignored, because the SDK interstitial shows itself.
         */
        override fun show(activity: Activity) {
            interstitialAd.show()
        }
    }

    override fun getAdNetworkName(): String = "facebook"
    override fun getMetadata(): Metadata = metadata
}
