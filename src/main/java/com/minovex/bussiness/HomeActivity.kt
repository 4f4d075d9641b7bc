/*
 * Runs the app's home screen: once SplashView's callbacks have set up the content view, the bottom
 * nav bar, EventBus and the observers, it switches among the library, daily and gallery tab
 * fragments, each in one FragmentManager transaction. Nav clicks, ActionDispatcher action codes
 * and EventBus events all end up in selectTab, which keeps currentTab, currentFragment and the nav
 * selection in step and caps hidden tabs at STARTED. When the library fragment reports its first
 * data, onInitialDataLoaded enables touch, sets the process-wide ready flag and runs the startup
 * tasks. From then on, each return to the front refreshes red points, the tab's picture checks,
 * the rating dialog and the achievement float, in that order. The companion keeps a weak reference
 * to the current home and process-wide flags that other code reads without holding the activity.
 */
package com.minovex.bussiness

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeBaseFragment.PageState
import com.minovex.bussiness.HomeBaseFragment.PageStateListener
import com.minovex.bussiness.achievement.popup.BaseAchPopupWindow
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.ui.nav.BaseNavLayout
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.framework.BaseMVVMActivity
import com.minovex.framework.RootApplication
import app.abtest2.AbTestHelper
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import app.achievement.AchievementCompatProgress
import app.event.ActionCallback
import app.event.ActionDispatcher
import app.event.DeepLinkManager
import app.analytics.BtnClickEvent
import analytics2.AnalyzeInit
import bitmap.ResetBitmapEvent
import app.flags.LaunchTimeConfig
import daily.DailyFragment
import daily.DailyCalendarFragment
import app.binding.ActivityMainBinding
import app.date.CivilDate
import device.DeviceUtils
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.altevel.toPxFloat
import app.altevel.toPxInt
import events.AchieveCheckEvent
import events.HideComPicEvent
import app.model.ImageSource
import events.RedPointEvent
import anim.addBottomPadding
import anim.animateScaleAlpha
import anim.getEaseOutInterpolator
import anim.getFastOutSlowInterpolator
import anim.isPaintFragmentActive
import anim.isPreviewFinishActive
import anim.postDelayedSafely
import anim.resetTarget
import anim.setBottomMargin
import anim.setLayoutSize
import anim.setMarginEnd
import anim.showThumbAnimated
import app.feedback.FeedbackHelper
import app.debug.FloatingDebugButtonManager
import app.category.ui.CategoryGuide
import happy.paint.coloring.color.number.R
import beltavo.AnalyticsEvent
import beltavo.ColorPageHelper
import beltavo.EventDispatcher as ColorSourceLoadHelper
import helper.ExperimentStub
import beltavo.PicComCountHelper
import beltavo.VibratorManager
import app.dialog.hint.HideCompletePicHelper
import app.trace.RecordAction
import app.trace.SceneTracker
import app.library.LibraryFragment
import logging.AppLogger
import java.lang.ref.WeakReference
import mygallery.ui.MyGalleryFragment
import app.navigation.FragmentNavigator
import app.screen.ScreenOrientation
import app.push2.NotificationPermissionHelper
import privacy.PrivacyDialog
import resource.Resource
import dialog.score.DialogScoreManager
import startup.HomeReadyTasks
import collect.topic.SubTopicEntry
import app.obsavik.LaunchTracker
import app.bgm.VideoPlayerManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Listens on four channels: fragment page state (PageStateListener), numeric action codes
 * (ActionCallback), fragment back-stack changes and day changes (SkipDayListener).
 */
class HomeActivity : BaseMVVMActivity<ActivityMainBinding, HomeViewModel>(), PageStateListener, ActionCallback,
    FragmentManager.OnBackStackChangedListener, SkipDayListener {
    /**
     * Its fragments go into android.R.id.content, the whole window, rather than into content_view
     * where the tab fragments live; onBackPressed asks it to pop before any exit logic runs.
     */
    private val navigatorLazy: Lazy<FragmentNavigator> = lazy { FragmentNavigator(this, android.R.id.content) }
    val navigator: FragmentNavigator get() = navigatorLazy.value
    /**
     * Created on first use, which happens in showLibraryContentOnStart.
     */
    private val dataManagerLazy: Lazy<PrivacyDialog> = lazy { PrivacyDialog() }
    private inline val dataManager: PrivacyDialog get() = dataManagerLazy.value
    /**
     * Becomes true in onInitialDataLoaded; until then updateLibraryState shows no library guide.
     */
    private var libraryContentShown = false
    /**
     * Time of the last back press that showed the exit toast; 0 makes the very first press always
     * show it.
     */
    private var lastBackPressTime = 0L
    private var navLayout: BaseNavLayout? = null
    /**
     * The tab fragment now shown. The four fields below cache each tab fragment once it is
     * created, so switching back reuses the instance and keeps its state.
     */
    private var currentFragment: Fragment? = null
    private var libraryFragment: LibraryFragment? = null
    private var galleryFragment: MyGalleryFragment? = null
    private var dailyFragment: DailyFragment? = null
    /**
     * Only one of the two daily fragments is used on a given switch, chosen by
     * DailyCalendarFragment.isNewCalendarEnabled; the other can stay null.
     */
    private var dailyPageFragment: DailyCalendarFragment? = null
    /**
     * Main-thread handler for the delayed touch unlock; onDestroy clears all its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * While false, dispatchTouchEvent consumes every touch without passing it on. It is set true
     * by SplashView's first callback, by the 15 s fallback in setupLibraryCallbacks and by
     * onInitialDataLoaded.
     */
    private var touchEnabled = false
    /**
     * Last state reported through pageStateChange; while it is PAUSED, onResumeFront skips its
     * refresh work.
     */
    private var pageState = PageState.INITIALIZED

    /**
     * Makes the body of SplashView's third callback run at most once per activity instance.
     */
    private var firstLaunch = true

    /**
     * Public views of the private fields, used by code that works with the activity from outside.
     */
    var mNavLayout: BaseNavLayout?
        get() = navLayout
        set(value) {
            navLayout = value
        }

    var mCurrentFragment: Fragment?
        get() = currentFragment
        set(value) {
            currentFragment = value
        }

    companion object {
        private const val TAG = "HomeActivity"
        /**
         * Static, so it is shared by every instance in the process; it stays false until
         * onInitialDataLoaded, which keeps checkRedPoint and the onResumeFront refresh idle.
         */
        private var redPointEnabled = false
        const val PRE_PRIVACY_SHOW = "pre_privacy_show"

        /**
         * SharedPrefs key set to 1 when the gallery fragment is handed the achievement float.
         */
        const val ACHIEVE_REACH_SHOW = "achieve_reach_show"

        /**
         * Computed once per process from MemoryUtil.isLowDevice. The JvmName renames the property
         * getter so that it does not clash on the JVM with the isLowMemory() function below.
         */
        @get:JvmName("lowMemoryValue")
        val isLowMemory: Boolean by lazy { MemoryUtil.isLowDevice }
        fun isLowMemory() = isLowMemory

        // A low-end device skips heavy animations, videos, prefetches and sync effects; callers
        // ask it under these names.
        fun isAnimationBlocked() = isLowMemory
        fun isRestrictedMode() = isLowMemory
        fun isPoorPhone() = isLowMemory
        fun isVideoDisabled() = isLowMemory
        fun isFlagEnabled() = isLowMemory
        fun isLocked() = isLowMemory
        fun shouldFadeHint() = isLowMemory
        /**
         * These two properties return the same cached flag.
         */
        val isLoadingInstance get() = isLowMemory
        val isScreenOppositeHome get() = isLowMemory

        /** The home screen of this process, set in onCreate. */
        private var home: WeakReference<HomeActivity>? = null
        /**
         * Set in onInitialDataLoaded, and nothing in this class clears it, so it stays true for
         * the rest of the process.
         */
        private var homeReady = false

        /** True from onResume to onPause of the home screen. */
        var isInForeground = false
            private set

        /**
         * These three functions all report the same ready flag.
         */
        fun isHomeLaunched() = homeReady
        /** The first library data has loaded and the home's ready tasks have run. */
        fun isReady() = homeReady
        fun isHomeReady() = homeReady
        fun isPaused() = !isInForeground
        /**
         * False when no home exists or the reference has been cleared.
         */
        fun isLibraryOpen() = home?.get()?.inLibrary() == true
        fun isInColorPage() = home?.get()?.isPaintFragmentActive() == true
        /** The home's own tabs are on screen: it is in front and no coloring page covers it. */
        fun isShowingHome() = isInForeground && !isInColorPage()

        /** Whether the system shows a navigation bar, and its height (0 without one). */
        fun hasNavigationBar(): Boolean {
            // Looks up the platform's own config_showNavigationBar resource by name. An id of 0
            // means it was not found, and the answer is then false.
            val res = App.instance().resources
            val id = res.getIdentifier("config_showNavigationBar", "bool", "android")
            return id > 0 && res.getBoolean(id)
        }

        fun getNavigationBarHeight(): Int {
            val res = App.instance().resources
            val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        fun setRedPointEnabled(enabled: Boolean) {
            redPointEnabled = enabled
        }

        fun isRedPointEnabled(): Boolean {
            return redPointEnabled
        }

        /**
         * Re-evaluated on each read; true only on API 30 or later with this exact manufacturer
         * string.
         */
        val isMotorola: Boolean
            get() {
                val isMotorola =
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                            && android.os.Build.MANUFACTURER == "motorola"
                return isMotorola
            }
        /**
         * The s16 dimension in pixels, added to the nav bar's height and margins when the
         * manufacturer check passes.
         */
        val navMarginPx: Int
            get() = App.instance().resources.getDimensionPixelSize(R.dimen.s16)

        /**
         * Cached on first read. 52 dp is converted to pixels (104 px at density 2.0), and
         * navMarginPx is added when the manufacturer check passes.
         */
        val navHeight: Int by lazy {
            var navHeightPx = 52.toPxInt()
            if (isMotorola) {
                navHeightPx += navMarginPx
            }
            navHeightPx
        }
        /**
         * Window in milliseconds in which a second back press leaves the app.
         */
        const val QUIT_SAFE_TIME = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A local notification intent is handled before super.onCreate runs.
        if (intent != null && intent.getStringExtra("action") == "pbn.action.fcm.notification.local") {
            DeviceUtils.handleNotificationIntent(intent)
        }
        // Passing null instead of the saved state keeps the fragment manager from restoring old
        // tab fragments that the null cache fields would not know about.
        super.onCreate(null)
        home = WeakReference(this)

        // SplashView gets three callbacks: the first unlocks touch, the second builds the content
        // view and nav bar, and the third does one-time setup.
        SplashView(this@HomeActivity, {
            touchEnabled = true
        }, {
            setContentView(binding.root)
            initNavLayout()
            // Registered here and unregistered in onDestroy; the @Subscribe methods below receive
            // nothing before this point.
            EventBus.getDefault().register(this)
            setupNavLayout()
            initHomeTracking()
            initPadSize()
        }, {
            if (firstLaunch) {
                ScreenOrientation.forceCurrentOrientation(this)
                firstLaunch = false
                AnalyzeInit.userInfoAnalyze(this@HomeActivity)
                observeEvents()
                // Returns at once if no library fragment has been created yet, so the load
                // callbacks are only attached when the library exists at this point.
                setupLibraryCallbacks()
            }
        }).start()
        // Removed again in onDestroy.
        ActionDispatcher.addCallback(this)
    }

    /**
     * -1 means no tab is selected, so the first selectTab call never takes the reselect path.
     */
    private var currentTab = -1

    /**
     * Touches are consumed while touchEnabled is false. Any exception thrown from the view tree is
     * caught, and the touch is reported as not handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (!touchEnabled) {
                return true
            }
            CategoryGuide.dismissGuide()
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Shows the privacy dialog and then sends the launch intent through handleIntent, tagged with
     * its source.
     */
    private fun showLibraryContentOnStart(activity: HomeActivity) {
        dataManager.showPrivacyDialog(activity)
        activity.handleIntent(activity.intent, "showLibraryContent")
    }

    /**
     * Syncs the nav bar's eye toggle with HideCompletePicHelper.isCompletedPicShown. The guide is
     * dismissed first unless the caller passes false.
     */
    fun updateHideCompletePicUI(closeToast: Boolean = true) {
        if (closeToast) {
            HideCompletePicHelper.dismissGuide()
        }
        // The eye view is only made visible on the library tab; on other tabs its visibility is
        // left as it is.
        if (currentTab == 1) {
            navLayout?.getEyeView()?.visibility = View.VISIBLE
        }
        navLayout?.updateEyeViewState(HideCompletePicHelper.isCompletedPicShown)
        navLayout?.adjustPadLayout()
    }

    /**
     * Only on devices that pass the manufacturer check does the nav bar get the taller navHeight.
     */
    private fun updateContentHeight() {
        if (isMotorola) {
            navLayout?.layoutParams?.height = navHeight
            navLayout?.requestLayout()
        }
    }
    private fun clearNavSelection() {
        navLayout?.clearAllSelected()
    }
    /**
     * Only runs when AchievementEntrance.isAllowed is false. Item 3 gets a red point while stages
     * are pending and the gallery is not selected; if the gallery is selected, its home state is
     * reset instead. Item 1's red point follows the unreceived flag.
     */
    private fun resetAchieveFloat() {
        if (AchievementEntrance.isAllowed) {
            return
        }
        binding ?: return
        val achievementManager = AchievementManager
        if (achievementManager.getStageCount() > 0) {
            if (navLayout?.isSelectedItem(3) == false) {
                navLayout?.showItemRedPoint(3, true)
            } else {
                galleryFragment?.resetHomeState()
            }
        } else {
            navLayout?.showItemRedPoint(3, false)
        }
        if (achievementManager.getIsUnReceived()) {
            navLayout?.showItemRedPoint(1, true)
        } else {
            navLayout?.showItemRedPoint(1, false)
        }
        updateLastTopicState()
    }
    /**
     * Does nothing until onInitialDataLoaded has enabled red points. The refresh runs in the
     * callback of the asynchronous unreceived check.
     */
    fun checkRedPoint() {
        if (AchievementEntrance.isAllowed) {
            return
        }
        if (isRedPointEnabled()) {
            AchievementManager.checkIsUnReceived {
                this.resetAchieveFloat()
            }
        }
    }
    /**
     * Wires LiveData observers tied to this activity's lifecycle, and registers for day changes
     * that arrive through onSkipDay.
     */
    private fun observeEvents() {
        ColorSourceLoadHelper.imgChangeEventsLiveData.observe(this) { event ->
            if (event.type == "color_complete") {
                // The score check is skipped while a Low-level dialog event with id 3 is queued.
                // Its result is stored in floatShown, which checkScoreDialog reads on the next
                // resume.
                if (!DialogManager.hasEvent(DialogLevel.Low, 3)) {
                    DialogScoreManager.instance.checkShow { showed ->
                        mViewModel.floatShown = showed
                    }
                }
            }
        }
        ColorSourceLoadHelper.fragmentChangeEventsLiveData.observe(this) { k ->
            val show = k.show

            // When a paint fragment is active and the event says show, the bottom layout slides
            // back in.
            if (isPaintFragmentActive() && show) {
                binding?.let {
                    val translationAnimation =
                        AnimationUtils.loadAnimation(this, R.anim.anim_slide_to_again_enter)
                    it.bottomLayout.startAnimation(translationAnimation)
                }
            }

            // If the preview-finish screen is active and the gallery is the current tab, the
            // gallery's tab offsets are adjusted again.
            if (isPreviewFinishActive() && k.show) {
                if (currentFragment is MyGalleryFragment) {
                    galleryFragment?.adjustTabOffsets()
                }
            }
        }

        // DateChangeMonitor is unregistered first thing in onDestroy.
        DateChangeMonitor.register(this)
        DateChangeMonitor.addListener(this)
    }
    /**
     * Does nothing unless the float is visible. With needAnima and an attached view it waits 400
     * ms, then shrinks and fades over 5000 ms toward a pivot at 80%/90% of its size, then sets
     * GONE. Otherwise it cancels any running animation and hides the float at once.
     */
    internal fun hideAchieveFloat(needAnima: Boolean = false) {
        val floatContainer = binding?.topLayout
        if (floatContainer == null || floatContainer.visibility != View.VISIBLE) {
            return
        }
        if (floatContainer.isAttachedToWindow && needAnima) {
            floatContainer.animateScaleAlpha(
                fromAlpha = 1.0f, toAlpha = 0.0f, fromScaleX = 1.0f, toScaleX = 0.0f,
                pivotXType = Animation.RELATIVE_TO_SELF, pivotXValue = 0.8f,
                pivotYType = Animation.RELATIVE_TO_SELF, pivotYValue = 0.9f,
                durationMillis = 5000L, delay = 400L,
                interpolator = getFastOutSlowInterpolator()
            ) {
                binding?.topLayout?.visibility = View.GONE
            }
        } else {
            floatContainer.animation?.cancel()
            floatContainer.clearAnimation()
            floatContainer.visibility = View.GONE
        }
    }
    private fun initHomeTracking() {
        FeedbackHelper.init()
    }

    private fun initNavLayout() {
        // The stub can only be inflated once, so this guard keeps a second call from failing; item
        // 2 gets its red point right after inflation.
        if (!binding.includedLogo.isInflated) {
            val viewStub = binding.includedLogo.viewStub
            navLayout = viewStub?.inflate() as? BaseNavLayout
            if (DailyCalendarFragment.shouldShowRedPoint()) {
                navLayout?.showItemRedPoint(2, true)
            }
        }
        // Runs even when the stub was inflated earlier, so the eye state is synced on every call.
        updateHideCompletePicUI()
    }
    private fun setupNavLayout() {
        binding ?: return
        // The nav bar starts pushed down by its own height, off-screen; animateNavTranslation
        // later slides it up.
        navLayout?.translationY = navHeight.toFloat()
        updateContentHeight()
        // Nav item ids 1, 2 and 3 are the library, daily and gallery tabs; other ids are ignored.
        navLayout?.clickCallback = { id ->
            when (id) {
                1 -> {
                    AnalyticsEvent.MAIN_BTN_TAB.report()
                    selectTab(1)
                    updateLibraryState()
                }
                2 -> {
                    AnalyticsEvent.MAIN_BTN_TAB.report()
                    selectTab(2)
                }
                3 -> {
                    AnalyticsEvent.MAIN_BTN_TAB.report()
                    selectTab(3)
                    updateLibraryContentDone()
                }
            }
        }
        // The top float is raised by the same margin that is added below the nav bar, so it stays
        // above the taller bar.
        if (isMotorola) {
            val mtlp = binding.topLayout.layoutParams as? ViewGroup.MarginLayoutParams
            binding.topLayout.setBottomMargin((mtlp?.bottomMargin ?: 0) + navMarginPx)
            navLayout?.addBottomPadding(navMarginPx)
        }
        // The default nav selection is made inside VibratorManager.runSuppressed.
        VibratorManager.runSuppressed {
            mNavLayout?.defaultSelected()
        }
        navLayout?.adjustPadLayout()
        // Every back-stack change then rechecks the library guide through onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }
    /**
     * Animates from navHeight down to 0 and subtracts each step's change from translationY, so the
     * bar moves up by exactly navHeight from wherever it starts. With navHeight 104 and frames
     * 104, 60, 0, it moves by 44 and then by 60.
     */
    private fun animateNavTranslation() {
        val view = navLayout ?: return
        val animator = ValueAnimator.ofInt(navHeight, 0)
        var transY = navHeight
        animator.addUpdateListener {
            val v = it.animatedValue as Int
            view.translationY = view.translationY - (transY - v)
            transY = v
        }
        // The duration drops from 1200 ms to 12 ms when LaunchTimeConfig asks for a shorter
        // launch.
        animator.duration = if (LaunchTimeConfig.isReduceLaunchTime()) 1200L / 100 else 1200L
        animator.start()
    }
    private fun updateLibraryContentDone() {
        hideAchieveFloat(false)
    }
    /**
     * Nothing runs when there is no binding root. The default delay of -1 is passed on to
     * postDelayedSafely unchanged.
     */
    fun post(delay: Long = -1, runnable: () -> Unit) {
        binding?.root?.let { it.postDelayedSafely(delay) { runnable() } }
    }
    /**
     * A local notification with a non-empty color_id pops back to home and opens that coloring
     * page. Every intent, including that one, is then passed to DeepLinkManager with its source
     * tag.
     */
    private fun handleIntent(intent: Intent?, from: String) {
        if (intent?.action == "pbn.action.fcm.notification.local") {
            val colorId = intent?.getStringExtra("color_id")
            if (!colorId.isNullOrEmpty()) {
                navigator.toHome()
                ColorPageHelper.instance.startActivity(
                    this@HomeActivity,
                    colorId,
                    source = "library_scr"
                )
            }
        }
        DeepLinkManager.parseIntent(intent, from, this)
    }
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent, "onNewIntent")
    }
    /**
     * Each action code maps to one tab. params[0] == true asks for a scroll 500 ms later, after
     * the switch has been committed.
     */
    override fun onEvent(action: Int, vararg params: Any?) {
        when (action) {
            18763 -> {
                // When isAllowed, the library is shown in its own transaction here, without
                // selectTab's reselect handling, click event and achievement refresh.
                if (AchievementEntrance.isAllowed) {
                    val fm = supportFragmentManager
                    val transaction = fm.beginTransaction()

                    currentFragment?.let {
                        transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
                        transaction.hide(it)
                    }

                    if (libraryFragment == null) {
                        libraryFragment = LibraryFragment()
                        transaction.add(R.id.content_view, libraryFragment!!)
                    }
                    AchievementManager.setHasReceived(false)
                    currentFragment = libraryFragment
                    libraryFragment?.let {
                        currentTab = 1
                        clearNavSelection()
                        navLayout?.selectedItem(currentTab)
                        transaction.show(it)
                        // The library fragment is shown with its maximum lifecycle raised to
                        // RESUMED on this path.
                        transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
                    }
                    transaction.commit()
                } else {
                    selectTab(1, true)
                }
                if (params.isNotEmpty() && params[0] == true) {
                    binding?.root?.postDelayed({
                        onEventLibraryScroll(this)
                    }, 500)
                }
            }
            18764 -> {
                // The daily tab, then a scroll to the top on whichever daily fragment exists.
                selectTab(2, true)
                dailyFragment?.scrollToTop()
                dailyPageFragment?.scrollToTop()
            }
            18765 -> {
                selectTab(3, true)
                if (params.isNotEmpty() && params[0] == true) {
                    binding?.root?.postDelayed({
                        onEventGalleryScroll(this)
                    }, 500)
                }
            }
        }
    }
    var isShowLibraryContent: Boolean
        get() = libraryContentShown
        set(value) {
            libraryContentShown = value
        }
    /**
     * Runs only when the tapped tab is already current; each tab then does its own reselect
     * action.
     */
    private fun handleTabReselect(checkedId: Int) {
        if (currentTab == checkedId) {
            when (checkedId) {
                1 -> {
                    // On the library, a tap while hide-completed is enabled and its eye is open
                    // toggles hiding and sends a click event whose pic id is "on" or "off" from
                    // SettingsPrefs.isDebugOnline. Any other tap scrolls to the top and expands.
                    if (HideCompletePicHelper.isEnabled && HideCompletePicHelper.checkLibraryEyeOpen()) {
                        updateHideCompletePicUI()
                        HideCompletePicHelper.toggleHideCompletedPic(true)
                        BtnClickEvent().setBtnName("hidden_completed_switch_btn")
                            .setPicId(if (SettingsPrefs.isDebugOnline) "on" else "off")
                            .setSource("library_scr").send()
                    } else {
                        libraryFragment?.scrollToTopAndExpand()
                    }
                }
                2 -> {
                    dailyFragment?.scrollToTop()
                    dailyPageFragment?.scrollToTop()
                }
                3 -> {
                    galleryFragment?.scrollCurrentTabToTop()
                }
            }
        }
    }

    /**
     * Called once, when the library fragment's first data is ready. It unlocks touch, sets the
     * process-wide ready flag and runs the startup tasks, then refreshes the achievement state,
     * the library guide and the debug button.
     */
    private fun onInitialDataLoaded() {
        touchEnabled = true
        homeReady = true
        // From here on each return to home refreshes its red points, tab and rating prompt.
        setRedPointEnabled(true)
        libraryContentShown = true
        resetAchieveFloat()
        HomeReadyTasks.onHomeReady()
        HomeReadyTasks.afterHomeReady()
        postShowLibraryContent()
        checkAchieveFloatShow()
        PicComCountHelper.initData()
        FloatingDebugButtonManager.show()
        checkAchieveData()
        updateLibraryState()
    }
    /**
     * Reached from onResume and from pageStateChange(RESUMED). The refresh is skipped before data
     * has loaded and while a fragment reports PAUSED.
     */
    override fun onResumeFront() {
        super.onResumeFront()
        if (isRedPointEnabled() && pageState != PageState.PAUSED) {
            checkRedPoint()
            ExperimentStub.onHomeResume()
            resumeCurrentTab()
            checkScoreDialog()
        }
    }
    /**
     * Shows the library guide only after the first data has loaded.
     */
    private fun updateLibraryState() {
        if (libraryContentShown) {
            HideCompletePicHelper.showLibraryGuide(this)
        }
    }
    fun inLibrary(): Boolean = currentTab == 1
    /**
     * Shows medal popups one after another. Each popup's callback gets the item it showed, finds
     * that item's index and shows the next one. For [a, b, c]: a, then b, then c; after c,
     * getOrNull(3) is null and the chain stops. The chain also stops for an unknown or null item,
     * whose index is -1.
     */
    private fun showAchievePopups(list: List<AchievementCompatProgress>) {
        if (isPaintFragmentActive()) {
            return
        }
        if (list.isEmpty()) {
            return
        }

        // Nothing is shown while the library's picker is open, and the list is not kept for later.
        val needHidden = (currentFragment as? LibraryFragment)?.isPickerShowing == true

        if (!needHidden) {
            list.getOrNull(0)?.let {
                // Declared lateinit so that the lambda can pass itself on as the next popup's
                // callback.
                lateinit var nextCallback: (AchievementCompatProgress?) -> Unit
                nextCallback = { achievementCompatProgress ->
                    val nextIndex = list.indexOf(achievementCompatProgress)
                    if (nextIndex >= 0) {
                        val next: AchievementCompatProgress? = list.getOrNull(nextIndex + 1)
                        next?.let { current ->
                            BaseAchPopupWindow.showMedalPopup(
                                this@HomeActivity,
                                current,
                                nextCallback
                            )
                        }

                    }
                }

                BaseAchPopupWindow.showMedalPopup(this, it, nextCallback)
            }
        }
    }
    /**
     * Posted to the root view so that it runs after the current frame.
     */
    private fun postShowLibraryContent() {
        binding?.root?.post { showLibraryContentOnStart(this) }
    }
    private fun onEventLibraryScroll(activity: HomeActivity) {
        activity.libraryFragment?.scrollToTopAndExpand()
    }

    private fun onEventGalleryScroll(activity: HomeActivity) {
        activity.galleryFragment?.adjustTabOffsets()
    }
    /**
     * One achievement shows its medal image and name. Several achievements show a count message in
     * which the count's digits are colored.
     */
    private fun showAchieveFloat(list: List<AchievementCompatProgress>) {
        val binding = binding ?: return
        if (list.size == 1) {
            val size = resources.getDimensionPixelSize(R.dimen.s100)
            binding.secondImage.visibility = View.GONE
            binding.secondText.visibility = View.VISIBLE
            binding.firstImage.visibility = View.VISIBLE
            binding.firstText.text = list[0].compatName
            Glide.with(this).load(list[0].compatMedal)
                .placeholder(R.drawable.img_badge_placeholder)
                .override(size, size)
                .error(R.drawable.img_badge_placeholder)
                .into(binding.firstImage)
        } else {
            binding.secondImage.visibility = View.VISIBLE
            binding.secondText.visibility = View.GONE
            binding.firstImage.visibility = View.GONE
            val content = getString(R.string.achievement_list_reach, list.size.toString())
            try {
                val ssb = SpannableString(content)
                val len = list.size.toString()
                // Finds the first place the count's digits appear in the formatted text. If they
                // are not found, the index is -1, setSpan throws, and the catch falls back to
                // plain text.
                val startIndex = content.indexOf(len, ignoreCase = false)
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor("#C05F12")),
                    startIndex,
                    startIndex + len.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                binding.firstText.text = ssb
            } catch (e: Exception) {
                binding.firstText.text = content
            }
        }
    }
    /**
     * Only refreshes the hint visibility when AchievementEntrance.isAllowed is true.
     */
    private fun checkAchieveData() {
        if (!AchievementEntrance.isAllowed) {
            return
        }
        mViewModel.refreshHintVisibility()
    }
    /**
     * The library's float scene is shown only once a finished topic has been stored under this key
     * by checkScene.
     */
    private fun updateLastTopicState() {
        if (SharedPrefs.getString("last_finish_topic_key") == null) {
            libraryFragment?.setFloatSceneVisible(false)
        } else {
            libraryFragment?.setFloatSceneVisible(true)
        }
    }
    /**
     * Waits 800 ms if the view model holds an image path, otherwise 100 ms, then reads the
     * achieved and unachieved stages off the main thread. The test group gets popups, the gallery
     * tab gets its own float, and any other tab gets this activity's float. The unachieved list
     * then becomes the stored stages.
     */
    internal fun checkAchieveFloatShow() {
        if (binding == null) {
            return
        }
        if (AchievementEntrance.isAllowed && !BaseAchPopupWindow.isTestGroup()) {
            return
        }
        val delayTime = if (mViewModel.imagePath != null) 800L else 100L

        lifecycleScope.launch {
            val (achieved, unachieved) = withContext(Dispatchers.IO) {
                delay(delayTime)
                AchievementManager.getStagePair()
            }

            // An empty achieved list returns before setStages, so the stored stages are kept as
            // they were.
            if (achieved.isEmpty()) {
                return@launch
            }
            if (BaseAchPopupWindow.isTestGroup()) {
                showAchievePopups(achieved)
            } else {
                val fragment = mCurrentFragment
                if (fragment is MyGalleryFragment) {
                    SharedPrefs.putInt(ACHIEVE_REACH_SHOW, 1)
                    fragment.showAchieveFloat(achieved)
                } else {
                    // Puts the float near the center of one third of the screen width: width / 6
                    // minus s48. A 1080 px width gives 180 px minus s48.
                    val margin = ScreenUtil.width / 3f / 2f - resources.getDimensionPixelOffset(R.dimen.s48)

                    showAchieveFloat(achieved)
                    binding?.topLayout?.setMarginEnd(margin.toInt())

                    // Scales and fades the float in after 600 ms; when that ends,
                    // hideAchieveFloat(true) starts its slow shrink.
                    binding?.topLayout?.animateScaleAlpha(
                        fromAlpha = 0f, toAlpha = 1f, fromScaleX = 0f, toScaleX = 1f,
                        pivotXType = Animation.RELATIVE_TO_SELF, pivotXValue = 0.9f,
                        pivotYType = Animation.RELATIVE_TO_SELF, pivotYValue = 0.9f,
                        delay = 600L, doAnimSet = true,
                        interpolator = getEaseOutInterpolator()
                    ) {
                        AppLogger.debug("checkAchieveFloatShow", "hiddenAchieveFloat")
                        hideAchieveFloat(true)
                    }

                    AchievementEntrance.reportCompatIds(achieved.toMutableList())

                    binding?.topLayout?.visibility = View.VISIBLE
                }
            }
            AchievementManager.setStages(unachieved.orEmpty())
        }
    }

    /**
     * Uses the current tab's id, so selectTab calls this before changing currentTab; -1 and 3 both
     * give gallery_scr.
     */
    private fun getScreenName(): String {
        val sceneName = when (currentTab) {
            1 -> "library_scr"
            2 -> "daily_scr"
            else -> "gallery_scr"
        }
        return sceneName
    }

    /**
     * An IllegalStateException from setting the orientation is logged instead of crashing the
     * activity.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (e: IllegalStateException) {
            AppLogger.warn(TAG, "Cannot set orientation: ${e.message}")
        }
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun handleObserver(resource: Resource?) {
    }

    /**
     * False because the content view is set from SplashView's callback, not at creation time.
     */
    override fun autoBindView(): Boolean {
        return false
    }

    /**
     * If the color-complete check marked the float as shown, a Low-level dialog event with id 3 is
     * queued after a short wait. Its end callback runs the scene and achievement checks before
     * telling the manager it is done, and floatShown is cleared as soon as the dialog is
     * requested.
     */
    private fun checkScoreDialog() {
        if (mViewModel.floatShown) {
            val delayTime = if (mViewModel.imagePath != null) 800L else 0L
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(delayTime)
                }
                DialogManager.enqueue(DialogEvent(DialogLevel.Low, 3, { dialogShowed ->
                    DialogScoreManager.instance.showDialog(this@HomeActivity, "day0") {
                        checkScene()
                        checkAchieveFloatShow()
                        dialogShowed()
                    }
                    mViewModel.clearFloatShown()
                }), true)
            }
        } else {
            checkScene()
            checkAchieveFloatShow()
        }
    }

    /**
     * Index 0 is set by onCollectProgress when a subtopic reaches its unlock count. That topic
     * name is then stored as the last finished topic, which turns on the library's float scene,
     * and the topic state is reset.
     */
    internal fun checkScene() {
        if (mViewModel.selectedTopicIndex == 0) {
            val delayTime = if (mViewModel.imagePath != null) 800L else 0L
            // 完成了 subtopic
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    delay(delayTime)
                }
                SharedPrefs.putString("last_finish_topic_key", mViewModel.topicName)
                updateLastTopicState()
                mViewModel.resetTopicState()
                checkAchieveData()
            }
        } else {
            updateLastTopicState()
            checkAchieveData()
        }
    }


    /**
     * Text and badge sizes of the achievement float for the big pad layout; initPadSmallSize below
     * is the smaller set.
     */
    override fun initPadBigSize() {
        super.initPadBigSize()
        binding?.let {
            it.secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            it.firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            val size40 = toPxFloat(40)
            it.secondImage.setLayoutSize(size40, size40)
            val size72 = toPxFloat(72)
            it.firstImage.setLayoutSize(size72, size72)
        }
    }

    override fun initPadSmallSize() {
        super.initPadSmallSize()
        binding?.let {
            it.secondText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            it.firstText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            val size36 = toPxFloat(36)
            it.secondImage.setLayoutSize(size36, size36)
            val size68 = toPxFloat(68)
            it.firstImage.setLayoutSize(size68, size68)
        }
    }

    /**
     * Fragments pushed or popped by the navigator can cover or uncover the library, so its guide
     * is rechecked.
     */
    override fun onBackStackChanged() {
        updateLibraryState()
    }

    /**
     * A guide that is showing is dismissed on rotation.
     */
    override fun onScreenRotate(orientation: Int) {
        super.onScreenRotate(orientation)
        if (HideCompletePicHelper.isGuideShowing) {
            HideCompletePicHelper.dismissGuide()
        }
    }

    /**
     * Records the start of the launch trace at the earliest point the activity can reach.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        SceneTracker.recordAction(RecordAction.START, "launch_first_frame", "launch_first_frame")
    }

    /**
     * Fragments report their visibility here. RESUMED and PAUSED run the same front and back work
     * as the activity's own onResume and onPause.
     */
    override fun pageStateChange(state: PageState) {
        pageState = state
        if (state == PageState.RESUMED) {
            onResumeFront()
        } else if (state == PageState.PAUSED) {
            onStopFront()
        }
    }

    /**
     * Permission results arrive by either route, and both are passed to the same helper with the
     * request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        NotificationPermissionHelper.onPermissionResult(this, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        NotificationPermissionHelper.onPermissionResult(this, requestCode);
    }

    /**
     * The first load callback unlocks touch after at most 15 s and slides the nav bar in; the
     * second is the first-data hook.
     */
    private fun setupLibraryCallbacks() {
        val fragment = libraryFragment ?: return
        fragment.startEnterAnimation(
            {
                handler.postDelayed({ touchEnabled = true }, 15000L)
                animateNavTranslation()
            }, {
                onInitialDataLoaded()
            })
    }

    /**
     * The foreground flag is set before onResumeFront, so isShowingHome already holds during the
     * refresh.
     */
    override fun onResume() {
        super.onResume()
        isInForeground = true
        onResumeFront()
        LaunchTracker.onFirstFrame()
    }

    /**
     * Leaving the front hides the achievement float at once and pauses video playback.
     */
    override fun onStopFront() {
        super.onStopFront()
        hideAchieveFloat(false)
        VideoPlayerManager.onPause()
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
        onStopFront()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideComPicStateChange(event : HideComPicEvent) {
        if (!HideCompletePicHelper.isEnabled) {
            return
        }
        updateHideCompletePicUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareAnimEvent(event: ImageSource) {
        binding?.bottomLayout?.let {
            it.showThumbAnimated(mViewModel, event.imageId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareAnimEvent(event: AchieveCheckEvent) {
        if (BaseAchPopupWindow.isTestGroup()) {
            checkAchieveFloatShow()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRedPoint(event: RedPointEvent) {
        if (DailyCalendarFragment.shouldShowRedPoint()) {
            if (currentFragment !is DailyCalendarFragment) {
                navLayout?.showItemRedPoint(2, true)
            } else {
                DailyCalendarFragment.clearRedPoint()
            }
        }
        if (!AchievementEntrance.isAllowed) {
            return
        }
        checkScoreDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetBitmapEvent(event: ResetBitmapEvent) {
        refreshLibraryContent()
    }

    /**
     * Any exception from resetBitmaps is caught and dropped.
     */
    private fun refreshLibraryContent() {
        try {
            libraryFragment?.resetBitmaps()
        } catch (e: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectProgress(event: SubTopicEntry) {
        if (event.imageCount == event.subTopic.unlock_count) {
            mViewModel.topicName = event.topicId
            mViewModel.subTopic = event.subTopic
            mViewModel.selectedTopicIndex = 0
        }
    }

    override fun onDestroy() {
        // Removes the date listener before super.onDestroy; the other registrations are removed
        // after it.
        DateChangeMonitor.unregister(this)
        super.onDestroy()
        ActionDispatcher.removeCallback(this)
        EventBus.getDefault().unregister(this)
        // This also cancels the 15 s touch unlock if it has not run yet.
        handler.removeCallbacksAndMessages(null)
        // The shown dialog's callback won't run now; the next home start enqueues its dialogs anew.
        // A home that handed its link to a running home leaves that home's queue alone, and the
        // running home stays the home of this process.
        val other = RootApplication.findHomeActivity(this)
        if (home?.get() === this) home = other?.let { WeakReference(it) }
        if (other == null) DialogManager.clear()
    }

    /**
     * A fragment on the navigator is popped first. Otherwise a press at t=10000 shows the toast,
     * and a second press at 11500 (1500 ≤ 2000) goes to the launcher. A press at 12500 instead
     * would be 2500 after the first and show the toast again.
     */
    override fun onBackPressed() {
        if (navigator.popTopFragment()) return
        val current = System.currentTimeMillis()
        val diff = current - lastBackPressTime
        if (diff > QUIT_SAFE_TIME) {
            MessageToast.instance.show(getString(R.string.press_again_exit))
            lastBackPressTime = current
        } else {
            UserTimestamp.reserved()
            try {
                val intent = Intent(Intent.ACTION_MAIN)
                // Going to the launcher moves the app to the background without finishing this
                // activity. finish is only called if the launcher cannot be started.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
    }

    /**
     * Fetches today's daily top twice, the second time with false, when the date changes.
     */
    override fun onSkipDay() {
        val today = CivilDate.today().toString()
        mViewModel?.getDailyTop(today)
        mViewModel?.getDailyTop(today, false)
    }

    /**
     * Re-runs the current tab's picture-hit checks; the gallery tab has none.
     */
    private fun resumeCurrentTab() {
        when (currentTab) {
            1 -> {
                libraryFragment?.checkPicHit()
            }
            2 -> {
                dailyFragment?.checkPictureHits()
                dailyPageFragment?.reportPicHit()
            }
        }
    }
    /**
     * Switches to tab 1, 2 or 3 in one transaction. The old fragment is capped at STARTED and
     * hidden, the target is created if needed, and the nav selection, currentTab and click event
     * are updated before commit. Re-picking the current tab only runs the reselect action, when
     * isNeedScrollTop is set.
     */
    internal fun selectTab(checkedId: Int, isNeedScrollTop: Boolean = true)
    {
        if (binding == null)
        {
            return
        }
        // Returns without switching if content_view, where tab fragments are added, is not in the
        // view tree.
        if (findViewById<View>(R.id.content_view) == null)
        {
            return
        }
        if (currentTab == checkedId)
        {
            if (isNeedScrollTop)
            {
                handleTabReselect(currentTab)
            }
            return
        }

        val screenName = getScreenName()
        val transaction = supportFragmentManager.beginTransaction()

        // 如果当前 Fragment 存在，隐藏之
        currentFragment?.let { current ->
            if (current is LibraryFragment) {
                // Leaving the library calls resumeAldaTix on it before it is hidden.
                current.resumeAldaTix()
            }
            // Capping the hidden tab at STARTED moves it to paused while it is out of sight.
            transaction.setMaxLifecycle(current, Lifecycle.State.STARTED)
            transaction.hide(current)
        }

        clearNavSelection()
        // currentFragment still points at the outgoing fragment here, so onPageShown is called on
        // the tab being left.
        if (AchievementEntrance.isAllowed) {
            (currentFragment as? HomeBaseFragment<*, *>)?.onPageShown()
        }

        // 查找或创建目标 Fragment
        val newTag: String

        // A fragment added in this transaction has no cap to lift, so it is left out of the
        // RESUMED step below.
        var isCreateNew = false
        when (checkedId) {
            1 -> {
                newTag = "library_btn"
                if (libraryFragment == null) {
                    isCreateNew = true
                    libraryFragment = LibraryFragment()
                    transaction.add(R.id.content_view, libraryFragment!!)
                }
                // Entering the library clears the received flag.
                AchievementManager.setHasReceived(false)
                currentFragment = libraryFragment
                navLayout?.selectedItem(1)
            }
            2 -> {
                newTag = "daily_btn"
                // The flag is read on each switch, so the daily tab can use a different fragment
                // from one switch to the next.
                if (DailyCalendarFragment.isNewCalendarEnabled) {
                    if (dailyPageFragment == null) {
                        isCreateNew = true
                        dailyPageFragment = DailyCalendarFragment()
                        transaction.add(R.id.content_view, dailyPageFragment!!)
                    }
                    currentFragment = dailyPageFragment
                    navLayout?.showItemRedPoint(2, false)
                    DailyCalendarFragment.clearRedPoint()
                } else {
                    if (dailyFragment == null) {
                        isCreateNew = true
                        dailyFragment = DailyFragment()
                        transaction.add(R.id.content_view, dailyFragment!!)
                    }
                    currentFragment = dailyFragment
                }
                AbTestHelper.logEnterDaily()
                navLayout?.selectedItem(2)
            }
            3 -> {
                newTag = "gallery_btn"
                if (galleryFragment == null) {
                    isCreateNew = true
                    galleryFragment = MyGalleryFragment()
                    transaction.add(R.id.content_view, galleryFragment!!)
                }
                navLayout?.showItemRedPoint(3, false)
                currentFragment = galleryFragment
                navLayout?.selectedItem(3)
            }
            else -> newTag = "gallery_btn"
        }

        currentTab = checkedId // 更新 currentTab
        // Runs after currentTab changes, so the gallery red point sees the new selection.
        resetAchieveFloat()

        // 埋点
        BtnClickEvent()
            .setPicId("void")
            .setBtnName(newTag)
            .setSource(screenName)
            .resetTarget()

        // With an id outside 1 to 3 and no earlier tab, nothing is set, and the transaction is
        // dropped without a commit.
        if (currentFragment == null) {
            return
        }
        HideCompletePicHelper.dismissGuide()

        // 显示目标 Fragment
        currentFragment?.let {
            // A reused fragment had been capped at STARTED when it was hidden, so the cap is
            // raised back to RESUMED.
            if (!isCreateNew) {
                transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
            }
            transaction.show(it)
            // commit schedules the transaction, so the fragment change runs after this method
            // returns.
            transaction.commit()
        }

        FeedbackHelper.refreshSdkState()
    }

}
