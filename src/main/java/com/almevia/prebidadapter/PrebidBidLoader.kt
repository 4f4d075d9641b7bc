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
import qy.a_2
import qy.d0_2
import qy.f_2
import qy.n_2
import qy.o_2
import qy.p_2
import qy.q_2
import qy.r_2
import qy.s_2
import qy.t_2
import qy.u_2
import ty.d_2
import ty.e_2
import xy.b_2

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

        // With request_nova_only set to true, no tokens are fetched and the request goes out at
        // once with all three tokens null.
        val requestNovaOnly = adRequest.customParams["request_nova_only"] as? Boolean
        if (requestNovaOnly == true) {
            makeBidRequest(placementId, this, adRequest, bidListener, null, null, null)
            return
        }

        // Tokens are gathered off the caller's thread. Each fetch is capped at 10 * 1000 = 10,000
        // ms, and a timed-out fetch yields null instead of failing the bid.
        CoroutineScope(Dispatchers.IO).launch {
            fetchBidTokens(adRequest, 10 * 1000L).also {
                // fetchBidTokens returns (google, facebook, moloco), but makeBidRequest takes the
                // facebook token before the google one, so second and first are passed in swapped
                // order.
                makeBidRequest(placementId, this@PrebidBidLoader, adRequest, bidListener, it.second, it.first, it.third)
            }
        }
    }

    /**
     * A missing provider yields an empty string, while a timeout yields null. makeBidRequest skips
     * the google and moloco tokens in both cases.
     */
    internal suspend fun fetchGoogleBidToken(request: AdRequest) =
        googleQueryInfoFetcher?.fetchAsync(request).orEmpty()

    internal suspend fun fetchFacebookBidToken(request: AdRequest) =
        facebookBidTokenProvider?.fetchAsync(request).orEmpty()

    internal suspend fun fetchMolocoBidToken(request: AdRequest) =
        molocoBidTokenProvider?.fetchAsync(request).orEmpty()

    /**
     * All three fetches start before any await, so the total wait is bounded by the slowest one
     * (about timeoutMs), not by the sum of all three.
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

    fun createBannerParameters(adRequest: AdRequest): f_2 {
        val defaultSize = if (adRequest.adFormat == AdFormat.BANNER) a_2(320, 50) else a_2(300, 250)
        // Interstitials use the screen size in dp, so context must be non-null for that format.
        val size = if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
            val configuration = context!!.resources.configuration
            a_2(configuration.screenWidthDp.toInt(), configuration.screenHeightDp.toInt())
        } else {
            defaultSize
        }
        return f_2().apply {
            // An explicit adSize on the request always overrides the format-based size.
            e(hashSetOf(adRequest.adSize?.run { a_2(width, height) } ?: size))
        }
    }

    fun createNativeParameters(): t_2 {
        val assets = mutableListOf<p_2>()

        val title = u_2().apply {
            b(90)
            c(true)
        }
        assets.add(title)

        val icon = s_2(50,50,50,50).apply {
            b(s_2.a_2.ICON)
            c(true)
        }
        assets.add(icon)

        val image = s_2(382, 200, 382, 200).apply {
            b(s_2.a_2.MAIN)
            c(true)
        }
        assets.add(image)

        val sponsored = q_2().apply {
            b(q_2.a_2.SPONSORED)
            c(true)
        }
        assets.add(sponsored)

        val desc = q_2().apply {
            c(true)
            b(q_2.a_2.DESC)
        }
        assets.add(desc)

        val cta = q_2().apply {
            c(true)
            b(q_2.a_2.CTATEXT)
        }
        assets.add(cta)

        val methods = ArrayList<r_2.a_2>()
        methods.add(r_2.a_2.IMAGE)
        methods.add(r_2.a_2.JS)

        return t_2(assets).apply {
            try {
                a(r_2(r_2.b_2.IMPRESSION, methods))
            } catch (ignore: Exception){}
            c(n_2.CONTENT_CENTRIC)
            d(o_2.CONTENT_FEED)
        }
    }

    fun getAdNetwork(bidResponse: b_2): AdNetwork {
        // A missing or unrecognised hb_bidder value falls back to Prebid.
        val adnStr = bidResponse.g()?.w()?.j()?.get("hb_bidder")
        return when (adnStr) {
            "msp_google" -> AdNetwork.Google
            "msp_nova" -> AdNetwork.Nova
            "msp_moloco" -> AdNetwork.Moloco
            "audienceNetwork" -> AdNetwork.Facebook
            else -> AdNetwork.Prebid
        }
    }

    companion object {
        private fun makeBidRequest(
            host: String,
            prebidBidLoader: PrebidBidLoader,
            adRequest: AdRequest,
            bidListener: BidListener,
            fbToken: String?,
            googleQueryInfo: String?,
            molocoToken: String?
        ) {
            d0_2.q(fbToken)

            val prebidClient = d_2(host)
            val prebidRequest = e_2().apply {

                i(prebidBidLoader.createBannerParameters(adRequest))

                if (adRequest.adFormat == AdFormat.MULTI_FORMAT || adRequest.adFormat == AdFormat.NATIVE) {
                    l(prebidBidLoader.createNativeParameters())
                }

                if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
                    k(true)
                }
            }

            val customParams = adRequest.customParams.toMutableMap()
            // googleQueryInfo is non-null past this check because TextUtils.isEmpty is true for
            // null.
            if (!TextUtils.isEmpty(googleQueryInfo)) {
                customParams["query_info"] = googleQueryInfo!!
            }
            if (!molocoToken.isNullOrEmpty()) {
                customParams["moloco_bid_token"] = molocoToken
            }
            // A user_id supplied by the caller is kept and never replaced by the cached one.
            if (!customParams.containsKey("user_id")) {
                UserId.getCachedUserId()?.let { customParams["user_id"] = it.toLong() }
            }

            val gson = Gson()
            // Any caller-supplied "test" entry is always overwritten.
            customParams["test"] = gson.toJson(adRequest.testParams)
            // Keys are lowercased network names and values are their SDK versions. The entry is
            // omitted when the metadata map is null.
            MSPManager.adapterMetadataMap?.map { it.key.name.lowercase() to it.value.sdkVersion }?.toMap()?.let {
                customParams["adn_sdk_versions"] = gson.toJson(it)
            }
            customParams["app_install_timestamp"] = adRequest.context.getAppInstallTime()
            addCustomTargeting(prebidRequest, customParams)
            Logger.verbose("PrebidBidLoader. send bid request $prebidRequest with custom params: $customParams")

            prebidClient.b(prebidRequest) { bidInfo, errorMessage ->
                Logger.verbose("PrebidBidLoader. Bid response received. price: ${bidInfo.b()?.g()?.x()}")
                // A missing response is reported through onError, combining the result's own text
                // with errorMessage.
                bidInfo.b()?.let {
                    bidListener.onBidResponse(it, prebidBidLoader.getAdNetwork(it))
                } ?: kotlin.run {
                    bidListener.onError("${bidInfo.d()}. $errorMessage")
                }
            }
        }

        fun addCustomTargeting(prebidRequest: e_2, params: Map<String, Any>) {

            val specialParams =
                setOf("google_multi_format_enabled", "google_ads_multi_content_urls", "google_ad_content_url")
            val prebidCustomParams = HashMap<String, Set<String>>()
            // Every targeting value becomes a set of strings. Special keys are dropped, empty
            // lists and null values are skipped, and duplicate list items collapse, so [1, 1, 2]
            // becomes {"1", "2"}.
            params.forEach { (key, value) ->
                if (specialParams.contains(key)) {
                } else if (value is List<*>) {
                    if (value.isNotEmpty()) {
                        prebidCustomParams[key] = HashSet(ArrayList(value.map { it.toString() }))
                    }
                } else {
                    value?.let {
                        prebidCustomParams[key] = HashSet(mutableSetOf<String>().apply { add(it.toString()) })
                    }
                }
            }
            prebidRequest.j(prebidCustomParams)
        }
    }
}
