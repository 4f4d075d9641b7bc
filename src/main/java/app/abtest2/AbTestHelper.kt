/*
 * A singleton that wraps AbTestClient and keeps the app's image-group settings in step with
 * experiment updates. init records a one-shot ReadyListener, saves two ad-config values as a
 * baseline, and starts the client with AbTestInitListener. When the client reports it is ready,
 * that listener reads both image groups and then fires the ReadyListener. When the client reports
 * a list update, onAbTestChanged compares the ad-config values with the baseline. On a real change
 * it re-reads both groups, then either posts ChangeState or flags the library for refresh and
 * resets the groups.
 */
package app.abtest2

import abtest.AbConfigBuilder
import abtest.AbTestClient
import app.adsdk.AdFacade
import app.http.HeaderInterceptor
import app.library.LibraryFragment
import app.model.ChangeState
import app.navigation.activityNavigator
import com.minovex.App
import com.minovex.abtest.AbTestManager
import com.minovex.framework.RootApplication
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

object AbTestHelper {
    private const val TAG = "AbTestManager"
    
    private const val AB_TEST_CONFIG_FILE = "config/abtest_config.json"
    private const val AB_TEST_LOCAL_CONFIG = "abtest/zc_adr_local_config.json"
    private const val AB_TEST_PRODUCT_ID = "YOUR_AB_TEST_PRODUCT_ID"
    private const val AB_TEST_SHOW_LOG = false

    /**
     * These keys are passed to setWhiteList in init. The list is built on the first init call.
     */
    private val extraKeys by lazy {
        arrayListOf(
                "inter_interval_time",
                "inter_start_pic",
                "unlimited_hint_pic_count",
                "inter_ad_place")
    }

    /**
     * Held only until onInitialized runs and then set to null, so onReady fires at most once per
     * init call. A later init replaces it.
     */
    private var initListener: ReadyListener? = null

    /**
     * Returns the object itself, so AbTestHelper.instance and AbTestHelper refer to the same
     * thing.
     */
    val instance: AbTestHelper get() = this


    interface ReadyListener {
        fun onReady()
    }

    /**
     * Baseline values that onAbTestChanged compares against. They are refreshed only by
     * updateUserTags, which runs in init and when a change is detected.
     */
    private var lastADContentTag: String? = null
    private var lastUserCampaignGroup: String? = null

    private fun updateUserTags() {
        // Either value becomes null when AdFacade has no config or the config has no param map.
        lastADContentTag = AdFacade.getConfig()?.getParamMap()?.get("ua_ad_content_tag")
        lastUserCampaignGroup = AdFacade.getConfig()?.getParamMap()?.get("user_campaign_group")
        AppLogger.info("AnalyzeInit", "updateUserTag ADContentTag: $lastADContentTag  userCampaignGroup: $lastUserCampaignGroup")
    }

    fun getString(key: String): String? = AbTestClient.getConfigValue(key)

    /**
     * True only when the stored value is exactly "a". Null or any other value gives false.
     */
    fun isEnabled(key: String): Boolean = "a" == AbTestClient.getConfigValue(key)

    fun hasKey(key: String): Boolean = AbTestClient.containsKey(key)

    /**
     * Reads getDefaultValue, unlike getString, which reads getConfigValue. A null result becomes
     * "".
     */
    fun getStringOrEmpty(key: String): String = AbTestClient.getDefaultValue(key) ?: ""

    fun getFloat(key: String): Float = AbTestClient.getFloat(key)

    fun getInt(key: String): Int = AbTestClient.getInt(key)

    /**
     * Widened from getInt, so the value can never exceed the Int range.
     */
    fun getLong(key: String): Long = AbTestClient.getInt(key).toLong()

    /**
     * The listener is stored and the baseline is taken before init2, so both are in place before
     * any client callback can arrive.
     */
    fun init(initListener: ReadyListener) {
        this.initListener = initListener
        AppLogger.debug(TAG, "init")
        updateUserTags()
        AbTestClient.init2(
                App.instance(),
                AbConfigBuilder().setDefaultConfigFile(AB_TEST_CONFIG_FILE)
                        .setLocalConfigFile(AB_TEST_LOCAL_CONFIG)
                        .setProductionId(AB_TEST_PRODUCT_ID)
                        .setOnline(true)
                        .setWhiteList(extraKeys)
                        .setShowLog(AB_TEST_SHOW_LOG)
                        .build(),
                AbTestInitListener()
        )
    }

    fun setImageGroup(groupId: String) {
        val context = App.instance()
        // If the client knows no country, nothing is set.
        val country = AbTestClient.getCountry(context) ?: return
        AbTestClient.setGroupAndCountry(context, groupId, country)
    }

    fun onAbTestChanged() {
        val userADContentTag = AdFacade.getConfig()?.let { it.getParamMap()?.get("ua_ad_content_tag") }
        val userCampaignGroup = AdFacade.getConfig()?.let { it.getParamMap()?.get("user_campaign_group")}
        AppLogger.info("AnalyzeInit", "userADContentTag: $userADContentTag  mLastADContentTag: $lastADContentTag")
        AppLogger.info("AnalyzeInit", "userCampaignGroup: $userCampaignGroup  mUserCampaignGroup: $lastUserCampaignGroup")
        // A change counts only when the new value is non-empty and differs from the baseline. For
        // example, a tag going from "x" to null is ignored, while a tag going from null to "x" is
        // a change.
        if ((!userADContentTag.isNullOrEmpty() && userADContentTag != lastADContentTag) ||
            (!userCampaignGroup.isNullOrEmpty() && userCampaignGroup != lastUserCampaignGroup)
        ) {
            AppLogger.info("AnalyzeInit", "post ImageGroupUpdateEvent")
            updateUserTags()
            // These reads use the default flags and serve as the "before" values. The reads with
            // latest and ignoreFixScene both true serve as the "after" values.
            val originalImgGroup = getImageGroup()
            val originalImgGroupLib = getImageGroupLib()
            AppLogger.info("AnalyzeInit", "abtest update complete")
            val imgGroupNew = getImageGroup(true, true)
            val imgGroupLibNew = getImageGroupLib(true, true)
            AppLogger.info("AnalyzeInit", "imgGroupNew: $imgGroupNew  originalImgGroup: $originalImgGroup")
            AppLogger.info("AnalyzeInit", "imgGroupLibNew: $imgGroupLibNew  originalImgGroupLib: $originalImgGroupLib")
            // True if either group differs. The flag is only passed on through ChangeState; the
            // other branch ignores it.
            val sceneChanged = imgGroupNew != originalImgGroup || imgGroupLibNew != originalImgGroupLib
            val activity = RootApplication.topActivity
            // A null activity or navigator counts as false and leads to the else branch.
            val pausableFragment = activity?.activityNavigator?.hasPausableFragment() == true
            if (pausableFragment) {
                EventBus.getDefault().post(ChangeState(sceneChanged))
            } else {
                LibraryFragment.setNeedRefresh(true)
                // The refresh flag is set before the groups are reset.
                resetImageGroup()
            }
        } else {
            AppLogger.info("AnalyzeInit", "ignore change")
        }
    }

    fun resetImageGroup() {
        // Both keys are refreshed first, so the reads that follow use ignoreFixScene. A null
        // library group is sent as "", while groupId is passed through unchanged.
        AbTestClient.refreshKey("imageGroupNum")
        AbTestClient.refreshKey("image_group_for_lib")
        val groupId = getImageGroup(false, true)
        val libGroupId = getImageGroupLib(false, true)
        HeaderInterceptor.setImageGroups(groupId, libGroupId ?: "")
    }

    fun logColorFinish() {
        AbTestClient.setScene("color_finish")
    }

    fun logEnterColoring() {
        AbTestClient.setScene("enter_coloring")
    }

    fun logEnterDaily() {
        AbTestClient.setScene("enter_daily")
    }

    fun getDebugTag(): String? = AbTestManager.getInstance().dyeingTag

    fun setDebugTag(tag: String) = AbTestManager.getInstance().dyeingTag(tag)

    fun getExperiments(): Map<String, Any>? = AbTestManager.getInstance().allExperiments

    fun getAbTestVersion(): String? = AbTestClient.getGroupId(App.instance())

    /**
     * Both flags default to false, which gives the read onAbTestChanged treats as the current
     * value.
     */
    fun getImageGroupLib(latest: Boolean = false, ignoreFixScene: Boolean = false): String? {
        return AbTestClient.fetchConfig("image_group_for_lib", latest = latest, ignoreFixScene = ignoreFixScene)
    }

    fun getImageGroup(latest: Boolean = false, ignoreFixScene: Boolean = false): String? {
        return AbTestClient.fetchConfig("imageGroupNum", latest = latest, ignoreFixScene = ignoreFixScene)
    }

    class AbTestInitListener : AbTestClient.InitListener {
        override fun onInitialized() {
            // The returned values are discarded. Only the reads happen before onReady is called.
            getImageGroup()
            getImageGroupLib()
            initListener?.onReady()
            initListener = null
        }

        /**
         * Every list update goes through the same change check, which may end without doing
         * anything.
         */
        override fun onListUpdated() {
            onAbTestChanged()
        }
    }
}
