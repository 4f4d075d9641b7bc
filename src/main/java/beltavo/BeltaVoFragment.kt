/*
 * Runs the coloring page for one picture, from download through play to finish or exit. The
 * companion's start fills the activity-scoped HomeViewModel and shows the fragment. setupViews
 * registers a download observer, and a successful load calls initSource, which builds the drawing
 * layout, the panel, the BeltaVoMediator controller and the hint controller. Once the canvas is
 * loaded, an init coroutine and callbacks reach back through the companion accessors to play the
 * enter animation, music and ads. Leaving goes through exitPage (save progress, then
 * exitColoring); finishing goes through onThumbReady, the finish transition and FinishPage.
 */
package beltavo

import ads4.AdPlacement
import ads4.InterstitialAd
import app.analytics.BtnClickEvent
import app.analytics.PicScrShowEvent
import app.analytics.SwitchClickEvent
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import paint.style.AnimationParams
import colorevent.ColorDrawEvent
import colorevent.ColorDrawEventType
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.VolumeUtils
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.delegateGroup.ZCNumView
import com.minovex.bussiness.color.download.DownloadInfo
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.ui.hard.BaseHardView
import com.minovex.bussiness.common.ui.hard.BeltaVoHardView
import com.minovex.bussiness.common.uikit.ColorToast
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.TooltipManager
import com.minovex.bussiness.library.viewmodel.LibraryQuitDrawRecommendViewModel
import com.minovex.bussiness.preview.finish.FinishPage
import com.minovex.bussiness.preview.finish.SimilarImagesView
import com.minovex.bussiness.preview.finish.FinishHelper
import com.minovex.bussiness.preview.skip.FinishWorkHelper
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.bussiness.setting.ShadowSettingDialog
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.framework.RootApplication
import com.minovex.framework.BaseFragment
import com.minovex.journeymap.record.SingleParams
import com.minovex.paintcolor.entity.ColorOfPanel

import app.crash2.CrashReporter
import app.binding.AldaTixProfileBinding
import app.binding.PaintFragmentBinding
import app.dialog.BottomDialogSpec
import app.renveria.DownloadDispatcher
import app.renveria.DownloadObserver
import app.renveria.ImageDownloader
import app.renveria.RenveRiaDownload
import events.ColorPageOpenEvent
import events.LibraryRefreshEvent
import color.guide.ColorGuide
import color.guide.GuideShowListener

import happy.paint.coloring.color.number.R
import app.hint.HintController
import journeymap.JourneyMap
import app.journey2.BehaviorAction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import anim.addBottomPadding
import anim.clickWithTrigger
import anim.fadeAnimator
import anim.getStandardInterpolator
import anim.getTopFragment
import anim.setTopMargin
import app.bgm.BackgroundMusic
import app.bgm.BgmPlayer
import app.bgm.LocalBgmPlayer
import app.dialog.hint.HideCompletePicHelper
import app.galmevan.EventType
import app.galmevan.NumCostTimeAnalyzer
import app.library.LoggingExceptionHandler
import app.navigation.showFragment
import app.sync.SyncDataOperator
import app.trace.RecordAction
import app.trace.SceneTracker
import logging.AppLogger
import app.screen.ScreenOrientation
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import perf.ColorPerf
import achievement4.AchievementTypes
import resource.Resource
import telnetor.TelneTorRewardDialog
import app.altevel.lazyNone
import app.altevel.select
import app.altevel.toPx
import java.util.ArrayList

/**
 * Implements BeltaVoListener so the mediator can call back onThumbReady, onProgressUpdated,
 * onSelectionChanged and onResourceChanged. Most fields below stay null until initSource runs
 * after a successful download, so methods reach them through safe calls.
 */
class BeltaVoFragment : BaseFragment<AldaTixProfileBinding, HomeViewModel>(),
    BeltaVoMediator.BeltaVoListener {

    /**
     * Holds the BeltaVoInitHelper that initSource creates and starts on the canvas.
     */
    private var animHelper: BeltaVoInitHelper? = null

    /**
     * Set only by the download observer's onLoadSuccess. Methods that may run before a load check
     * isInitialized first, because reading a lateinit property before it is set throws.
     */
    private lateinit var mImgDetailEntity: ImgDetailEntity

    /**
     * Created in initSource; other classes can read it but only this class sets it.
     */
    var hintController: HintController? = null
        private set

    /**
     * Set from outside through setBackAd; exitColoring and handleFinish release it and null it
     * out.
     */
    private var backAd: InterstitialAd? = null

    /**
     * Created by exitColoring, and only when the page was already shown; released in onDestroy.
     */
    private var exitAd: InterstitialAd? = null

    /**
     * Rebuilt on each showBackForegroundAd call after the previous instance is released; released
     * again in onDestroy.
     */
    private var foregroundAd: InterstitialAd? = null

    /**
     * Exists only when JourneyMap.isHit. Started by startFrameMonitor and again on onStart and
     * onResume, stopped in onStop, detached and cleared in onDestroy.
     */
    private var frameMonitor: CanvasInfoCollector? = null

    /**
     * Built together with the controller in initSource, and only when drawHelper returned a panel
     * view.
     */
    private var colorPanel: ColorGuide? = null

    /**
     * Created in initSource; released in exitPage and again in onDestroyView.
     */
    private var drawHelper: PanelConfig? = null

    /**
     * The panel view returned by drawHelper. When it is null, neither the color guide nor the
     * controller is built.
     */
    private var panelRecycler: BasePanelRecyclerView? = null

    /**
     * Inflated from a view stub by showHardLevelView; applyOrientation tells it about rotations.
     */
    private var hardView: BeltaVoHardView? = null

    /**
     * Registered in loadColorData and unregistered in both exitPage and onDestroy.
     */
    private var downloadListener: DownloadObserver? = null

    /**
     * Set by the observer's onReset, when a download starts over.
     */
    var loadStartTime = 0L

    /**
     * Set when a download succeeds with a detail entity, just before initSource.
     */
    var loadEndTime = 0L

    /**
     * The drawing layout inflated into rootLayout by initBinding. It is null until then, and if it
     * is still null after that call, initSource leaves the page.
     */
    var mBinding: PaintFragmentBinding? = null
        private set

    /**
     * True while the hard-level view is on screen; that view's hideCallback sets it back to false.
     */
    var hardViewShown = false

    /**
     * Hints used since the last play-time report. onHintUsed adds one, and reportPlayTime sends it
     * and resets it to 0.
     */
    private var hintCount = 0

    /**
     * Set by pauseMusic, or by playMusic when the music setting is off. resumeMusic acts only
     * while it is true and clears it.
     */
    private var musicPaused = false

    /**
     * The ad mask inflated from stubHint on first use and reused by later foreground ads.
     */
    private var adMask: FrameLayout? = null

    // Set when the finish flow already saved the progress, so onStop does not save it again.
    private var skipSaveOnStop = false

    /**
     * The picture's event record, stored through setEventEntity. reportPlayTime adds to its
     * cost_time, onHintUsed to its cost_hint, and the finish path fills first_pic_end.
     */
    private var eventEntity: ImageEventEntity? = null

    /**
     * Set by handleFinish before the finish transition starts; onStop, onDestroy and onDestroyView
     * read it.
     */
    var isFinished = false
        private set

    /**
     * Becomes true on the first reportPlayTime and stays true, so every later onResume restarts
     * startTime.
     */
    private var timeReported = false

    /**
     * Set in onStop when RootApplication.startedCount is 0. checkForegroundAd clears it once it
     * shows the ad.
     */
    private var needForegroundAd = false

    /**
     * Set once by showColorPage. It gates the exit ad, the foreground ad, which back event is
     * reported, and the CANCEL record in exitPage.
     */
    private var pageShown = false

    /**
     * Set by showLoadFailed, so exitPage does not also record a CANCEL for a page that never
     * loaded.
     */
    private var loadFailed = false

    /**
     * Guards onThumbReady so the finish flow runs only once, even if the thumb callback comes
     * again.
     */
    private var finishHandled = false

    /**
     * Created in initSource only when the panel view exists. exitPage treats null as a picture
     * that never loaded.
     */
    private var controller: BeltaVoMediator? = null

    /**
     * Start of the current play-time span. It is reset when the canvas loads, on resume after a
     * report, and through setStartTimeOf.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Read from the view model on first access and then cached, like the other lazy values here;
     * empty when there is no view model.
     */
    val pageId: String by lazy { viewModel?.colorId ?: "" }

    private val activityData: Any? by lazy { viewModel?.payload }

    private val musicUrl: String by lazy { viewModel?.imagePath ?: "" }

    val needShare: Boolean? by lazy { viewModel?.colorSelected }

    /**
     * Falls back to library_scr when the view model's entry source is null or empty.
     */
    private val source: String by lazy {
        var result = "library_scr"
        if (!TextUtils.isEmpty(viewModel?.entrySource)) {
            viewModel?.entrySource?.let { result = it }
        }
        result
    }

    private val playTimeTracker: PlayTimeTracker by lazy(ProviderFactory)

    val bottomBar: BackNavigationController by lazyNone(SingletonFactory)

    /**
     * Cleared by markSaved and by showFinishResult. onDestroy calls markSaved only while it is
     * still true.
     */
    private var needSave = true

    /**
     * Built on first use from the host activity.
     */
    private val recommendModel: LibraryQuitDrawRecommendViewModel? by lazyNone {
        LibraryQuitDrawRecommendViewModel.getInstance(activity)
    }

    /**
     * A session is made only when prefetch is on, the picture has an animation and the page is not
     * covered; otherwise the value is null. With prefetch on, the first read needs
     * mImgDetailEntity to be set already.
     */
    private val animationLoader: RenveRiaDownload.Session? by lazyNone {
        var loader: RenveRiaDownload.Session? = null
        if (RenveRiaDownload.isPrefetchEnabled) {
            if (!mImgDetailEntity.animation.isNullOrEmpty() && !isPreview()) {
                loader = RenveRiaDownload.Session(
                    requireContext(),
                    mImgDetailEntity.id,
                    mImgDetailEntity.animation!!
                )
            }
        }
        loader
    }

    /**
     * Banner height by device level: small uses s48, large uses s80, any other level 0. Because
     * lazy caches the first result, a first read while the fragment is not added fixes it at 0.
     * playEnterAnimation uses it to lift the hints on tablets.
     */
    private val bannerHeight: Int by lazy {
        var height = 0
        if (isAdded) {
            when (App.resolveDeviceLevel()) {
                "small" -> context?.resources?.let {
                    height = it.getDimensionPixelOffset(R.dimen.s48)
                }
                "large" -> context?.resources?.let {
                    height = it.getDimensionPixelOffset(R.dimen.s80)
                }
            }
        }
        height
    }

    /**
     * Loading screen controller. Its first use needs the view binding, because its initializer
     * reads binding!!.
     */
    private val dataManager: LoadingViewController by lazy {
        LoadingViewController(pageId, activityData, binding!!, this, viewModel)
    }

    /**
     * Music can play when the picture has a music URL or the local player has music of its own.
     */
    private val canPlayMusic: Boolean by lazy {
        !TextUtils.isEmpty(musicUrl) || LocalBgmPlayer.instance.isMusicAvailable()
    }

    /**
     * Filled share of the picture, from 0 to 1, at or above which playMusic passes true as the
     * player's last argument.
     */
    val minPlayedProgress = 0.2f

    /**
     * Cleared by pauseMusic(interAd = true) and set through setInterAdAllowedOf. resumeMusic does
     * nothing while it is false.
     */
    private var canResumeMusic = true

    /**
     * Observes the whole process rather than this fragment. onStart fires when the app returns to
     * the foreground and records the screen settings; onStop records the move to the background.
     * It is added in setupViews and removed in onDestroy.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            AppLogger.debug("[BeltaVo]", "\u6267\u884c\u4e8b\u4ef6  \u56de\u5230\u524d\u53f0 onStart")
            reportScreenSettings()
        }

        override fun onStop(owner: LifecycleOwner) {
            AppLogger.debug("[BeltaVo]", "\u6267\u884c\u4e8b\u4ef6  \u9000\u51fa\u5230\u540e\u53f0 onStop")
            JourneyMap.recordNavigation("switch_background")
        }
    }

    /**
     * Posted by onAppResume 100 ms after a resume; removed again in onDestroyView.
     */
    private val resumeCheck = Runnable { checkForegroundAd() }

    /**
     * Source name sent with back-button clicks.
     */
    var pageName = "pic_coloring_scr"

    /**
     * Navigation reason that exitPage records. It stays system unless the color button sets it to
     * btn.
     */
    private var exitReason = "system"

    private var pendingTask: Runnable? = null

    // The page is covered by another page, e.g. a preview or the finish page, while it stays added.
    private fun isPreview(): Boolean = !isFragmentVisible()

    /**
     * Builds the drawing page after a successful load, and the order of the steps matters. The
     * binding is inflated first. The bottom bar is bound before bindButtons reads its buttons. The
     * panel view comes from drawHelper before the controller that needs it, and the hint
     * controller then gets that controller. The color button stays disabled at this point.
     * Finally, BeltaVoInitHelper loads the canvas.
     */
    private fun initSource() {
        AppLogger.debug("imageLoaded", "initSource")
        // Does nothing until a download has set the picture.
        if (!::mImgDetailEntity.isInitialized) return
        initBinding()
        // Inflation failed, so the page leaves at once.
        if (mBinding == null) {
            exitPage()
            return
        }
        drawHelper = PanelConfig(
            pageId,
            binding!!.rootLayout,
            mBinding!!.paintColorView,
            mBinding!!.colorButtonThird
        ) {
            // Panel callback: drops a selected hint, then resumes the color guide 50 ms later.
            controller?.clearHintIfSelected(null)
            panelRecycler?.postDelayed({ colorPanel?.resumeGuide() }, 50L)
        }
        bottomBar.bindBinding(this, mBinding)
        bottomBar.getColorButton()?.isEnabled = false
        bindButtons()
        panelRecycler = drawHelper?.attachPanelView()
        drawHelper?.prepareBannerHidden(mBinding!!.btnLayout)
        SceneTracker.recordAction(RecordAction.START, "core_create", "core_create")
        mImgDetailEntity.bgMusic = musicUrl
        ShowCountTracker.flushShowStats(source, mImgDetailEntity.progress)
        // The controller and the color guide exist only when drawHelper gave a panel view.
        controller = panelRecycler?.let {
            colorPanel = ColorGuide(mBinding!!, it)
            BeltaVoMediator(
                this,
                mBinding!!,
                mImgDetailEntity,
                viewModel,
                it,
                colorPanel!!,
                source,
                this
            )
        }
        hintController = HintController(this, mBinding!!, controller, binding!!, bottomBar)
        // Runs once the canvas has loaded. startTime is reset here so that download and load time
        // is not counted in the duration reportPlayTime sends. InitSourceCoroutine then reads the
        // picture's event record and GuideCallback plays the enter ad or the enter animation.
        val collector = BeltaVoInitHelper(this, mImgDetailEntity, controller!!) { colors: List<ColorOfPanel>? ->
            controller?.initNumPanel(colors)
            AppLogger.debug("imageLoaded", "imageLoadedResultFun")
            startTime = System.currentTimeMillis()
            lifecycleScope.launch { InitSourceCoroutine(this@BeltaVoFragment).run() }
        }
        animHelper = collector
        collector.initSource(mBinding?.paintColorView!!)
        // Preloading takes progress as a fraction, so a progress of 45 becomes 0.45.
        recommendModel?.preload(mImgDetailEntity.progress / 100f)
        FinishWorkHelper.preloadPicFinishCount(mImgDetailEntity.progress)
        TelneTorRewardDialog.onEnterColor(activity, pageId)
    }

    /**
     * Pauses only music that is playing, and only when this page may play music. With interAd true
     * it also blocks resumeMusic until setInterAdAllowedOf(true) is called.
     */
    private fun pauseMusic(interAd: Boolean = false) {
        if (BackgroundMusic.instance.isAnyPlaying() && canPlayMusic) {
            BackgroundMusic.instance.pause()
            musicPaused = true
            canResumeMusic = !interAd
        }
    }

    /**
     * Resumes only music this page paused, and only when nothing holds it back and the BGM setting
     * is on. Clearing musicPaused first makes a second call do nothing.
     */
    private fun resumeMusic() {
        if (musicPaused && canResumeMusic && canPlayMusic && SettingsPrefs.isBgmSoundsOn) {
            musicPaused = false
            BackgroundMusic.instance.resume()
        }
    }

    /**
     * Slides the page out unless it is covered. After 300 ms it hides the root and calls the base
     * class registerLifecycle directly. That skips this class's override, which would run the
     * back-press path again.
     */
    private fun startExitAnimation() {
        if (!isPreview()) {
            val b = binding ?: return
            // Block touches while the page slides out.
            b.root.setOnTouchListener { _, _ -> true }
            b.root.startAnimation(
                AnimationUtils.loadAnimation(
                    activity,
                    R.anim.anim_slide_to_exit
                )
            )
            b.root.postDelayed({
                b.root.alpha = 0f
                super.registerLifecycle()
            }, 300L)
        }
    }

    /**
     * When the canvas is already at its default position and styleAbdChecker is on, a small bounce
     * plays instead of a reset: scale to 0.98, then back to 1.0, 240 ms each. Touch is off for
     * those 480 ms or so. Otherwise the canvas moves back to its default position. Both ways end
     * by clearing a selected hint.
     */
    private fun resetCanvas() {
        AnalyticsEvent.PAGE_COLOR_BTN_RESTORE.report()
        JourneyMap.recordAction(BehaviorAction.RESET_CANVAS)
        val isDefaultPos = mBinding?.paintColorView?.isDefaultPos() == true
        if (isDefaultPos && BackNavigationController.styleAbdChecker) {
            mBinding?.paintColorView?.isEnabled = false
            ZCNumView.setNumberEnabled(true)
            CanvasAnimState.set(1, true)
            mBinding?.paintColorView?.scaleAnimation(
                0.98f,
                AnimationParams(240L, getStandardInterpolator())
            ) {
                mBinding?.paintColorView?.scaleAnimation(
                    1.0f,
                    AnimationParams(240L, getStandardInterpolator())
                ) {
                    mBinding?.paintColorView?.isEnabled = true
                    controller?.clearHintIfSelected(null)
                }
            }
        } else {
            mBinding?.paintColorView?.resetDefaultPos()
            controller?.clearHintIfSelected(null)
        }
    }

    /**
     * Records that no save is needed at destroy and clears the view-model state for this picture;
     * exitPage and onDestroy call it.
     */
    fun markSaved() {
        needSave = false
        viewModel?.resetState(pageId)
    }

    /**
     * Music state is na without a music URL; otherwise it is on or off, following the music
     * setting.
     */
    private fun reportMusicState() {
        val state = if (TextUtils.isEmpty(musicUrl)) "na" else if (SettingsPrefs.isMusicOn) "on" else "off"
        PicScrShowEvent().setMusicState(state).send()
    }

    private fun reportBackClick() {
        BtnClickEvent()
                .setBtnName("back_btn")
                .setPicId(pageId)
                .setSource(pageName).send()
    }

    /**
     * Sends the coloring-screen show event from the event record. A missing tag or category
     * becomes unknown, the volume is 0 when the BGM setting is off, and a record without
     * first_enter_color counts as the first show.
     */
    private fun reportColorEvent(event: ImageEventEntity?) {
        PicScrShowEvent()
                .setScrName("coloring_scr")
                .setPicId(mImgDetailEntity.id)
                .setTag(event?.tag ?: "unknown")
                .setSource(source)
                .setMusicVolume(
                    if (SettingsPrefs.isBgmSoundsOn) VolumeUtils.getVolumePercent(App.instance()) else 0
                )
                .setCategory(event?.category ?: "unknown")
                .setLockType("unlock")
                .setColorType(mImgDetailEntity.color_type.lowercase())
                .setFirstShow(if (event?.first_enter_color == null) "first" else "other").send()
    }

    /**
     * Shows the foreground ad after a return from the background. The ad's callback resumes music,
     * and if the ad cannot show, music resumes at once. The mask over the page is inflated from
     * its stub only on first use.
     */
    private fun showBackForegroundAd() {
        foregroundAd?.release()
        foregroundAd = null
        val ad = InterstitialAd("inter01", "coloring_back_foreground") {
            resumeMusic()
        }
        foregroundAd = ad
        if (ad.canShowInterstitial("foreground")) {
            if (adMask == null) {
                adMask = mBinding?.stubHint?.viewStub?.inflate() as? FrameLayout
            }
            adMask?.let { mask ->
                // Swallows clicks while the ad mask is visible.
                mask.setOnClickListener { }
                mask.alpha = 0f
                mask.visibility = View.VISIBLE
                // The ad shows once the mask is in; the mask leaves after it (SpinnerAnimationAction).
                mask.fadeAnimator(0f, 1f, 300L, endBlock = SpinnerAnimationAction(mask, this))
            }
        } else {
            resumeMusic()
        }
    }

    /**
     * Makes the loaded page live, once: pageShown blocks repeats, and the fragment must still be
     * added, attached and not being removed. It enables touch, starts the frame monitor, removes
     * the loading content from infoLayout and releases the loading controller. Hints restart and
     * the panel guide shows only when a load has set the picture.
     */
    private fun showColorPage() {
        if (isAdded && !isDetached && !isRemoving && !pageShown) {
            AppLogger.debug("imageLoaded", "showColorPage")
            pageShown = true
            mBinding?.paintColorView?.isEnabled = true
            startFrameMonitor()
            binding?.infoLayout?.removeView(binding?.contentLayout)
            dataManager.release()
            hintController?.refreshBannerDelayed()
            if (!isRemoving && ::mImgDetailEntity.isInitialized) {
                AppLogger.info("[tips]", "loading finish! setupHintAnimalTimer!")
                hintController?.restartHints()
                showPanelGuide()
            }
            SceneTracker.recordAction(RecordAction.SUCCESS, "core", "core")
        }
    }

    /**
     * Closes the page once progress is handled. With needAnim, an exit ad is made only if the page
     * was shown. When there is no ad or it does not show, the exit animation runs at once;
     * otherwise the ad's callback runs it. Without needAnim, as after the finish page,
     * unregisterLifecycle is called instead.
     */
    fun exitColoring(needAnim: Boolean = true) {
        AppLogger.debug("beltaVo", "onBackPressed 6")
        backAd?.release()
        backAd = null
        hintController?.markRemoved()
        SyncDataOperator.syncData()
        ColorToast.dismiss()
        if (needAnim) {
            if (pageShown) {
                exitAd = InterstitialAd("inter01", "exit_coloring_page") {
                    startExitAnimation()
                }
            }
            if (exitAd?.showIfAllowed("exit") != true) {
                startExitAnimation()
            }
        } else {
            unregisterLifecycle()
        }
        NumCostTimeAnalyzer.exitColor()
        colorPanel?.cancelDismiss()
        TelneTorRewardDialog.onPageExit()
    }

    /**
     * Shows the hard-level banner only on a dark or light theme and an uncovered page, for a
     * picture with no progress whose level is hard or super hard.
     */
    private fun showHardLevelView() {
        if (BaseHardView.isDarkOrLightTheme && !isPreview()) {
            if (!::mImgDetailEntity.isInitialized) return
            if (mImgDetailEntity.progress > 0f) return
            val hardLevel = mImgDetailEntity.hardLevel
            if (!HardLevelChecker.isHardOrSuperHard(hardLevel)) return
            val b = mBinding ?: return
            val view = b.stubOverlay.viewStub?.inflate() as? BeltaVoHardView
            hardView = view
            if (view != null) {
                // On tablets the banner is centred in the gap between the color button's bottom
                // and the canvas edit point. For example, point y 900, button bottom 200 and
                // banner height 100 give a top margin of 300. Errors are logged, not thrown.
                if (App.isTablet()) {
                    runCatching {
                        val point = FloatArray(2)
                        b.paintColorView.mapEditPoint(point)
                        val bottom = b.colorButton.bottom
                        view.setTopMargin(((point[1] - bottom - view.mHeight) / 2).toInt())
                    }.exceptionOrNull()?.let { CrashReporter.logException(it) }
                } else {
                    view.setTopMargin(toPx(8))
                }
                view.hideCallback = { hardViewShown = false }
                hardViewShown = true
                view.show(HardLevelChecker.isSuperHard(hardLevel))
            }
        }
    }

    /**
     * Shows the network error dialog once the loading guide is done. Try again starts a new load
     * and sets retried, so a dismiss after it does not close the page. Cancel, or any other
     * dismiss without a retry, calls exitPage.
     */
    private fun showLoadFailed(imgEntity: Any?) {
        AppLogger.debug("ImageResourceDownload", "showLoadFailed id: $pageId")
        if (isAdded && !isDetached) {
            loadFailed = true
            SceneTracker.recordAction(RecordAction.FAIL, "core", "core")
            var retried = false
            dataManager.awaitGuide(object : GuideShowListener {
                override fun onGuideShown(hasShowGuide: Boolean) {
                    val hostActivity = activity ?: return
                    val dialog = BottomDialogSpec.Builder()
                        .setTitle(getString(R.string.net_error))
                        .setContent(getString(R.string.net_error_content))
                        .setCancelButton(getString(R.string.pbn_common_btn_cancel)) { }
                        .setSureButton(getString(R.string.try_again)) {
                            retried = true
                            EventDispatcher.load(pageId)
                        }
                        .setEventDlgName("network_error_dlg")
                        .setEventSource("coloring_scr")
                        .setEventDlgId("void")
                        .setEventTiming("void")
                        .build(hostActivity)
                    dialog.show()?.setDismissListener {
                        if (!retried) {
                            exitPage()
                        }
                    }
                }
            })
        }
    }

    /**
     * Prepares the finish transition. It clears a selected hint, brings the banner back, builds
     * the finish-time and excitation texts and pins the current screen orientation. computeLayouts
     * gives the pair of int arrays passed on as layout data. The animation then returns the canvas
     * location and a bitmap, and all three go to the callback.
     */
    private fun computeFinishResult(callback: (IntArray, Pair<IntArray, IntArray>, Bitmap?) -> Unit) {
        controller?.clearHintIfSelected(null)
        mBinding?.let {
            drawHelper?.animateBannerIn(it.btnLayout)
        }
        val text = FinishHelper.buildFinishTime(mImgDetailEntity, eventEntity)
        // The AldaTix case needs both the feature switch and AldaTix content on the picture.
        val isAldaTix = AldaTixHelper.isAldaTixEnabled() && mImgDetailEntity.activityContent is AldaTixContent
        FinishWorkHelper.prepareExcitationText(mImgDetailEntity, eventEntity, isAldaTix, text)
        activity?.let {
            ScreenOrientation.forceCurrentOrientation(it)
        }
        val shareData = FinishLayoutHelper.computeLayouts(activity, source, mImgDetailEntity, text.toString())
        ToFinishAnimationController(this, mBinding, bottomBar).startAnimation(shareData) { canvasLocation, bitmap ->
            callback(canvasLocation, shareData, bitmap)
        }
    }

    /**
     * The panel guide is only for a picture that has no progress yet.
     */
    private fun showPanelGuide() {
        if (!::mImgDetailEntity.isInitialized) return
        if (mImgDetailEntity.progress > 0f) return
        drawHelper?.showGuide(activity)
    }

    /**
     * Records the shadow setting, the orientation and the canvas default scale, or 0 when there is
     * no canvas.
     */
    private fun reportScreenSettings() {
        val orientation = select(ScreenOrientation.isLandscape(), "landscape", "portrait")
        JourneyMap.recordShadowEvent(
            ShadowSettingDialog.getSelectedShadow(),
            orientation,
            mBinding?.paintColorView?.getDefaultScale() ?: 0f
        )
    }

    /**
     * Starts or reuses the picture download. A new load starts when the page was opened from the
     * local notification action, or when there are no local files and no load is running;
     * otherwise none is started. The observer is matched to this page through getId.
     */
    private fun loadColorData() {
        val action = arguments?.getString("action")
        if (action == "pbn.action.fcm.notification.local"
            || !EventDispatcher.hasLocalFiles(pageId) && !EventDispatcher.isLoading(pageId)
        ) {
            EventDispatcher.load(pageId)
        }
        AppLogger.debug("load", "color $pageId")
        dataManager.observe(viewLifecycleOwner)
        if (HideCompletePicHelper.isEnabled && source == "library_scr") {
            EventBus.getDefault().post(LibraryRefreshEvent())
        }
        downloadListener = object : DownloadObserver {
            // A success without a detail entity is handled as a failure.
            override fun onLoadSuccess(downloadInfo: DownloadInfo?) {
                val detail = downloadInfo?.imgDetailEntity
                if (detail != null) {
                    loadEndTime = System.currentTimeMillis()
                    mImgDetailEntity = detail
                    initSource()
                } else {
                    showLoadFailed(downloadInfo?.imgEntity)
                }
            }

            override fun onProgress(progress: Int) {
                dataManager.setProgress(progress)
            }

            override fun onLoadFailed(downloadInfo: DownloadInfo?) {
                showLoadFailed(downloadInfo?.imgEntity)
            }

            override fun onReset() {
                loadStartTime = System.currentTimeMillis()
            }

            override fun getId(): String {
                return pageId
            }
        }
        DownloadDispatcher.getInstance().registerObserver(downloadListener)
    }

    /**
     * Locks the page for the finish. It disables the color button, which also makes
     * handleBackPressAction ignore back presses, and disables the canvas. It releases the back ad
     * and hides hints. Pictures from bonus_scr get an extra bonus category for achievements.
     * isFinished is set before the transition starts.
     */
    private fun handleFinish(thumb: Bitmap?) {
        mBinding?.colorButton?.isEnabled = false
        TooltipManager.getInstance().dismiss()
        mBinding?.paintColorView?.isEnabled = false
        backAd?.release()
        backAd = null
        hintController?.hideHint()
        // A new list is built, so the entity's own category list is left unchanged.
        val categories: List<String> = if ("bonus_scr" == mImgDetailEntity.source) {
            val list = ArrayList<String>()
            list.addAll(mImgDetailEntity.categories)
            list.add("bonus")
            list
        } else {
            mImgDetailEntity.categories
        }
        ColorEventManager.sendPicEvent()
        AchievementTypes.AchievementRecorder.postCategories(categories, pageId)
        TelneTorRewardDialog.clearSkipDayCallback()
        controller?.flushPendingEvents()
        isFinished = true
        computeFinishResult { canvasLocation, data, bitmap ->
            showFinishResult(thumb, bitmap, canvasLocation, data)
        }
    }

    /**
     * Starts the picture's music unless the page is covered, music cannot play, or a guide step is
     * active. With volume 0 or music off it shows a hint once ever, remembered by the
     * PRE_VOLUME_ZERO_HINT pref. The player starts only when nothing is playing. With music off,
     * musicPaused is set first so a later resumeMusic can resume it. The last argument is true
     * when progress reaches minPlayedProgress: 25 gives 0.25, true; 10 gives 0.1, false.
     */
    private fun playMusic(tags: List<String>) {
        if (isPreview()) return
        if (canPlayMusic && !ColorGuide.isStepActive()) {
            val musicOn = SettingsPrefs.isBgmSoundsOn
            val volume = VolumeUtils.getVolume(App.instance())
            if (volume == 0 || !musicOn) {
                if (!SharedPrefs.getBoolean("PRE_VOLUME_ZERO_HINT", false)) {
                    MessageToast.instance.show(
                        getString(R.string.volume_zero_hint),
                        null,
                        48,
                        context?.resources?.getDimensionPixelOffset(R.dimen.s88) ?: 0
                    )
                    SharedPrefs.putBoolean("PRE_VOLUME_ZERO_HINT", true)
                }
            }
            val player = BackgroundMusic.instance
            if (!player.isAnyPlaying()) {
                if (!musicOn) {
                    musicPaused = true
                }
                if (mBinding != null) {
                    player.playMusic(tags.toMutableList(), musicUrl, mImgDetailEntity.progress / 100f >= minPlayedProgress)
                }
            }
        }
    }

    /**
     * Hands the results to the finish page through the shared view model: the transition bitmap as
     * preview, the thumb as the finish image, and the canvas color data. needSave is cleared so
     * destroy does not save again. 1500 ms after FinishPage shows, this page closes without the
     * exit animation.
     */
    private fun showFinishResult(
        thumb: Bitmap?,
        lineThumb: Bitmap?,
        canvasLocation: IntArray,
        data: Pair<IntArray, IntArray>
    ) {
        val b = mBinding ?: return
        ColorPerf.end()
        needSave = false
        viewModel?.previewBitmap = lineThumb
        viewModel?.finishBitmap = thumb
        viewModel?.colorData = mBinding?.paintColorView?.colorData
        if (activity == null) return
        MessageToast.instance.dismiss()
        PanelConfig.incrementCompleteCount()
        FinishPage.show(
            requireActivity(),
            mImgDetailEntity,
            eventEntity,
            canvasLocation,
            data.first,
            data.second
        )
        ShowCountTracker.setCurrentImgId(pageId)
        b.root.postDelayed({ exitColoring(false) }, 1500L)
    }

    /**
     * Shows the pending foreground ad only when no other interstitial is open, a trip to the
     * background set the flag, the page was shown and the view exists; the flag is then cleared.
     * In every other case music resumes.
     */
    private fun checkForegroundAd() {
        if (!InterstitialAd.isAdOpen() && needForegroundAd && pageShown && view != null) {
            showBackForegroundAd()
            needForegroundAd = false
            return
        }
        resumeMusic()
    }

    /**
     * A disabled color button, as during the finish, means the press is ignored. Nothing happens
     * either after the state is saved, while the fragment is being removed, or while it is
     * covered. Otherwise the back click is reported, as a page button once the page is shown or as
     * a navigation button before that, and exitPage runs.
     */
    private fun handleBackPressAction() {
        if (mBinding != null && mBinding?.colorButton?.isEnabled != true) {
            AppLogger.debug("beltaVo", "onBackPressed 1")
            return
        }
        if (!isStateSaved && !isRemoving) {
            if (isPreview()) return
            if (pageShown) {
                AnalyticsEvent.PAGE_COLOR_BTN_BACK.report()
            } else {
                AnalyticsEvent.NAV_BTN.report()
            }
            reportBackClick()
            exitPage()
            return
        }
        AppLogger.debug("beltaVo", "onBackPressed 2")
    }

    /**
     * Both callbacks are registered before startEnterAnim, so they are in place when the animation
     * starts. The start callback paints the info background, fades in the buttons and hint views,
     * and lifts the hints above the banner on tablets. The end callback shows the hard-level view
     * and fades the canvas in over 800 ms, or shows it at once on a non-default theme. It fades
     * the loading content out, starts music unless the back ad is open, and calls showColorPage
     * 900 ms later, after the 800 ms fades.
     */
    private fun playEnterAnimation(tags: List<String>) {
        dataManager.doOnEnterEnd {
            showHardLevelView()
            controller?.autoSwitchNum()
            dataManager.release()
            if (!ThemeColors.isDefault()) {
                mBinding?.paintColorView?.alpha = 1f
            } else {
                mBinding?.paintColorView?.fadeAnimator(0f, 1f, 800L)
            }
            binding?.contentLayout?.fadeAnimator(1f, 0f, 800L) {
                binding?.contentLayout?.visibility = View.GONE
            }
            if (backAd?.isAdOpened() != true) {
                playMusic(tags)
            }
            binding?.root?.postDelayed({ showColorPage() }, 900L)
        }
        dataManager.doOnEnterStart {
            activity?.let { act ->
                binding?.infoLayout?.setBackgroundColor(
                    if (ThemeColors.isDefault()) ContextCompat.getColor(act, android.R.color.white)
                    else ThemeColors.getBackgroundColor()
                )
            }
            if (canPlayMusic) {
                bottomBar.getColorButton()?.fadeAnimator(duration = 800L, interpolator = getStandardInterpolator())
            }
            mBinding?.touchLayout?.fadeAnimator(duration = 800L, interpolator = getStandardInterpolator())
            mBinding?.let {
                drawHelper?.animateBannerOut(it.btnLayout, DismissEnterAction(this))
            }
            mBinding?.colorButton?.fadeAnimator(duration = 200L)
            hintController?.setupHintViews()
            if (App.isTablet()) {
                // On tablets the hints sit the banner height minus toPx(4) above the bottom; on
                // other devices they sit toPx(4) above it.
                hintController?.setBottomMargin(bannerHeight - toPx(4))
            } else {
                hintController?.setBottomMargin(toPx(4))
            }
        }
        dataManager.startEnterAnim()
    }

    /**
     * Inflates only once, attached to viewBeltaVo.
     */
    private fun initBinding() {
        if (mBinding != null) return
        mBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.view_stub_color_draw,
            binding?.rootLayout,
            true
        )
    }

    /**
     * A monitor exists only when JourneyMap.isHit and the canvas is inflated; otherwise the field
     * is set back to null.
     */
    private fun startFrameMonitor() {
        val view = mBinding?.paintColorView
        val monitor = if (view != null && JourneyMap.isHit) CanvasInfoCollector(view) else null
        frameMonitor = monitor
        monitor?.start()
    }

    /**
     * Wires the page buttons. It needs mBinding, and the bottom bar must be bound first because
     * its buttons are read here.
     */
    private fun bindButtons() {
        if (mBinding == null) return
        AppLogger.debug("beltaVo", "bind onBackPressed")
        mBinding?.colorButton?.clickWithTrigger {
            exitReason = "btn"
            handleBackPressAction()
        }
        if (ThemeColors.isDarkThemeOn()) {
            mBinding?.appCompatImageView10?.setImageResource(R.drawable.ic_hint_black_color_dark)
        }
        bottomBar.getResetButton()?.clickWithTrigger {
            resetCanvas()
            BtnClickEvent()
                    .setSource("pic_coloring_scr")
                    .setBtnName("recovery_btn")
                    .setPicId(mImgDetailEntity.id).send()
        }
        bottomBar.setIconRes(
            if (SettingsPrefs.isBgmSoundsOn) R.drawable.ic_music_on_black
            else R.drawable.ic_music_off_black
        )
        // Flips the BGM setting and applies it to the auto guide, the player and the icon. Turning
        // music on resumes music this page paused; turning it off pauses music that is playing.
        // The new state is then reported.
        bottomBar.getMusicButton()?.clickWithTrigger {
            AnalyticsEvent.PAGE_COLOR_BTN_MUSIC.report()
            val soundsOn = !SettingsPrefs.isBgmSoundsOn
            controller?.setAutoGuideEnabled(soundsOn)
            SettingsPrefs.enableBgmSounds(soundsOn)
            BgmPlayer.setMusicEnabled(soundsOn)
            bottomBar.setIconRes(
                if (SettingsPrefs.isBgmSoundsOn) R.drawable.ic_music_on_black
                else R.drawable.ic_music_off_black
            )
            val status = if (SettingsPrefs.isBgmSoundsOn) {
                resumeMusic()
                BgmPlayer.setResumePending(true)
                "on"
            } else {
                pauseMusic()
                BgmPlayer.setResumePending(false)
                "off"
            }
            SwitchClickEvent()
                .setSource("coloring_scr")
                .setSwName("bgm_sw")
                .setState(status)
                .send()
        }
        // Long-pressing the top bar opens the debug menu, only in debug builds or when the debug
        // pref is set.
        if (App.isDebugBuild() || SharedPrefs.getBoolean("color_debug", false)) {
            mBinding?.touchLayout?.setOnLongClickListener {
                controller?.showDebugMenu()
                true
            }
        }
        if (HomeActivity.hasNavigationBar()) {
            mBinding?.btnLayout?.addBottomPadding(HomeActivity.getNavigationBarHeight())
        }
        drawHelper?.updateBannerBackground(mBinding?.btnLayout)
        // From API 29 on, 200 px strips at the left and right edges of infoLayout are excluded
        // from system gestures, so edge swipes reach the page. On a 1080 px wide screen these are
        // x 0 to 200 and 880 to 1080, both at full height.
        if (Build.VERSION.SDK_INT >= 29) {
            val screenHeight = ScreenUtil.height
            val screenWidth = ScreenUtil.width
            val exclusionRects = listOf(
                Rect(0, 0, 200, screenHeight),
                Rect(screenWidth - 200, 0, screenWidth, screenHeight)
            )
            binding?.infoLayout?.systemGestureExclusionRects = exclusionRects
        }
    }

    /**
     * The leaving path for back presses, load failure and the forced exit event. Play time is
     * reported first, while the counters still hold this session. Then guides, toasts, the loading
     * view, the download observer and downloads are torn down. With a controller, progress is
     * saved with RefreshAfterBitmapCallback; running region ripples are stopped and given 200 ms
     * before that. Without a controller the picture never loaded, so exitColoring runs after 200
     * ms. Music stops in every case.
     */
    fun exitPage() {
        reportPlayTime("exit")
        drawHelper?.release()
        JourneyMap.recordNavigation(exitReason)
        ColorGuide.resetStepUnknown()
        MessageToast.instance.dismiss()
        TooltipManager.getInstance().dismiss()
        if (!pageShown && !loadFailed) {
            SceneTracker.recordAction(RecordAction.CANCEL, "core", "core")
        }
        dataManager.release()
        viewModel?.active = false
        markSaved()
        binding?.contentLayout?.clearAnimation()
        downloadListener?.let {
            DownloadDispatcher.getInstance().unregisterObserver(it)
        }
        ImageDownloader.getInstance().cancelAll()
        if (controller != null) {
            val rippling = mBinding?.paintColorView?.isRippling == true
            if (rippling) {
                mBinding?.paintColorView?.stopAllRegionAnimation()
                binding?.root?.postDelayed({
                    controller?.userTriggerUpdateProgress("onBackPressed", callback = RefreshAfterBitmapCallback(this))
                }, 200L)
            } else {
                controller?.userTriggerUpdateProgress("onBackPressed", callback = RefreshAfterBitmapCallback(this))
            }
        } else {
            binding?.root?.postDelayed({ exitColoring() }, 200L)
        }
        BackgroundMusic.instance.stop()
    }

    /**
     * Marks the page as showing, so start refuses a second open. It then starts loading and hooks
     * the journey and the process observer.
     */
    override fun setupViews() {
        isShowing = true
        reportMusicState()
        loadColorData()
        NumCostTimeAnalyzer.enterColor(pageId)
        JourneyMap.bindLifecycle(this, pageId)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * Sends one play span, in whole seconds since startTime: 125400 ms gives 125. After sending,
     * the hint count and controller counters reset to 0, so the next report counts only new work.
     * The span is added to the record's cost_time, so 300 plus 125 gives 425. Nothing happens
     * before a picture is loaded.
     */
    fun reportPlayTime(type: String) {
        if (!::mImgDetailEntity.isInitialized) return
        val seconds = (System.currentTimeMillis() - startTime) / 1000
        timeReported = true
        val progress = (mImgDetailEntity.progress / 100).toDouble()
        val duration = seconds.toInt()
        ColorCoreAnalyzer.reportPicComplete(
            eventEntity,
            source,
            progress,
            duration,
            hintCount,
            type,
            controller?.getPendingCostTime() ?: 0,
            controller?.getFillStepCount() ?: 0,
            controller?.getNumTapCount() ?: 0,
            controller?.isUserTriggered() == true,
            controller?.countEffects() ?: 0
        )
        hintCount = 0
        hintController?.reportAdHintStats()
        controller?.setPendingCostTime(0)
        controller?.setFillStepCount(0)
        controller?.setNumTapCount(0)
        controller?.setUserTriggered(false)
        eventEntity?.let {
            it.cost_time = (it.cost_time ?: 0) + duration
        }
        playTimeTracker.flushColorTime()
        AchievementTypes.AchievementRecorder.postColorTime(eventEntity?.cost_time ?: 0)
        AchievementTypes.AchievementRecorder.scheduleAchieveSync()
        controller?.onImageCompleted(mImgDetailEntity, duration)
    }

    /**
     * Removes any pending check before posting it again, so quick repeated resumes leave a single
     * check 100 ms later.
     */
    override fun onAppResume() {
        super.onAppResume()
        if (isPreview()) return
        view?.removeCallbacks(resumeCheck)
        view?.postDelayed(resumeCheck, 100L)
    }

    /**
     * Runs the back-press path unless the TelneTor reward dialog shows and takes the call.
     */
    override fun registerLifecycle() {
        val act = activity
        if (act != null && TelneTorRewardDialog.tryToShow(act)) {
            AppLogger.debug("beltaVo", "onBackPressed 1")
            return
        }
        handleBackPressAction()
    }

    /**
     * In portrait the panel guide closes; in landscape it is offered again, but only for a picture
     * with no progress. Unless styleAbdChecker is on, the canvas returns to its default position
     * 100 ms after the change. This runs in the view lifecycle scope, so it stops with the view.
     */
    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        if (isPreview()) return
        TooltipManager.getInstance().dismiss()
        drawHelper?.clearPanelHolder()
        panelRecycler?.scrollCurrentItem()
        hardView?.onScreenRotateChange()
        val orientationName = if (ScreenOrientation.isPortrait()) {
            drawHelper?.dismissGuide()
            "portrait"
        } else {
            showPanelGuide()
            "landscape"
        }
        JourneyMap.recordActionParams(BehaviorAction.ROTATE, SingleParams(orientation))
        val b = mBinding ?: return
        AppLogger.debug("onScreenRotate", orientationName)
        drawHelper?.onScreenRotated(orientation)
        b.paintColorView.changeOrientation()
        if (!BackNavigationController.styleAbdChecker) {
            viewLifecycleOwner.lifecycleScope.launch(LoggingExceptionHandler(CoroutineExceptionHandler)) {
                delay(100L)
                withContext(Dispatchers.Main) {
                    mBinding?.paintColorView?.resetDefaultPos()
                }
            }
        }
        b.paintColorView.postDelayed({ colorPanel?.resumeGuide() }, 50L)
    }

    /**
     * Called by the mediator as progress changes. At 60 or more, the animation session is
     * prepared, if one was built.
     */
    override fun onProgressUpdated() {
        hintController?.onWindowFocus()
        SimilarImagesView.prepare(
            pageId,
            mImgDetailEntity.progress,
            this,
            mImgDetailEntity.source,
            viewModel?.colorLabel
        )
        recommendModel?.preload(mImgDetailEntity.progress / 100f)
        val progress = mImgDetailEntity.progress
        if (progress >= 60f) {
            animationLoader?.prepare()
        }
        FinishWorkHelper.preloadPicFinishCount(progress)
    }

    /**
     * Records an app-level event of the coloring session (e.g. "switch_background") in the journey.
     */
    fun recordSessionEvent(event: String) {
        JourneyMap.recordNavigation(event)
    }

    fun reportHintClick() {
        BtnClickEvent()
                .setSource("pic_coloring_scr")
                .setBtnName("hint_btn")
                .setPicId(mImgDetailEntity.id).send()
    }

    /**
     * Counts a used hint in two places. In the record's cost_hint, null becomes 1 and any other
     * value goes up by one. hintCount also goes up for the next play-time report.
     */
    fun onHintUsed() {
        if (eventEntity?.cost_hint == null) {
            eventEntity?.cost_hint = 1
        } else {
            eventEntity?.let {
                it.cost_hint = (it.cost_hint ?: 1) + 1
            }
        }
        hintCount++
    }

    /**
     * Bus event delivered on the main thread and ignored while the page is covered. EXIT_COLOR
     * locks touch, leaves the page and shows the sync_progress_updated_tips message. UPDATE_HINT
     * refreshes the hint count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBeltaVoForceExitEvent(event: ColorDrawEvent) {
        if (isPreview()) return
        if (event.type == ColorDrawEventType.EXIT_COLOR) {
            controller?.setTouchLocked(true)
            exitPage()
            MessageToast.instance.show(getString(R.string.sync_progress_updated_tips))
        } else if (event.type == ColorDrawEventType.UPDATE_HINT) {
            hintController?.refreshHintCount(false)
        }
    }

    /**
     * Starts the perf timer that showFinishResult ends, and loads the inter01 ad used by the exit
     * and foreground ads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ColorPerf.start()
        AdPlacement.loadAd("inter01")
    }

    /**
     * Final teardown. It saves state only if the finish or exit path has not already done so. It
     * releases the observers, the tracker and the ads, and tells the controller whether the
     * picture was finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        if (needSave) {
            markSaved()
        }
        JourneyMap.unbindLifecycle(this)
        frameMonitor?.detach()
        frameMonitor = null
        hintController?.onDestroy()
        downloadListener?.let {
            DownloadDispatcher.getInstance().unregisterObserver(it)
        }
        playTimeTracker.release()
        controller?.onComplete(isFinished)
        exitAd?.release()
        foregroundAd?.release()
        PanelConfig.resetOrientation()
    }

    /**
     * Clears isShowing so start can open the page again. Similar images are kept only when the
     * picture was finished.
     */
    override fun onDestroyView() {
        view?.removeCallbacks(resumeCheck)
        hintController?.clearHintBanner()
        drawHelper?.release()
        super.onDestroyView()
        isShowing = false
        if (!isFinished) {
            SimilarImagesView.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        controller?.onDefaultPause()
    }

    override fun onResume() {
        super.onResume()
        playTimeTracker.onUserActivity()
        if (mBinding != null) {
            hintController?.onResume()
            frameMonitor?.start()
        }
        // After a play-time report, the span restarts here, so time spent away from the page is
        // not counted.
        if (timeReported) {
            startTime = System.currentTimeMillis()
        }
        controller?.onDefaultResume()
    }

    override fun onStart() {
        super.onStart()
        frameMonitor?.start()
    }

    /**
     * Saves progress unless the finish flow already did; the skip flag applies to one stop and is
     * then cleared. Music pauses unless the picture is finished and RootApplication still counts
     * started activities. When RootApplication.startedCount is 0, a break is recorded and a
     * foreground ad is queued for onAppResume. A picture with progress above 0 is synced.
     */
    override fun onStop() {
        super.onStop()
        playTimeTracker.stop()
        frameMonitor?.stop()
        hintController?.onLeave()
        controller?.flushPendingEvents()
        if (!skipSaveOnStop) {
            controller?.userTriggerUpdateProgress("onStop")
        }
        skipSaveOnStop = false
        if (!isFinished || RootApplication.minovexStartedCount == 0) {
            pauseMusic()
        }
        RootApplication.reportForegroundDuration()
        if (RootApplication.startedCount == 0) {
            NumCostTimeAnalyzer.recordEvent(EventType.BREAK)
            needForegroundAd = true
        }
        if (::mImgDetailEntity.isInitialized) {
            if (mImgDetailEntity.progress > 0f) {
                SyncDataOperator.syncData()
            }
        }
    }

    /**
     * The mediator's finish callback, which runs once. It stops onStop from saving again and
     * reports the final span as finish before the finish screen. It sets first_pic_end to false
     * only when it has no value yet, then runs handleFinish.
     */
    override fun onThumbReady(thumb: Bitmap?) {
        if (finishHandled) return
        SoundManager.getInstance().playFinishSound()
        FinishWorkHelper.onPicCompleted(mImgDetailEntity)
        finishHandled = true
        skipSaveOnStop = true
        reportPlayTime("finish")
        eventEntity?.let {
            ColorCoreAnalyzer.reportPicEnd(it, source)
        }
        if (eventEntity?.first_pic_end == null) {
            eventEntity?.first_pic_end = false
        }
        AchievementTypes.AchievementRecorder.postRegionFilled(mBinding?.paintColorView?.coloredRegions?.size ?: 0)
        animationLoader?.prepare()
        recommendModel?.accept()
        handleFinish(thumb)
    }

    override fun usesEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_color_draw

    override fun onResourceChanged(resource: Resource?) {
    }

    /**
     * A selection change sends the color guide back to its first step.
     */
    override fun onSelectionChanged() {
        colorPanel?.resetToStepOne()
    }

    /**
     * Scoped to the activity, the same store that start writes to, so the fragment sees the values
     * start set.
     */
    override fun createViewModel(): HomeViewModel {
        return ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
    }

    companion object {
        /**
         * True from start, or from setupViews, until onDestroyView; while it is true, start does
         * nothing.
         */
        var isShowing = false

        /**
         * Opens the page for one picture. It does nothing while a page is already showing;
         * otherwise the open event is posted, even when the host is not HomeActivity. The
         * arguments go into the activity's HomeViewModel, which the fragment reads lazily. A
         * missing progress becomes 0 and a missing hard level becomes NORMAL.
         */
        fun start(
            context: Activity,
            id: String,
            activityData: Any?,
            imgDetail: Any?,
            category: String?,
            source: String,
            musicUrl: String?,
            isNeedShare: Boolean,
            thumb: String?,
            progress: Float?,
            picHardLevel: String?
        ) {
            if (isShowing) return
            EventBus.getDefault().post(ColorPageOpenEvent())
            // Only a HomeActivity host opens the page. A BeltaVoFragment already on top is
            // removed first.
            if (context is HomeActivity) {
                val fragment = context.getTopFragment()
                if (fragment is BeltaVoFragment) {
                    context.navigator.removeFragment(fragment)
                }
                // Set before the fragment is shown, so a second call in between is refused.
                isShowing = true
                val factory = ViewModelProvider.AndroidViewModelFactory(context.application)
                val viewModel = ViewModelProvider(context.viewModelStore, factory).get(HomeViewModel::class.java)
                viewModel.colorId = id
                viewModel.payload = activityData
                viewModel.entrySource = source
                viewModel.colorLabel = category
                viewModel.extra = imgDetail
                viewModel.colorSelected = isNeedShare
                viewModel.imagePath = musicUrl
                viewModel.colorName = thumb
                viewModel.colorProgress = progress ?: 0f
                viewModel.viewMode = picHardLevel ?: "NORMAL"
                // Not on the back stack, so each way off the page (back, or the finish page's
                // removal) destroys it.
                context.showFragment(
                    BeltaVoFragment(),
                    addToBackStack = false,
                    hide = false,
                    enableEnter = false,
                    enableExit = false
                )
                SceneTracker.recordAction(RecordAction.START, "core", "core")
            }
        }

        // The page's own coroutines and callbacks (InitSourceCoroutine, GuideCallback,
        // OnEnterColoringAction ...) reach its state through these.
        fun getImgDetailOf(fragment: BeltaVoFragment) = fragment.mImgDetailEntity

        fun getControllerOf(fragment: BeltaVoFragment) = fragment.controller

        fun getDataManagerOf(fragment: BeltaVoFragment) = fragment.dataManager

        fun getHintViewOf(fragment: BeltaVoFragment) = fragment.colorPanel

        internal fun getStatsTrackerOf(fragment: BeltaVoFragment) = fragment.playTimeTracker

        fun getEventEntityOf(fragment: BeltaVoFragment) = fragment.eventEntity

        fun setEventEntity(fragment: BeltaVoFragment, entity: ImageEventEntity?) {
            fragment.eventEntity = entity
        }

        fun getBackAdOf(fragment: BeltaVoFragment) = fragment.backAd

        fun setBackAd(fragment: BeltaVoFragment, ad: InterstitialAd?) {
            fragment.backAd = ad
        }

        fun setStartTimeOf(fragment: BeltaVoFragment, time: Long) {
            fragment.startTime = time
        }

        fun reportEventOf(fragment: BeltaVoFragment, entity: ImageEventEntity?) = fragment.reportColorEvent(entity)

        /**
         * A null tag list plays as an empty one.
         */
        fun playEnterOf(fragment: BeltaVoFragment, tags: List<String>?) = fragment.playEnterAnimation(tags.orEmpty())

        /** The enter ad is up: music waits, and resumeMusic stays blocked until it closes. */
        fun showInterAdOf(fragment: BeltaVoFragment, interAd: Boolean) = fragment.pauseMusic(interAd)

        /**
         * Passing true lets resumeMusic act again after the enter ad.
         */
        fun setInterAdAllowedOf(fragment: BeltaVoFragment, allowed: Boolean) {
            fragment.canResumeMusic = allowed
        }

        /** After the enter ad: the music of the picture's tags, with its volume hint. */
        fun showTagsHintOf(fragment: BeltaVoFragment, tags: List<String>?) = fragment.playMusic(tags.orEmpty())

        /** After the enter ad: a foreground ad left pending by a trip to the background. */
        fun showPendingAdOf(fragment: BeltaVoFragment) = fragment.checkForegroundAd()

        fun getForegroundAdOf(fragment: BeltaVoFragment) = fragment.foregroundAd

        fun getBottomFrameOf(fragment: BeltaVoFragment) = fragment.adMask
    }
}
