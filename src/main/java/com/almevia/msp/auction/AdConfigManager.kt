package com.almevia.msp.auction

import android.content.Context
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.IOException
import kotlin.jvm.Volatile
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Object to manage ad configuration.
 * This manager handles fetching, caching, and providing the ad configuration.
 */
object AdConfigManager {
    // Backing field for ad configuration cached in memory
    @Volatile
    internal var cachedAdConfig: AdConfig? = null
    private const val configFileName = "msp_ad_config.json"

    private lateinit var appContext: Context

    // Lazy initialization of Retrofit and API service
    internal val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("msp.server")?.let { "$it/" } ?: "https://msp.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    /**
     * Built on first use, so Retrofit is created only when a fetch runs.
     */
    internal val api: AdConfigApi by lazy { retrofit.create(AdConfigApi::class.java) }

    // Shared JSON parser, used everywhere in this manager
    internal val jsonParser = Json { ignoreUnknownKeys = true }

    // Loads the ad config from local storage, or null if it can't be read or parsed
    private fun loadConfigFromLocalStorage(): AdConfig? {
        return try {
            val jsonString = appContext.openFileInput(configFileName).bufferedReader().use { it.readText() }
            // Any failure, including a missing file or malformed JSON, yields null, so getAdConfig
            // falls back to defaults until a fetch succeeds.
            jsonParser.decodeFromString<AdConfig?>(jsonString)
        } catch (e: Exception) {
            null
        }
    }

    @Throws(IOException::class)
    internal fun saveConfigToLocalStorage(adConfig: AdConfig) {
        Logger.info("Save ad config returned from remote server to local file: $adConfig")
        val jsonString = jsonParser.encodeToString(adConfig)
        // MODE_PRIVATE replaces any earlier file content instead of appending.
        appContext.openFileOutput(configFileName, Context.MODE_PRIVATE).use { stream ->
            stream.write(jsonString.toByteArray())
        }
    }

    // Gets the ad configuration for a specific placement
    fun getAdConfig(placementId: String): Placement? {
        val placement = cachedAdConfig?.placements?.find { it.placementId == placementId }
        // With no cached config, or no entry for this ID, a default placement is built: an 8000
        // timeout and a single "msp" bidder.
        return placement ?: defaultAdConfig(placementId)
    }

    // Initializes the AdConfigManager with the given application context
    fun initialize(context: Context, initParams: InitializationParameters) {
        // The application context is kept so this object never holds an Activity; it must be set
        // before any load or save touches appContext.
        appContext = context.applicationContext
        // Load ad config from local storage
        cachedAdConfig = loadConfigFromLocalStorage()
        Logger.info("ad config loaded from local file: $cachedAdConfig")
        // Now fetch ad config from the server in the background
        CoroutineScope(Dispatchers.Main).launch {
            Logger.info("Fetching ad config from remote server....")
            fetchAdConfigFromServer(initParams.appId, initParams.orgId, initParams.prebidAPIKey)
        }
    }

    // Gets the default ad configuration for the given placement ID
    private fun defaultAdConfig(placementId: String): Placement {
        return Placement(
            placementId = placementId,
            auctionTimeout = 8000,
            bidders = listOf(
                BidderInfo(
                    "msp",
                    placementId = placementId,
                )
            )
        )
    }

    /**
     * Fetches ad configuration from the remote server using the provided parameters.
     * If successful, it updates the cached ad configuration and saves it to local storage.
     */
    internal suspend fun fetchAdConfigFromServer(
        appId: Int,
        orgId: Int,
        prebidApiKey: String
    ) {
        withContext(Dispatchers.IO) {
            try {
                val response = api.fetchAdConfig(AdConfigRequest(appId, orgId, prebidApiKey))
                // Only code 0 counts as success; any other code logs the message and leaves the
                // cache unchanged.
                if (response?.code == 0) {
                    val adConfigSettings = response.ad_config_settings
                    if (adConfigSettings != null) {
                        Logger.info("Ad config returned from remote server: ${adConfigSettings.ad_config}")
                        val adConfigText = adConfigSettings.ad_config
                        // Parse the ad config text into AdConfig object
                        val adConfig = jsonParser.decodeFromString<AdConfig>(adConfigText)
                        // Save the ad config to local storage and update cached
                        saveConfigToLocalStorage(adConfig)
                        // Set only after the save succeeds, so a failed write leaves both the
                        // in-memory config and the file on their previous version.
                        cachedAdConfig = adConfig
                    } else {
                        Logger.error("Ad Config settings are null.")
                    }
                } else {
                    Logger.error("Failed to fetch ad config: ${response?.message}")
                }
            } catch (e: Exception) {
                // Network, parse and file errors all end here, so a failed fetch never reaches the
                // caller.
                Logger.error("Exception occurred: ${e.message}")
            }
        }
    }

}
