package com.almevia.prebidadapter

import android.content.Context
import android.util.Log
import com.almevia.msp.AdNetworkAdapterProvider
import com.almevia.msp.BidLoaderProvider
import com.almevia.msp.MSPManager
import com.almevia.msp.MspBidder
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitializationParameters
import com.almevia.msp.auction.BidderProvider
import com.almevia.msp.util.Logger
import org.prebid.mobile.PrebidMobile

/**
 * Entry point of the MSP SDK: points the Prebid client at the auction server, wires the adapters
 * the app ships (looked up by class name, so an absent one is left out), the bid loader and the
 * "msp" bidder, then initializes MSPManager.
 */
object MSP {
    private val adapterClasses = mapOf(
        AdNetwork.Nova to "com.almevia.novaadapter.NovaAdapter",
        AdNetwork.Google to "com.almevia.googleadapter.GoogleAdapter",
        AdNetwork.Facebook to "com.almevia.facebookadapter.FacebookAdapter",
        AdNetwork.Prebid to "com.almevia.prebidadapter.PrebidAdapter",
    )
    private val adapters = mutableMapOf<AdNetwork, AdNetworkAdapter?>()

    fun init(context: Context, initParams: MSPInitializationParameters, listener: MSPInitListener, verboseLogging: Boolean) {
        if (verboseLogging) {
            Logger.logLevel = Log.VERBOSE
        }
        PrebidMobile.setPrebidServerHost(initParams.prebidHostUrl)
        PrebidMobile.setPrebidServerAccountId(initParams.prebidAPIKey)
        // One adapter per network, created on first use and kept for every load.
        MSPManager.adNetworkAdapterProvider = AdNetworkAdapterProvider { network ->
            synchronized(adapters) {
                adapters.getOrPut(network) { adapterClasses[network]?.let { createInstance(it) as? AdNetworkAdapter } }
            }
        }
        MSPManager.bidLoaderProvider = BidLoaderProvider {
            PrebidBidLoader(context, tokenProvider(AdNetwork.Google), tokenProvider(AdNetwork.Facebook), tokenProvider(AdNetwork.Moloco))
        }
        MSPManager.bidderProvider = BidderProvider { bidderInfo ->
            if (bidderInfo.name == "msp") MspBidder(bidderInfo) else null
        }
        MSPManager.init(initParams, listener, context)
    }

    private fun tokenProvider(network: AdNetwork) =
        MSPManager.adNetworkAdapterProvider?.getAdNetworkAdapter(network) as? BidTokenProvider
}
