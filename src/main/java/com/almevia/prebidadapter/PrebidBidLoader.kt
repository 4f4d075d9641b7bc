/*
 * Builds and sends a Prebid header-bidding request for one placement and reports the outcome to a
 * BidListener. loadBid either sends at once when the request asks for nova only, or first gathers
 * Google, Facebook and Moloco bid tokens concurrently on an IO coroutine and then sends.
 * makeBidRequest gets banner, native and interstitial settings from the loader's builder methods.
 * It merges the tokens and extra metadata into a copy of the caller's custom params, flattens them
 * into ext data and calls fetchDemand. The callback maps the winning bidder code to an AdNetwork
 * or reports an error string.
 */
package com.almevia.prebidadapter

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.almevia.msp.BidListener
import com.almevia.msp.BidLoader
import com.almevia.msp.MSPManager
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.adapter.fetchAsync
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import com.almevia.msp.util.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.prebid.mobile.AdSize
import org.prebid.mobile.TargetingParams
import org.prebid.mobile.BannerParameters
import org.prebid.mobile.NativeAdUnit
import org.prebid.mobile.NativeAdUnit.CONTEXTSUBTYPE
import org.prebid.mobile.NativeAsset
import org.prebid.mobile.NativeDataAsset
import org.prebid.mobile.NativeEventTracker
import org.prebid.mobile.NativeImageAsset
import org.prebid.mobile.NativeParameters
import org.prebid.mobile.NativeTitleAsset
import org.prebid.mobile.api.original.PrebidAdUnit
import org.prebid.mobile.api.original.PrebidRequest
import bidding.BidResponse

/**
 * context is only dereferenced for interstitial sizing; the three providers are handed to
 * BidLoader and back the token fetch helpers below.
 */
class PrebidBidLoader(
    val context: Context?,
    googleQueryInfoFetcher: BidTokenProvider?,
    facebookBidTokenProvider: BidTokenProvider?,
    molocoBidTokenProvider: BidTokenProvider?
) : BidLoader(googleQueryInfoFetcher, facebookBidTokenProvider, molocoBidTokenProvider) {

    override fun loadBid(
        placementId: String,
        adParams: Map<String, Any>,
        bidListener: BidListener,
        adRequest: AdRequest
    ) {

        // Only a Boolean true takes the fast path; a string "true" or any other type casts to null
        // and falls through to token fetching. The fast path sends on the caller's thread with all
        // three tokens null.
        val requestNovaOnly = adRequest.customParams["request_nova_only"] as? Boolean
        if (requestNovaOnly == true) {
            makeBidRequest(placementId, this, adRequest, bidListener, null, null, null)
            return
        }

        // The scope is created here and not kept, so the coroutine is not tied to any lifecycle,
        // and fetchDemand is then called from an IO thread. The Triple is ordered (Google,
        // Facebook, Moloco), hence second and first fill makeBidRequest's fbToken and
        // googleQueryInfo slots; 10 * 1000L gives each fetch 10000 ms.
        CoroutineScope(Dispatchers.IO).launch {
            fetchBidTokens(adRequest, 10 * 1000L).also {
                makeBidRequest(placementId, this@PrebidBidLoader, adRequest, bidListener, it.second, it.first, it.third)
            }
        }
    }

    /**
     * Each helper yields "" when its provider is null or its fetch returns null, so a null token
     * later only means a timeout.
     */
    internal suspend fun fetchGoogleBidToken(request: AdRequest) =
        googleQueryInfoFetcher?.fetchAsync(request).orEmpty()

    internal suspend fun fetchFacebookBidToken(request: AdRequest) =
        facebookBidTokenProvider?.fetchAsync(request).orEmpty()

    internal suspend fun fetchMolocoBidToken(request: AdRequest) =
        molocoBidTokenProvider?.fetchAsync(request).orEmpty()

    /**
     * All three fetches start before any await, so they run concurrently and the total wait is
     * about the slowest one, capped near timeoutMs, not the sum; a fetch that exceeds timeoutMs
     * becomes null without affecting the others.
     */
    private suspend fun fetchBidTokens(request: AdRequest, timeoutMs: Long): Triple<String?, String?, String?> = coroutineScope {
        val googleQueryInfoDeferred =
            async(Dispatchers.IO) { withTimeoutOrNull(timeoutMs) { fetchGoogleBidToken(request) } }

        val fbBidTokenDeferred =
            async(Dispatchers.IO) { withTimeoutOrNull(timeoutMs) { fetchFacebookBidToken(request) } }

        val molocoBidTokenDeferred =
            async(Dispatchers.IO) { withTimeoutOrNull(timeoutMs) { fetchMolocoBidToken(request) } }

        val googleQueryInfo =
            googleQueryInfoDeferred.await()

        val fbToken =
            fbBidTokenDeferred.await()

        val molocoToken =
            molocoBidTokenDeferred.await()
        Triple(first = googleQueryInfo, second = fbToken, third = molocoToken)
    }

    fun createBannerParameters(adRequest: AdRequest): BannerParameters {
        // Example: BANNER gives 320x50, NATIVE or MULTI_FORMAT gives 300x250, and INTERSTITIAL
        // uses the screen size in dp.
        val defaultSize = if (adRequest.adFormat == AdFormat.BANNER) AdSize(320, 50) else AdSize(300, 250)
        val size = if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
            // This runs for every interstitial even when adRequest.adSize is set, so context must
            // be non-null for interstitials or this throws.
            val configuration = context!!.resources.configuration
            AdSize(configuration.screenWidthDp.toInt(), configuration.screenHeightDp.toInt())
        } else {
            defaultSize
        }
        return BannerParameters().apply {
            // An explicit adSize on the request overrides the computed size; the set always holds
            // exactly one size.
            setAdSizes(hashSetOf(adRequest.adSize?.run { AdSize(width, height) } ?: size))
        }
    }

    /**
     * Every asset is required: a title up to 90, a 50 icon, a 382x200 main image, sponsored text,
     * description and call-to-action text.
     */
    fun createNativeParameters(): NativeParameters {
        val assets = mutableListOf<NativeAsset>()

        val title = NativeTitleAsset().apply {
            setLength(90)
            setRequired(true)
        }
        assets.add(title)

        val icon = NativeImageAsset(50,50,50,50).apply {
            setImageType(NativeImageAsset.IMAGE_TYPE.ICON)
            setRequired(true)
        }
        assets.add(icon)

        val image = NativeImageAsset(382, 200, 382, 200).apply {
            setImageType(NativeImageAsset.IMAGE_TYPE.MAIN)
            setRequired(true)
        }
        assets.add(image)

        val sponsored = NativeDataAsset().apply {
            setDataType(NativeDataAsset.DATA_TYPE.SPONSORED)
            setRequired(true)
        }
        assets.add(sponsored)

        val desc = NativeDataAsset().apply {
            setRequired(true)
            setDataType(NativeDataAsset.DATA_TYPE.DESC)
        }
        assets.add(desc)

        val cta = NativeDataAsset().apply {
            setRequired(true)
            setDataType(NativeDataAsset.DATA_TYPE.CTATEXT)
        }
        assets.add(cta)

        val methods = ArrayList<NativeEventTracker.EVENT_TRACKING_METHOD>()
        methods.add(NativeEventTracker.EVENT_TRACKING_METHOD.IMAGE)
        methods.add(NativeEventTracker.EVENT_TRACKING_METHOD.JS)

        return NativeParameters(assets).apply {
            // If adding the impression tracker throws, the exception is dropped and the parameters
            // come back without a tracker but still with context type and subtype set.
            try {
                addEventTracker(NativeEventTracker(NativeEventTracker.EVENT_TYPE.IMPRESSION, methods))
            } catch (ignore: Exception){}
            setContextType(NativeAdUnit.CONTEXT_TYPE.CONTENT_CENTRIC)
            setContextSubType(CONTEXTSUBTYPE.CONTENT_FEED)
        }
    }

    fun getAdNetwork(bidResponse: BidResponse): AdNetwork {
        // A missing dto, creative, targeting map or hb_bidder key, or any unlisted bidder code,
        // falls to AdNetwork.Prebid.
        val adnStr = bidResponse.dto?.creative?.targeting?.get("hb_bidder")
        return when (adnStr) {
            "msp_google" -> AdNetwork.Google
            "msp_nova" -> AdNetwork.Nova
            "msp_moloco" -> AdNetwork.Moloco
            "audienceNetwork" -> AdNetwork.Facebook
            else -> AdNetwork.Prebid
        }
    }

    companion object {
        /**
         * placementId arrives as host and names the PrebidAdUnit.
         */
        private fun makeBidRequest(
            host: String,
            prebidBidLoader: PrebidBidLoader,
            adRequest: AdRequest,
            bidListener: BidListener,
            fbToken: String?,
            googleQueryInfo: String?,
            molocoToken: String?
        ) {
            // Set on the SDK-wide TargetingParams before the request is built, including null in
            // the nova-only path.
            TargetingParams.setBidderToken(fbToken)

            val prebidClient = PrebidAdUnit(host)
            val prebidRequest = PrebidRequest().apply {

                setBannerParameters(prebidBidLoader.createBannerParameters(adRequest))

                if (adRequest.adFormat == AdFormat.MULTI_FORMAT || adRequest.adFormat == AdFormat.NATIVE) {
                    setNativeParameters(prebidBidLoader.createNativeParameters())
                }

                if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
                    setInterstitial(true)
                }
            }

            // Works on a copy, so adRequest.customParams itself never receives the keys added
            // below.
            val customParams = adRequest.customParams.toMutableMap()
            // The empty string from a missing provider is skipped, so query_info only appears with
            // a real token; moloco_bid_token follows the same rule.
            if (!TextUtils.isEmpty(googleQueryInfo)) {
                customParams["query_info"] = googleQueryInfo!!
            }
            if (!molocoToken.isNullOrEmpty()) {
                customParams["moloco_bid_token"] = molocoToken
            }
            // A caller-supplied user_id wins; the cached id is added only when no user_id key
            // exists and the cache returns one.
            if (!customParams.containsKey("user_id")) {
                UserId.getCachedUserId()?.let { customParams["user_id"] = it.toLong() }
            }

            val gson = Gson()
            // testParams and the SDK version map are sent as JSON strings because
            // addCustomTargeting turns every non-list value into one string.
            customParams["test"] = gson.toJson(adRequest.testParams)
            // Keys are the lowercased metadata key names, e.g. an entry named MOLOCO becomes
            // "moloco"; the key is omitted when adapterMetadataMap is null.
            MSPManager.adapterMetadataMap?.map { it.key.name.lowercase() to it.value.sdkVersion }?.toMap()?.let {
                customParams["adn_sdk_versions"] = gson.toJson(it)
            }
            customParams["app_install_timestamp"] = getAppInstallTime(adRequest.context)
            addCustomTargeting(prebidRequest, customParams)
            Logger.verbose("PrebidBidLoader. send bid request $prebidRequest with custom params: $customParams")

            // A present bidResponse goes to onBidResponse with its mapped network; otherwise
            // onError gets the result code and message joined as "<code>. <message>".
            prebidClient.fetchDemand(prebidRequest) { bidInfo, errorMessage ->
                Logger.verbose("PrebidBidLoader. Bid response received. price: ${bidInfo.bidResponse?.dto?.bidderInfo}")
                bidInfo.bidResponse?.let {
                    bidListener.onBidResponse(it, prebidBidLoader.getAdNetwork(it))
                } ?: kotlin.run {
                    bidListener.onError("${bidInfo.resultCode}. $errorMessage")
                }
            }
        }

        fun addCustomTargeting(prebidRequest: PrebidRequest, params: Map<String, Any>) {

            // These three keys are dropped entirely and never reach ext data.
            val specialParams =
                setOf("google_multi_format_enabled", "google_ads_multi_content_urls", "google_ad_content_url")
            val prebidCustomParams = HashMap<String, Set<String>>()
            params.forEach { (key, value) ->
                if (specialParams.contains(key)) {
                } else if (value is List<*>) {
                    // Lists become sets of their toString values, so ["a","b","a"] becomes
                    // {"a","b"}, and empty lists are omitted; any other value becomes a
                    // one-element set, e.g. 42 becomes {"42"}.
                    if (value.isNotEmpty()) {
                        prebidCustomParams[key] = HashSet(ArrayList(value.map { it.toString() }))
                    }
                } else {
                    value?.let {
                        prebidCustomParams[key] = HashSet(mutableSetOf<String>().apply { add(it.toString()) })
                    }
                }
            }
            prebidRequest.setExtData(prebidCustomParams)
        }
    }
}
