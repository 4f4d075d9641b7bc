/*
 * Decides whether to offer a hint prompt when coloring starts, and shows it either as a dialog or
 * as a float inflated from a view stub. initAbTest must run first: it sets canShowDialog and
 * isPlanA from the "enter_hint2" test value, the days since first launch and the completed picture
 * count. canShow then weighs that result against a stored "day:answer" record and the free tip
 * count. Both presentations store the user's answer and finish with reset. They call
 * onDismissCallback only on the positive choice. All of this state lives in this process-wide
 * object.
 */
package com.minovex.bussiness.color.ui.hint2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import anim.setLayoutSize
import anim.setBottomMargin
import anim.setMarginStartEnd
import anim.clickWithTrigger
import anim.setPressEffect
import anim.setTextSizeSp
import anim.setTopMargin
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.analytics.DlgShowEvent
import app.binding.PaintFragmentBinding
import app.binding.ShapeCatchButtonBinding
import app.dialog.BaseDialog
import app.altevel.toPxInt
import app.tips.TipCounter
import beltavo.AnalyticsEvent
import beltavo.BeltaVoFragment
import beltavo.PicComCountHelper
import color.guide.ColorGuide
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import happy.paint.coloring.color.number.R
import logging.AppLogger

object StartHintHelper {
    /**
     * Holds a string of the form "<days since first launch>:<answer>", written by saveShowRecord.
     */
    private const val SP_KEY_START_HINT_SHOW_DAY = "key_start_hint_show_day"

    /**
     * Set only by initAbTest: true for test value "a", which selects the dialog, and false for
     * "b", which selects the float.
     */
    private var isPlanA: Boolean? = null

    /**
     * null 代表该测试未生效
     */
    private var canShowDialog: Boolean? = null

    /**
     * Set once showHintForFragment reaches an activity, and cleared by reset.
     */
    private var hintShown: Boolean = false

    var onDismissCallback: (() -> Unit)? = null

    val isHintShown: Boolean
        get() = hintShown

    /**
     * The default "-1:true" acts as a record from day -1, so the first check counts as a new day.
     * Any parse failure, such as a missing ':' or a non-numeric day, yields null. toBoolean is
     * true only for "true" in any case. For example, "12:false" becomes (12, false).
     */
    private fun readShowRecord(): Pair<Int, Boolean>? {
        return runCatching {
            SharedPrefs.getString(SP_KEY_START_HINT_SHOW_DAY, "-1:true").also {
                AppLogger.debug("StartHintHelper->", "local=${it}")
            }.split(":").let {
                it[0].toInt() to it[1].toBoolean()
            }
        }.getOrNull()
    }

    private fun saveShowRecord(isLike: Boolean) {
        // Stamps the answer with today's day index, so that later checks on the same day can tell
        // whether the user accepted.
        SharedPrefs.putString(SP_KEY_START_HINT_SHOW_DAY, "${UserTimestamp.getDaysSinceFirstLaunch()}:$isLike")
    }

    fun canShow(): Boolean {
        AppLogger.debug("StartHintHelper->", "show canShowDialog=${canShowDialog}")
        // Both null (the test was never enabled) and false block the prompt.
        if (canShowDialog != true) {
            return false
        }
        val record = readShowRecord()
        if (record == null) {
            return false
        }
        val installDay = UserTimestamp.getDaysSinceFirstLaunch()
        val lastShowDay = record.first
        val isLike = record.second
        val hintCount = TipCounter.getInstance().getFreeTipCount()
        // Example: on day 10 with the default record, isNewDay is true, so the prompt shows if
        // there are at most 5 free tips. With the record "10:true" on day 10 it shows again. With
        // "10:false" on day 10 it does not show until day 11.
        val isNewDay = installDay > lastShowDay
        val isToday = installDay == lastShowDay
        AppLogger.info("StartHintHelper->", "show installDay=$installDay lastShowDay=$lastShowDay hintCount=$hintCount isNewDay=$isNewDay isToday=$isToday isLike=$isLike")
        return when {
            isNewDay && hintCount <= 5 -> {
                AppLogger.debug("StartHintHelper->", "每天的首次弹出")
                true
            }
            // 限制点2：当用户最新的点击结果为否时，第二天重新触发
            isToday && isLike -> {
                AppLogger.debug("StartHintHelper->", "每天的非首次弹出")
                true
            }
            else -> false
        }
    }

    fun showHint(
        fragment: BeltaVoFragment,
        binding: PaintFragmentBinding,
        it: FragmentActivity,
        isDialog: Boolean
    ) {
        // isDialog picks the form directly, bypassing isPlanA and hintShown. The empty id reaches
        // analytics as the picture id.
        if (isDialog) {
            StartHintDialog(it, "").showAsDialog()
        } else {
            showHintFloat(binding, "")
        }
    }

    fun initAbTest() {
        // Only a true result is cached. After any other outcome, the checks run again on the next
        // call.
        if (canShowDialog == true) {
            return
        }
        val abValue = AbTestHelper.getString("enter_hint2")
        if (abValue.isNullOrEmpty() || abValue == "off") {
            return
        }
        AppLogger.debug("StartHintHelper->", "abValue=${abValue}")
        // This exit and the next one leave canShowDialog unchanged.
        if (ColorGuide.isColorGuideComplete()) {
            return
        }
        // 限制点3：7天后才会弹出
        if (UserTimestamp.getDaysSinceFirstLaunch() <= 7) {
            return
        }
        // Unlike the other exits, this one records an explicit false.
        if (PicComCountHelper.completeCount < 3) {
            canShowDialog = false
            return
        }
        when (abValue) {
            "a" -> {
                isPlanA = true
            }
            "b" -> {
                isPlanA = false
            }
        }
        // Values other than "a" or "b" leave isPlanA as it was. If no plan was set earlier, the
        // prompt stays disabled.
        if (isPlanA == null) {
            return
        }
        canShowDialog = true
    }

    fun reset() {
        onDismissCallback = null
        hintShown = false
    }

    fun showHintForFragment(frg: Fragment?, binding: PaintFragmentBinding, id: String): Boolean {
        // The fragment must be added, visible and have a view. Otherwise nothing is shown and
        // false is returned.
        if (frg == null || !frg.isAdded || !frg.isVisible || frg.view == null) {
            return false
        }
        AppLogger.debug("StartHintHelper->", "isPlanA=${isPlanA}")
        val activity = frg.activity
        // With a null activity nothing is shown, yet true is still returned.
        if (activity != null) {
            hintShown = true
            if (isPlanA == true) {
                StartHintDialog(activity, id).showAsDialog()
            } else {
                showHintFloat(binding, id)
            }
        }
        return true
    }

    private fun showHintFloat(binding: PaintFragmentBinding, id: String) {
        // The stub is inflated at most once, so later calls return without sending another show
        // event.
        if (binding.stubPopup.isInflated) {
            return
        }
        val cshf = binding.stubPopup.viewStub?.inflate() as? ColorStartHintFloat ?: return
        // A true argument takes the positive path. reset runs last, after onDismissCallback has
        // had its chance to run.
        cshf.clickCallback = {
            cshf.clickHideAnim()
            val btnName: String
            if (it) {
                saveShowRecord(true)
                onDismissCallback?.invoke()
                btnName = "start_hint_click_btn"
            } else {
                saveShowRecord(false)
                btnName = "start_hint_close_btn"
            }
            BtnClickEvent()
                .setSource("start_hint_dlg")
                .setPicId(id)
                .setBtnName(btnName)
                .send()
            reset()
        }
        // An automatic dismiss counts as a negative answer, so on the same day canShow returns
        // false until the next day.
        cshf.autoDismissCallback = AutoDismissCallback
        DlgShowEvent()
            .setSource("coloring_scr")
            .setDlgId("void")
            .setDlgName("start_hint_dlg")
            .setTiming("auto")
            .send()
    }

    private object AutoDismissCallback : () -> Unit {
        override fun invoke() {
            AppLogger.debug("StartHintHelper->", "自动消失")
            saveShowRecord(false)
            reset()
        }
    }

    /**
     * Dialog form of the prompt. id is used only for the button-click analytics.
     */
    class StartHintDialog(
        context: FragmentActivity,
        private val id: String
    ) : BaseDialog<ShapeCatchButtonBinding>(context) {

        override fun getLayoutRes(): Int  = R.layout.dialog_color_start_hint

        override fun applyOrientation(orientation: Int) {
            super.applyOrientation(orientation)
            updateLayoutForScreen()
        }

        /**
         * Without a binding the dialog closes at once. Otherwise the real dismiss runs only when
         * the hide animation finishes.
         */
        override fun dismiss() {
            if (!hasBinding()) {
                super.dismiss()
                return
            }
            animateHide(mBinding.root, mBinding.contentRoot) {
                super.dismiss()
            }
        }

        override fun setupViews() {
            if (!hasBinding()) return

            // The dialog cannot be cancelled, so only the two buttons close it, and each of them
            // stores an answer.
            setCancelable(false)

            updateLayoutForScreen()
            mBinding.secondaryButton.setPressEffect()
            // Stores a negative answer and resets without calling onDismissCallback.
            mBinding.secondaryButton.clickWithTrigger {
                saveShowRecord(false)
                dismiss()
                reset()
                trackButtonClick("start_hint_close_btn")
            }

            // onDismissCallback must run before reset, because reset sets it to null.
            mBinding.primaryButton.clickWithTrigger {
                AnalyticsEvent.PAGE_COLOR_DLG_HINT_OK.report()
                saveShowRecord(true)
                dismiss()
                onDismissCallback?.invoke()
                reset()
                trackButtonClick("start_hint_click_btn")
            }

            animateShow(mBinding.root, mBinding.contentRoot)

            DlgShowEvent()
                .setSource("coloring_scr")
                .setDlgId("void")
                .setDlgName("start_hint_dlg")
                .setTiming("auto")
                .send()
        }

        private fun updateLayoutForScreen() {
            val screenWidth = ScreenUtil.width
            // Only the "large" and "small" levels change sizes. Other levels keep the sizes from
            // the layout resource.
            when (App.resolveDeviceLevel()) {
                "large" -> {
                    val secondaryButtonSize = 64.toPxInt()
                    mBinding.secondaryButton.setLayoutSize(secondaryButtonSize, secondaryButtonSize)
                    mBinding.secondaryButton.setIconSize(36.toPxInt())
                    mBinding.secondaryButton.setTopMargin(secondaryButtonSize)

                    mBinding.labelText.setTextSizeSp(32f)
                    mBinding.primaryButton.setTextSizeSp(28f)
                    mBinding.primaryButton.setIconSize(32.toPxInt())

                    mBinding.labelText.setMarginStartEnd(secondaryButtonSize)
                    mBinding.primaryButton.setBottomMargin(72.toPxInt())

                    val contentWidth = ScreenUtil.maxSize - 480.toPxInt()
                    // Centers the content: each side gets half of the screen width minus the
                    // content width. For example, a width of 1200 px and content of 1000 px give
                    // 100 px per side.
                    mBinding.contentRoot.setMarginStartEnd((screenWidth - contentWidth) / 2)
                }
                "small" -> {
                    val secondaryButtonSize = 56.toPxInt()
                    mBinding.secondaryButton.setLayoutSize(secondaryButtonSize, secondaryButtonSize)
                    mBinding.secondaryButton.setIconSize(32.toPxInt())
                    mBinding.secondaryButton.setTopMargin(48.toPxInt())

                    mBinding.labelText.setTextSizeSp(28f)
                    mBinding.primaryButton.setTextSizeSp(24f)
                    mBinding.primaryButton.setIconSize(30.toPxInt())

                    mBinding.primaryButton.setBottomMargin(secondaryButtonSize)
                    mBinding.labelText.setMarginStartEnd(48.toPxInt())

                    val contentWidth = ScreenUtil.maxSize - 320.toPxInt()
                    mBinding.contentRoot.setMarginStartEnd((screenWidth - contentWidth) / 2)
                }
            }
        }

        private fun trackButtonClick(btnName: String) {
            BtnClickEvent()
                .setSource("start_hint_dlg")
                .setPicId(id)
                .setBtnName(btnName)
                .send()
        }

        override fun onDestroy() {
            super.onDestroy()
            // The dialog is marked as not resumed after the base teardown.
            setResumed(false)
        }
    }

}
