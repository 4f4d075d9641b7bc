/*
 * Sets up the analytics library and sends snapshots of user settings, device facts and achievement
 * progress as events. initAnalytics builds the config, with an install time taken from the stored
 * first-creation time, initializes Analyze and registers ad callbacks. The reporting methods are
 * called separately and read their state from settings prefs, the database, system utilities and
 * AchievementManager. ConversionListener posts true to conversionLiveData when conversion data
 * arrives. userInfoAnalyze does its work inside a coroutine, while reportAchievementV2 and
 * reportAchievementStats run on whatever thread calls them.
 */
package analytics2

import account.LoginDialog
import achievement4.AchievementManager
import app.achievement.AchievementCompatProgress as AchStageCompact
import app.achievement.AchievementCompatItem
import achievementtype.AchievementKind
import ads.mixer.AdFilledData as AdDataParser
import ads.mixer.AdSdk
import ads3.AdRevenueTracker
import app.adsdk.UserTagConfig
import app.adsdk.AdFacade
import analyze.AfInfoCallback
import analyze.Analyze
import analyze.AnalyzeConfig
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvent
import app.analytics.DeviceStatusEvent
import app.analytics.UserInfoGetEvent
import app.analytics.UserStateGetEvent
import app.analytics.UserStatusEvent
import app.database.DatabaseHolder
import app.tips.TipCounter
import com.minovex.App
import com.minovex.abtest.AbTestManager
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.LocaleUtils
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.StorageUtils
import com.minovex.base.baseutils.VolumeUtils
import com.minovex.base.baseutils.NotificationSettings
import com.minovex.base.baseutils.SystemInfoUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.bussiness.setting.ShadowSettingDialog
import happy.paint.coloring.color.number.R
import logging.AppLogger
import android.os.Bundle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.MissingResourceException
import java.util.TreeMap

 object AnalyzeInit {
    /**
     * Set to true by ConversionListener through postValue, so the callback may arrive off the main
     * thread; nothing in this object ever posts false.
     */
    val conversionLiveData = MutableLiveData<Boolean>()

    /**
     * Returns the three-letter language code of the default locale, falling back to the two-letter
     * code when the locale has no three-letter mapping and Locale throws MissingResourceException.
     */
    private fun getIso3Language(): String {
        return try {
            Locale.getDefault().isO3Language
        } catch (e: MissingResourceException) {
            // 某些设备可能不支持
            AppLogger.debug("AnalyzeInit", "Failed to get ISO3 language")
            Locale.getDefault().language
        }
    }

    /**
     * A stored first-creation time of zero or less (for example 0 when none was recorded) is
     * replaced by the current time, so the config always gets a positive install time.
     */
    private fun getUserTimestamp(): Long {
        val userTime = UserTimestamp.getFirstOnCreateTime()
        return if (userTime <= 0) System.currentTimeMillis() else userTime
    }

    /**
     * Analyze is initialized before the ad callbacks are attached, and the revenue callback is
     * registered only outside debug builds.
     */
    fun initAnalytics() {
        val builder = AnalyzeConfig.Builder()
        builder.app = App.instance()
        builder.productionId = "YOUR_PRODUCTION_ID"
        builder.analyzeKey = "YOUR_AF_KEY"
        builder.analyzeSecret = "YOUR_AF_SECRET"
        builder.installTime = getUserTimestamp()
        builder.versionName = "1.83.1"
        builder.isDebug = false
        builder.isLog = false
        // Conversion results reach the UI only through conversionLiveData, via this listener.
        builder.appsflyerInfoCallback = ConversionListener()
        val config = builder.build()
        Analyze.initAnalyze(config)
        AdFacade.queueCallback { adConfig ->
            ignoreConsentCallback(adConfig)
        }
        if (!App.isDebugBuild()) {
            AdSdk.registerConfigCallback { adDataParser ->
                logEventTimestamp(adDataParser)
            }
        }
    }

    /**
     * GlobalScope.launch runs the body on the default dispatcher rather than the main thread,
     * which keeps the database count and the storage and system queries off the caller; the
     * coroutine is not tied to the activity's lifecycle and holds the activity until it finishes.
     */
    fun userInfoAnalyze(activity: HomeActivity) {
        GlobalScope.launch {
            val count = DatabaseHolder.instance.database.imgDetailDao().countAll()
            UserInfoGetEvent().setType("hint_num")
                .setContent(TipCounter.getInstance().getFreeTipCount().toString()).send()
            UserInfoGetEvent().setType("gallery_pic_num").setContent(count.toString()).send()
            // Storage is converted from bytes with float division, so 1073741824 bytes becomes
            // "1024.0M". RAM uses integer division and truncates, so 3.8 GB of RAM is reported as
            // "3GB".
            DeviceStatusEvent()
                .setIsSmallPhone(if (App.isTablet()) "1" else "0")
                .setCpu((SystemInfoUtils.getCpuMaxFreq() / 1000).toString())
                .setAvailableStorage("${StorageUtils.getAvailableBytes(activity) / 1024f / 1024f}M")
                .setDeviceLevel(MemoryUtil.deviceLevel.toString())
                .setStorage(StorageUtils.getTotalDiskGb().toString() + "G")
                .setRam((SystemInfoUtils.getTotalRam(activity) / 1024 / 1024 / 1024).toString() + "GB")
                .setNetworkState(NetworkUtils.getNetworkType(activity))
                .setResolution("${ScreenUtil.width}_${ScreenUtil.height}")
                .setTabletLevel(App.resolveDeviceLevel())
                .setDensity(activity.resources.displayMetrics.density.toDouble())
                .setDpi(activity.resources.displayMetrics.densityDpi.toString())
                .setCpuName(SystemInfoUtils.getCpuName())
                .send()

            val hintColor = ShadowSettingDialog.getSelectedShadow()
            // The font scale is truncated to two decimals: 1.157 * 100 = 115.7, which becomes 115
            // and then 1.15. Any Throwable falls back to 1.0.
            val fontScale = try {
                val configuration = activity.resources.configuration
                (configuration.fontScale * 100).toInt() / 100.0
            } catch (e: Throwable) {
                1.0
            }

            // Every boolean setting is sent as "on" or "off". The login platform is "void" when
            // there is no user id or no last login method, and otherwise it is lowercased.
            UserStatusEvent()
                .setBgmState(if (SettingsPrefs.isBgmSoundsOn) "on" else "off")
                .setHiddenCompleted(if (SettingsPrefs.isSettingsHidden) "on" else "off")
                .setColorEffect(if (SettingsPrefs.isRippleOn) "on" else "off")
                .setVibration(if (SettingsPrefs.isVibrateOn) "on" else "off")
                .setAutoSwitchColor(if (SettingsPrefs.isAutoSwitchColor) "on" else "off")
                .setShadowHintColor(hintColor)
                .setSoundEffect(if (SettingsPrefs.isSoundsOn) "on" else "off")
                .setHiddenPattleProgress(if (SettingsPrefs.isPanelProgressOn) "on" else "off")
                .setSimCountry(LocaleUtils.getSimCountryCodeLower(App.instance()))
                .setGeoCountry(LocaleUtils.getDefaultCountryLower())
                .setFontScale(fontScale)
                .setLoginUserId(LoginDialog.getUserId() ?: "void")
                .setLoginPlatform(
                    if (LoginDialog.getUserId() == null) "void" else LoginDialog.getLastLoginMethod()
                        ?.lowercase()
                        ?: "void"
                )
                .setLongPress(if (SettingsPrefs.isLongPressSelectedColor) "on" else "off")
                .send()
            UserStateGetEvent().setType("push_status")
                .setContent(if (NotificationSettings.areEnabled(activity)) "on" else "off").send()
            val bgmState = VolumeUtils.getVolume(activity)
            // A volume of zero or below counts as "off".
            UserStateGetEvent().setType("sys_bgm_state").setContent(if (bgmState <= 0) "off" else "on").send()

            reportAchievementStats()

            // 另外记录系统语言 ISO2 和 ISO3
            val builder = AnalyticsEvent.Builder("language")
            val bundle = Bundle()
            // This value comes from a string resource, so it follows the locale the app resolved
            // its resources for, which can differ from the device locale sent below.
            bundle.putString("current_language", activity.getString(R.string.pbn_language_flag))
            bundle.putString("device_isO3_language", getIso3Language())
            bundle.putString("device_language", Locale.getDefault().language)
            builder.setParams(bundle).build().send()
        }
    }

    /**
     * Returns early for the test group. Otherwise it counts claimed and achieved stages both in
     * total and per achievement id, with a missing id grouped under "void". TreeMap keeps the keys
     * sorted, so the JSON key order is stable. The detail events are sent only when their map has
     * entries, while the two totals are always sent, even when they are 0.
     */
    private fun reportAchievementStats() {
        val achievementManager = AchievementManager
        if (achievementManager.isTestGroup) return
        val claimedMap: MutableMap<String, Int> = TreeMap()
        val achievedMap: MutableMap<String, Int> = TreeMap()
        var achievedStageNum = 0
        var claimedStageNum = 0
        val achList = achievementManager.getAchList()
        achList?.forEach { achItemCompact: AchievementCompatItem ->
            val id = achItemCompact.compatId ?: "void"
            achItemCompact.compatStages?.forEach { stageItemCompact: AchStageCompact ->
                if (stageItemCompact.compatReceived) {
                    // Claimed stages are counted on their own, whether or not the stage also
                    // counts as achieved below.
                    claimedStageNum++
                    claimedMap[id] = claimedMap.getOrDefault(id, 0) + 1
                }
                // A PERIODIC stage counts as achieved once it has a reach time. Any other stage
                // needs both its stage count reached and the category count satisfied. For
                // example, with a complete count of 7 and stages of 5 and 10, only the first stage
                // counts, provided the category condition holds.
                if (achItemCompact.compatType == "PERIODIC") {
                    if (stageItemCompact.compatReachTime != null) {
                        achievedStageNum++
                        achievedMap[id] = achievedMap.getOrDefault(id, 0) + 1
                    }
                } else if (achItemCompact.compatCompleteCount >= stageItemCompact.compatStageCount && achItemCompact.compatCompleteCategoryCount >= achItemCompact.compatCount) {
                    achievedStageNum++
                    achievedMap[id] = achievedMap.getOrDefault(id, 0) + 1
                }
            }
        }
        if (achievedMap.isNotEmpty()) {
            // Counts are turned into strings before serializing, so the map holds values such as
            // "2" rather than the number 2.
            val jsonContent = JsonUtils.toJson(achievedMap.mapValues { it.value.toString() })
            UserInfoGetEvent().setType("ach_achieve_detail").setContent(jsonContent).send()
        }
        if (claimedMap.isNotEmpty()) {
            val jsonContent = JsonUtils.toJson(claimedMap.mapValues { it.value.toString() })
            UserInfoGetEvent().setType("ach_claim_detail").setContent(jsonContent).send()
        }
        UserInfoGetEvent().setType("ach_achieve_num").setContent(achievedStageNum.toString()).send()
        UserInfoGetEvent().setType("ach_claim_num").setContent(claimedStageNum.toString()).send()
    }

    /**
     * Returns silently when there is no data list. Each item is reported in one of three shapes
     * chosen by its type, and only items with at least one achieved stage or repeat are added. The
     * event is sent even when reportList ends up empty.
     */
    fun reportAchievementV2() {
        val achDataList = AchievementManager.getAchDataList() ?: return
        val reportList = ArrayList<Map<String, Any?>>()
        for (achData in achDataList) {
            achData.items?.forEach { item ->
                val itemMap = LinkedHashMap<String, Any?>()
                // A missing id is reported as an empty string.
                itemMap["id"] = item.id ?: ""
                itemMap["type"] = AchievementKind.getTypeName(achData.type)
                // Only items with at least one achieved stage are reported
                var achieved = false
                // For repeatable types, achieved_count and claimed_count both carry the same
                // repeatCount value.
                if (AchievementKind.isRepeatable(achData.type)) {
                    itemMap["achieved_count"] = item.repeatCount
                    itemMap["claimed_count"] = item.repeatCount
                    if (item.repeatCount > 0) {
                        achieved = true
                    }
                } else if (AchievementKind.isStaged(achData.type)) {
                    // Only reached stages are counted, so a stage that is received but not reached
                    // adds to neither count. For example, stages of (reached, received), (reached,
                    // not received) and (not reached, received) give achieved 2 and claimed 1.
                    var achievedCount = 0
                    var claimedCount = 0
                    item.stages?.forEach { stage ->
                        if (stage.isReached()) {
                            achievedCount++
                            if (stage.received) {
                                claimedCount++
                            }
                            achieved = true
                        }
                    }
                    itemMap["achieved_count"] = achievedCount
                    itemMap["claimed_count"] = claimedCount
                } else {
                    // For every other type, each reached stage is listed by id, with claimed set
                    // to "1" or "0".
                    val stageList = ArrayList<Map<String, String>>()
                    item.stages?.forEach { stage ->
                        if (stage.isReached()) {
                            val stageMap = LinkedHashMap<String, String>()
                            stageMap["id"] = stage.id ?: ""
                            stageMap["claimed"] = if (stage.received) "1" else "0"
                            stageList.add(stageMap)
                            achieved = true
                        }
                    }
                    itemMap["stage"] = stageList
                }
                if (achieved) {
                    reportList.add(itemMap)
                }
            }
        }
        UserInfoGetEvent().setType("ach_achieve_v2").setContent(JsonUtils.toJson(reportList)).send()
    }

    private fun ignoreConsentCallback(d: UserTagConfig) {
        // The consent config is not used here.
    }

    private fun logEventTimestamp(adDataParser: AdDataParser) {
        AdRevenueTracker
            .trackAdRevenue(adDataParser.revenue / 1000)
    }

    /**
     * Returns the country that AbTestManager reports for the application context.
     */
    fun getCountry3(): String {
        return AbTestManager.getInstance().getCountry(App.instance())
    }

    /**
     * Only signals that conversion data arrived; the map's contents are ignored, and a null map
     * still posts true.
     */
    internal class ConversionListener : AfInfoCallback {
        override fun onConversionDataSuccess(conversionData: Map<String, String>?) {
            conversionLiveData.postValue(true)
        }
    }

    /**
     * Passes the campaign and delay straight to Analyze.setDebugAfData; nothing in this object
     * calls it.
     */
    fun trackCampaign(campaign: String?, delay: Long) {
        Analyze.setDebugAfData(campaign, delay)
    }
}
