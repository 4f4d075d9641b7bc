/*
 * Drives the launch splash overlay that HomeActivity shows over its own content. It inflates
 * view_splash onto the window decor view and waits for the AB test SDK. It then runs launch tasks
 * that fade in either a first-launch guide page or a theme image with a slogan animation. Home
 * opens only when tryEnterHome sees three flags together: sdkInitialized, secondTimerPassed from a
 * posted timer, and canEnterHome from the slogan. A shorter timer plus sdkInitialized triggers
 * preloadHome, while init runs SDK and data setup on the IO dispatcher alongside these timers.
 * When LaunchTimeConfig.isReduceLaunchTime() is true, most durations are divided by 100, so 1200
 * ms becomes 12 ms.
 */
package com.minovex.bussiness

import app.abtest2.AbTestHelper
import achievement4.AchievementManager
import achievement4.AchievementTypes
import ads3.AdManager
import app.trace.SceneTracker
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Process
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import anim.setLayoutSize
import anim.fadeAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getStatusBarHeight
import anim.getStringByName
import anim.hasDisplayCutout
import anim.postDelayedSafely
import anim.setMarginStart
import anim.setTextSizeSp
import anim.setTopMargin
import assets.ImageAssetsManager
import app.bgm.BgmPlayer
import app.bgm.LocalBgmPlayer
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.load.DecodeFormat
import com.minovex.App
import com.minovex.framework.RootApplication
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.collect.ui.CropGravity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.ui.slogan.SloganTextView
import com.minovex.bussiness.aldatix.AldaTixGuideDialog
import com.minovex.network.NetworkManager
import common.AppInitializer
import beltavo.NoAdWaitingDialog
import beltavo.SoundManager
import app.core.MainApplication
import app.binding.SloganCardBinding
import app.config.DebugConfigManager
import app.debug3.DebugDialogFragment
import app.flags.LaunchTimeConfig
import app.dataclear.AppFonts
import happy.paint.coloring.color.number.R
import app.http.HeaderInterceptor
import com.bumptech.glide.Glide
import app.altevel.toPx
import app.altevel.launchCatching
import app.altevel.lazyNone
import app.altevel.select
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.obsavik.LaunchTracker
import account.LoginDialog
import privacy.PrivacyDialog
import app.purchase.AdRemovalManager
import app.push2.PushHelper
import report.ReportSdk
import reportmodel.DeviceInfoBuilder
import reportmodel.UserInfo
import app.screen.ScreenOrientation
import logging.StartupLog.LifecycleLog
import logging.StartupLog
import app.sync.SyncManager
import task.LaunchTaskRunner
import app.testpaint.TestPicEventReporter
import app.tips.TipCounter
import app.trace.RecordAction
import app.userid.UserIdManager
import app.flags.FlagHolder
import config.BehaviorConfig
import config.JourneyData
import journeymap.JourneyMap
import analytics2.UseTimeTracker

/**
 * The callbacks are invoked in these places: guideSplashShow after the guide page is added,
 * preloadHome by tryPreloadHome or on re-entry in start(), and dismiss once the home step runs.
 * start() is the only public entry point.
 */
class SplashView(
    private val activity: HomeActivity,
    private val guideSplashShow: () -> Unit,
    private val preloadHome: () -> Unit,
    val dismiss: () -> Unit
)
{
    /**
     * Holds the activity's decor view once show() has run and stays null before that. enterHome,
     * hideSplash and removeGuideSplash remove splashRootView from it.
     */
    var rootGroup: ViewGroup? = null
        private set
    private var splashRootView:View? = null
    private var guideSplashView: GuideSplashView? = null
    private var binding: SloganCardBinding? = null
    /**
     * Set only when a slogan animation ends or fails, or when reduced-launch mode skips the
     * slogan. The guide-page branch never calls showSlogan, so that branch reaches home only
     * through the guide page listener in showGuideSplash.
     */
    private var canEnterHome = false
    private val exitSplashHelper by lazyNone { ExitSplashHelper() }

    /**
     * Resolved once from the device level: "small" gives s48, "large" gives s80 and any other
     * level gives s8. The value is 0 when resources are null, and it is used as the start margin
     * of the close icon.
     */
    private val topPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources?.getDimensionPixelOffset(R.dimen.s48) ?: 0
            "large" -> activity.resources?.getDimensionPixelOffset(R.dimen.s80) ?: 0
            else -> activity.resources?.getDimensionPixelOffset(R.dimen.s8) ?: 0
        }
        
    }

    /**
     * Left margin shared by catchImage, iconView and the slogan text, picked by device level in
     * the same way as topPadding.
     */
    private val leftPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources?.getDimensionPixelOffset(R.dimen.s64) ?: 0
            "large" -> activity.resources?.getDimensionPixelOffset(R.dimen.s96) ?: 0
            else -> activity.resources?.getDimensionPixelOffset(R.dimen.s32) ?: 0
        }
    }

    /**
     * Top margin applied to the same three slogan views as leftPadding.
     */
    private val sloganBias by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources?.getDimensionPixelOffset(R.dimen.s64) ?: 0
            "large" -> activity.resources?.getDimensionPixelOffset(R.dimen.s80) ?: 0
            else -> activity.resources?.getDimensionPixelOffset(R.dimen.s48) ?: 0
        }
    }
    /**
     * Null when the AB slogan key is "off" and no dynamic slogan variant is active; otherwise it
     * is the binding's slogan view. It is first read in layoutSplash, after show() has set
     * binding. A null value sends showSlogan to oldSloganAnim.
     */
    private val newSloganView by lazyNone {
        if (sloganKey() == "off" && !hasDynamicSlogan()) {
            null
        } else {
            binding?.sloganView
        }
    }

    /**
     * Re-applies the theme image crop on every orientation change. onSplashShown registers it, and
     * releaseSplashViews or the activity's onDestroy removes it.
     */
    private val orientationObserver by lazyNone {
        Observer<Int> {
            applyCropGravity()
        }
    }

    companion object{
        /**
         * Shared by every SplashView in the process. It is set to true at the end of the home
         * step, checked by start() to skip the splash on re-entry, and reset to false by show().
         * Volatile makes a write on one thread visible to reads on others.
         */
        @Volatile
        private var enterFlag = false

        /** Open once enterHome has handed over to the home screen. */
        object HomeGate {
            val isEnabled: Boolean get() = enterFlag
        }
        val featureGate get() = HomeGate
        /**
         * Each AB value is fetched on first use and then reused for the life of the process.
         */
        private val sloganKeyLazy = lazyNone {
            AbTestHelper.getString("app_slogan")
        }
        private val dynamicSloganKeyLazy = lazyNone {
            AbTestHelper.getString("launch_dynamic_slogan")
        }

        /**
         * The second-timer length is 6000 ms when HomeActivity.isLowMemory is true at first read,
         * otherwise 3000 ms. With reduced launch time these become 60 and 30 ms.
         */
        private val splashDurationLazy = lazyNone {
            when {
                HomeActivity.isLowMemory -> 6000L
                else -> 3000L
            }
        }

        fun sloganKey():String? = sloganKeyLazy.value
        fun dynamicSloganKey(): String? {
            return dynamicSloganKeyLazy.value
        }

        /**
         * Only the variants "a" and "b" count, so null or any other value means no dynamic slogan.
         */
        fun hasDynamicSlogan(): Boolean {
            return dynamicSloganKey() == "a" || dynamicSloganKey() == "b"
        }
        private fun splashDurationMs(): Long {
            return splashDurationLazy.value
        }


        fun isEnterFlag(): Boolean {
            return enterFlag
        }

        fun setEnterFlag(flag: Boolean) {
            enterFlag = flag
        }
    }


    /**
     * Uses the provider's dynamic slogan when a variant is active and the slogan is non-empty.
     * Otherwise it uses the string resource named by the AB key, or "" when the key is "off".
     * Empty text makes showSlogan fall back to oldSloganAnim.
     */
    private val sloganText:String by lazyNone {
        if (hasDynamicSlogan()) {
            val slogan = SloganProvider.getInstance().getSlogan()
            if (slogan.isNotEmpty()) {
                return@lazyNone slogan
            }
        }
        if (sloganKey() != "off") getStringByName(sloganKey()) else ""
    }

    private var initFinished = false
    /**
     * Becomes true inside the launch task before either timer is posted. It gates both
     * tryPreloadHome and tryEnterHome.
     */
    private var sdkInitialized = false
    /**
     * Set by the splash-duration timer through onSecondaryStep.
     */
    private var secondTimerPassed = false
    /**
     * Set by the 1200 ms timer and needed, together with sdkInitialized, before preloadHome runs.
     */
    private var firstTimerPassed = false
    /**
     * Decides between forwarding to an existing home screen, skipping the splash because home was
     * already entered, the debug start-check dialog, and the normal splash.
     */
    fun start() {
        if(MainApplication.instance == null) {
            // Ends the process when no application instance exists, so none of the following steps
            // run.
            Process.killProcess(Process.myPid())
        }
        // Hand the intent to a home screen that is already running and close this one
        if (!activity.isTaskRoot && activity.intent != null) {
            // Any exception thrown while finding or forwarding to the home screen is swallowed,
            // and the normal splash start follows.
            runCatching {
                val home = RootApplication.findHomeActivity(activity)
                if (home != null) {
                    home.onNewIntent(activity.intent)
                    activity.finish()
                    return
                }
            }
        }

        if (isEnterFlag()) {
            // 进入首页 ,并且 finish splash view
            preloadHome()
            releaseSplashViews()
            dismiss()
            return
        }
        SceneTracker.recordAction(RecordAction.START, "launch", "launch")

        if (hasStartCheck()) {
            val debugConfigManager = DebugConfigManager(activity)
            debugConfigManager.load()
            val dlg = DebugDialogFragment()
            dlg.onConfirm = {
                debugConfigManager.save()
                show()
            }
            // In reduced-launch mode the dialog clicks its own OK button on resume, so it confirms
            // without user input.
            if (LaunchTimeConfig.isReduceLaunchTime()) {
                dlg.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        dlg.dialog?.findViewById<View>(R.id.btnOk)?.performClick()
                    }
                })
            }
            dlg.show(activity.supportFragmentManager, "startCheck")
        } else {
            show()
        }
    }

    /**
     * Runs inside the launch task after showGuideSplash, so guideSplashView already tells which
     * branch is active.
     */
    private fun onSplashShown() {
        layoutSplash()
        applyCropGravity()

        // The observer is registered only for the theme-image branch, because applyCropGravity
        // returns early whenever a guide page exists.
        if (guideSplashView == null) {
            ScreenOrientation.observeForever(orientationObserver)
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    ScreenOrientation.removeObserver(orientationObserver)
                }
            })
        }
    }

    /**
     * Positions the slogan views using the device-level paddings. It must run after show() has
     * inflated binding.
     */
    private fun layoutSplash() {
        // layout
        binding?.closeIcon?.setMarginStart(topPadding)
        (binding?.catchImage?.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = sloganBias
            this.leftMargin = leftPadding
        }

        (binding?.iconView?.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = sloganBias
            this.leftMargin = leftPadding
        }

        (newSloganView?.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            this.topMargin = sloganBias
            this.leftMargin = leftPadding
        }
        // Small devices get toPx(480) by toPx(128) and large ones toPx(560) by toPx(165). Any
        // other level keeps the sizes from the layout.
        when (App.resolveDeviceLevel()) {
            "small" -> {
                binding?.iconView?.setLayoutSize(toPx(480), toPx(128))
                binding?.catchImage?.setLayoutSize(toPx(480), toPx(128))
            }

            "large" -> {
                binding?.iconView?.setLayoutSize(toPx(560), toPx(165))
                binding?.catchImage?.setLayoutSize(toPx(560), toPx(165))
            }
        }

        // On screens with a cutout the content is pushed down by the status bar height.
        if (activity.hasDisplayCutout()) {
            binding?.contentLayout?.setTopMargin(activity.getStatusBarHeight())
        }

        // Fades the close icon over 300 ms, or 3 ms in reduced-launch mode.
        binding?.closeIcon?.fadeAnimator(
            duration = if (LaunchTimeConfig.isReduceLaunchTime()) (300L / 100) else 300L
        )
    }

    /**
     * Inflates and attaches the overlay immediately, then defers every launch step until the AB
     * SDK reports ready.
     */
    private fun show() {
         binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.view_splash,
            null,
            false
        )
        // The view is added with -1 (MATCH_PARENT) in both directions to the decor view, so it
        // covers the whole window above the activity's content.
        activity.window.decorView.let {
            rootGroup = it as ViewGroup
            splashRootView = binding?.root
            rootGroup?.addView(splashRootView, ViewGroup.LayoutParams(-1, -1))
        }

        // Clears a true value left by an earlier run, so enterHome's early return does not block
        // this one.
        setEnterFlag(false)
        LifecycleLog.logSplashCreate()
        AdManager.startSdk()
        LoginDialog.preInit()

        // Milliseconds from the app launch time up to just before AB test init, passed on to
        // netWorkAvailableAction.
        val abLaunchTime = (System.currentTimeMillis() - RootApplication.launchTimeMillis).toInt()
        UseTimeTracker.onLaunch()
        SceneTracker.recordAction(RecordAction.START, "launch_absdk", "launch_absdk")
        AbTestHelper.init(object : AbTestHelper.ReadyListener {
            override fun onReady() {
                SceneTracker.recordAction(RecordAction.SUCCESS, "launch_absdk", "launch_absdk")
                SceneTracker.recordAction(RecordAction.START, "splash_init_step1", "splash_init_step1")
                PushHelper.syncPushConfig()
                HeaderInterceptor.setImageGroups(
                    AbTestHelper.getImageGroupLib(),
                    AbTestHelper.getImageGroup() ?: ""
                )
                initFinished = true
                StartupLog.onAbReady()
                activity.supportAutoRotate()
                // Order matters here. showGuideSplash sets guideSplashView before onSplashShown
                // and hideSplashWithBg choose their branch, and sdkInitialized is true before
                // netWorkAvailableAction posts the timers that check it.
                activity.lifecycleScope.launch {
                    LaunchTaskRunner.getInstance().execute {
                        showGuideSplash()
                        sdkInitialized = true
                        onSplashShown()
                        hideSplashWithBg()
                        netWorkAvailableAction(abLaunchTime)
                    }
                }
            }
        })


    }


    /**
     * Low devices get the static ic_slogan image fading in over 600 ms. Other devices get the
     * Lottie animation from slogan.json. Both paths set canEnterHome and call tryEnterHome when
     * their animation ends.
     */
    private fun oldSloganAnim() {
        // The two negations cancel out, so this branch runs exactly when isLowDevice is true.
        if (!!MemoryUtil.isLowDevice) {
            binding?.catchImage?.visibility = View.VISIBLE
            binding?.catchImage?.let {
                // This return leaves oldSloganAnim entirely, before the fade animator is created.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                Glide.with(it)
                    .load(R.drawable.ic_slogan)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(it)
            }

            val animator = ObjectAnimator.ofFloat(
                binding?.catchImage,
                "alpha",
                0f,
                1f
            )
            animator.duration = if (LaunchTimeConfig.isReduceLaunchTime()) (600L / 100) else 600L
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    canEnterHome = true
                    tryEnterHome()
                }
            })
            animator.start()
        } else {
            activity.lifecycleScope.launch {

                // The Lottie composition is parsed off the main thread, and its value is null if
                // parsing fails.
                val iob = withContext(Dispatchers.IO) {
                    LottieCompositionFactory.fromAssetSync(
                        activity,
                        "slogan.json"
                    ).value
                }
                // The activity may have finished while parsing ran, so the views are touched only
                // if it is still alive.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val animDrawable = LottieDrawable()
                    iob?.let { animDrawable.setComposition(it) }
                    binding?.iconView?.visibility = View.VISIBLE
                    binding?.iconView?.alpha = 1f
                    binding?.iconView?.setImageDrawable(animDrawable)
                    animDrawable.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            canEnterHome = true
                            tryEnterHome()
                        }
                    })
                    animDrawable.playAnimation()
                }
            }
        }
    }

    /**
     * Adds the guide page only on a first launch (no recorded first onCreate time) and only when
     * the "launch_new_pages" AB value is "a".
     */
    private fun showGuideSplash() {
        if (AbTestHelper.getString("launch_new_pages") != "a") {
            return
        }

        if (UserTimestamp.getFirstOnCreateTime() != 0L) {
            return
        }

        // This local binding shadows the property, and the method returns early when nothing has
        // been inflated yet.
        val binding = binding ?: return


        binding.themeImage.visibility =  View.GONE
        binding.themeImage.setImageDrawable(null)
        binding.themeImage.hiddenMask()

        val guideSplashView = GuideSplashView(activity, null)
        // Home is entered only when the listener reports true for its second argument.
        guideSplashView.setPageListener { _, b ->
            if (b) {
                enterHome()
            }
        }

        // Starts transparent; hideSplashWithBg later fades it to 1.
        guideSplashView.alpha = 0f

        this.guideSplashView = guideSplashView
        // Inserting at contentLayout's current index places the guide page just before
        // contentLayout, so it is drawn underneath it.
        binding.rootLayout.addView(
            guideSplashView,
            binding.rootLayout.indexOfChild(binding.contentLayout),
            ViewGroup.LayoutParams(-1, -1)
        )
        guideSplashShow()
    }

    /**
     * Loads the theme bitmap into themeImage, but only for the theme branch and only once binding
     * exists.
     */
    private fun applyCropGravity() {
        if (guideSplashView != null) {
            return
        }

        if (binding == null) {
            return
        }
        ImageAssetsManager.prepare()

        val gradientBitmap = ImageAssetsManager.getThemeBitmap()
        gradientBitmap?.let {
            // Only "left" and "right" change the crop. "center", the default, or any other stored
            // value keeps the view's current gravity.
            when (SharedPrefs.getString("sub_topic_img_gravity_key", "center")) {
                "left" -> binding?.themeImage?.setCropGravity(CropGravity.LEFT)
                "right" -> binding?.themeImage?.setCropGravity(CropGravity.RIGHT)
            }
            binding?.themeImage?.setImageBitmap(it)
        }
    }

    /**
     * Called from init on the IO dispatcher, or later from the user-id callback.
     */
    private fun initNetwork(userId: String) {
        // The common request params go in through NetworkManager's header interceptor.
        NetworkManager.init(
            select(false, "https://api.paintapp.example", "https://api.paintapp.example")
        )
        // The device type sent to ReportSdk and JourneyMap is chosen through select from
        // App.isTablet().
        val appId = select(App.isTablet(), "Tablet", "Phone")
        ReportSdk.init(
            DeviceInfoBuilder().setDeviceType(appId).build(),
            UserInfo(userId, "ZC", "userUpload"),
            "ZC"
        )
        // Journey-map recording of the user's paints, forced on by the debug flag.
        JourneyMap.init(
            BehaviorConfig(userId, appId, FlagHolder.isEnabled()),
            JourneyData(App.instance().packageName, "/paint/v1/upload/sign"),
            "PBN"
        )
    }

    /**
     * Posts both timers on the splash root. Normally preload becomes possible at 1200 ms and entry
     * at 3000 or 6000 ms; in reduced mode these are 12 ms and 30 or 60 ms.
     */
    private fun netWorkAvailableAction(costTime: Int) {
        binding?.root?.postDelayed({
            firstTimerPassed = true
            tryPreloadHome()
        }, if (LaunchTimeConfig.isReduceLaunchTime()) (1200L / 100) else 1200L)
        binding?.root?.postDelayed(
            { onSecondaryStep() },
            if (LaunchTimeConfig.isReduceLaunchTime()) splashDurationMs() / 100 else splashDurationMs()
        )

        SceneTracker.recordAction(RecordAction.SUCCESS, "splash_init_step1", "splash_init_step1")
        SceneTracker.recordAction(RecordAction.START, "splash_init_step2", "splash_init_step2")

        // The result of init only records the step-2 trace. It does not gate preloading or
        // entering home.
        activity.lifecycleScope.launch {

            init {
                SceneTracker.recordAction(RecordAction.SUCCESS, "splash_init_step2", "splash_init_step2")
            }
        }
    }

    /**
     * Runs every setup call in order on the IO dispatcher. initSuccess runs after withContext
     * returns, back on the calling coroutine's dispatcher.
     */
    private suspend fun init(initSuccess: () -> Unit) {
        withContext(Dispatchers.IO) {
            AppInitializer.initBase()
            TipCounter.getInstance().grantFirstFreeHint()
            PrivacyDialog.fetchPrivacyGeography()
            AchievementTypes.AchievementRecorder.loadAllEntities()
            AchievementManager.waitForUpdate()

            // Must run before the install day is read on the next line, which depends on the
            // launch it records.
            UserTimestamp.onLaunch()
            HeaderInterceptor.setInstallDay(UserTimestamp.getDaysSinceFirstLaunch())

            MemoryUtil.setOverride(MemoryUtil.isMotorolaBlacklisted())

            AdRemovalManager.getInstance().init(MainApplication.instance)
            AdManager.prepareEnvironment()
            SoundManager.getInstance().loadSounds(activity)
            LocalBgmPlayer.instance.awaitReady()

            SyncManager.updateAllData("launch")

            // Low devices skip network, report and journey-map setup entirely.
            if (!MemoryUtil.isLowDevice) {
                val user = UserIdManager.instance.getUserId()
                if (user == null) {
                    // When the user id is not known yet, setup waits for the callback, and a null
                    // id from the callback skips it.
                    UserIdManager.instance.setUserIdCallback { userId ->
                        if (userId != null) {
                            initNetwork(userId)
                        }
                    }
                } else {
                    initNetwork(user)
                }
            }
            TestPicEventReporter.syncCheckFailedEvent()
            AldaTixGuideDialog.start(activity)
            NoAdWaitingDialog.recordLaunch()
        }
        initSuccess()
    }

    /**
     * Plays the slogan. Every path ends by setting canEnterHome, either at once or after its
     * animation finishes.
     */
    private fun showSlogan() {
        // Reduced-launch mode skips the slogan and opens the gate immediately.
        if (LaunchTimeConfig.isReduceLaunchTime()) {
            canEnterHome = true
            tryEnterHome()
            return
        }
        if (newSloganView == null || sloganText.isEmpty()) {
            oldSloganAnim()
            return
        }

        // The text width is toPx(480) on small devices, toPx(560) on large ones, and otherwise the
        // screen width minus toPx(64).
        val sWidth = when (App.resolveDeviceLevel()) {
            "small" -> {
              newSloganView?.setTextSizeSp(56f)
              toPx(480)
            }
            "large" -> {
              newSloganView?.setTextSizeSp(72f)
              toPx(560)
            }
            else -> ScreenUtil.width - toPx(64)
        }
        // If any slogan call throws, onFailure still opens the gate, so a broken slogan cannot
        // hold the splash on screen.
        runCatching {
            if (SloganTextView.isSimpleLanguage) {
                newSloganView?.setMyTypeface(AppFonts.courgetteFont)
            }
            newSloganView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)

            newSloganView?.maxWidth = sWidth

            newSloganView?.setSlogan(sWidth, sloganText, 2)
            newSloganView?.visibility = View.VISIBLE
            newSloganView?.animateSlogan(null) {
                canEnterHome = true

                // Keeps the finished slogan visible for 500 ms, or 5 ms in reduced mode, before
                // trying to enter home.
                newSloganView?.postDelayedSafely(
                    if (LaunchTimeConfig.isReduceLaunchTime()) (500L / 100) else 500L
                ) {
                    tryEnterHome()
                }
            }
        }.onFailure {
            canEnterHome = true
            tryEnterHome()
        }
    }

    /**
     * Fired by the splash-duration timer. It may be the last of the three flags to arrive.
     */
    private fun onSecondaryStep() {
        secondTimerPassed = true
        tryEnterHome()
    }

    /**
     * Called only from the 1200 ms timer, so preloadHome runs at most once from here.
     */
    private fun tryPreloadHome() {
        if (firstTimerPassed && sdkInitialized) {
            SceneTracker.recordAction(RecordAction.START, "splash_init_step3", "splash_init_step3")
            preloadHome()
            SceneTracker.recordAction(RecordAction.SUCCESS, "splash_init_step3", "splash_init_step3")
        }
    }

    /**
     * Any of the three flag setters can call this, and the last one to arrive triggers enterHome.
     */
    private fun tryEnterHome() {
        if (sdkInitialized && secondTimerPassed && canEnterHome) {
            enterHome()
        }
    }

    /**
     * Safe to reach from both start() and the home step, since it only destroys the exit helper
     * and unregisters the observer.
     */
    private fun releaseSplashViews() {
        exitSplashHelper.destroy()
        ScreenOrientation.removeObserver(orientationObserver)
    }

    // Waits in steps until the splash ad no longer holds the home screen back
    private fun showSplashAd(startToHome: () -> Unit) {
        // Checks shouldShowAd again every 2000 ms (20 ms in reduced mode) and calls startToHome
        // the first time it returns false.
        if (!exitSplashHelper.shouldShowAd()) {
            startToHome()
        } else {
            activity.lifecycleScope.launchCatching {
                delay(if (LaunchTimeConfig.isReduceLaunchTime()) (2000L / 100) else 2000L)
                showSplashAd(startToHome)
            }
        }
    }

    /**
     * Fades the guide page or the theme image from 0 to 1 over 1200 ms, linearly. When it ends,
     * the root and window backgrounds are cleared so they stop drawing under the content.
     */
    private fun hideSplashWithBg() {
        val guideSplashView = guideSplashView
        if (guideSplashView != null) {
            guideSplashView.fadeAnimator(0f, 1f,
                if (LaunchTimeConfig.isReduceLaunchTime()) (1200L / 100) else 1200L,
                interpolator  = LinearInterpolator(),
                endBlock = {
                    binding?.rootLayout?.setBackground(null)
                    activity.window.setBackgroundDrawable(null)
                }
            )
        } else {
            binding?.themeImage?.let { view ->
                view.fadeAnimator(0f, 1f,
                    if (LaunchTimeConfig.isReduceLaunchTime()) (1200L / 100) else 1200L,
                    interpolator  = LinearInterpolator(),
                    endBlock = {
                        binding?.rootLayout?.setBackground(null)
                        activity.window.setBackgroundDrawable(null)
                        showSlogan()
                    }
                )

                view.showMaskWithAnimation(if (LaunchTimeConfig.isReduceLaunchTime()) (1200L / 100) else 1200L)
            }
            // The theme branch starts background music here; the guide branch does so in
            // hideSplash.
            BgmPlayer.init()
        }
    }

    /**
     * The cast holds because the only animator using it is built with ValueAnimator.ofFloat.
     */
    private val ValueAnimator.alpha: Float
        get() {
            return animatedValue as Float
        }

    /**
     * The guide branch fades the guide page out over 400 ms and then removes the whole overlay.
     * The theme branch fades the slogan views from 1 to 0, then hides them, frees their images and
     * detaches the overlay.
     */
    private fun hideSplash() {
        guideSplashView?.let {
            BgmPlayer.init()
            it.recycle()
            it.animate()
                .withEndAction(this::removeGuideSplash)
                .setInterpolator(getEaseInOutQuadInterpolator())
                .setDuration(400)
                .alpha(0f)
                .start()
            return
        }

        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = if (LaunchTimeConfig.isReduceLaunchTime()) 400L / 100 else 400L
        }

        animator.addUpdateListener(this::onSplashAnimUpdate)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Exceptions during cleanup are printed instead of thrown, so a failed release
                // cannot crash the transition.
                try {
                    binding?.iconView?.let {
                        it.visibility = View.GONE
                        it.clearAnimation()
                    }
                    binding?.catchImage?.let {
                        it.setImageDrawable(null)
                        it.setImageBitmap(null)
                        it.visibility = View.GONE
                    }
                    binding?.closeIcon?.let {
                        it.visibility = View.GONE
                    }
                    binding?.closeIcon?.setImageDrawable(null)
                    newSloganView?.release()

                    newSloganView?.visibility = View.GONE
                    splashRootView?.visibility = View.GONE
                    rootGroup?.removeView(splashRootView)
                    activity.removeSkinView(splashRootView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        animator.start()
    }

    /**
     * Removes the whole splash root, and the guide page goes with it because it is a child of
     * rootLayout.
     */
    private fun removeGuideSplash() {
        rootGroup?.removeView(splashRootView)
        activity.removeSkinView(splashRootView)
    }

    private fun onSplashAnimUpdate(p0: ValueAnimator) {
        binding?.iconView?.alpha = p0.alpha
        binding?.catchImage?.alpha = p0.alpha
        newSloganView?.alpha = p0.alpha
    }

    /**
     * A missing "url" extra is treated as "", which never matches.
     */
    private fun hasStartCheck() = (activity.intent?.getStringExtra("url") ?: "").startsWith("startCheck://")

    
    private fun enterHome() {
        // The time is written before the flag check, so a repeated call still updates it.
        SharedPrefs.putLong("enterHomeTime", System.currentTimeMillis())

        if (isEnterFlag()) {
            return
        }

        // Runs once any exit ad has finished. It hides the theme image and starts the overlay fade
        // before setting enterFlag and calling dismiss.
        tryShowSplashAd {
            try {
                binding?.themeImage?.visibility =  View.GONE
                binding?.themeImage?.setImageDrawable(null)
                binding?.themeImage?.hiddenMask()
                hideSplash()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            LaunchTracker.reportLaunch()
            setEnterFlag(true)
            releaseSplashViews()
            dismiss()
            ImageAssetsManager.clearCache()
        }
    }

    /**
     * Requests the exit ad first, then optionally applies the debug delay before polling with
     * showSplashAd.
     */
    private fun tryShowSplashAd(startToHome: () -> Unit) {
        exitSplashHelper.showExitAd()
        if (DebugConfigManager.enterHomeDelay() != 0L) {
            val result = runCatching {
                activity.lifecycleScope.launchCatching {
                    delay(DebugConfigManager.enterHomeDelay())
                    showSplashAd(startToHome)
                }
            }
            // If launching the delayed coroutine throws, polling starts immediately without the
            // debug delay.
            if (result.exceptionOrNull() != null) {
                showSplashAd(startToHome)
            }
        } else {
            showSplashAd(startToHome)
        }
    }
}
