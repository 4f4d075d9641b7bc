/*
 * Singleton that starts the ad SDK and triggers the first round of ad loads. startSdk builds a
 * config and initializes the SDK with InitListener. On success, the listener sets sdkInitialized,
 * sets homeReady if HomeActivity is ready, and then calls requestAllAd. requestAllAd does its work
 * only once, and only after both flags are true and ads are not removed. If home becomes ready
 * later, requestAllAd has to be called again after setHomeReady(true).
 */
package ads3

import android.media.MediaCodecList
import android.os.Handler
import android.os.Looper
import analytics.TrackingManager
import ads.mixer.AdSdkConfig
import ads.mixer.AdSdk
import core.AdInitCallback
import ads4.AdPlacement
import app.broadcast.ScreenReceiverManager
import app.core.MainApplication
import app.flags.FlagHolder
import app.purchase.AdRemovalManager
import app.trace.RecordAction
import adsdk.util.AdError2
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.HomeActivity
import logging.AppLogger

object AdManager {
    /**
     * Uses the main looper, so the delayed interstitial, reward and banner loads run on the main
     * thread.
     */
    private var mainHandler = Handler(Looper.getMainLooper())
    /**
     * Becomes true once requestAllAd passes all its checks. Nothing shown resets it, so every
     * later call returns early.
     */
    private var adsRequested = false
    private var sdkInitialized = false
    private var homeReady = false

    // ---- Initialization ----

    fun setSdkInitialized(value: Boolean) {
        sdkInitialized = value
    }

    fun setHomeReady(value: Boolean) {
        homeReady = value
    }

    // ---- Environment preparation ----

    /**
     * Warms up the media codec list.
     */
    fun prepareEnvironment() {
        AppLogger.debug("AdManager", "[ad] asyncPrepareAdEnvironment.....")
        try {
            // The returned count is discarded. Only the codec query itself matters, and any
            // exception is logged rather than rethrown.
            MediaCodecList.getCodecCount()
            AppLogger.debug("AdManager", "[ad] asyncPrepareAdEnvironment OK!")
        } catch (e: Exception) {
            AppLogger.debug("AdManager", "[ad] asyncPrepareAdEnvironment Error: $e")
        }
    }

    // ---- SDK init ----

    /**
     * Builds the ad SDK configuration and initializes the SDK with it.
     */
    fun startSdk() {
        AppLogger.debug("[ad]", "real start initAdsdk")
        TrackingManager.track(RecordAction.START, "launch_adsdk", "launch_adsdk")
        val config = AdSdkConfig.Builder(MainApplication.instance)
            .setAppId("YOUR_AD_APP_ID")
            .setConfigPath("adConfig/ad_config.json")
            .setTestMode(false)
            .setLogEnabled(false)
            .setAutoLoad(false)
            .setSecret("YOUR_AD_APP_SECRET")
            .setTimeout(3000L)
            .build()
        initAdsdk(config)
    }

    // ---- Ad request lifecycle ----

    fun requestAllAd() {
        // These checks return without setting adsRequested, so a later call can still go ahead
        // once ads are allowed and both readiness flags are true.
        if (AdRemovalManager.getInstance().isAdRemoved()) {
            return
        }
        if (adsRequested) {
            return
        }
        if (!homeReady || !sdkInitialized) {
            return
        }
        AppLogger.error("AdManager", "requestAllAd")
        // This is set before any loads are scheduled, so a second call, such as one from
        // InitListener, cannot schedule them twice.
        adsRequested = true
        AppLogger.error("AdManager", "forceLoad")
        TrackingManager.track(RecordAction.START, "launch_adsdk_load", "launch_adsdk_load")
        AdPlacement.loadAd("splash")
        // Delays are counted from this call: interstitial at 2 s, reward at 5 s and banner at 8 s.
        // preloadAds runs right away.
        mainHandler.postDelayed({ loadInterstitial() }, 2000L)
        mainHandler.postDelayed({ loadReward() }, 5000L)
        mainHandler.postDelayed({ loadBanner() }, 8000L)
        preloadAds()
    }

    // ---- SDK init internal ----

    private fun initAdsdk(request: AdSdkConfig) {
        AdSdk.initialize(request, InitListener())
    }

    class InitListener : AdInitCallback {
        /**
         * Failure is only logged. sdkInitialized stays false, so requestAllAd keeps returning
         * early.
         */
        override fun onFailure(adError: AdError2) {
            AppLogger.error("AdManager", "init Error")
        }

        override fun onSuccess() {
            AdManager.setSdkInitialized(true)
            AppLogger.error("AdManager", "init success")
            // If HomeActivity is not ready yet, the requestAllAd call below returns at the
            // readiness check and loads nothing.
            if (HomeActivity.isReady()) {
                AdManager.setHomeReady(true)
            }
            TrackingManager.track(RecordAction.SUCCESS, "launch_adsdk", "launch_adsdk")
            AdManager.requestAllAd()
        }
    }

    // ---- Ad loading ----

    private fun loadInterstitial() {
        AdPlacement.loadAd("inter01")
    }

    private fun loadReward() {
        AdPlacement.loadAd("reward01")
    }

    private fun loadBanner() {
        // When MemoryUtil.isOverrideEnabled is true, both the banner load and its tracking call
        // are skipped.
        if (!MemoryUtil.isOverrideEnabled) {
            AppLogger.error("AdManager", "loadBanner")
            AdPlacement.loadAd("banner01")
            TrackingManager.track(RecordAction.SUCCESS, "launch_adsdk_load", "launch_adsdk_load")
        }
    }

    private fun preloadAds() {
        ScreenReceiverManager.INSTANCE.onAppForeground()
    }

    // ---- Public helpers ----

    fun areAdsBlocked(): Boolean {
        return FlagHolder.isUnsupported()
    }
}
