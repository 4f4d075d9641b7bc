/*
 * Shows a modal dialog with a spinning icon and a seven-second countdown, and keeps a per-day
 * count of countdowns that ran to completion, capped by an A/B test value. The companion decides
 * whether to show: recordLaunch zeroes the stored count when the day index changes, and shouldShow
 * compares the count to the cap and checks the network. show() builds the view, which starts the
 * timer and the animation, and installs a dismiss listener that logs a cancel click unless the
 * timer finished, then releases both. The timer's finish path raises the count only when the
 * caller passed onFinish, then closes the dialog.
 */
package beltavo

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setPressEffect
import anim.setTextSizeSp
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.NoAdWaitingDialogBinding
import app.dataclear.PausableCountDownTimer
import app.dialog.CommonDialog
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import happy.paint.coloring.color.number.R
import logging.AppLogger
import skin.SkinHelper

class NoAdWaitingDialog(
    val activity: FragmentActivity
) {
    private var mDialog: CommonDialog? = null
    private var mTimer: PausableCountDownTimer? = null
    private var spinAlphaAnim: ObjectAnimator? = null
    /**
     * Reset in show() and set by the timer's finish path; the dismiss listener reads it to tell a
     * timeout from a tap on the title button.
     */
    private var mTimerFinished = false

    /**
     * Inflated once per instance and reused by every show() call, which is why buildView first
     * detaches the root from any earlier parent.
     */
    val binding by lazy { NoAdWaitingDialogBinding.inflate(activity.layoutInflater) }

    private val drawable by lazy {
        GradientDrawable().apply {
            // The radius is half of 73dp, which is at least half of each title height picked below
            // (48, 56 or 64dp), so the outlined title's ends come out fully round.
            cornerRadius = 73.toPxInt() / 2f
            color = ColorStateList.valueOf(Color.TRANSPARENT)
            setStroke(1.toPxInt(), SkinHelper.instance.getSkinColor(R.color.text_02))
        }
    }

    /**
     * Read-modify-write of the day counter; it relies on recordLaunch to zero it when the day
     * index changes.
     */
    private fun incrementLocal() {
        val now = SharedPrefs.getInt(DAY_HINT_TIMES, 0) + 1
        SharedPrefs.putInt(DAY_HINT_TIMES, now)
        AppLogger.info(TAG, "update local HintTimes: $now")
    }

    private fun buildView(onTick: ((Int) -> Unit)?, onFinish: (() -> Unit)?): View {
        // Android throws if a view that still has a parent is added to another container, so the
        // reused root is removed from the previous dialog's layout first.
        binding.root.parent?.let {
            (it as? ViewGroup)?.removeView(binding.root)
        }

        // The icon side, the message and title text sizes and the title height each take one of
        // three values from App.pickByDeviceLevel.
        val iconSize = App.pickByDeviceLevel(70, 105, 129).toPxInt()
        binding.iconImage.setLayoutSize(iconSize, iconSize)
        binding.messageText.setTextSizeSp(
            App.pickByDeviceLevel(
                20f,
                32f,
                36f
            )
        )

        binding.titleText.setLayoutSize(
            height = App.pickByDeviceLevel(
                48.toPxInt(),
                56.toPxInt(),
                64.toPxInt()
            )
        )
        binding.titleText.setTextSizeSp(App.pickByDeviceLevel(20f, 24f, 28f))
        binding.titleText.background = drawable
        binding.titleText.setPressEffect()
        // A tap on the outlined title dismisses the dialog before the timer finishes, so the
        // listener logs it as a cancel click.
        binding.titleText.clickWithTrigger { dismiss() }

        // Shows the start value before the first tick arrives; a tick of 0 is not written, so the
        // last number shown stays until dismiss.
        binding.messageText.text = "7"
        // Runs 7000ms in 1000ms steps; the tick callback receives the remaining seconds as an Int
        // and forwards each to the caller's onTick.
        mTimer = PausableCountDownTimer(7_000, 1_000, { second ->
            if (second > 0) {
                binding.messageText.text = second.toString()
            }
            AppLogger.info(
                TAG,
                "timer secondsLeft: $second"
            )
            onTick?.invoke(second)
        }, {
            // 有完成回调时才计入当日提示次数
            if (onFinish != null) {
                incrementLocal()
            }
            // Must be set before dismiss() so that the dismiss listener sees a finished timer and
            // sends no cancel click event.
            mTimerFinished = true
            dismiss()
            AppLogger.info(TAG, "Timer onFinish")
            onFinish?.invoke()
        })

        // Posting moves the start out of buildView onto the view's message queue, so the countdown
        // begins only after the call through show() has completed.
        binding.messageText.post {
            mTimer?.start()
        }

        // One full turn per second, repeated without end, with linear timing so the speed stays
        // even across each turn boundary; only release() stops it.
        spinAlphaAnim = ObjectAnimator.ofFloat(binding.iconImage, "rotation", 0f, 360f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        return binding.root
    }

    /**
     * Called from the dismiss listener; afterwards pauseTimer and resumeTimer do nothing because
     * mTimer is null.
     */
    fun release() {
        mTimer?.cancel()
        mTimer = null
        spinAlphaAnim?.cancel()
        spinAlphaAnim = null
    }

    /**
     * Acts only on the current timer, so it does nothing before show() or after a dismiss.
     */
    fun pauseTimer() {
        mTimer?.pause()
        AppLogger.info(TAG, "Timer paused")
    }

    fun resumeTimer() {
        mTimer?.resume()
        AppLogger.info(TAG, "Timer resumed")
    }

    /**
     * picId is used only in the cancel click event; onTick and onFinish are passed on to the timer
     * built in buildView.
     */
    fun show(picId: String, onTick: ((Int) -> Unit)? = null, onFinish: (() -> Unit)? = null) {
        AppLogger.info(TAG, "show")
        mTimerFinished = false
        // With outside touch and setCancelable2 turned off, the exits the code itself provides are
        // the title tap and the timer finish, both through dismiss().
        mDialog = CommonDialog.Builder(activity)
            .setTitle(activity.getString(R.string.dialog_no_ad_title))
            .setCustomView(buildView(onTick, onFinish))
            .setCanceledOnTouchOutside(false)
            .setCancelable2(false)
            .build()

        // Sent with fixed values on every show(), before the dialog is displayed.
        DlgShowEvent()
            .setDlgName("gift_hint_dlg")
            .setSource("coloring_scr")
            .setTiming("auto")
            .setDlgId("void")
            .send()

        // A dismiss without mTimerFinished means the title button closed it, which is logged as a
        // cancel click; the listener then cancels the timer and the animation in either case.
        mDialog?.setDismissListener {
            if (!mTimerFinished) {
                BtnClickEvent()
                    .setSource("gift_hint_dlg")
                    .setPicId(picId)
                    .setBtnName("gift_hint_cancel_btn")
                    .send()
            }
            release()
            AppLogger.info(TAG, "Dialog dismissed, timer cancelled")
        }

        mDialog?.showAsDialog()
    }

    fun dismiss() {
        mDialog?.dismiss()
    }

    companion object {
        private const val TAG = "NoAdWaitingDialog"
        private const val DAY_HINT_TIMES = "color_day_hint_times"
        private const val LAST_HINT_TIMES_DAY = "color_last_hint_times_day"

        /**
         * Kotlin lazy reads the A/B value once per process, so a changed value takes effect only
         * after a restart; hintEnabledState is derived from it and fixed the same way.
         */
        private val maxHintTimesState = lazy {
            AbTestHelper.getInt("color_playing_no_ad_hint")
        }

        private val hintEnabledState = lazy {
            getMaxHintTimes() > 0
        }

        /**
         * Must run before shouldShow for the daily cap to start over each day, since nothing else
         * writes LAST_HINT_TIMES_DAY. Example: stored day 3 and current day 4 set the count to 0
         * and store day 4; a later launch on day 4 leaves both alone. When disabled it returns
         * without touching either key.
         */
        fun recordLaunch() {
            if (!isEnabled()) {
                AppLogger.info(TAG, "launch enable: false")
                return
            }
            // update today HintTimes
            val lastHintTimesDay = SharedPrefs.getInt(LAST_HINT_TIMES_DAY, -1)
            val cDay = UserTimestamp.getDaysSinceFirstLaunch()

            if (lastHintTimesDay != cDay) {
                AppLogger.info(TAG, "launch skip day reset times")
                SharedPrefs.putInt(DAY_HINT_TIMES, 0)
                SharedPrefs.putInt(LAST_HINT_TIMES_DAY, cDay)
            } else {
                AppLogger.info(TAG, "launch same day")
            }
        }

        /**
         * Example: a cap of 2 with a count of 2 returns false, while a count of 1 goes on to the
         * network check. Nothing here changes the count; only a finished timer with onFinish does.
         */
        fun shouldShow(): Boolean {
            if (!isEnabled()) {
                AppLogger.info(TAG, "tryToShow enable: false")
                return false
            }

            if (SharedPrefs.getInt(DAY_HINT_TIMES, 0) >= getMaxHintTimes()) {
                AppLogger.info(TAG, "dayHintTimes > MaxTimes(${getMaxHintTimes()})")
                return false
            }

            if (!NetworkUtils.isNetworkAvailable(App.instance())) {
                AppLogger.info(TAG, "isNetWorkAvailable: false")
                return false
            }
            return true
        }

        private fun getMaxHintTimes(): Int {
            return maxHintTimesState.value
        }

        /**
         * True only when the A/B cap is above zero; a cap of 0 or below makes recordLaunch and
         * shouldShow return early.
         */
        fun isEnabled(): Boolean {
            return hintEnabledState.value
        }
    }
}
