/*
 * Runs the hint button on a coloring page. It shows how many free tips remain, spends one when the
 * button is tapped, and falls back to a rewarded ad, a no-ad gift dialog or a toast when none are
 * left. Three rewarded placements ("hints", "hint_popup", "start_hint") share one reward callback
 * from createHintHolder, which routes to onHintReward to animate and credit tips and then calls
 * onPause to restart timers. A dwell timer (startHintTimer) offers a hint+2 popup after a delay
 * from Hint2Logic. onLeave stores the elapsed seconds so that onPause can restart the timer with
 * only the remainder. setupHintViews creates the Hint2Controller and wires the button, so the
 * hint2 paths do nothing until it has run.
 */
package app.hint

import app.abtest2.AbTestHelper
import achievement4.AchievementTypes
import ads3.createHintClickEvent
import ads4.AdPlacement
import ads4.DefaultAd
import ads4.RewardAd
import app.analytics.GiftHintAdFillEvent
import app.analytics.HintAdShowEvent
import app.analytics.HintAdd2ActEvent
import app.analytics.HintBtnClickEvent
import app.analytics.PropGetEvent
import app.analytics.PropUseEvent
import app.analytics.ToastShowEvent
import anim.fadeAnimator
import anim.createCubicInterpolator
import anim.createScaleAnimation
import anim.postDelayedSafely
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setMarginEnd
import anim.setTextSizeSp
import android.graphics.drawable.VectorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import app.journey2.BehaviorAction
import app.bgm.BackgroundMusic
import app.binding.PaintFragmentBinding
import app.binding.AldaTixProfileBinding
import beltavo.AnalyticsEvent
import beltavo.BackNavigationController
import beltavo.BeltaVoFragment
import beltavo.BeltaVoInitHelper
import beltavo.BeltaVoMediator
import beltavo.NoAdWaitingDialog
import beltavo.ThemeColors
import app.galmevan.EventType
import app.galmevan.NumCostTimeAnalyzer
import com.minovex.App
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.bussiness.color.color_panel.PanelConfig
import com.minovex.bussiness.color.ui.PanelConfig as HintAnimHelper
import com.minovex.bussiness.color.ui.hint2.BaseHint2View
import com.minovex.bussiness.color.ui.hint2.Hint2Controller
import com.minovex.bussiness.color.ui.hint2.StartHintHelper
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.ColorToast
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.journeymap.record.SingleParams
import happy.paint.coloring.color.number.R
import journeymap.JourneyMap
import app.altevel.lazyNone
import app.altevel.toPxFromFloat
import logging.AppLogger
import app.purchase.AdRemovalManager
import skin.SkinHelper
import app.tips.TipCounter

/**
 * beltaVoMediator may be null; when it is, checkMediatorReady returns false and a tap with tips
 * left is reported as "no_color" without spending a tip.
 */
class HintController(
    private val beltaVoFragment: BeltaVoFragment,
    val binding: PaintFragmentBinding,
    private val beltaVoMediator: BeltaVoMediator?,
    private val colorBinding: AldaTixProfileBinding,
    private val colorTitleBarHelper: BackNavigationController
) {

    // 是否解锁无限hint
    private var unlimitedHint = false
    /**
     * Set only when background music was paused before an ad is shown; the reward callback resumes
     * the music and clears the flag.
     */
    private var rewardFlag = false

    /**
     * Created once in setupHintViews when the prompt is allowed and no tips have been consumed; it
     * is cleared by its own dismiss callback or after the first successful hint use.
     */
    private var hintHandGuideHelper: ColorHintGuideHelper? = null
    /**
     * Stays null until setupHintViews runs, so the safe calls on it before then do nothing.
     */
    private var hintViewWrapper: Hint2Controller? = null

    //无限提示次数 start
    private var adHintCount = 0
    /**
     * Together with adHintCount, this counts how many times the badge switched to "0" (no ad) or
     * "AD"; reportAdHintStats sends both counts and resets them.
     */
    private var noAdHintCount = 0
    //无限提示次数 end

    private var freeState = false

    /**
     * Wall-clock start of the current dwell timing in milliseconds; onLeave reads it to work out
     * how far the timer had run.
     */
    private var hintStartTime: Long? = null
    /**
     * Seconds already waited when the page was left mid-timer; for example, with a 30 s delay left
     * after 12 s, onPause restarts the timer with 30 - 12 = 18 s.
     */
    private var lastHintSeconds = 0L
    /**
     * True from the moment the dwell timer is posted until it fires, so onLeave only stores
     * elapsed time for a timer that is still pending.
     */
    private var timingActive = false
    /**
     * Set by markRemoved; the next dwell-timer firing consumes the flag and returns without
     * showing the popup.
     */
    private var removeRequested = false


    /**
     * Margin passed to the hint2 view each time it is shown, set through setBottomMargin.
     */
    private var hintMargin = 0

    /**
     * mainHandler carries only the auto-pulse, and handler below carries only the dwell timer, so
     * each can be cleared with removeCallbacksAndMessages(null) without cancelling the other.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val handler = Handler(Looper.getMainLooper())
    /**
     * startHintTimer does nothing when the free tip count exceeds this value; as a private field
     * it is not reassigned anywhere in this class.
     */
    private var blockHintLimit = 9999
    /**
     * Parsed once from the AB string "2hint_start"; a missing value or a value that is not a
     * number yields 0, so the consumed-tips check in startHintTimer always passes.
     */
    private val hintStartLimit by lazyNone {
        kotlin.runCatching {
            AbTestHelper.getString("2hint_start")?.toInt()?:0
        }.getOrElse {
            0
        }
    }

    /**
     * 激励广告holder
     */
    private val mRewardPlacement by lazy { createHintHolder("hints") }
    /**
     * Each holder is created on first access; onDestroy touches mRewardPlacement and
     * hintPopupHolder, which also creates them if they were never used.
     */
    private val hintPopupHolder by lazy { createHintHolder("hint_popup") }
    private val startHintHolder by lazy { createHintHolder("start_hint") }
    /**
     * Banner placement shown in btnLayout by refreshBannerDelayed and released by clearHintBanner.
     */
    private val bannerHolder by lazy { DefaultAd("banner01", "banner") }

    /**
     * Evaluated once; if the fragment was unavailable, had no activity, or the no-ad dialog was
     * disabled at first access, this stays null for the life of the controller.
     */
    private val giftHintLazy by lazy {
        if (beltaVoFragment.isUnavailable()) {
            return@lazy null
        }
        val activity = beltaVoFragment.activity ?: return@lazy null
        if (NoAdWaitingDialog.isEnabled()) {
            return@lazy NoAdWaitingDialog(activity)
        }
        return@lazy null
    }

    /**
     * The start-hint AB state is set up once per controller, before any checkStartHint call reads
     * StartHintHelper.canShow.
     */
    init {
        StartHintHelper.initAbTest()
    }

    /**
     * Fades the badge from its current alpha to toAlpha over 200 ms and then runs end;
     * onHintReward chains two calls to swap the badge text while it is invisible.
     */
    private fun animateAlpha(toAlpha: Float, end: (() -> Unit)? = null) {
        binding.labelText.fadeAnimator(
            binding.labelText.alpha,
            toAlpha,
            200,
            endBlock = end
        )
    }

    /**
     * 开始hint计时
     * 停留@time时间后显示hint2
     * @param time :计时时长(秒)
     */
    private fun startHintTimer(time: Long) {

        // 如果hint2 正在显示，不处理
        if (hintViewWrapper?.isVisible() == true) {
            // A hint2 popup already on screen means no new timer is started and any pending one
            // keeps running.
            AppLogger.debug("hintController->", "hint2正在显示 skip")
            return
        }

        // 隐藏提示时间触发
        if (blockHintLimit <= 0 || time <= 0 || unlimitedHint || TipCounter.getInstance().getFreeTipCount() > blockHintLimit) {
            // A non-positive time ends up here; for example, onPause passes currentHintTime() -
            // lastHintSeconds, so a 30 s delay with 35 s already waited gives -5 and no timer.
            AppLogger.debug("hintController->", "time： $time")
            AppLogger.debug(
                "hintController->",
                "mBlockHintLimitCfg <= 0 || time <= 0 || unlimitedHint ||  instance.getTotalTipsCount() > mBlockHintLimitCfg : true"
            )
            return
        }

        // tip 已消耗数量 小于ab配置 停留显示hint无效
        if (TipCounter.getInstance().totalConsumedTips < hintStartLimit) {
            // Until the user has consumed at least hintStartLimit tips, the dwell popup is never
            // scheduled.
            AppLogger.debug("hintController->", "hint2数量小于ab测")
            return
        }

        // Clears any earlier pending timer, so only one dwell countdown exists at a time.
        handler.removeCallbacksAndMessages(null)
        // The start is recorded before posting, so an onLeave right after this line still computes
        // an elapsed time.
        hintStartTime = System.currentTimeMillis()
        timingActive = true
        // time is in seconds and is multiplied by 1000 for postDelayed.
        handler.postDelayed({
            AppLogger.debug("hintController->", "hint+2 已达到${time}s")
            // A removal request from markRemoved cancels exactly one firing and then re-arms
            // normal behaviour.
            if (removeRequested) {
                AppLogger.error("hintController->", "remove success")
                removeRequested = false
                return@postDelayed
            }
            timingActive = false
            // Resetting to 0 stops onPause from restarting a timer that has already fired.
            lastHintSeconds = 0
            hintStartTime = System.currentTimeMillis()
            // Firing does not guarantee the popup appears; tryShowHint still needs a loaded
            // hint_popup ad.
            tryShowHint()
        }, time * 1000)
        AppLogger.debug("hintController->", "hint+2 开始计时, 时间${time}s")
    }

    /**
     * Only acts when no free tips remain. It shows "AD" when the "hints" ad is loaded or the no-ad
     * dialog is enabled, and "0" otherwise, counting a switch only when the text actually changes.
     */
    private fun updateHintCountDisplay(reportShowTiming: Boolean) {
        if (TipCounter.getInstance().getFreeTipCount() > 0) {
            return
        }

        if (reportShowTiming) {
            // Requests the reward ad so that it can be loaded by the next tap; refreshHintCount
            // passes false here when it must not trigger a request.
            mRewardPlacement.requestReward()
        }

        val isReady = mRewardPlacement.isReadyToShow(false)
        if (isReady || NoAdWaitingDialog.isEnabled()) {
            if (binding.labelText.text != "AD") {
                adHintCount++
            }
            binding.labelText.text = "AD"
            binding.colorButtonSecond.visibility = View.VISIBLE
            // When an ad is loaded, freeState ends false here, so every call with a loaded ad
            // reports a reward fill.
            if (!freeState && isReady) {
                //广告已加载
                mRewardPlacement.reportRewardFill()
                freeState = true
            }
            if (isReady) {
                freeState = false
            }
        }else {
            // With no ad and no gift dialog, the badge shows "0" and the counter increments only
            // on the transition into "0".
            if (binding.labelText.text != "0") {
                noAdHintCount++
            }
            freeState = false
            binding.labelText.setBackgroundResource(R.drawable.color_hint_count_bg)
            binding.labelText.text = "0"
        }

    }


    /**
     * Action of the gift dialog's ad button; it proceeds only if the "hints" ad is ready. It then
     * releases the dialog, reports the fill, pauses music and timers, shows the ad and dismisses
     * the dialog.
     */
    private fun useGiftHint() {
        if (mRewardPlacement.isReadyToShow(true)) {
            giftHintLazy?.release()
            GiftHintAdFillEvent()
                .setAdShowId(mRewardPlacement.requestId)
                .setPosition("gift_hint")
                .setPlacement(mRewardPlacement.placementId)
                .setPlacementType("reward")
                .send()
            // Music and timers are stopped before show() so nothing runs while the ad is on
            // screen; the reward callback later calls onPause to restart them.
            consumeStartHintRecord()
            mRewardPlacement.show()
            giftHintLazy?.dismiss()
        }
    }

    /**
     * 广告使用，hint，
     * hints: 点击后hint数量为0时的广告，hint+1
     * hint_popup: hint+2
     * start_hint: 开始加载时，hint+2
     */
    private fun createHintHolder(position: String): RewardAd = RewardAd(
        "reward01", position, { it ->
            // 处理 start_hint 逻辑
            when (position) {
                "start_hint" -> onStartHintClick(it)
                // 处理hint 逻辑，游戏中点击Hint提示后，次数不够需要看广告加Hint+1会走这个流程
                "hints" -> onHintReward(it, "coloring_page", "Hint_limited_prop", 1, true, true)
                // 处理添加hint+2需求
                "hint_popup" -> onRewardGranted(it)
            }
            // Music is resumed only if consumeStartHintRecord paused it, whichever placement
            // delivered the reward.
            if (rewardFlag) {
                rewardFlag = false
                BackgroundMusic.instance.resume()
            }
            // Runs after every reward result, rewarded or not, so the dwell timer, hand guide and
            // gift-dialog timer restart once the ad is closed.
            this.onPause()
        },
        {
            // Second callback passed to RewardAd; it refreshes the badge with reportShowTiming
            // false, so it does not request another ad.
            updateHintCountDisplay(false)
        }).apply {
        // Open and close of any of the three rewarded ads are recorded as START_REWARD and
        // END_REWARD in the journey map.
        onClickListener = AdPlacement.AdCallback { it ->
            onRewardStart(it)
        }
        onCloseListener = AdPlacement.AdCallback { it ->
            onRewardEnd(it)
        }
    }

    private fun onRewardStart(s: String) {
        JourneyMap.recordAction(BehaviorAction.START_REWARD)
    }

    private fun onRewardEnd(s: String) {
        JourneyMap.recordAction(BehaviorAction.END_REWARD)
    }


    /**
     * Stops the hint2 view at once, then shows it again after 1 s via postDelayedSafely.
     */
    fun showHintWithDelay() {
        hintViewWrapper?.stopHint(true)
        binding.root.postDelayedSafely(1000L) {
            showHintView()
        }
    }

    fun stopHint() {
        hintViewWrapper?.stopHint(false)
    }



    /**
     * 上报无限提示次数
     * 当无广告时上报no_ad，有广告时上报为ad
     */
    fun reportAdHintStats() {
        // Sends the "no_ad" and "ad" counts as two events and then zeroes both, so each report
        // covers only the switches since the last one.
        HintAdShowEvent()
                .setSource("coloring_scr")
                .setState("no_ad")
                .setCount(noAdHintCount).send()
        HintAdShowEvent()
                .setSource("coloring_scr")
                .setState("ad")
                .setCount(adHintCount).send()
        adHintCount = 0
        noAdHintCount = 0
    }

    /**
     * Delay in seconds from Hint2Logic; startHintTimer multiplies it by 1000, and onPause
     * subtracts lastHintSeconds from it.
     */
    private fun currentHintTime() = Hint2Logic.computeShowDelay().apply {
        AppLogger.info("Hint2Logic->", "hint2_time: $this")
    }

    /**
     * 尝试显示hint+2广告
     */
    private fun tryShowHint() {
        // The attempt is logged before any check, so "btn_try_to_show" is sent even when nothing
        // appears.
        HintAdd2ActEvent().setEvent("btn_try_to_show").setSource("coloring_scr")
                .setPicId(beltaVoFragment.pageId).send()
        if (StartHintHelper.isHintShown) {
            AppLogger.error("hintController->", "ColorStartHintHelper.isShowing")
            return
        }

        if (hintViewWrapper?.isVisible() == true) {
            AppLogger.error("hintController->", "hintViewWrapper?.isShow() == true")
            return
        }
        // The ad is requested and then checked right away; if it is not loaded yet, this attempt
        // simply ends and only a later timer retries.
        hintPopupHolder.requestReward()
        if (!hintPopupHolder.isReadyToShow(false)) {
            AppLogger.debug("hintController->", "advert not ready")
            return
        }

        // The fill is reported only when the popup is actually about to be shown.
        hintPopupHolder.reportRewardFill()
        JourneyMap.recordAction(BehaviorAction.SHOW_HINT2)
        showHintView()
        HintAdd2ActEvent().setEvent("btn_show").setSource("coloring_scr")
                .setPicId(beltaVoFragment.pageId).send()


    }

    /**
     *  是否免费 hint 状态
     */
    private fun canShowFreeHint(): Boolean = AbTestHelper.hasKey("hint_prompt")
            && UserTimestamp.isFirstDay()
            && TipCounter.getInstance().hasNoConsumedTips()

    /**
     * @param isReward 广告是否发放奖励
     */
    private fun onRewardGranted(isReward: Boolean) {
        // An unrewarded hint_popup ad grants nothing; a rewarded one grants 2 tips through
        // onHintReward.
        if (!isReward) return
        onHintReward(true, "coloring_page_add2", "hint_limited_prop", 2, true, true)
        HintAdd2ActEvent().setEvent("hint_get").setSource("coloring_scr")
                .setPicId(beltaVoFragment.pageId).send()

    }

    private fun scheduleAutoHint() {
        // Each call restarts the 15 s countdown, so the pulse only plays after 15 s without
        // another schedule call.
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            // With curCount 0 and maxCount 2, playHintPulse runs exactly two pulses.
            playHintPulse(0, 2)
        }, 15000)
    }

    private fun onStartHintClick(isReward: Boolean) {
        // isReward is passed straight through; when it is false, onHintReward only refreshes the
        // badge.
        onHintReward(isReward, "start_hint_click_btn", "hint_prop", 2, true, true)
    }

    /**
     * Freezes hint activity while the page is covered or an ad plays: it cancels both handlers,
     * pauses the guide and the gift timer, and saves the dwell time already spent.
     */
    fun onLeave() {
        NumCostTimeAnalyzer.recordEvent(EventType.LEAVE)
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        hintHandGuideHelper?.pause()
        giftHintLazy?.pauseTimer()
        // Integer division keeps whole seconds; for example, a timer started 12 400 ms ago stores
        // 12.
        lastHintSeconds = if (timingActive) {
            ((System.currentTimeMillis() - (hintStartTime ?: 0L)) / 1000)
        } else {
            0
        }
    }

    /**
     * Called right before every reward ad is shown; it pauses music only if some is playing, and
     * records that in rewardFlag so the reward callback can resume it.
     */
    private fun consumeStartHintRecord() {
        if (BackgroundMusic.instance.isAnyPlaying()) {
            rewardFlag = true
            BackgroundMusic.instance.pause()
        }
        onLeave()
    }

    /**
     * Returns false when the mediator is null or trySelectNextRegion fails; on success it restarts
     * the 15 s pulse countdown.
     */
    private fun checkMediatorReady(): Boolean {
        val ok = beltaVoMediator?.trySelectNextRegion() ?: false
        if (ok) scheduleAutoHint()
        return ok
    }

    // 上报 hint 数量
    private fun reportHintGet(
        source: String,
        name: String,
        count: Int
    ) {
        // Reads the count after the tips were added, so propLeft already includes count.
        val propLeft = TipCounter.getInstance().getFreeTipCount()
        PropGetEvent().setPropName(name).setSource(source)
                .setPropNum(count).setPropLeft(propLeft).send()
    }

    private fun reportHintProp() {
        val propLeft = TipCounter.getInstance().getFreeTipCount()
        // Each hint use is reported as one "hint_prop" spent from source "find", with the count
        // left afterwards.
        PropUseEvent().setPropName("hint_prop").setSource("find").setPropNum(1)
                .setPropLeft(propLeft).send()
    }

    /**
     * Runs the start-hint check, the pulse countdown and a full-length dwell timer, each with its
     * own guards.
     */
    fun restartHints() {
        checkStartHint()
        scheduleAutoHint()
        startHintTimer(currentHintTime())
    }

    fun hideHint() {
        hintViewWrapper?.clearHideCallback()
        hintHandGuideHelper?.finishGuide()
    }

    /**
     * Affects only the next firing of the dwell timer; it does not cancel the posted callback.
     */
    fun markRemoved() {
        AppLogger.error("hintController->", "remove")
        removeRequested = true
    }

    /**
     * Cancels both handlers before releasing the two rewarded placements, so no pending pulse or
     * timer runs after destruction.
     */
    fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        hintPopupHolder.release()
        mRewardPlacement.release()
    }

    fun setBottomMargin(margin: Int) {
        hintMargin = margin
    }

    /**
     * One pulse scales the button from 1.0 to 1.2 around its centre in 600 ms, then back in 400
     * ms. The end callback starts the next pulse while curCount < maxCount - 1, which gives
     * maxCount pulses in total.
     */
    private fun playHintPulse(curCount: Int, maxCount: Int) {
        binding.colorButtonSecond.clearAnimation()
        val hintAnimation = binding.colorButtonSecond.createScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            duration = 600,
            interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1.0f)
        ) {
            binding.colorButtonSecond.createScaleAnimation(
                1.2f, 1.0f, 1.2f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                duration = 400,
                isNeedStart = true,
                interpolator = createCubicInterpolator(0.5f, 0.0f, 0.4f, 1f)
            ) {
                if (curCount < maxCount - 1) {
                    playHintPulse(curCount + 1, maxCount)
                }
            }
        }
        binding.colorButtonSecond.startAnimation(hintAnimation)
        // The flash restarts together with every pulse, not just the first.
        binding.flashImage.startFlash()
    }

    /**
     * Skipped while the hand guide is visible. Otherwise it inflates the matching stub on first
     * show, applies the margin, starts the hint and tells Hint2Logic that a show happened.
     */
    private fun showHintView() {
        if (hintHandGuideHelper?.isGuideVisible() == true) {
            AppLogger.error("hintController->", "hintHandGuideHelper?.isShowToast() == true")
            return
        }

        hintViewWrapper?.apply {
            // The stub is picked by layout mode: pad first, then the UI flag, then the tip stub.
            // The isInflated checks keep each ViewStub from being inflated twice, which ViewStub
            // does not allow.
            if (clickView == null) {
                if(isPadEnabled()) {
                    if (!binding.stubExtra.isInflated) {
                        attachHintView(binding.stubExtra.viewStub?.inflate() as? BaseHint2View)
                    }
                } else if(isUiEnabled()) {
                    if (!binding.stubBottom.isInflated) {
                        attachHintView(binding.stubBottom.viewStub?.inflate() as? BaseHint2View)
                    }
                } else {
                    if (!binding.stubTip.isInflated) {
                        attachHintView(binding.stubTip.viewStub?.inflate() as? BaseHint2View)
                    }
                }
            }
            AppLogger.error("hintController->", "show hint2")
            hintViewWrapper?.setMarginStartAndEnd(hintMargin)
            startHint()

            Hint2Logic.onHint2Shown()
        }

    }

    /**
     * The checks run in order, and any failure ends the attempt. When a hard view was just shown,
     * it retries once after 1.5 s and clears the flag first, so the retry passes that check.
     */
    private fun checkStartHint() {
        if (beltaVoFragment.isUnavailable()) {
            return
        }
        if (beltaVoFragment.hardViewShown) {
            binding.root.postDelayedSafely(1500) {
                checkStartHint()
            }
            beltaVoFragment.hardViewShown = false
            return
        }
        if (unlimitedHint) {
            return
        }
        if (hintViewWrapper?.isVisible() == true) {
            return
        }
        if (!StartHintHelper.canShow()) {
            return
        }

        // The start-hint ad is requested and must be loaded at this moment; otherwise the dialog
        // is not shown on this call.
        startHintHolder.requestReward()

        if (!startHintHolder.isReadyToShow(false)) {
            AppLogger.debug("StartHintHelper->", "start 广告未准备好")
            return
        }
        startHintHolder.reportRewardFill()
        AppLogger.debug("StartHintHelper->", "广告准备好了")
        if (StartHintHelper.showHintForFragment(
                beltaVoFragment,
                binding,
                beltaVoFragment.pageId
            )
        ) {
            // Dismissing the start-hint dialog reports a click and plays the ad if it is ready;
            // the reward then arrives through onStartHintClick.
            StartHintHelper.onDismissCallback = {
                startHintHolder.reportReward("user_click_start_hint")
                if (startHintHolder.isReadyToShow(true)) {
                    consumeStartHintRecord()
                    startHintHolder.show()
                }
            }
        }
    }

    /**
     * 刷新 hint 数量显示
     */
    fun refreshHintCount(reportShowTiming: Boolean = true, ignoreFree: Boolean = false) {
        AppLogger.debug("hintController->", "unlimitedHint: $unlimitedHint")
        if (unlimitedHint) {
            return
        }

        // With tips left, the badge shows the count, capped as "99+" (for example, 150 shows
        // "99+"). During the free-hint state it shows "Free" instead, unless ignoreFree is set.
        val hintCount = TipCounter.getInstance().getFreeTipCount()
        var isFreeState = false

        AppLogger.debug("hintController->", "hintCount: $hintCount")
        if (hintCount > 0) {
            freeState = false
            binding.labelText.setBackgroundResource(R.drawable.color_hint_count_bg)
            if (ignoreFree || !canShowFreeHint()) {
                binding.labelText.text = if (hintCount > 99) "99+" else hintCount.toString()
            } else {
                binding.labelText.text = "Free"
                isFreeState = true
            }
            binding.colorButtonSecond.visibility = View.VISIBLE
        } else {
            // With zero tips, the badge becomes "AD" or "0" and, if reportShowTiming is set, an ad
            // request is made.
            updateHintCountDisplay(reportShowTiming)
        }
        AppLogger.debug("hintController->", "isFreeState: $isFreeState")

        // "Free" and the styleAbdChecker style use 12 sp; every other label uses 14 sp.
        if (isFreeState) {
            binding.labelText.setTextSizeSp(12f)
        } else if (BackNavigationController.styleAbdChecker) {
            binding.labelText.setTextSizeSp(12f)
        } else {
            binding.labelText.setTextSizeSp(14f)
        }

    }

    /**
     * Does nothing once ads are removed; otherwise it releases the banner and empties its
     * container.
     */
    fun clearHintBanner() {
        if (AdRemovalManager.getInstance().isAdRemoved()) {
            return
        }
        bannerHolder.release()
        binding.btnLayout.removeAllViews()
    }

    /**
     * Must run before the other hint paths. It builds the hint2 controller, decides unlimited
     * mode, styles the badge, creates the hand guide if needed and installs the button's click
     * handler.
     */
    fun setupHintViews() {
        binding.colorButtonSecond.visibility = View.VISIBLE
        val newHintViewWrapper = Hint2Controller()
        // Runs when the hint2 view reports a tap. It acts only while that view is visible: it
        // reports the click, shows the hint_popup ad if ready, and stops the hint.
        newHintViewWrapper.hideCallback = {
            // 上报 hint2 点击动作
            AnalyticsEvent.PAGE_COLOR_BTN_HINT2.report()
            if (newHintViewWrapper.isVisible()) {
                Hint2Logic.onHint2Clicked()
                JourneyMap.recordAction(BehaviorAction.CLK_HINT2)

                // 展示广告
                hintPopupHolder.reportReward("user_click_play")

                if (hintPopupHolder.isReadyToShow(true)) {
                    consumeStartHintRecord()
                    hintPopupHolder.show()
                }
                newHintViewWrapper.stopHint(true)

                HintAdd2ActEvent().setEvent("btn_click").setSource("coloring_scr")
                        .setPicId(beltaVoFragment.pageId).send()

            }
        }
        hintViewWrapper = newHintViewWrapper

        // On the first day, pictures are unlimited while the completed count is below the AB
        // value; for example, a value of 3 with 2 completed enables unlimited, while "off" or a
        // value of 0 or less never does.
        if (UserTimestamp.isFirstDay()) {
            if (AbTestHelper.getString("unlimited_hint_pic_count") != "off") {
                val aNumber = AbTestHelper.getInt("unlimited_hint_pic_count")
                if (BeltaVoMediator.getCompletedNumCount() < aNumber && aNumber > 0) {
                    unlimitedHint = true
                }
            }
        }

        // Removed ads also force unlimited mode, whatever the first-day check decided.
        if (AdRemovalManager.getInstance().isAdRemoved()) {
            unlimitedHint = true
        }

        binding.btnLayout.setMarginEnd(
            BeltaVoInitHelper.getPanelPadding(
                binding.btnLayout.context
            )
        )
        Hint2Logic.initState()

        // Unlimited mode shows a dedicated badge with empty text and never calls refreshHintCount
        // here.
        if (unlimitedHint) {
            binding.labelText.background = SkinHelper.instance.getSkinDrawable(R.drawable.hint_badge_unlimit)
            binding.labelText.text = ""

            binding.colorButtonSecond.visibility = View.VISIBLE
            binding.labelText.visibility = View.VISIBLE
            colorTitleBarHelper.setHintWidth(binding.labelText, true)
        }

        if (!unlimitedHint) {
            binding.backIcon.visibility = View.VISIBLE
            val background = binding.backIcon.drawable
            if (background is VectorDrawable) {
                background.setTint(ThemeColors.getDividerTint())
                binding.backIcon.setImageDrawable(background)
            }
            // The scale is chosen by device level as 1, 1.25 or 1.5; for example, 1.25 gives 110
            // by 20 before conversion to pixels.
            val scale = (App.pickByDeviceLevel(1f, 1.25f, 1.5f) as Number).toFloat()

            binding.backIcon.setLayoutSize( (88 * scale).toPxFromFloat(), (16 * scale).toPxFromFloat())
            binding.labelText.background = SkinHelper.instance.getSkinDrawable(R.drawable.color_hint_count_bg)
            // The top view is tinted only when the panel is enabled and a non-default theme is
            // active.
            if (PanelConfig.panelEnabled) {
                if (!ThemeColors.isDefault()) {
                    binding.topView.alpha = 1f
                    binding.topView.setBackgroundColor(ThemeColors.getDividerTint())
                }
            }

            refreshHintCount(true, false)
        }
        // The hand guide is created once and only before any tip has been consumed; its dismiss
        // callback clears the field so it is not kept around.
        if (hintHandGuideHelper == null && ColorHintGuideHelper.shouldShowHintPrompt() && TipCounter.getInstance().hasNoConsumedTips()) {
            hintHandGuideHelper =
                ColorHintGuideHelper(beltaVoFragment, binding).apply {
                    setOnDismiss { hintHandGuideHelper = null }
                }
        }

        // A tap takes one of three paths: with no tips and limited mode it goes to an ad, the gift
        // dialog or a toast; with no selectable region it spends nothing; otherwise it spends one
        // tip, or none when unlimited.
        binding.colorButtonSecond.clickWithTrigger { it ->
            JourneyMap.recordAction(BehaviorAction.CLK_HINT)
            AnalyticsEvent.PAGE_COLOR_BTN_HINT.report()
            val source = "coloring_scr"
            val placement = "hint_btn"
            var hintState = ""

            if (!unlimitedHint && TipCounter.getInstance().getFreeTipCount() <= 0) {
                if (mRewardPlacement.isReadyToShow(true)) {
                    hintState = "ad"
                    mRewardPlacement.reportReward("user_click_play")
                    // The hint2 view is stopped only when the tapped button is visible, meaning
                    // its alpha is not zero.
                    if (it.alpha != 0f) {
                        hintViewWrapper?.stopHint(true)
                    }
                    consumeStartHintRecord()
                    mRewardPlacement.show()
                } else {
                    hintState = "no_ad"
                    // The gift dialog's first action plays an ad through useGiftHint; the second
                    // grants 1 tip directly and then calls onPause, because onLeave already froze
                    // the timers.
                    if (NoAdWaitingDialog.shouldShow()) {
                        onLeave()
                        giftHintLazy?.show(beltaVoFragment.pageId, {
                            useGiftHint()
                        }) {
                            onHintReward(
                                true,
                                "gift_hint_dlg",
                                "hint_gift_prop",
                                1,
                                true,
                                true
                            )
                            onPause()
                        }
                    } else {
                        // The toast text depends on whether the network is available.
                        if (NetworkUtils.isNetworkAvailable(App.instance())) {
                            MessageToast.instance.show(
                                App.instance()
                                    .getString(R.string.hint_no_ad)
                            )
                        } else {
                            MessageToast.instance.show(
                                App.instance()
                                    .getString(R.string.hint_no_ad_no_net)
                            )
                        }
                    }
                    // The toast event is sent on every no-ad tap, including when the gift dialog
                    // opens instead of a toast.
                    ToastShowEvent()
                            .setToastId("ad_reward_hint_not_ready").send()
                }
            } else if (!checkMediatorReady()) {
                // No region could be selected, so no tip is spent and the state is reported as
                // "no_color".
                hintState = "no_color"
            } else {
                hintState = "success"
                if (hintHandGuideHelper != null) {
                    hintHandGuideHelper?.finishGuide()
                    hintHandGuideHelper = null
                }
                ColorToast.dismiss()

                // 免费提示状态
                var isFreeHint = false
                var remainingHints = ""
                if (!unlimitedHint) {
                    // The free state is read before useFreeTip changes the tip counter that
                    // canShowFreeHint depends on.
                    isFreeHint = canShowFreeHint()
                    TipCounter.getInstance().useFreeTip()
                    remainingHints = if (isFreeHint) "free" else "1"
                    reportHintProp()
                    // ignoreFree is true so the badge shows the new number instead of "Free" right
                    // after a use.
                    refreshHintCount(true, true)
                    AchievementTypes.AchievementRecorder.postHintUsed()
                    beltaVoFragment.onHintUsed()
                } else {
                    // Unlimited mode spends no tip and skips the prop and achievement reports.
                    remainingHints = "unlimited"
                }
                JourneyMap.recordActionParams(
                    BehaviorAction.USE_HINT,
                    SingleParams(remainingHints)
                )
                NumCostTimeAnalyzer.recordEvent(EventType.USE_HINT)
                // A free-state use is reported as "free"; every other use on this path is reported
                // as "success".
                hintState = if (isFreeHint) "free" else "success"
            }

            // Ad taps are reported with the "hints" placement and its request id, and all other
            // outcomes use HintBtnClickEvent.
            if (hintState == "ad") {
                val adShowId = mRewardPlacement.requestId
                createHintClickEvent(
                        "hints", "reward01", "reward", adShowId
                    ).setBtnName(placement).setSource(source).setState(hintState).send()
            } else {
                HintBtnClickEvent()
                        .setBtnName(placement)
                        .setSource(source)
                        .setState(hintState).send()
            }

            beltaVoFragment.reportHintClick()
        }
    }

    /**
     * onResume and onWindowFocus both restart the pulse countdown and a full-length dwell timer;
     * startHintTimer cancels any earlier timer first, so calling both keeps a single timer.
     */
    fun onResume() {
        scheduleAutoHint()
        startHintTimer(currentHintTime())
        hintHandGuideHelper?.start()
    }
    fun onWindowFocus() {
        scheduleAutoHint()
        startHintTimer(currentHintTime())
        hintHandGuideHelper?.start()
    }

    /**
     * Restarts the dwell timer with the time still remaining only if onLeave saved some progress;
     * with lastHintSeconds at 0, no timer is started here.
     */
    fun onPause() {
        if (lastHintSeconds > 0) {
            startHintTimer(currentHintTime() - lastHintSeconds)
        }
        hintHandGuideHelper?.resume()
        giftHintLazy?.resumeTimer()
        NumCostTimeAnalyzer.recordEvent(EventType.BACK)
    }


    // 从广告中获取 hint，获取数量 count，并上报相关
    /**
     * @param isReward 是否获得奖励
     * @param count 获取得到的hint数量
     * @param source 上报分析
     * @param name 上报分析
     * @param autoReceive 是否直接把获得的hint加到数量中
     * @param reportShowTiming 刷新显示时是否上报广告展示时机
     */
    private fun onHintReward(
        isReward: Boolean,
        source: String,
        name: String,
        count: Int = 1,
        autoReceive: Boolean = true,
        reportShowTiming: Boolean = true
    ) {
        // When rewarded, the button is disabled while the fly animation plays, and the tips are
        // credited only in its end callback, after which the button is enabled again.
        if (isReward) {
            // In the free state the badge first switches to the plain number, so the animation
            // lands on a count and not on "Free".
            if (canShowFreeHint()) {
                refreshHintCount(false, true)
            }
            binding.colorButtonSecond.setEnabled(false)
            // The animation starts at the button's position inside btnBg, found by adding the two
            // x and the two y offsets.
            HintAnimHelper.instance
                .showHint(
                    colorBinding.infoLayout,
                    binding.btnLayout.height,
                    binding.btnBg.x + binding.colorButtonSecond.x,
                    binding.btnBg.y + binding.colorButtonSecond.y,
                    count,
                    binding.btnBg.height,
                    1
                ) {
                    // With autoReceive false, achievements, journey and analytics still record
                    // count, but the tip counter is not changed.
                    if (autoReceive) {
                        TipCounter.getInstance().addFreeTips(count)
                    }
                    AchievementTypes.AchievementRecorder.postHintAcquired(count)
                    JourneyMap.recordActionParams(BehaviorAction.GET_HINT, SingleParams(count))
                    reportHintGet(source, name, count)
                    refreshHintCount(reportShowTiming, true)
                    binding.colorButtonSecond.setEnabled(true)
                    // In the free state the badge fades out after 500 ms, is refreshed without
                    // ignoreFree so it shows "Free" again, and fades back in.
                    if (canShowFreeHint()) {
                        binding.colorButtonSecond.postDelayedSafely(500) {
                            animateAlpha(0f, end = {
                                refreshHintCount(false, false)
                                animateAlpha(1f)
                            })
                        }
                    }
                }
        } else {
            // Without a reward, only the badge is refreshed.
            refreshHintCount(reportShowTiming, false)
        }
    }

    fun resetHandGuide() {

        hintHandGuideHelper?.cancelAll()
    }

    /**
     * Shows the banner 500 ms later, and never once ads are removed; the check happens at call
     * time, not when the delayed post runs.
     */
    fun refreshBannerDelayed() {
        if (AdRemovalManager.getInstance().isAdRemoved()) {
            return
        }
        binding.btnLayout.postDelayed({
            bannerHolder.showInContainer(binding.btnLayout)
        }, 500)
    }
}
