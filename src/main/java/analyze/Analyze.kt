/*
 * Sets up the tracker, AdSdk and AdFacade, then applies conversion data to them through a one-shot
 * latch. initAnalyze builds the tracker with a ConversionListener and initializes both SDKs. It
 * then starts fetchAfInfo with no data, so a map cached by an earlier run can be applied at once.
 * Later, the listener calls fetchAfInfo with the live map, merged with debug overrides when debug
 * mode is on. Every run caches non-empty input, but only the first run that finds a usable map
 * sets ignoreAfCallback and pushes the map to the SDKs, campaign fields and caller callback;
 * setDebugAfData can reopen the latch.
 */
package analyze

import ads.sdk.AdSdk
import ads.sdk.ConfigContext
import app.adsdk.AdFacade
import app.adsdk.ConfigEvent
import app.clock.ClockOffset
import logging.AppLogger as Logger2
import app.storage2.KvStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minovex.abtest.AbTestManager
import conversion.ConversionListener
import device.DeviceUtils
import coroutines.CoroutineScopes
import json.AssetJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loglevel.LogLevel
import tracker.TrackerConfig
import java.util.Locale

object Analyze {
    // 是否调试模式
    private var debugEnabled = false
    /**
     * Seeded from the stored pre_appsflyer_campaign at init and replaced by saveLocalCampaign;
     * setUserCampaignGroup falls back to it.
     */
    private var campaign: String? = null
    private var campaignGroup: String? = null
    /**
     * Set in initTagSdk from the uppercased country; countryGroup comes from regionFull,
     * countryGroupV2 from regionExtended.
     */
    private var countryGroup: String? = null
    private var countryGroupV2: String? = null

    /**
     * Applied map serialised with its entries nested under the allData key, written from an
     * IO-dispatched block.
     */
    @Volatile
    private var afInfoCache: String? = null

    /**
     * Latch: false until one fetchAfInfo run applies data, after which later runs only refresh the
     * cache; only setDebugAfData clears it.
     */
    private var ignoreAfCallback = false

    private var afDataMap: Map<String, String>? = null
    // 用于远程配置覆盖(测试)
    private var debugAfData: Map<String, String>? = null
    /**
     * Milliseconds each fetchAfInfo run waits before applying data; 0 or less means no wait.
     */
    private var debugAfDelay: Long = 0

    /**
     * Reloads the override map and delay that setDebugAfData persisted, so they survive restarts,
     * but only in debug mode.
     */
    private fun applyDebugOverrides() {
        if (debugEnabled) {
            // 强制覆盖af(测试环境)
            parseDebugAfData(KvStore.getStringOrDefault("debug_af_data", ""))

            // 强制设置af请求延迟(测试环境)
            debugAfDelay = KvStore.getLong("debug_af_delay", 0)
        }
    }

    private fun initGrtSdk(analyzeConfig: AnalyzeConfig) {
        Logger2.info("Common_Analyze", "init grt sdk")
        AdSdk.init(ConfigContext.Builder(analyzeConfig.app)
            .setDebug(analyzeConfig.isDebug)
            .setLog(analyzeConfig.isLog)
            .setInstallTime(analyzeConfig.installTime)
            .setProductionId(analyzeConfig.productionId)
            .build())
    }

    private fun initTagSdk(analyzeConfig: AnalyzeConfig) {
        Logger2.info("Common_Analyze", "init tag sdk")
        AdFacade.init(
            ConfigEvent.Builder(analyzeConfig.app)
                .setLog(analyzeConfig.isLog)
                .setDebug(analyzeConfig.isDebug)
                .setInstallTime(analyzeConfig.installTime)
                .setDeviceInfo(DeviceUtils.deviceInfo())
                .setProductionId(analyzeConfig.productionId)
                .build()
        )

        // Uppercasing with Locale.ROOT keeps the region lookups independent of the device
        // language.
        val rawCountry = AbTestManager.getInstance().getCountry(analyzeConfig.app)
        val country = rawCountry.uppercase(Locale.ROOT)
        val currentCountryGroup = RegionMapper.regionFull(country)
        val currentCountryGroupV2 = RegionMapper.regionExtended(country)
        val analyticsCountryGroup = RegionMapper.regionBasic(country)

        countryGroup = currentCountryGroup
        countryGroupV2 = currentCountryGroupV2
        Logger2.debug(
            "intTag",
            "country: $country  countryGroup: $currentCountryGroup countryGroupV2: $currentCountryGroupV2  analyticsCountryGroup: $analyticsCountryGroup"
        )

        // All three groupings go to AdFacade as params; only the first two are also kept in
        // fields.
        AdFacade.putParam("user_country_group", currentCountryGroup)
        AdFacade.putParam("user_country_group_v2", currentCountryGroupV2)
        AdFacade.putParam("analytics_user_country_group", analyticsCountryGroup)
    }

    private fun saveLocalCampaign(afInfo: Map<String, String>?) {
        if (afInfo == null) {
            return
        }
        // A missing campaign key passes null to both the store and the field.
        val campaign = afInfo["campaign"]
        Logger2.info("Common_Analyze", "update local campaign: $campaign")
        KvStore.putString("pre_appsflyer_campaign", campaign)
        this.campaign = campaign
    }

    /**
     * Empty input or a parse failure leaves the previous debugAfData unchanged.
     */
    private fun parseDebugAfData(debugAFDataContent: String?) {
        if (debugAFDataContent.isNullOrEmpty()) {
            return
        }

        try {
            debugAfData = AssetJsonParser.fromJson(
                debugAFDataContent,
                object : TypeToken<Map<String, String>>() {}
            )
        } catch (_: Throwable) {

        }
    }

    /**
     * Example: "abc_tagUS_v2" splits on "_tag" into "abc" and "US_v2", then on "_" to give group
     * "US". An empty or null argument uses the campaign field instead.
     */
    private fun setUserCampaignGroup(campaign: String? = null) {
        try {
            val c = if (campaign.isNullOrEmpty()) {
                this.campaign
            } else {
                campaign
            }

            if (c == null) return

            if (c.trim().isEmpty()) {
                return
            }

            // 取 "_tag" 之后、首个 "_" 之前的部分作为分组
            val tagParts = c.split("_tag")
            if (tagParts.size < 2) {
                return
            }

            val groupParts = tagParts[1].split("_")
            // A campaign ending in "_tag" yields an empty group, which is still stored.
            val campaignGroup = groupParts[0]
            Logger2.info("Common_Analyze", "set user_campaign_group: $campaignGroup")
            this.campaignGroup = campaignGroup
            AdFacade.putParam("user_campaign_group", campaignGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: debugEnabled must be set before applyDebugOverrides reads it, and
     * KvStore.init must run before any store read. The closing fetchAfInfo call has no data, so it
     * applies any cached map without waiting for the tracker callback.
     */
    fun initAnalyze(analyzeConfig: AnalyzeConfig) {
        debugEnabled = analyzeConfig.isDebug
        KvStore.init(analyzeConfig.app)
        campaign = KvStore.getString("pre_appsflyer_campaign")
        applyDebugOverrides()

        val appsflyerInfoCallback = analyzeConfig.appsflyerInfoCallback
        val initAnalyze = TrackerConfig.Builder(analyzeConfig.app)
            .setDebug(debugEnabled)
            .setProductionId(analyzeConfig.productionId)
            .setAnalyzeKey(analyzeConfig.analyzeKey)
            .setAnalyzeSecret(analyzeConfig.analyzeSecret)
            .setLogLevel(if (debugEnabled) LogLevel.INFO else LogLevel.SILENCE)
            .setCallback(object : ConversionListener() {
                override fun onConversionData(data: Map<String, String>) {
                    // 覆盖参数(测试使用)
                    val finalData = if (debugEnabled) {
                        Logger2.debug("Common_Analyze", "force set af data")
                        val fakeData = LinkedHashMap<String, String>()
                        fakeData.putAll(data)
                        debugAfData?.let {
                            fakeData.putAll(it)
                        }
                        fakeData
                    } else {
                        data
                    }
                    // The superclass receives the merged map, not the raw one.
                    super.onConversionData(finalData)
                    if (debugEnabled) {
                        Logger2.info("Common_Analyze", "af remote success really data: ", data)
                        Logger2.info("Common_Analyze", "af remote success debug data: ", finalData)
                    }

                    fetchAfInfo(finalData, appsflyerInfoCallback, "AF callback")
                }
            })
            .setVersionName(analyzeConfig.versionName)
            .build()

        Logger2.info("Common_Analyze", "init analyze sdk")
        DeviceUtils.init(initAnalyze)
        initGrtSdk(analyzeConfig)
        initTagSdk(analyzeConfig)

        fetchAfInfo(appsflyerInfoCallback = appsflyerInfoCallback, from = "initAnalyze")
    }

    /**
     * The new delay takes effect in memory at once, but it is persisted only when the data string
     * differs from the stored one.
     */
    fun setDebugAfData(afData: String?, delay: Long) {
        debugAfDelay = delay

        if (KvStore.getStringOrDefault("debug_af_data", "") != afData) {
            parseDebugAfData(afData)
            KvStore.putLong("debug_af_delay", delay)
            KvStore.putString("debug_af_data", afData)
            // If data was already applied, this reopens the latch and applies the override map
            // directly; a null override map falls back to the cache.
            if (ignoreAfCallback) {
                // 原数据被关闭 使用debug数据 而非真实数据set
                ignoreAfCallback = false
                fetchAfInfo(debugAfData, from = "setDebugCampaign")
            }
        }
    }

    /**
     * Runs on the app scope, so callers return before any of this happens. Several runs can be in
     * flight, and ignoreAfCallback decides which one applies its map.
     */
    private fun fetchAfInfo(
        finalData: Map<String, String>? = null,
        appsflyerInfoCallback: AfInfoCallback? = null,
        from: String
    ) {
        val scope = CoroutineScopes.appScope()
        scope.launch {
            Logger2.info("Common_Analyze", "init af info from: $from")
            // Non-empty data is cached even when the latch is already set, so the next startup
            // applies the newest map.
            if (!finalData.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    Logger2.info("Common_Analyze", "update local af data: $finalData")
                    KvStore.putString(
                        "map_cache_key",
                        Gson().toJson(finalData)
                    )
                }
            }

            if (ignoreAfCallback) {
                Logger2.info("Common_Analyze", "mIgnoreAfCallback 1")
                return@launch
            }

            // The latch is checked before and after the wait, since another run may apply its data
            // meanwhile.
            if (debugAfDelay > 0) {
                delay(debugAfDelay)
            }
            if (ignoreAfCallback) {
                Logger2.info("Common_Analyze", "mIgnoreAfCallback 2")
                return@launch
            }

            // 直接使用af数据(为null时使用缓存数据)
            val localAfData: Map<String, String>? = finalData ?: withContext(Dispatchers.IO) {
                val mapCacheStr = KvStore.getString("map_cache_key") ?: return@withContext null
                if (debugEnabled) {
                    Logger2.info("Common_Analyze", "use locale cache af_data: ", mapCacheStr)
                }
                return@withContext try {
                    AssetJsonParser.fromJson(
                        mapCacheStr,
                        object: TypeToken<Map<String, String>>(){}
                    )
                } catch (_: Throwable) {
                    null
                }
            }

            // 检查af数据有效性
            if (localAfData.isNullOrEmpty()) {
                Logger2.info("Common_Analyze", "break: af_data is empty")
                return@launch
            }
            // Checked again because another launch may have applied its data while the cache was read.
            if (ignoreAfCallback) {
                Logger2.info("Common_Analyze", "mIgnoreAfCallback 3")
                return@launch
            }
            afDataMap = localAfData

            Logger2.info("Common_Analyze", "set af data to abtest、tag from: $from")

            // af以及缓存据落地 不需要哎回调接入其他数据
            ignoreAfCallback = true
            saveLocalCampaign(localAfData)
            setUserCampaignGroup()
            AdSdk.setAfData(localAfData)
            AdFacade.setParamMap(localAfData)

            val allAfDataMapping = LinkedHashMap<String, Any>()
            val allAfData = LinkedHashMap<String?, String?>()
            for (entry in localAfData.entries) {
                if (entry.value == null || entry.key == null) {
                    continue
                }
                allAfData[entry.key] = entry.value
            }
            allAfDataMapping["allData"] = allAfData

            withContext(Dispatchers.IO) {
                Logger2.info("Common_Analyze", "fetch af_data")
                afInfoCache = AssetJsonParser.toJson(allAfDataMapping)
                Logger2.info("Common_Analyze", "fetch af_data end data: $afInfoCache")
            }

            ClockOffset.reset()

            // The callback runs last and only on the applying run; runs started by setDebugAfData
            // pass none.
            appsflyerInfoCallback?.onConversionDataSuccess(localAfData)
        }
    }
}
