package com.minovex

import android.content.Intent
import android.content.res.Configuration
import android.os.Process
import analytics2.AnalyzeInit
import app.core.MainApplication
import app.obsavik.LaunchTracker
import app.push2.PushHelper
import app.skin.SkinManager
import app.userid.UserIdManager
import app.util2.DeviceInfo
import com.minovex.base.baseutils.LargeDataStore
import com.minovex.adsdk.common.ActivityMonitor
import com.minovex.framework.RootApplication
import com.google.firebase.FirebaseApp

/**
 * The application named by the manifest. The framework creates it; MainApplication keeps the
 * instance from attachBaseContext on and opens SharedPrefs in onCreate.
 *
 * Callers name these members under several names; each stands here once:
 *   instance(): instance, getInstance(), application, getApplication(), getApp(), context,
 *     getContext(), appContext(), getAppContext(), resources (= instance().resources)
 *   resolveDeviceLevel(): getDeviceLevel(), deviceLevel, getDeviceType(), deviceType,
 *     getScreenType(), getScreenSizeType(), getDeviceSizeType(), getDeviceSize(), getSizeType(),
 *     getSizeMode(), getCurrentSize(), getRecommendSize(), getPicSize(), getPanelSize(),
 *     getItemSizeType(), getTextSizeMode(), getFontSizeLevel(), getFontLevel(), dpi(), sizeTier(),
 *     getSource(), currentSource(), getAnalyticsValue(), getTrackParam()
 *   pickByDeviceLevel(phone, small, large): selectByDeviceLevel, pickByDevice, pick, pickByLevel(3),
 *     reSetValueTwo, NumAniProvider.getValue
 *   pickByOrientation(portrait, landscape): pickByLevel(2), sizedOptions
 *   isTablet(): isTablet, isTabletDevice(), isPad(), tabletState, getTabletState(), isNotPhone(),
 *     isFlagSet, isFlagged(), getFlagState(), isImmersive(), isBannerEnabled(),
 *     isFeatureConfigMonetization(), isAbTestExcluded(); isPhone() and isLocked() are !isTablet()
 *   isSmallDevice()/isLargeDevice()/isLargeTablet(): resolveDeviceLevel() == "small" / "large"
 *   getUserId(): UserIdManager.instance.getUserId(); launchTime: RootApplication.launchTimeMillis;
 *     appLaunchTime (handed where a Context is wanted): instance()
 */
class App : RootApplication() {

    override fun onCreate() {
        super.onCreate()
        // Views read skin colours and drawables through SkinManager from the first inflation on.
        SkinManager.instance.init(this)
        // What nothing else starts: Firebase (crash reports), the LUID the splash waits for,
        // analytics, launch tracking, push.
        FirebaseApp.initializeApp(this)
        UserIdManager.instance.refreshUserId()
        AnalyzeInit.initAnalytics()
        // The store of large flags (the zen-life pop-up's "shown" mark), after the analytics have initialised MMKV.
        LargeDataStore.init()
        LaunchTracker.initSdk()
        PushHelper.init(this)
        // The ad SDK shows its ads on the activity in front: its monitor follows the activities
        // from the start, as the SDK itself may start after home has resumed (startCheck launch).
        ActivityMonitor.getInstance().init(this)
    }

    companion object {
        @JvmStatic
        fun instance(): App = MainApplication.instance as App

        /**
         * "phone", "small" (a tablet of the large screen layout, about 7 inches) or "large" (the
         * xlarge layout, about 10 inches). Read from the configuration each time, so it follows
         * the screen the process runs on.
         */
        @JvmStatic
        fun resolveDeviceLevel(): String {
            val size = instance().resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
            return when {
                size >= Configuration.SCREENLAYOUT_SIZE_XLARGE -> "large"
                size == Configuration.SCREENLAYOUT_SIZE_LARGE -> "small"
                else -> "phone"
            }
        }

        @JvmStatic
        fun <T> pickByDeviceLevel(phone: T, small: T, large: T): T = when (resolveDeviceLevel()) {
            "large" -> large
            "small" -> small
            else -> phone
        }

        @JvmStatic
        fun <T> pickByOrientation(portrait: T, landscape: T): T =
            if (instance().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) landscape
            else portrait

        @JvmStatic
        fun isTablet(): Boolean = resolveDeviceLevel() != "phone"

        @JvmStatic
        fun isDebugBuild(): Boolean = !DeviceInfo.isNotDebuggable(instance())

        /** Starts the launcher activity in a new task and ends this process. */
        @JvmStatic
        fun restartApp() {
            val app = instance()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            app.startActivity(intent)
            Process.killProcess(Process.myPid())
        }
    }
}
