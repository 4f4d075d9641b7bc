/*
 * Keeps one app-wide record of screen orientation and grid column count, and changes an activity's
 * requested orientation. attachBaseContext must run first: it seeds orientation from the base
 * context, and until then onConfigurationChanged ignores every change. After that, on tablets,
 * each real rotation updates orientation and extraColumns, pushes the new value to LiveData
 * observers registered through the observe methods, and queues a rotation analytics event. When
 * App.isTablet() is false, the observer methods do nothing and isLandscape() reports false. The
 * set methods go through setOrientationSafely, which skips destroyed activities and unchanged
 * values.
 */
package app.screen

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import anim.hasActiveFragment
import app.abtest2.AbTestHelper
import app.analytics.ScrRotateEvent
import app.altevel.lazyNone
import app.altevel.select
import app.library.LibraryFragment
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.framework.RootApplication
import daily.DailyFragment
import daily.DailyCalendarFragment
import logging.AppLogger

object ScreenOrientation {
    // -100：尚未获取到屏幕方向
    var orientation = -100
        @JvmName("orientationValue") get
        private set

    // 0:default 1:landscape
    var extraColumns = 0
        @JvmName("extraColumnsValue") get
        private set

    /**
     * Created on first use and fed only by postOrientation, which runs only on tablets.
     */
    private val orientationLiveData = lazyNone<MutableLiveData<Int>> {
        MutableLiveData()
    }

    /**
     * Main-looper handler used here only to delay the rotation analytics event.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    // 2列or3列，不包括extra column
    val columns: Int by lazyNone {
        if (ScreenUtil.isLarge) 3 else 2
    }

    private fun postOrientation(orientation: Int) {
        orientationLiveData.value.value = orientation
    }

    fun attachBaseContext(base: Context) {
        // Stored even on phones, but extraColumns stays 0 there because isLandscape() returns
        // false when App.isTablet() is false.
        this.orientation = base.resources.configuration.orientation
        if (isLandscape()) {
            extraColumns = 1
        }
        logOrientation("attachBaseContext")
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // On phones (App.isTablet() false), rotations are not recorded, so orientation and extraColumns keep
        // their older values.
        if (!isActive()) {
            return
        }
        // A value of -100 means attachBaseContext has not run yet, so the change is dropped rather
        // than compared against it.
        if (orientation == -100) {
            return
        }
        // Other configuration changes that keep the same orientation do nothing here.
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation
            // ScreenUtil.invalidate() runs before extraColumns is recomputed and observers are
            // notified, so they all read after it.
            ScreenUtil.invalidate()
            extraColumns = select(isLandscape(), 1, 0)
            postOrientation(orientation)
            logOrientation("onConfigurationChanged")
            //添加特殊打点
            val act = RootApplication.topActivity
            // The coloring screen is chosen when HomeActivity reports an active fragment;
            // otherwise the current fragment picks library, daily or mywork, and any other top
            // activity gives other_scr.
            val scrName: String = if (act is HomeActivity) {
                if (act.hasActiveFragment()) {
                    "coloring_scr"
                } else {
                    val mCurrentFragment = act.mCurrentFragment
                    when {
                        mCurrentFragment is LibraryFragment -> {
                            "library_scr"
                        }
                        mCurrentFragment is DailyFragment || mCurrentFragment is DailyCalendarFragment -> {
                            "daily_scr"
                        }
                        else -> {
                            "mywork_scr"
                        }
                    }
                }
            } else {
                "other_scr"
            }

            val isTablet = App.isTablet()
            val tabletState = if (isTablet) (if (isPortrait()) "portrait" else "landscape") else "void"
            // Palette position is reported only on the coloring screen and is "void" elsewhere.
            val panelOrientation = (if (scrName == "coloring_scr") {
                PanelConfig.orientationToString(PanelConfig.currentOrientation)
            } else "void")

            // Cancels any event still pending, so several rotations within 10 seconds send only
            // the last one. For example, rotations at 0 s and 4 s send one event at 14 s. Its
            // values are captured at rotation time.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                ScrRotateEvent()
                    .setPattlePosition(panelOrientation)
                    .setScrName(scrName)
                    .setTabletState(tabletState)
                    .send()
            }, 10 * 1000L) //10秒之后生效杯旋转事件
        }
    }

    /**
     * Locks the activity to the orientation it currently shows; an undefined orientation leaves
     * the request unchanged.
     */
    fun forceCurrentOrientation(activity: Activity) {
        when (activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setLandscape(activity)
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                setPortrait(activity)
            }
            else -> {}
        }
    }

    /**
     * 强制横屏，不跟随系统的横屏翻转180
     */
    fun setLandscape(activity: Activity) {
        setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

    }

    fun setPortrait(activity: Activity) {
        setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    }

    fun unlockOrientation(activity: Activity) {
        setOrientationSafely(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

    }

    /**
     * 设置方向时抛出的 IllegalStateException 只记录日志
     */
    private fun setOrientationSafely(activity: Activity, orientation: Int) {
        // Skips destroyed activities and requests equal to the current one, so repeated calls do
        // not re-request the same orientation.
        if (activity.isDestroyed || activity.requestedOrientation == orientation) return
        try {
            activity.requestedOrientation = orientation
        } catch (e: IllegalStateException) {
            AppLogger.warn("ScreenUtils->", "Cannot set orientation: ${e.message}")
        }
    }

    @JvmStatic
    fun isLandscape(): Boolean {
        // On phones this is always false, whatever orientation attachBaseContext stored.
        if (!isActive()) {
            return false
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun getOrientation(): Int {
        return orientation
    }

    @JvmStatic
    fun isPortrait(): Boolean {
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isActive(): Boolean {
        return App.isTablet()
    }

    /**
     * Does nothing on phones or when either argument is null; LiveData ties the observer to the
     * owner's lifecycle.
     */
    fun observeOrientation(owner: LifecycleOwner?, observer: Observer<Int>?) {
        if (!isActive()) {
            return
        }
        if (observer != null && owner != null) {
            orientationLiveData.value.observe(owner, observer)
        }
    }

    @JvmStatic
    fun observeForever(observer: Observer<Int>?) {
        if (!isActive()) {
            return
        }
        if (observer != null) {
            orientationLiveData.value.observeForever(observer)
        }
    }

    @JvmStatic
    fun removeObserver(observer: Observer<Int>?) {
        // Gated the same way as registration, so on phones it matches their no-op.
        if (!isActive()) {
            return
        }
        if (observer != null) {
            orientationLiveData.value.removeObserver(observer)
        }
    }

    /**
     * 总列数
     */
    fun getTotalColumns() = columns + extraColumns

    /**
     * Java-facing name for getTotalColumns(). For example, a large-screen tablet in landscape
     * gives 3 + 1 = 4, and a smaller screen in portrait gives 2 + 0 = 2.
     */
    val totalColumns
        @JvmName("totalColumnsValue") get() = getTotalColumns()

    /**
     * Returns this same object.
     */
    val instance get() = this

    fun getExtraColumns() = extraColumns

    fun isLandscapeModeEnabled(): Boolean {
        // Landscape mode needs both a tablet and the landscape_mode key in AbTestHelper.
        return if (!App.isTablet()) {
            false
        } else {
            AbTestHelper.hasKey("landscape_mode")
        }
    }

    /**
     * 平板且开启横屏模式时解除方向锁定
     */
    fun unlockIfAllowed(activity: Activity) {
        // Writes requestedOrientation directly rather than through setOrientationSafely.
        if (App.isTablet() && isLandscapeModeEnabled()) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun logOrientation(msg: String) {
        // Logs at error level with the caller's label. Any value other than portrait or landscape
        // is logged as unknown.
        when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                AppLogger.error("ScreenUtils-> ", "$msg：竖屏")
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                AppLogger.error("ScreenUtils-> ", "$msg：横屏")
            }
            else -> {
                AppLogger.error("ScreenUtils-> ", "$msg：未知")
            }
        }
    }
}
