/*
 * Keeps a shared list of live Activities and counts started Activities to detect when the app
 * moves between foreground and background, then passes those changes to the playback, push, ad,
 * timing and achievement modules. One set of ActivityLifecycleCallbacks, registered in onCreate,
 * adds each Activity on create and removes it on destroy. On start and stop it adjusts two
 * counters: one for Activities whose localClassName contains "minovex" and one for all Activities.
 * The first "minovex" start runs the resume path, and the last "minovex" stop runs the pause path.
 * The all-Activity counter separately drives the interstitial-ad time hooks, and the companion
 * fields are static state that other code reads.
 */
package com.minovex.framework

import achievement4.AchievementManager
import achievement4.AchievementTypes
import ads4.InterstitialAd
import analytics2.UseTimeTracker
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Bundle
import anim.getTopFragment
import androidx.fragment.app.FragmentActivity
import app.bgm.BackgroundMusic
import app.bgm.BgmPlayer
import app.bgm.VideoPlayerManager
import app.broadcast.ScreenReceiverManager
import app.core.MainApplication
import app.database.DatabaseHolder
import app.http.HeaderInterceptor
import app.navigation.activityNavigator
import app.push2.PushHelper
import beltavo.BeltaVoFragment
import beltavo.SoundManager
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.DateChangeMonitor
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.SplashView
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.MessageToast
import consent.ConsentState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import startup.LibraryInit

/**
 * Application 根组件: Activity 栈管理与前后台切换编排
 *
 * 职责:
 *   - 通过 ActivityLifecycleCallbacks 维护存活的 Activity 栈;
 *   - 根据已启动的 Activity 计数判断前后台切换并分发给各模块.
 */
open class RootApplication : MainApplication() {

    companion object {
        /**
         * 当前应用是否在后台
         *
         * true = 在后台, false = 在前台, null = 尚未发生过前后台切换
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmField
        var inBackground: Boolean? = null

        /** 上次返回前台的时间戳, 用于累积前台时长 */
        private var foregroundStartMillis: Long = 0

        /** 进程创建时间戳 */
        var launchTimeMillis: Long = 0

        /**
         * Holds Activities in creation order, so the last element is the most recently created
         * one, not necessarily the visible one; activities returns this same list instance, so
         * callers see it change live.
         */
        private val activeActivities: ArrayList<Activity> = arrayListOf()

        /** 所有存活的 Activity 栈 */
        val activities: List<Activity>
            get() = activeActivities

        /** 栈中最后加入的 Activity, 无活跃 Activity 时为 null */
        val topActivity: Activity?
            get() = if (activities.isNotEmpty()) activities.last() else null

        /**
         * 关闭除首页之外的所有 Activity
         *
         * 同步遍历栈, 对非 HomeActivity 执行 finish().
         */
        fun closeOtherActivities() {
            // The iterator's remove lets entries leave the list during the loop without a
            // ConcurrentModificationException; entries go before their onDestroy, so the later
            // remove in onActivityDestroyed finds nothing, and runCatching discards any exception.
            runCatching {
                val iter = activeActivities.iterator()
                while (iter.hasNext()) {
                    val a = iter.next()
                    if (a !is HomeActivity) {
                        iter.remove()
                        a.finish()
                        AppLogger.info("closeOtherActivity", a.javaClass.name)
                    }
                }
            }
        }

        /** 在栈中查找除 except 之外的首个 HomeActivity 实例 */
        fun findHomeActivity(except: Activity): HomeActivity? {
            // Because the list is in creation order, this returns the oldest HomeActivity other
            // than except.
            return (activities as List<Activity>)
                .firstOrNull { it is HomeActivity && it != except } as? HomeActivity
        }

        /** 上报自上次记录以来的前台时长 (秒), 并重置起点 */
        fun reportForegroundDuration() {
            // Integer division truncates to whole seconds, so 95,800 ms since the last start
            // reports 95.
            AchievementTypes.AchievementRecorder.postActiveTime(
                ((System.currentTimeMillis() - foregroundStartMillis) / 1000).toInt()
            )
            // Resetting the start point makes the next call report only the time that has passed
            // since this one.
            foregroundStartMillis = System.currentTimeMillis()
        }

        /** 已启动 (started 未 stopped) 的 Activity 数 */
        var startedCount = 0

        /** 已启动的、类名包含 "minovex" 的 Activity 数 */
        var minovexStartedCount = 0

        /**
         * Shared by ensureResourcesInitialized and onActivityCreated, so the application-level
         * display metrics are applied at most once per process.
         */
        private var resourcesInitialized = false

        /** Sets up the application's display metrics once, for a screen that needs them first. */
        fun ensureResourcesInitialized() {
            // The flag is set even when the screen fix is disabled, in which case refresh does
            // nothing and later callers skip the application-level step.
            if (!resourcesInitialized) {
                resourcesInitialized = true
                refresh()
            }
        }

        /** Applies the screen fix to the application's own resources again. */
        fun refresh() {
            if (ScreenUtil.isWmFixEnabled) {
                ScreenUtil.applyDisplayMetrics(null, App.instance().resources, App.instance().resources.displayMetrics)
            }
        }
    }

    // ── 生命周期入口 ──

    override fun attachBaseContext(base: Context) {
        // The base context must be attached first; consent is switched off before library setup
        // runs, and the WebView data directory is prepared before any WebView can exist.
        super.attachBaseContext(base)
        ConsentState.enabled = false
        LibraryInit.setup(this)
        WebViewInitializer.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Only Activities created after this registration enter the list and the counters.
        registerLifecycleCallbacks()
        launchTimeMillis = System.currentTimeMillis()
        FpsMonitor.start()
    }

    // ── 低内存处理 ──

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // At UI_HIDDEN no screen is visible, so the whole in-memory image cache is dropped; other
        // levels are left to Glide's per-level trimming.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // 界面隐藏时立即释放 Glide 内存缓存
            Glide.get(this).clearMemory()
        } else {
            Glide.get(this).trimMemory(level)
        }
    }

    // ── 前后台切换处理 ──

    /**
     * 通知当前 BeltaVoFragment: App 切换到后台, 录制 session 事件
     */
    private fun notifyBackgroundFragment(activity: Activity) {
        // Only a FragmentActivity has a fragment stack, and only a BeltaVoFragment on top records
        // the session event.
        if (activity is FragmentActivity) {
            val top = activity.getTopFragment()
            if (top is BeltaVoFragment) {
                top.recordSessionEvent("switch_background")
            }
        }
    }

    /**
     * 进入后台: 暂停音视频, 调度推送提醒, 释放音效/Toast 资源
     */
    private fun onApplicationColorPause(activity: Activity) {
        // inBackground is set before the other steps, so anything that reads it during this pause
        // already sees the background state.
        inBackground = true

        // 1. 累积前台时长指标
        reportForegroundDuration()

        // 2. 最新作品推送调度 (仅在首页已启动时)
        if (HomeActivity.isHomeLaunched() && activity is FragmentActivity) {
            // GlobalScope without a dispatcher runs on Dispatchers.Default, which keeps the
            // database read off the main thread; u_time is scaled by 1000 before the same-day
            // check, e.g. 86,400 becomes 86,400,000 ms.
            GlobalScope.launch {
                val entity = DatabaseHolder.instance.database.imgDetailDao().findFirst()
                entity?.run {
                    if (DateUtils.isSameDay(u_time.times(1000))) {
                        PushHelper.scheduleImagePush(id)
                    }
                }
            }
        }

        // 3. 暂停视频/音频播放, 调度广播注销
        VideoPlayerManager.onPause()
        // The scheduled unregister here is undone by cancelUnregister in the resume path if the
        // app returns in time.
        BgmPlayer.pauseAndMarkResume()
        ScreenReceiverManager.INSTANCE.scheduleUnregister()

        // 4. 释放音效/提示资源
        SoundManager.getInstance().pauseSounds()
        MessageToast.instance.dismiss()

        // 5. 有 overlay 且 BGM 正在播放时, 挂起 BGM
        val navigator = activity.activityNavigator
        // The suspended flag is set only when an overlay is showing and music is playing;
        // trackCurrentActivity reads it on return to decide whether BackgroundMusic resumes.
        if (navigator != null && navigator.hasOverlay()) {
            val manager = BackgroundMusic.instance
            if (manager.isAnyPlaying()) {
                BackgroundMusic.suspended = true
                manager.pause()
            }
        }
    }

    /**
     * 进入前台: 处理跨天, 刷新推送调度, 恢复 BGM
     */
    private fun onApplicationColorResume(activity: Activity) {
        inBackground = false

        // 1. 跨天处理 (仅在首页已启动 + 开关打开时)
        if (HomeActivity.isHomeLaunched()) {
            // BGM resume is decided only once the home screen has launched.
            trackCurrentActivity(activity)
            GlobalScope.launch {
                // The launch timestamp is updated first, then the two day counts are compared on
                // the IO dispatcher; e.g. 3 days since first launch against 4 recalculated use
                // days gives skipDay true.
                val skipDay = withContext(Dispatchers.IO) {
                    UserTimestamp.onLaunch()
                    UserTimestamp.getDaysSinceFirstLaunch() < UserTimestamp.recalcUseDays()
                }
                // Day-change handling also requires the feature gate, and the install-day header
                // takes the refreshed days-since-first-launch value.
                if (SplashView.featureGate.isEnabled && skipDay) {
                    DateChangeMonitor.notifySkipDay()
                    AchievementManager.resetAndNotify()
                    HeaderInterceptor.setInstallDay(UserTimestamp.getDaysSinceFirstLaunch())
                }
            }
        }

        // 2. 刷新每日通知
        PushHelper.setDailyNotification()

        // 3. 恢复广播订阅调度
        ScreenReceiverManager.INSTANCE.cancelUnregister()

        // 4. 累积前台时长起点
        foregroundStartMillis = System.currentTimeMillis()

        // 5. 通知 BaseFragment: App 从后台返回前台
        if (activity is FragmentActivity) {
            // The top fragment is looked up twice: once for the type check and once for the cast.
            if (activity.getTopFragment() is BaseFragment<*, *>) {
                (activity.getTopFragment() as BaseFragment<*, *>).onAppResume()
            }
        }
    }

    /**
     * 所有 Activity 停止后: 释放广告使用追踪, 暂停使用时长统计
     */
    private fun releaseResources(activity: Activity) {
        // Runs only when every Activity, whatever its class name, has stopped, pairing with
        // markResumed on the first start.
        InterstitialAd.accumulateUseTime()
        UseTimeTracker.onPause()
    }

    /**
     * 首个 Activity 启动时: 暂停广告使用追踪
     */
    private fun suspendServices(activity: Activity) {
        InterstitialAd.markResumed()
    }

    /**
     * 视情况决定是否恢复 BGM.
     *
     *   - 无 overlay 且栈顶 Activity 为本应用或 com.android 页面时: 恢复 BGM;
     *   - 有 overlay 时: 仅当 BGM 处于挂起状态且广告未在使用时恢复.
     */
    private fun trackCurrentActivity(activity: Activity) {
        // The class name comes from the list's last Activity, which may differ from the activity
        // argument.
        val currentClass = topActivity?.localClassName

        if (activity is FragmentActivity) {
            val navigator = activity.activityNavigator
            val hasOverlayNow = navigator != null && navigator.hasOverlay()

            when {
                // With no overlay, music resumes only for a matching class name; with no overlay
                // and any other name, nothing happens.
                !hasOverlayNow && (currentClass?.contains("minovex") == true
                        || currentClass?.startsWith("com.android", true) == true
                        ) -> {
                    BgmPlayer.resumeMusic()
                }

                // With an overlay, music resumes only if the pause path suspended it and no
                // interstitial ad is open.
                hasOverlayNow -> {
                    if (BackgroundMusic.suspended
                        && !InterstitialAd.isAdOpen()) {
                        BackgroundMusic.instance.resume()
                    }
                }
            }
        }
    }

    // ── 内部回调注册 ──

    /**
     * 注册 Application 级 ActivityLifecycleCallbacks, 驱动前后台状态机
     */
    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            // When the screen fix is enabled, the first creation applies the application-level
            // metrics and every creation applies the Activity's own; the Activity joins the list
            // either way.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // 屏幕适配: 首个 Activity 创建时先用 Application 资源初始化一次
                if (ScreenUtil.isWmFixEnabled) {
                    if (!resourcesInitialized) {
                        resourcesInitialized = true
                        ScreenUtil.applyDisplayMetrics(
                            null,
                            App.instance().resources,
                            App.instance().resources.displayMetrics
                        )
                    }
                    ScreenUtil.applyDisplayMetrics(
                        activity, activity.resources, activity.resources.displayMetrics
                    )
                }
                // 将 Activity 加入活跃栈
                activeActivities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activeActivities.remove(activity)
            }

            // Sequence: Home starts (minovex 1, resume runs, all 1, markResumed); a non-minovex
            // Activity starts (all 2); Home stops (minovex 0, pause runs); the other stops (all 0,
            // release runs).
            override fun onActivityStarted(activity: Activity) {
                val className = activity.localClassName
                // 只有类名包含 "minovex" 的 Activity 计入前后台计数
                if (className.contains("minovex")) {
                    minovexStartedCount++
                    // 首个自家 Activity 启动 = 返回前台
                    if (minovexStartedCount == 1) {
                        onApplicationColorResume(activity)
                    }
                }
                // 首个任意 Activity 启动
                startedCount++
                if (startedCount == 1) {
                    suspendServices(activity)
                }
            }

            // Only a stopping Activity whose name contains "minovex" can trigger the pause path,
            // and the fragment is notified before that path pauses playback.
            override fun onActivityStopped(activity: Activity) {
                val className = activity.localClassName
                if (className.contains("minovex")) {
                    minovexStartedCount--
                }
                // 无自家 Activity 处于 started = App 进入后台
                if (className.contains("minovex") && minovexStartedCount == 0) {
                    notifyBackgroundFragment(activity)
                    onApplicationColorPause(activity)
                }
                // 所有 Activity stopped
                startedCount--
                if (startedCount == 0) {
                    releaseResources(activity)
                }
            }

            // Foreground and background changes are keyed only to start and stop, so these
            // callbacks are left empty.
            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }
        })
    }
}
