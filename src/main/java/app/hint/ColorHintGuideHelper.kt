/*
 * Shows a timed hint for a player who seems stuck: after a wait, a hand view fades in, plays six
 * tap gestures and fades out, over up to four stages in two rounds. start() posts a delayed
 * Runnable on mainHandler; when it fires, showHand() runs fadeIn(), whose end launches the tap
 * loop in the fragment's lifecycleScope, then fadeOut(), whose end calls onStageFinished() to post
 * the next stage. The stage, the two delay fields and startTime are shared with pause() and
 * resume() so the remaining wait survives a pause. Each round's completion is persisted in
 * SharedPrefs, and cancelAll() sets cancelled so late animator callbacks stop the chain.
 */
package app.hint

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.lifecycle.lifecycleScope
import anim.cancelIfRunning
import anim.scaleSetAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.mainHandler
import anim.resetTarget
import app.abtest2.AbTestHelper
import app.analytics.ToastShowEvent
import app.binding.PaintFragmentBinding
import app.library.LoggingExceptionHandler
import color.guide.ColorGuide
import beltavo.BeltaVoFragment
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.color.ui.hint2.StartHintHelper
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Either constructor value may be null; then isFragmentShown() returns true and start(),
 * showHand(), animateHand(), fadeOut() and scheduleSecondStep1() return early.
 */
class ColorHintGuideHelper(private val beltaVoFragment: BeltaVoFragment?, private val binding: PaintFragmentBinding?) {

    /**
     * Only the newest animators are kept: each animateHand() call replaces animatorSet and
     * handScaleAnimator, so cancelAll() cancels just the latest pair.
     */
    private var animatorSet: AnimatorSet? = null
    private var handScaleAnimator: ValueAnimator? = null
    private var fadeOutAnimator: ValueAnimator? = null
    private var fadeInAnimator: ValueAnimator? = null
    private var handView: View? = null
    private var guideView: View? = null
    /**
     * Invoked by finishGuide() only once the second round is recorded, then cleared so it runs at
     * most once per setOnDismiss().
     */
    private var onDismiss: (() -> Unit)? = null
    /**
     * Set when a wait is posted; while it is 0, nothing was ever scheduled and pause() and
     * resume() do nothing.
     */
    private var startTime = 0L
    /**
     * Read from SharedPrefs at construction and set again when each round's step1 runs, so a new
     * helper continues from the persisted round.
     */
    private var firstStuckDone = isFirstStuckDone()
    private var secondStuckDone = isSecondStuckDone()

    /**
     * At most one stage Runnable is pending, since every scheduler calls cancelPending() before
     * storing a new one.
     */
    private var pendingRunnable: Runnable? = null
    private var clickJob: Job? = null

    // 状态标志：引导动画是否在进行中
    private var fadingIn = false
    
    // 取消标志：用于停止循环动画
    private var cancelled = false

    // 阶段：1=第一次step1  2=第一次step2  3=第二次step1  4=第二次step2
    private var stage = -1 // 初始值-1,表示未开始

    // -------- 可调时长区（单位：ms） ----------
    // 1⃣️ 入场时间
    private val fadeDuration = 400L
    // 2⃣️ 手上移一半耗时
    private val handHoldDuration = 300L
    // 3⃣️ 手返回原位耗时
    private val handReturnDuration = 500L
    // 4⃣️ 循环间隔
    private val loopGapDuration = 1000L
    // -------- 可调时长区结束 ----------

    // step1、step2 的等待时间
    private var firstStuckDelay = 10000L
    /**
     * pause() shortens these waits to the time left; start(true) and onStageFinished() restore
     * them to 10 s and 20 s.
     */
    private var secondStuckDelay = 20000L

    // 阶段完成回调
    private fun onStageFinished() {
        // Runs from fadeOut's end callback unless cancelled: stages 1 and 3 chain to their step2,
        // stage 2 stops until the next start(), and stage 4 ends the guide.
        guideView?.visibility = View.GONE
        when (stage) {
            1 -> {
                // Reset before scheduling so a value shortened by an earlier pause() is not
                // reused.
                secondStuckDelay = 20_000L
                AppLogger.error("GuideHelper->", "第一次卡点第一阶段结束")
                scheduleFirstStep2()
            }

            2 -> {
                // Restored so the next start(), which enters the second round, waits the full 10 s
                // even without a timer reset.
                firstStuckDelay = 10_000L
                AppLogger.error("GuideHelper->", "第一次卡点第二阶段结束")
                // 第一次流程结束，等待下次 start 外部触发
            }

            3 -> {
                secondStuckDelay = 20_000L
                AppLogger.error("GuideHelper->", "第二次卡点第一阶段结束")
                scheduleSecondStep2()
            }

            4 -> {
                AppLogger.error("GuideHelper->", "第二次卡点第二阶段结束")
                // finishGuide() fires onDismiss here because runSecondStuckStep1() has already set
                // secondStuckDone.
                finishGuide()
            }
        }
    }

    // 展示手，不触发任何操作
    private fun showHand() {
        if (isFragmentShown()) {
            return
        }
        // 恢复手的起始可见状态
        handView?.let {
            // Start pose for the taps: tilted 10 degrees and transparent until fadeIn() raises
            // alpha.
            it.rotation = 10f
            it.alpha = 0f
            it.visibility = View.VISIBLE
        }
        // 恢复背景 alpha
        guideView?.let {
            it.alpha = 0f
            it.visibility = View.VISIBLE
            it.setWillNotDraw(false)
        }
        if (isFragmentShown()) {
            return
        }
        // cancelled is cleared only here, so after cancelAll() the animation chain restarts only
        // through a newly run stage.
        cancelled = false
        fadeIn()
    }

    private fun cancelPending() {
        pendingRunnable?.let {
            mainHandler.removeCallbacks(it)
            pendingRunnable = null
        }
    }

    private fun fadeIn() {
        fadingIn = true
        // Fades both views from 0 to 1 over fadeDuration (400 ms); the tap loop starts on end
        // unless cancelAll() ran in between.
        fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = fadeDuration
            interpolator = getEaseOutInterpolator()
            addUpdateListener { va ->
                val alpha = va.animatedValue as Float
                handView?.alpha = alpha
                guideView?.alpha = alpha
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    if (!cancelled) {
                        startClickLoop()
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    //------------- 第一次卡点实现
    // 首次卡点step1: 展示手,结束后触发第一次step2
    private fun runFirstStuckStep1() {
        AppLogger.debug("GuideHelper->", "第一次卡点step1执行")
        logHintEvent("hint_stuck_first_1");
        showHand()
        // Persisted as soon as the hand is shown, so the first round counts as done even if the
        // screen is left before step2.
        firstStuckDone = true
        SharedPrefs.putBoolean("sp_key_stuck_first", true)
    }

    // 首次卡点step2: 再次展示手，不触发step3
    private fun scheduleFirstStep2() {
        cancelPending()
        stage = 2
        pendingRunnable = Runnable { runFirstStuckStep2() }
        startTime = System.currentTimeMillis()
        AppLogger.debug("GuideHelper->", "第一次卡点step2 等${secondStuckDelay / 1000}S")
        mainHandler.postDelayed(pendingRunnable!!, secondStuckDelay)
    }

    private fun runFirstStuckStep2() {
        AppLogger.debug("GuideHelper->", "第一次卡点step2执行")
        logHintEvent("hint_stuck_first_2");
        showHand()
    }


    //------------- 第二次卡点实现
    // 启动第二次卡点流程 在第一次卡点完成后才会进入
    private fun scheduleSecondStep1() {
        if (isFragmentShown()) {
            return
        }
        // With the second round already persisted nothing is scheduled; finishGuide() hides the
        // views and fires onDismiss.
        if (secondStuckDone) {
            finishGuide() // 第二次卡点已经结束
            return
        }
        // With guideView cleared, the second round animates only the hand and isGuideVisible()
        // reports false.
        guideView = null
        cancelPending()
        stage = 3
        pendingRunnable = Runnable { runSecondStuckStep1() }
        startTime = System.currentTimeMillis()
        AppLogger.debug("GuideHelper->", "第二次卡step1 等${firstStuckDelay / 1000}S")
        // The second round's first wait reuses firstStuckDelay, 10 s unless shortened by pause().
        mainHandler.postDelayed(pendingRunnable!!, firstStuckDelay)
    }

    private fun runSecondStuckStep1() {
        AppLogger.debug("GuideHelper->", "第二次卡点step1执行")
        logHintEvent("hint_stuck_second_1");
        showHand()
        // 标记第二次卡点完成
        secondStuckDone = true
        SharedPrefs.putBoolean("sp_key_stuck_second", true)
    }

    // 第二次卡点step2: 自动触发
    private fun scheduleSecondStep2() {
        cancelPending()
        stage = 4
        pendingRunnable = Runnable { runSecondStuckStep2() }
        startTime = System.currentTimeMillis()
        AppLogger.debug("GuideHelper->", "第二次卡点step2 等${secondStuckDelay / 1000}S")
        mainHandler.postDelayed(pendingRunnable!!, secondStuckDelay)
    }

    private fun runSecondStuckStep2() {
        AppLogger.debug("GuideHelper->", "第二次卡点step2执行")
        logHintEvent("hint_stuck_second_2");
        showHand()
    }

    private fun logHintEvent(id: String) {
        // Builds a ToastShowEvent carrying the stage id and passes it to resetTarget().
        ToastShowEvent().setToastId(id).resetTarget()
    }

    // 点击动画
    private fun animateHand(reverse: Boolean, duration: Long) {
        if (isFragmentShown()) {
            return
        }
        handView?.let { guideHand ->
            animatorSet = guideHand.scaleSetAnimator(
                if (reverse) 0.95f else 1f, if (reverse) 1f else 0.95f,
                duration,
                interpolator = getEaseInOutQuadInterpolator())

            // 跟手动画（translation / rotation）
            handScaleAnimator = ValueAnimator.ofFloat(0f, App.instance().resources.getDimension(R.dimen.s4)).apply {
                // Start values are captured when the animator is built, so the reverse call made
                // from the forward one's end callback begins where the forward move stopped and
                // undoes it.
                val startTransX = guideHand.translationX
                val startTransY = guideHand.translationY
                val startRotate = guideHand.rotation
                val rotateRange = 4f
                this.duration = duration
                interpolator = getEaseInOutQuadInterpolator()
                addUpdateListener {
                    val floatValue = it.animatedValue as Float
                    val value = it.animatedFraction
                    // Forward moves the hand right and up by the animated distance and rotates it
                    // up to 4 degrees with the fraction; reverse mirrors each change.
                    if (!reverse) {
                        guideHand.translationX = startTransX + floatValue
                        guideHand.translationY = startTransY - floatValue
                        guideHand.rotation = startRotate + rotateRange * value
                    } else {
                        guideHand.translationX = startTransX - floatValue
                        guideHand.translationY = startTransY + floatValue
                        guideHand.rotation = startRotate - rotateRange * value
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // One tap is a forward move of handHoldDuration (300 ms) followed by a
                        // return of handReturnDuration (500 ms), 800 ms in all.
                        if (!reverse && !cancelled) {
                            animateHand(true, handReturnDuration)
                        }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    private fun fadeOut() {
        if (isFragmentShown()) {
            return
        }
        fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = fadeDuration
            interpolator = getEaseOutInterpolator()
            addUpdateListener {
                val alpha = it.animatedValue as Float
                handView?.alpha = alpha
                guideView?.alpha = alpha
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    fadingIn = false
                    if (!cancelled) {
                        onStageFinished()
                    }
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            start()
        }
    }

    private fun isFragmentShown(): Boolean {
        // True means stop: fragment or binding is null, or the fragment reports isUnavailable().
        return beltaVoFragment == null || binding == null || beltaVoFragment.isUnavailable()
    }

    /**
     * Stages 1 and 3 wait on firstStuckDelay, stages 2 and 4 on secondStuckDelay; pause() uses
     * these checks to choose which delay to shorten.
     */
    private fun isFirstStep() = stage == 1 || stage == 3

    private fun isSecondStep() = stage == 2 || stage == 4

    /**
     * 统一管理点击动画循环
     */
    private fun startClickLoop() {
        var count = 6

        // Runs on Main in the fragment's lifecycleScope, so the loop also ends with that scope;
        // exceptions go to LoggingExceptionHandler.
        clickJob = beltaVoFragment?.lifecycleScope?.launch(LoggingExceptionHandler(CoroutineExceptionHandler) + Dispatchers.Main) {
            while (count > 0) {
                count--
                animateHand(false, handHoldDuration)
                // 第2、4、6次点击后间隔较长
                if (count % 2 == 0) {
                    delay(handHoldDuration + handReturnDuration + loopGapDuration)
                } else {
                    delay(handHoldDuration + handReturnDuration)
                }
            }
            fadeOut()
        }
    }

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this@ColorHintGuideHelper.onDismiss = onDismiss
    }


    fun resume() {
        // Passing false keeps the delays that pause() left.
        if (startTime == 0L) {
            return
        }
        AppLogger.info("GuideHelper->", "恢复计时")
        start(false)
    }

    // 调用即关闭新手引导指示
    fun finishGuide() {
        // cancelAll() stops every timer and animation and hides the views before the callback
        // check.
        cancelAll()
        // 第二次卡点已完成时回调并清除
        if (secondStuckDone) {
            onDismiss?.invoke()
            onDismiss = null
        }
    }

    // 开始卡点提示计时流程（外部触发）
    fun start(resetTimer: Boolean = true) {
        if (isFragmentShown()) {
            return
        }
        if (StartHintHelper.isHintShown) {
            return
        }
        if (ColorGuide.isColorGuideComplete()) {
            return
        }
        // resume() passes false so the remaining times from pause() are kept.
        if (resetTimer) {
            firstStuckDelay = 10_000L
            secondStuckDelay = 20_000L
        }
        // Clears any pending Runnable and running animation before a new schedule.
        cancelAll()
        // handView and guideView both come from binding.stubTool: its root when already inflated,
        // otherwise the newly inflated stub.
        handView = binding?.stubTool?.run { if (isInflated) root else viewStub?.inflate() }
        // Once the first round is persisted, start() goes straight to the second round.
        if (firstStuckDone) {
            // 第一次卡点已完成，直接调度第二次卡点
            scheduleSecondStep1()
            return
        }

        // The footer stub is inflated at most once. If it is already inflated while guideView is
        // null, its root is reused.
        if (guideView == null) {
            val footerView = binding?.stubTool
            if (footerView != null) {
                guideView = if (footerView.isInflated()) footerView.root else footerView.viewStub?.inflate()
            }
        }
        // Without a guide view the first round is not scheduled.
        if (guideView == null) {
            return
        }
        cancelPending()
        stage = 1
        pendingRunnable = Runnable { runFirstStuckStep1() }
        startTime = System.currentTimeMillis()
        AppLogger.debug("GuideHelper->", "第一次卡点step1 等${firstStuckDelay / 1000}S")
        mainHandler.postDelayed(pendingRunnable!!, firstStuckDelay)
    }

    // 提示暂停
    fun pause() {
        if (startTime == 0L) {
            return
        }
        // cancelAll() removes the pending Runnable, so the wait stays stopped until resume().
        cancelAll()
        AppLogger.info("GuideHelper->", "停止计时")
        if (isFirstStep()) {
            // The remaining wait is measured against the scheduled delay. For example, pausing
            // 4 000 ms after scheduling a 10 s wait stores 6 000 ms. If the full time has already
            // passed, the whole 10 s is restored.
            val target = firstStuckDelay - (System.currentTimeMillis() - startTime)
            firstStuckDelay = (if (target > 0) target else 10_000L)
        }
        else if (isSecondStep()) {
            // Same rule for stages 2 and 4 against the 20 s wait; for example 15 000 ms elapsed
            // leaves 5 000 ms.
            val target = secondStuckDelay - (System.currentTimeMillis() - startTime)
            secondStuckDelay = (if (target > 0) target else 20_000L)
        }
    }

    /**
     * 统一取消所有动画、协程和待执行的卡点任务
     */
    fun cancelAll() {
        // Any animator end callback after this point sees cancelled and does not start the next
        // step.
        cancelled = true
        fadingIn = false
        clickJob?.cancel()
        handScaleAnimator?.cancelIfRunning()
        animatorSet?.cancelIfRunning()
        fadeOutAnimator?.cancelIfRunning()
        fadeInAnimator?.cancelIfRunning()
        AppLogger.debug("GuideHelper->", "cancelAll")
        clickJob = null
        handScaleAnimator = null
        animatorSet = null
        fadeOutAnimator = null
        fadeInAnimator = null
        // Removing the pending Runnable and hiding the views are wrapped in runCatching, so a
        // failure there is swallowed; views are hidden only while the fragment is available.
        kotlin.runCatching {
            cancelPending()
            if (!isFragmentShown()) {
                handView?.visibility = View.GONE
                guideView?.visibility = View.GONE
            }
        }
    }

    fun isGuideVisible(): Boolean {
        // False whenever guideView is null, as during the second round.
        return guideView?.visibility == View.VISIBLE
    }

    companion object {
        // 判断是否显示提示词
        fun shouldShowHintPrompt(): Boolean {
            // True only when the "hint_prompt" test key exists and the second round has not been
            // persisted.
            return AbTestHelper.hasKey("hint_prompt") && !isSecondStuckDone()
        }

        private fun isFirstStuckDone(): Boolean {
            return SharedPrefs.getBoolean("sp_key_stuck_first", false)
        }

        private fun isSecondStuckDone(): Boolean {
            return SharedPrefs.getBoolean("sp_key_stuck_second", false)
        }
    }
}
