/*
 * Connects the painting canvas to the color-number panel, the saved picture record and the
 * on-screen effects. Canvas callbacks arrive here: per-region fills update the matching panel item
 * and effects, and a number whose regions are all filled goes through onNumComplete, which may
 * switch to the next number. Progress reports update the shared imgDetailEntity in place.
 * Throttled coroutines then write a copy to the database and render a thumbnail, with
 * userTriggerUpdateProgress forcing both. initNumPanel has to run first, since it sets the
 * throttling clocks, the starting progress and the pending-progress flag that the save paths
 * depend on.
 */
package beltavo

import app.abtest2.AbTestHelper
import achievement4.AchievementTypes
import app.analytics.AnalyticsEvent
import app.analytics.LongTapActEvent
import app.analytics.ToastShowEvent
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import anim.getFastOutSlowInterpolator
import anim.resetTarget
import app.journey2.BehaviorAction
import app.bgm.BackgroundMusic
import app.renveria.CollectZipDownload
import app.galmevan.EventType
import app.galmevan.NumCostTimeAnalyzer
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeViewModel
import com.minovex.bussiness.color.color_panel.BasePanelRecyclerView
import com.minovex.bussiness.color.color_panel.ColorPanelItem
import com.minovex.bussiness.color.delegateGroup.ZCNumView
import com.minovex.bussiness.color.effect.DrawStuckIncentiveEffect
import com.minovex.bussiness.color.effect.EffectNormalView
import com.minovex.bussiness.color.effect.FillColorEffectAnimator
import com.minovex.bussiness.color.effect.FillColorEffectController
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.color.ui.PanelConfig
import com.minovex.bussiness.color.ui.hint2.StartHintHelper
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.TooltipManager
import com.minovex.bussiness.setting.SettingsPrefs
import com.minovex.bussiness.aldatix.AldaTixHelper
import com.minovex.bussiness.aldatix.bean.AldaTixContent
import com.minovex.journeymap.record.FillColorParams
import com.minovex.journeymap.record.SingleParams
import com.minovex.journeymap.replay.view.createEmphasizedInterpolator
import com.minovex.paintcolor.config.HintSelectType
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.view.CanvasInfo
import com.minovex.paintcolor.view.NormalImageView
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.binding.PaintFragmentBinding
import color.guide.ColorGuide
import color.guide.LongPressGuideController
import journeymap.JourneyMap
import app.altevel.toPxFromFloat
import app.altevel.lazyNone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import paint.operator.PaintCallback
import app.colorpanel2.PanelPositionDialog
import telnetor.TelneTorRewardDialog

/**
 * The mediator for BeltaVoFragment.
 *
 * Encapsulates:
 * - Paint callbacks from the color view
 * - Fill logic (fillAllRegions, fillOneRegion, fillNumRegions)
 * - User interaction (long-press select, auto switch)
 * - Progress updates and incentive effects
 */
class BeltaVoMediator(
    private val fragment: BeltaVoFragment,
    private val binding: PaintFragmentBinding,
    private val imgDetailEntity: ImgDetailEntity,
    private val viewModel: HomeViewModel?,
    private val mPanelView: BasePanelRecyclerView,
    private val guideController: ColorGuide,
    private var source: String,
    private val colorNumListener: BeltaVoListener?,
) : PaintCallback {

    /** Listener for color number events from mediator to fragment */
    interface BeltaVoListener {
        /**
         * Called by selectItem only after the panel accepts the new selection.
         */
        fun onSelectionChanged()
        /**
         * Called on every progress report below completion; the completion path calls onThumbReady
         * instead.
         */
        fun onProgressUpdated()
        /**
         * Receives the thumbnail rendered when the picture completes or is force-completed; it is
         * null when nothing was edited, when progress had not grown, or when no thumbnail file is
         * available.
         */
        fun onThumbReady(thumb: Bitmap?)
    }

    // ======================== Constants & Statics ========================

    companion object {
        /**
         * Read once per process because it lives in the companion; it is true only for the "a"
         * variant.
         */
        private val playingFirstFlagLazy = lazyNone {
            AbTestHelper.getString("color_playing_first_number") == "a"
        }
        /**
         * Stored in shared prefs and raised by one in sendImageChangeEvent each time a saved
         * progress is at least 100.
         */
        fun getCompletedNumCount(): Int = SharedPrefs.getInt("complete_pic_count", 0)
        fun isFirstNumberEnabled(): Boolean = playingFirstFlagLazy.value
        /**
         * Takes the setting's value when the companion loads, and initPanelData refreshes it each
         * time a panel is built.
         */
        private var numShownSetting: Boolean = SettingsPrefs.isPanelProgressOn
        fun isNumShownSetting(): Boolean = numShownSetting
    }

    // ======================== State ========================

    private val fillEffectLazy = lazyNone { FillColorEffectController(binding.paintColorView) }

    /**
     * Evaluated on first access and then fixed. If no valid stuck record exists at that moment,
     * every later getEffect call returns null for the life of this mediator.
     */
    private val effectLazy = lazyNone {
        if (DrawStuckIncentiveEffect.isStuckRecordValid()) {
            DrawStuckIncentiveEffect(imgDetailEntity, binding.paintColorView)
        } else null
    }

    /**
     * Needs both the "a" variant and a canvas child tagged CUSTOM that is an EffectNormalView.
     * When this is null, onPrePanelFill falls back to the generic fill effect controller.
     */
    private val highlightLazy = lazyNone {
        val enabled = AbTestHelper.getString("last_tap_splash") == "a"
        if (enabled) {
            val view = binding.paintColorView.findViewByTag(ViewTag.CUSTOM)
            if (view is EffectNormalView) {
                FillColorEffectAnimator(binding.paintColorView, view)
            } else null
        } else null
    }

    /**
     * onNumComplete compares this against "off" and "a". Any other value skips vibration but still
     * plays the number sound.
     */
    private val numberSplashLazy = lazyNone { AbTestHelper.getString("number_splash") }

    /**
     * The auto-switch setting is captured once per mediator, so a change made mid-session is not
     * seen by autoSwitchNum or numComplete.
     */
    private val boolSettingLazy = lazy { SettingsPrefs.isAutoSwitchColor }

    /**
     * Highest progress already saved to the database. updateDataProgress skips when the entity's
     * progress is not above it.
     */
    private var lastDataProgress = 0f
    /**
     * Highest progress already rendered to a thumbnail. updateThumb skips on the same comparison.
     */
    private var lastThumbProgress = 0f
    /**
     * Wall-clock milliseconds of the last periodic data save. initPanelData starts it, so the
     * first autosave comes 20 seconds after panel setup.
     */
    private var lastAutoUpdateTime = 0L
    /**
     * Wall-clock milliseconds of the last periodic thumbnail render, which uses a 50 second
     * interval.
     */
    private var lastSlowUpdateTime = 0L
    /**
     * Incremented per completed number in onNumComplete, then handed over as addFill and reset in
     * onImageCompleted.
     */
    private var completedRegionCount = 0
    private var progressTag: Long? = null
    /**
     * Set by any progress report or forced completion. userTriggerUpdateProgress and
     * onImageCompleted do nothing while it is false.
     */
    private var isEdited = false
    private var isTouchLocked = false
    private var progressHelper: ProgressAnimator? = null
    private var fadeAnimator: ValueAnimator? = null
    /**
     * True while a debug fill runs; it is cleared by the canvas completion callbacks and
     * suppresses vibration in onNumComplete when the splash variant is "off".
     */
    private var isFilling = false
    private var isTransforming = false
    /**
     * Regions filled since the last flushPendingEvents, counted in onPrePanelFill.
     */
    private var pendingEventCount = 0
    private var imageEvent: ImageEventEntity? = null
    private var pendingCostTime = 0
    private var fillStepCount = 0
    private var numTapCount = 0
    private var userTriggered = false
    /**
     * Set by onComplete when the picture is left incomplete. recycleBitmaps only releases once
     * this is true and no thumbnail render is running.
     */
    @Volatile
    private var needRelease = false
    /**
     * True during updateThumb's render, so recycleBitmaps will not release bitmaps the render is
     * still using.
     */
    @Volatile
    private var isThumbLoading = false
    private var isAutoGuideEnabled = false
    /**
     * One-shot latch so sound effects are paused at most once when the played-progress threshold
     * is crossed.
     */
    private var isThresholdReached = false
    /**
     * Ensures the completion thumbnail is requested once, whether the picture finishes by filling
     * or by forceFillComplete. recycleBitmaps also passes its negation to onRelease.
     */
    private var isThumbSet = false
    /**
     * Makes the picture-start report fire only on the first region fill of this mediator.
     */
    private var isFirstFrame = true
    /**
     * A percentage from 0 to 100, while onScaleProgress receives a fraction from 0 to 1. It is
     * written from canvas callbacks and read by progressHelper.
     */
    @Volatile
    private var progressValue = 0f
    /**
     * Lets userTriggerUpdateProgress save even when nothing was edited this session. initPanelData
     * sets it for pictures that already have progress, and sendImageChangeEvent clears it.
     */
    private var isPendingProgress = false

    // ======================== Public API ========================

    private fun getNumberSplash(): String? = numberSplashLazy.value
    private fun getBoolSetting(): Boolean = boolSettingLazy.value

    /** Set panel data and initialize the color panel */
    fun initNumPanel(mColorPanel: List<ColorOfPanel>?) {
        // Must run before progress callbacks, because the path below sets the throttling clocks
        // and the initial progress value.
        setColorPanels(mColorPanel)
    }

    fun setProgressTag(value: Long?) {
        progressTag = value
    }

    fun setAutoGuideEnabled(value: Boolean) {
        isAutoGuideEnabled = value
    }

    fun setFillStepCount(value: Int) {
        fillStepCount = value
    }

    /**
     * Incremented once per completed number in onNumComplete, on top of any value set here.
     */
    fun getFillStepCount(): Int = fillStepCount

    fun setImageEvent(value: ImageEventEntity?) {
        imageEvent = value
    }

    fun setNumTapCount(value: Int) {
        numTapCount = value
    }

    /**
     * Incremented by each successful long-press selection.
     */
    fun getNumTapCount(): Int = numTapCount

    fun setPendingCostTime(value: Int) {
        pendingCostTime = value
    }

    fun getPendingCostTime(): Int = pendingCostTime

    fun setTouchLocked(value: Boolean) {
        isTouchLocked = value
    }

    /**
     * selectItem also sets this to true when called with userTrigger, but nothing here resets it
     * except this setter.
     */
    fun setUserTriggered(value: Boolean) {
        userTriggered = value
    }

    fun isUserTriggered(): Boolean = userTriggered

    /** Show the debug menu */
    fun showDebugMenu() {
        // The analytics event is sent before the dialog opens, so it is recorded even if the
        // dialog never produces an action.
        AnalyticsEvent.Builder("user_debug_fun")
            .setParams(
                Bundle().apply {
                    putString("id", imgDetailEntity.id)
                    putString("source", source)
                }
            )
            .build()
            .send()
        DebugDialog.show(
            fragment.requireActivity(),
            true,
            object : DebugDialog.ActionListener {
                // Action codes map as follows: 5 fills the number of regions given by the first
                // parameter; 8 shows the hint dialog with a Boolean flag; 6 shows a delayed hint;
                // 7 sets the progress tag; 1 fills everything; 2 calls fillAll with 1; 12 and 11
                // open dialogs. Other codes are ignored. When a parameter is missing or of another
                // type, the cast throws and runCatching discards it.
                override fun onAction(type: Int, vararg params: Any) {
                    when (type) {
                        5 -> {
                            runCatching {
                                fillNumRegions(params.getOrNull(0) as Int)
                            }
                        }
                        8 -> {
                            runCatching {
                                showHintDialog(params.getOrNull(0) as Boolean)
                            }
                        }
                        6 -> fragment.hintController?.showHintWithDelay()
                        7 -> {
                            runCatching {
                                setProgressTag((params.getOrNull(0) as Int).toLong())
                            }
                        }
                        1 -> fillAllRegions()
                        2 -> fillOneRegion()
                        12 -> TelneTorRewardDialog(fragment.requireActivity()).showDialog(
                            "debug"
                        )
                        11 -> PanelPositionDialog(fragment.requireActivity(), "debug", null, null).showAsDialog()
                    }
                }
            }
        )
    }

    /** Force fill complete */
    fun forceFillComplete() {
        // Setting isEdited makes sure userTriggerUpdateProgress does not skip the save. Setting
        // isThumbSet first keeps a later onScaleProgress(1f) from requesting a second thumbnail.
        // The image event is not written on this path.
        imgDetailEntity.progress = 100f
        isEdited = true
        if (!fragment.isUnavailable()) {
            isThumbSet = true
            userTriggerUpdateProgress("forceFillComplete", false) { thumbBitmap ->
                colorNumListener?.onThumbReady(thumbBitmap)
            }
        }
    }

    /**
     * Posts the whole batch in one call and resets it. A count of zero posts nothing.
     */
    fun flushPendingEvents() {
        val count = pendingEventCount
        if (count > 0) {
            AchievementTypes.AchievementRecorder.postRegionFilled(count)
            pendingEventCount = 0
        }
    }

    // ======================== PaintCallback Implementation ========================

    override fun onScaleProgress(progress: Float) {
        // The fraction becomes a percentage; for example, 0.375 is stored as 37.5 on both
        // progressValue and the entity.
        progressValue = progress * 100f
        isEdited = true

        imgDetailEntity.progress = progressValue
        // Timestamps are epoch seconds. c_time is written only while it is still zero, so it keeps
        // the first edit time, and u_time moves with every report.
        val currentTime = System.currentTimeMillis() / 1000
        if (imgDetailEntity.c_time == 0L) {
            imgDetailEntity.c_time = currentTime
        }
        imgDetailEntity.u_time = currentTime

        // Exact equality with 1f marks completion. That path flushes the journey record and
        // requests the thumbnail once, but skips periodic saves and onProgressUpdated.
        if (progress == 1f) {
            JourneyMap.flush()
            if (!isThumbSet) {
                isThumbSet = true
                userTriggerUpdateProgress("fillComplete", false) { thumbBitmap ->
                    colorNumListener?.onThumbReady(thumbBitmap)
                }
            }
        } else {
            // Fires once, when progress reaches the fragment's minimum played progress while auto
            // guide is on. initPanelData seeds the auto guide flag from the background-music
            // sounds setting.
            if (!isThresholdReached &&
                progress >= fragment.minPlayedProgress &&
                isAutoGuideEnabled
            ) {
                isThresholdReached = true
                BackgroundMusic.instance.pauseSoundEffects()
            }
            autoUpdateProgress()
            colorNumListener?.onProgressUpdated()
        }
    }

    /**
     * Called per filled region. progress and totalCount are counts for that region's number; for
     * example, 3 of 5 gives a panel progress of 0.6, and 5 of 5 runs the number-completion path.
     */
    override fun onPrePanelFill(
        regionInfo: RegionInfo,
        progress: Int,
        totalCount: Int,
        costTime: Long,
        point: Point,
        sPoint: Point
    ) {
        NumCostTimeAnalyzer.recordEvent(EventType.FILL)

        beltavo.AnalyticsEvent.PAGE_COLOR_BTN_REGION.report()
        JourneyMap.recordActionParams(
            BehaviorAction.FILL_COLOR,
            FillColorParams(regionInfo.b, point.x, point.y)
        )

        guideController.pauseGuide(true)

        // When no panel item matches the number, only the journey, guide and counter bookkeeping
        // happen.
        val item = mPanelView.getPanelItemByNum(regionInfo.n)
        if (item != null) {
            LongPressGuideController.onBlockFilled()

            var soundPlayed = false
            val panelData = item.getData()
            if (panelData != null) {
                panelData.progress = progress.toFloat() / totalCount
                // With the highlight effect present and this being the number's last region, the
                // stuck effect gets a draw scale of -36 converted to pixels; otherwise it is reset
                // to 0.
                if (getHighlightEffect() != null && progress == totalCount) {
                    getEffect()?.updateDrawScale((-36f).toPxFromFloat())
                } else {
                    getEffect()?.updateDrawScale(0f)
                }
                // The effect's return value becomes ignoreColorSense in onNumComplete. When it is
                // true, vibration and the number sound are skipped there.
                soundPlayed = getEffect()?.onRegionColored(point, regionInfo, panelData) ?: false
            }

            if (progress == totalCount) {
                beltavo.AnalyticsEvent.PAGE_COLOR_SUC_PLAN.report()
                item.onRegionFilled(costTime)

                // The highlight animator replaces the generic fill effect; the two are never shown
                // together.
                if (getHighlightEffect() != null) {
                    getHighlightEffect()?.play(point, panelData)
                } else {
                    getFillEffect().showEffect(binding.root.context, point)
                }

                onNumComplete(item, costTime, soundPlayed)
            } else {
                item.onRegionFilled(costTime)
            }
        }

        // The picture-start report and the subtopic load run on the first filled region, not when
        // the screen opens.
        if (isFirstFrame) {
            ColorCoreAnalyzer.reportPicStart(imageEvent, source)
            reportFirstShown()
            isFirstFrame = false
        }
        // Counted even when no panel item matched, so flushPendingEvents reports every region
        // fill.
        pendingEventCount++
    }

    override fun onRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {
    }

    override fun onPreRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {
    }

    override fun onFillBegin() {
        NumCostTimeAnalyzer.recordEvent(EventType.TRANSFORM_START)
    }

    override fun onFillEnd() {
        NumCostTimeAnalyzer.recordEvent(EventType.TRANSFORM_END)
    }

    /**
     * The journey record stores num + 1, while the panel lookup uses num unchanged.
     */
    override fun onRegionIndexChanged(num: Int) {
        beltavo.AnalyticsEvent.PAGE_COLOR_BTN_LONGP.report()
        longTapSelectNum(num)
        JourneyMap.recordActionParams(BehaviorAction.L_P_N, SingleParams(num + 1))
    }

    /**
     * isTransforming is cleared here but never set to true here. The color button reappears only
     * if it was fully hidden, with alpha at 0, and the style check is off.
     */
    override fun onTransformAction(action: TransformAction, canvasInfo: CanvasInfo?) {
        isTransforming = false
        guideController.completeShadowStep()
        if (!BackNavigationController.styleAbdChecker && binding.colorButtonThird.alpha == 0f) {
            fadeBgView(isShow = true)
        }
    }

    override fun onAnimationStart() { }

    /**
     * After a canvas animation with no color selected, the not-selected tip is shown instead.
     */
    override fun onAnimationEnd() {
        if (mPanelView.getCurrentSelectItem() != null) {
            return
        }
        showNotSelectedTip()
    }

    override fun onViewSizeChanged(w: Int, h: Int) { }

    /**
     * Redraws the number overlay only while the playing-number flag is on; otherwise selection
     * changes trigger no redraw here.
     */
    override fun onColorSelected(num: Int?) {
        if (ZCNumView.playingNumberFlag) {
            binding.paintColorView
                .findViewByTag(ViewTag.NUM)
                ?.invalidate()
        }
    }

    /**
     * The canvas hit test is answered solely by whether the guide is on its zoom step; the
     * coordinates are not used.
     */
    override fun hitTest(x: Float, y: Float): Boolean {
        return guideController.isZoomStep
    }

    override fun onScroll(distanceX: Float, distanceY: Float) { }

    /**
     * Lifecycle forwarding happens only once color data is loaded, so the stuck effect is not
     * created before the canvas has data.
     */
    fun onDefaultPause() {
        if (binding.paintColorView.colorData != null) {
            getEffect()?.onPause()
        }
    }

    fun onDefaultResume() {
        if (binding.paintColorView.colorData != null) {
            getEffect()?.onResume()
        }
    }

    // ======================== Fill Logic ========================

    fun onComplete(isComplete: Boolean) {
        // When left incomplete, bitmaps are marked for release. If a thumbnail render is in
        // progress, recycleBitmaps does nothing now, and the call at the end of
        // userTriggerUpdateProgress's coroutine can release them later.
        if (!isComplete) {
            needRelease = true
            recycleBitmaps()
        }
        progressHelper?.stopAnimation()
    }

    private fun fillAllRegions() {
        // isFilling stays true until the canvas invokes the completion lambda.
        isFilling = true
        binding.paintColorView.fillAll { isFilling = false }
    }

    private fun fillOneRegion() {
        isFilling = true
        binding.paintColorView.fillAll(1) { isFilling = false }
    }

    private fun fillNumRegions(count: Int) {
        isFilling = true
        binding.paintColorView.fillNum(count) { isFilling = false }
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    private fun showHintDialog(isPropsTrigger: Boolean) {
        fragment.activity?.let { act ->
            StartHintHelper.showHint(fragment, binding, act, isPropsTrigger)
        }
    }

    // ======================== Color Selection ========================

    fun selectItem(
        colorImgViewItem: ColorPanelItem<*>,
        scrollNext: Boolean = false,
        cancelCurrent: Boolean = true,
        needVibrate: Boolean = false,
        userTrigger: Boolean = false
    ) {
        // The panel reports whether the selection took effect. Hint reset, canvas highlight,
        // effect switch and timing all run only in that case.
        if (mPanelView.selectedPanelItem(colorImgViewItem, scrollNext, cancelCurrent, needVibrate)) {
            if (needVibrate) {
                VibratorManager.vibrate(2)
            }
            if (!fragment.isUnavailable()) {
                fragment.hintController?.stopHint()
            }
            val panelData = colorImgViewItem.getData()
            val int = panelData.number
            // Highlights the selected number on the canvas as a user selection;
            // clearHintIfSelected passes null to remove it.
            binding.paintColorView.hintColorNum(int, HintSelectType.USER_SELECT)
            if (!fragment.isUnavailable()) {
                getEffect()?.switchNumber(int)
            }

            // Notify fragment about selection change
            colorNumListener?.onSelectionChanged()
            if (userTrigger) {
                userTriggered = true
            }
            // Starts per-number timing from the number's current fill fraction, so a partly filled
            // number is timed from where it stands.
            NumCostTimeAnalyzer.startNum(panelData.number, panelData.progress)
        }
    }

    private fun getSelectedItem(): ColorPanelItem<*>? = mPanelView.getCurrentSelectItem()

    /**
     * Scrolls the panel to the item, then selects it with vibration. The tap count and analytics
     * are updated only when a panel item exists for the number.
     */
    private fun longTapSelectNum(panelNum: Int) {
        val item = mPanelView.getPanelItemByNum(panelNum)
        if (item != null) {
            mPanelView.scrollItem(item)
            selectItem(item, needVibrate = true)
            numTapCount++

            LongTapActEvent()
                    .setActName("long_tap_act")
                    .setSource("coloring_scr")
                    .resetTarget()

            NumCostTimeAnalyzer.recordEvent(EventType.LONG_PRESS_SELECT_NUM)
            LongPressGuideController.showLongPressGuide()
        }
    }

    /**
     * Skipped once the color guide is complete. The existing tooltip is dismissed right away, and
     * the posted call then shows the block hint on the panel after the current frame.
     */
    private fun showNotSelectedTip() {
        if (fragment.isUnavailable() || ColorGuide.isColorGuideComplete()) {
            return
        }
        TooltipManager.getInstance().dismiss()
        mPanelView.post(::dismissNumTip)
        ToastShowEvent().setToastId("not_select_color_num").resetTarget()
    }

    private fun dismissNumTip() {
        TooltipManager.getInstance().showBlockHint(mPanelView)
    }

    fun autoSwitchNum() {
        // Runs when either the auto-switch setting or the first-number A/B flag is on. The journey
        // records "0" when the panel has nothing to switch to.
        if (getBoolSetting() || isFirstNumberEnabled()) {
            val first = mPanelView.autoSwitchFirst()

            JourneyMap.recordActionParams(
                BehaviorAction.AUTO_NUM,
                SingleParams(first?.getData()?.number ?: "0")
            )
            if (first != null) {
                selectItem(first)
                NumCostTimeAnalyzer.recordEvent(EventType.AUTO_SELECT_NUM)
            }
        }
    }

    private fun setColorPanels(mColorPanel: List<ColorOfPanel>?) {
        // colorCount becomes 0 for a null list, and panel setup is skipped.
        imgDetailEntity.colorCount = mColorPanel?.size ?: 0
        mColorPanel?.let { initPanelData(it) }
    }

    private fun initPanelData(colorPanels: List<ColorOfPanel>) {
        // colorName counts as matching when it is null or starts with "http", because the
        // comparison is against false. For example, progress 12 with a null colorName sets the
        // flag, while a name of "local" does not.
        isPendingProgress =
            imgDetailEntity.progress > 0 &&
                viewModel?.colorName?.startsWith("http", ignoreCase = true) != false
        isAutoGuideEnabled = SettingsPrefs.isBgmSoundsOn
        lastAutoUpdateTime = System.currentTimeMillis()
        lastSlowUpdateTime = System.currentTimeMillis()
        progressValue = imgDetailEntity.progress
        // Without this feature, progressHelper stays null and the later setProgress and
        // stopAnimation calls do nothing.
        if (ProgressAnimator.isFeatureEnabled) {
            progressHelper = ProgressAnimator(fragment, binding, progressValue)
        }

        // Both early returns leave the panel unbuilt, but the progress state above is already set.
        val act = fragment.activity ?: return
        if (fragment.isUnavailable()) {
            return
        }
        numShownSetting = SettingsPrefs.isPanelProgressOn
        mPanelView.initPanel(act, colorPanels, imgDetailEntity, this)

        if (JourneyMap.isHit) {
            // Horizontal scroll distance is recorded only for journey sessions that are hit.
            mPanelView.addOnScrollListener(ScrollDistanceListener())
        }
    }

    // ======================== Progress & Updates ========================

    private fun autoUpdateProgress() {
        // Data is saved after 20 seconds and the thumbnail after 50 seconds; for example, 25,000
        // ms since setup saves data but not the thumbnail. The clocks are updated inside the
        // coroutines, so they change when each coroutine starts running.
        val currentTime = System.currentTimeMillis()
        val elapsed = currentTime - lastAutoUpdateTime

        if (elapsed >= 20_000) {
            AppScopes.appScope.launch {
                lastAutoUpdateTime = currentTime
                updateDataProgress("auto")
            }
        }
        if (currentTime - lastSlowUpdateTime >= 50_000) {
            AppScopes.appScope.launch {
                lastSlowUpdateTime = currentTime
                updateThumb("auto")
            }
        }
    }

    /**
     * Returns 0 when progress has not grown, otherwise the DAO insert result. The copy gets fresh
     * lists, so the IO write does not use the list instances that onNumComplete keeps appending
     * to.
     */
    private suspend fun updateDataProgress(source: String): Long {
        if (lastDataProgress >= imgDetailEntity.progress) {
            AppLogger.error(
                "update_progress",
                "updateDataProgress ignore(progress == lastProgress)"
            )
            return 0
        }
        AppLogger.error("update_progress", "start updateDataProgress source: $source")
        lastDataProgress = imgDetailEntity.progress

        val newColoredNumbers = ArrayList<Int>().apply { addAll(imgDetailEntity.coloredNumbers) }
        val newCopy = imgDetailEntity.copy(
            coloredNumbers = newColoredNumbers,
            completeNum = imgDetailEntity.completeNum.toMutableList()
        )
        newCopy.relatedActivityId = imgDetailEntity.relatedActivityId
        // Only the copy written to the database gets this sync state; the in-memory entity keeps
        // its own.
        newCopy.syncState = "none"

        val result = withContext(Dispatchers.IO) {
            DatabaseHolder.instance.database
                .imgDetailDao()
                .insertOne(newCopy)
        }
        AppLogger.error("update_progress", "updateDataProgress end source: $source")
        return result
    }

    /**
     * Returns null when progress has not grown or no thumbnail file exists. isThumbLoading is
     * reset on every exit, including exceptions, through the early return and the finally block.
     */
    private suspend fun updateThumb(source: String): Bitmap? {
        if (lastThumbProgress >= imgDetailEntity.progress) {
            AppLogger.error(
                "update_progress",
                "updateThumb ignore(progress == lastProgress)"
            )
            return null
        }
        isThumbLoading = true
        AppLogger.error("update_progress", "start updateThumb source: $source")
        lastThumbProgress = imgDetailEntity.progress

        val file = StoragePaths.thumbFile(imgDetailEntity.id) ?: run {
            isThumbLoading = false
            return null
        }

        // The colored line mode is used only in region mode for a completed picture with hidden
        // lines.
        val lineMode =
            if (EventDispatcher.isRegionMode() &&
                imgDetailEntity.hiddenLine == true &&
                imgDetailEntity.isComplete()
            ) {
                LineMode.LINE_COLORED
            } else {
                LineMode.LINE_NORMAL
            }
        val thumb = try {
            binding.paintColorView.updateLocalThumb(file, true, lineMode)
        } finally {
            isThumbLoading = false
        }
        AppLogger.error("update_progress", "updateThumb end source: $source")
        return thumb
    }

    /**
     * Skips, and invokes the callback with null at once, when nothing was edited and no earlier
     * progress is pending. Otherwise the coroutine saves data, then renders the thumbnail in
     * order. It sends the change event only when a thumbnail was produced, then tries to release
     * bitmaps before calling back. The image event write runs independently of that coroutine.
     */
    fun userTriggerUpdateProgress(
        source: String,
        updateEvent: Boolean = true,
        callback: ((Bitmap?) -> Unit)? = null,
    ) {
        if (!isEdited && !isPendingProgress) {
            AppLogger.error(
                "update_progress",
                "userTriggerUpdateProgress ignore(not edit) " +
                    "source: $source"
            )
            callback?.invoke(null)
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            updateDataProgress(source)
            val thumb = updateThumb(source)
            if (thumb != null) {
                sendImageChangeEvent()
            }
            recycleBitmaps()
            callback?.invoke(thumb)
        }

        if (updateEvent && imageEvent != null) {
            // first_enter_color is defaulted to false on the shared entity itself before the copy
            // is taken, so the default persists on the in-memory object too.
            val imgEvent = imageEvent!!.apply {
                if (this.first_enter_color == null) {
                    this.first_enter_color = false
                }
            }.copy()
            AppScopes.appScope.launch(Dispatchers.IO) {
                DatabaseHolder.instance.database
                    .imageEventDao()
                    .insert(imgEvent)
            }
        }
    }

    /**
     * Requires both a pending release and no running thumbnail render.
     */
    private fun recycleBitmaps() {
        if (!isThumbLoading && needRelease) {
            AppLogger.info("BeltaVo", "mThumbBitmap recycle mForeground recycle")
            // Passes true when no completion thumbnail was requested.
            binding.paintColorView.onRelease(!isThumbSet)
        }
    }

    private fun onNumComplete(
        item: ColorPanelItem<*>,
        costTime: Long,
        ignoreColorSense: Boolean
    ) {
        // Both counters rise by one per completed number; completedRegionCount is reported and
        // reset by onImageCompleted.
        completedRegionCount++
        fillStepCount++

        NumCostTimeAnalyzer.recordEvent(EventType.NUM_END)

        // Vibration strength depends on the splash variant, and nothing plays when the effect
        // reported it had already played a sound.
        if (!ignoreColorSense) {
            if (getNumberSplash() == "off") {
                if (!isFilling) {
                    VibratorManager.vibrate(2)
                }
            } else if (getNumberSplash() == "a") {
                VibratorManager.vibrate(3)
            }
            SoundManager.getInstance().playNumberSound()
        }

        // The number is added to the entity's completed list before the panel item is marked for
        // removal and the success animation.
        imgDetailEntity.completeNum.add(item.getData().number)
        item
            .getData()
            ?.apply {
                isToRemove = true
                shouldPlaySuccessAnim = true
                isSelected = false
            }
            ?.let {
                // When the panel finishes its completion handling, it calls autoSwitchNum to pick
                // the next number.
                mPanelView.numComplete(item, costTime, getBoolSetting(), this) {
                    autoSwitchNum()
                }
            }

        // Pushes the current percentage to the progress animator when that feature is enabled.
        progressHelper?.setProgress(progressValue)
        LongPressGuideController.onNumberFilled()
    }

    fun onImageCompleted(imgEntity: ImgDetailEntity, costTime: Int) {
        val activityId = imgDetailEntity.relatedActivityId
        // Only pictures tied to an activity, and edited this session, report activity progress.
        if (activityId.isNullOrEmpty() || !isEdited) {
            return
        }

        AppScopes.appScope.launch(Dispatchers.IO) {
            var state = 2
            var completeCount = 0
            var total = 0
            var record: MutableMap<String, Boolean>? = null

            // For a finished picture, the other paint ids already marked true in paintState are
            // counted. For example, ids [a, b, c] with b current and a and c marked gives 2, which
            // equals total - 1, so state is 1. Below 100 progress, state stays 2.
            if (imgEntity.progress >= 100f) {
                val paintId = imgEntity.id
                val content = imgDetailEntity.activityContent as? AldaTixContent
                if (content != null) {
                    val paintIds = content.paintIdList
                    total = paintIds?.size ?: 0
                    record = content.paintState
                    paintIds?.forEach { id ->
                        if (id != paintId && record?.get(id) == true) {
                            completeCount++
                        }
                    }
                }

                // The current paint is marked complete in the content's own state map, so it
                // counts for later pictures of the activity.
                record?.put(paintId, true)
                state = if (completeCount == total - 1) {
                    1
                } else {
                    2
                }
            }

            val addCost = costTime
            // The completed-number count is handed over and reset, so each call reports only
            // numbers completed since the previous one.
            val addFill = completedRegionCount
            completedRegionCount = 0
            AldaTixHelper.saveActivityProgress(
                imgDetailEntity.relatedActivityId,
                null,
                imgEntity.u_time,
                addCost,
                addFill,
                state
            )
        }
    }

    private fun sendImageChangeEvent() {
        // Clearing the pending flag means later userTriggerUpdateProgress calls need fresh edits
        // to save.
        isPendingProgress = false
        val type = if (imgDetailEntity.progress >= 100f) {
            // The completion counter is raised each time a thumbnail is saved at 100 or more, not
            // only the first time.
            SharedPrefs.putInt("complete_pic_count", getCompletedNumCount() + 1)
            "color_complete"
        } else {
            "default"
        }
        EventDispatcher.postImgChange(
            ColorImgChangeEvent(imgDetailEntity.id, imgDetailEntity.progress, type)
        )
    }

    // ======================== Effects & Fade ========================

    private fun getFillEffect(): FillColorEffectController = fillEffectLazy.value
    private fun getEffect(): DrawStuckIncentiveEffect? = effectLazy.value
    private fun getHighlightEffect(): FillColorEffectAnimator? = highlightLazy.value

    /**
     * Returns false and shows the tip when no color is selected. Returns true when the canvas has
     * a next region, disabling the canvas while the hint plays. The canvas is re-enabled in the
     * region callback, or at once when maxNextSelectRegion returns false.
     */
    fun trySelectNextRegion(): Boolean {
        if (getSelectedItem() == null) {
            showNotSelectedTip()
            return false
        }
        if (binding.paintColorView.checkNextSelectRegion()) {
            binding.paintColorView.isEnabled = false
            PanelConfig.instance.showHint(
                binding.root as ViewGroup,
                0,
                binding.paintColorView.width / 2f,
                binding.paintColorView.height / 2f,
                0,
                binding.btnBg.height,
                2
            ) {
                if (!binding.paintColorView.maxNextSelectRegion { _, _, _ ->
                    binding.paintColorView.isEnabled = true
                    guideController.onZoomCancel()
                }
                ) {
                    binding.paintColorView.isEnabled = true
                }
            }
            return true
        }
        return false
    }

    /** Show or hide the color button with a scale animation */
    fun fadeBgView(isShow: Boolean) {
        // Hiding an already hidden button, with alpha at 0, is skipped, while showing is always
        // allowed to restart.
        if (BackNavigationController.styleAbdChecker || fragment.isFinished) {
            return
        }
        if (!isShow && binding.colorButtonThird.alpha == 0f) {
            return
        }

        // A running fade is cancelled first, so two animators never write the button scale at the
        // same time.
        fadeAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        // The animator runs from 1 to 0. Showing uses the animated fraction, so the scale grows
        // from 0 to 1. Hiding uses the animated value, so it shrinks from 1 to 0.
        fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator =
                if (isShow) {
                    createEmphasizedInterpolator()
                } else {
                    getFastOutSlowInterpolator()
                }
            duration =
                if (isShow) {
                    600L
                } else {
                    400L
                }
            addUpdateListener { applyFadeScale(isShow, it) }
            addListener(object : AnimatorListenerAdapter() {
                // Alpha is restored to 1 as the show starts, so the growing scale is visible.
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (isShow && !fragment.isUnavailable()) {
                        binding.colorButtonThird.alpha = 1f
                    }
                }

                // Alpha 0 at the end of a hide is the hidden state that onTransformAction and the
                // early return above check for.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!isShow) {
                        binding.colorButtonThird.alpha = 0f
                    }
                    // The button is enabled only while shown.
                    binding.colorButtonThird.isEnabled = isShow
                }
            })
            start()
        }
    }

    private fun applyFadeScale(isShow: Boolean, animator: ValueAnimator) {
        // With the interpolator applied, halfway through a show gives the interpolated fraction,
        // and a hide gives 1 minus that fraction.
        val value = if (isShow) animator.animatedFraction else (animator.animatedValue as Float)
        if (fragment.isUnavailable()) {
            return
        }
        binding.colorButtonThird.scaleX = value
        binding.colorButtonThird.scaleY = value
    }

    /** Clear hint for a color if it matches the selected item */
    fun clearHintIfSelected(colorImgViewItem: ColorPanelItem<*>?) {
        // The hand guide is reset whenever the fragment is available. The canvas highlight is
        // cleared only when the given item is the current selection, and passing null matches an
        // empty selection.
        if (!fragment.isUnavailable()) {
            fragment.hintController?.resetHandGuide()
        }
        if (getSelectedItem() == colorImgViewItem) {
            binding.paintColorView.hintColorNum(null, HintSelectType.USER_SELECT)
        }
    }

    /** Count current effect progress */
    fun countEffects(): Int {
        // Returns 0 before color data is loaded or when no stuck effect exists.
        return if (binding.paintColorView.colorData != null) {
            getEffect()?.sessionCount ?: 0
        } else 0
    }

    private fun reportFirstShown() {
        CollectZipDownload.loadSubTopicDetail()
    }

    // ======================== Nested Classes ========================

    private class ScrollDistanceListener : RecyclerView.OnScrollListener() {
        /**
         * Accumulates horizontal panel scroll and records the running total each time scrolling
         * stops. The total is never reset, so each record includes all earlier scrolling.
         */
        private var scrollDistance = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                JourneyMap.recordActionParams(
                    BehaviorAction.P_S,
                    SingleParams(scrollDistance)
                )
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollDistance += dx
        }
    }
}
