/*
 * Initializes the SDK by storing the org and app ids, asking adNetworkAdapterProvider for an
 * adapter for each AdNetwork entry, recording their metadata, and starting every adapter with one
 * shared listener. That listener calls sdkInitListener once the number of distinct networks that
 * have reported equals the number of adapters created. AdConfigManager is then initialized. When
 * orgId is positive, no user id is cached and appId is zero or more, a user id is fetched on a
 * background coroutine that init does not wait for. adNetworkAdapterProvider must be set before
 * init, because a null provider yields no adapters.
 */
package com.almevia.msp

import android.content.Context

import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.MSPInitListener
import com.almevia.msp.api.MSPInitStatus
import com.almevia.msp.auction.AdConfigManager
import com.almevia.msp.auction.BidderProvider
import com.almevia.msp.util.UserId
import com.almevia.msp.util.UserIdRequest
import com.almevia.msp.util.Logger
import com.almevia.msp.util.getAdvertisingId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MSPManager {

    /**
     * Both ids are kept as strings and are set only by init.
     */
    var org: String = ""
        private set
    var app: String = ""
        private set

    /**
     * Null until init runs. After init it holds only the networks whose adapter returned non-null
     * metadata.
     */
    var adapterMetadataMap: Map<AdNetwork, AdNetworkAdapter.Metadata>? = null
        private set

    var bidLoaderProvider: BidLoaderProvider? = null
    /**
     * Read once per AdNetwork entry in init, so setting it later has no effect on adapters that
     * were already created.
     */
    var adNetworkAdapterProvider: AdNetworkAdapterProvider? = null
    var bidderProvider: BidderProvider? = null

    fun init(initParams: InitializationParameters, sdkInitListener: MSPInitListener, context: Context) {
        org = initParams.orgId.toString()
        app = initParams.appId.toString()
        val metadataMap = mutableMapOf<AdNetwork, AdNetworkAdapter.Metadata>()
        val adAdapters = mutableListOf<AdNetworkAdapter>()
        AdNetwork.entries.forEach { network ->
            val adapterInstance = adNetworkAdapterProvider?.getAdNetworkAdapter(network)
            if (adapterInstance == null) {
                Logger.info("$network: adapter not found")
            } else {
                Logger.info("$network: adapter instance created successfully")
                val metadata = adapterInstance.getMetadata()
                // An adapter without metadata is still initialized, but it has no entry in
                // adapterMetadataMap.
                if (metadata != null) {
                    metadataMap[network] = metadata
                }
            }

            if (adapterInstance != null) {
                adAdapters.add(adapterInstance)
            }
        }
        adapterMetadataMap = metadataMap
        // Reports SDK init completion once every adapter has reported its status.
        val adapterInitListeners = object : AdapterInitListener {
            // Keyed by network, so a repeated report from the same network overwrites its earlier
            // entry rather than counting twice.
            private val results = mutableMapOf<AdNetwork, AdapterInitStatus>()
            override fun onComplete(
                adNetwork: AdNetwork,
                adapterInitStatus: AdapterInitStatus,
                message: String
            ) {
                // Statuses other than SUCCESS and FAILURE are not logged, but they still count
                // toward completion below.
                when (adapterInitStatus) {
                    AdapterInitStatus.SUCCESS -> {
                        Logger.info("adapter $adNetwork is initialized: ${adapterInitStatus.message}")
                    }

                    AdapterInitStatus.FAILURE -> {
                        Logger.info("adapter $adNetwork failed to init: $message")
                    }

                    else -> {}
                }
                results[adNetwork] = adapterInitStatus
                // FAILURE counts the same as SUCCESS here. With three adapters, two SUCCESS
                // reports and one FAILURE report bring the size to 3, and SUCCESS is reported.
                if (results.size == adAdapters.size) {
                    sdkInitListener.onComplete(MSPInitStatus.SUCCESS, MSPInitStatus.SUCCESS.message)
                }
            }
        }
        // adAdapters is fully built before any initialize call, so the size check above compares
        // against the final adapter count.
        adAdapters.forEach { adAdapter ->
            Logger.info("Initializing adapter: ${adAdapter::class.simpleName}")
            adAdapter.initialize(
                initParams,
                adapterInitListeners,
                context
            )
        }
        // Runs right after the initialize calls are issued, without waiting for any adapter to
        // report.
        AdConfigManager.initialize(context, initParams)
        // An orgId of zero or less skips user id handling entirely.
        if (initParams.orgId > 0) {
            UserId.initialize(context)
            val cachedUserId = UserId.getCachedUserId()
            if (cachedUserId != null) {
                Logger.debug("Cached User ID: $cachedUserId")
            } else {
                // An appId of 0 passes this check.
                if (initParams.appId >= 0) {
                    Logger.debug("No cached User ID. Fetching from server...")
                    // A new scope is created on each call. The fetch continues after init returns,
                    // and nothing keeps a handle to cancel it.
                    val coroutineScope = CoroutineScope(Dispatchers.IO)
                    coroutineScope.launch {
                        val userIdRequest = UserIdRequest(
                            org = initParams.orgId,
                            app = initParams.appId,
                            ppid = initParams.parameters["ppid"] as? String ?: "",
                            idfa = getAdvertisingId(context) ?: "",
                            email = initParams.parameters["email"] as? String ?: "",
                            apiKey = initParams.prebidAPIKey
                        )
                        // A null result is only logged. No retry happens here.
                        val userId = UserId.fetchAndCacheUserId(userIdRequest)
                        if (userId != null) {
                            Logger.debug("User ID fetched and cached: $userId")
                        } else {
                            Logger.debug("Failed to fetch user ID.")
                        }
                    }

                } else {
                    Logger.debug("No appId provided. Skipping User ID fetching.")
                }
            }
        } else {
            Logger.debug("Skipping User ID fetching for in-house App: orgId = ${initParams.orgId}.")
        }
    }
}
