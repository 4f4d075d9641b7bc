/*
 * Decides when to steer library users toward hiding completed pictures, and flips the hidden
 * setting. showLibraryGuide checks shouldShowGuide and opens a dialog after a delay. Both of its
 * buttons lead to postHideCompleteGuide, which queues a tip bubble through DialogManager, and
 * showGuide places that bubble over the navigation bar. The shown flag is stored under the
 * SharedPrefs key "hide_complete_pic_guide". uiPending blocks the automatic bubble while the
 * dialog is pending, and eyeOpenOnce latches the result of checkLibraryEyeOpen.
 */
package app.dialog.hint

import achievement4.AchievementTypes.AchievementRecorder
import app.library.LibraryFragment
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import anim.getStringRes
import anim.resetTarget
import app.abtest2.AbTestHelper
import app.analytics.BtnClickEvent
import app.analytics.HiddenCompletedStartStatusEvent
import app.analytics.SwitchClickEvent
import app.dialog.DialogEvent
import app.dialog.DialogLevel
import app.dialog.DialogManager
import app.altevel.lazyNone
import app.altevel.toPxInt
import app.model.HiddenCompletedChangedEvent
import beltavo.PicComCountHelper
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.common.ui.nav.BaseNavLayout
import com.minovex.bussiness.common.uikit.ColorToast
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.setting.SettingsPrefs
import happy.paint.coloring.color.number.R
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import privacy.PrivacyDialog

object HideCompletePicHelper {
    //是否开启隐藏彩色图功能（abtest）
    val isEnabled: Boolean by lazyNone {
        // True only when the AB test value equals "a"; any other value gives false.
        AbTestHelper.instance.getString("lib_list_hide_colored") == "a"
    }

    /**
     * 是否正在显示引导气泡
     */
    var isGuideShowing = false
        private set
    /**
     * Private alias of isGuideShowing, so both names always read the same value.
     */
    private var guideShowing: Boolean
        get() = isGuideShowing
        set(value) {
            isGuideShowing = value
        }

    /**
     * Loaded from SharedPrefs only in shouldShowHideGuide, and set to true in showGuide.
     */
    var isGuideShown = false
        private set

    private var guideShown: Boolean
        get() = isGuideShown
        set(value) {
            isGuideShown = value
        }

    /**
     * Latch for checkLibraryEyeOpen: once true, later calls return true without reading prefs.
     */
    var eyeOpenOnce = false
    var currentScreen: String? = null

    //显示彩色图模式
    val isCompletedPicShown: Boolean
        get() = !SettingsPrefs.isSettingsHidden

    private fun clearGuideState() {
        ColorToast.dismiss()
        guideShowing = false
    }

    private fun showGuide(
        container: ConstraintLayout?,
        nav: BaseNavLayout?,
        guideText: Int,
        realShow: () -> Unit,
        dismiss: () -> Unit
    ) {
        // With no nav there is no anchor, so the dismiss callback from the queued DialogEvent runs
        // at once and the queue can move on.
        nav ?: return dismiss()
        // A bubble already shown is not repeated, but dismiss is still called so the queued event
        // finishes.
        if (guideShown) {
            dismiss()
            return
        }
        ColorToast.dismiss()
        ColorToast.show(
            container,
            getStringRes(guideText),
            false,
            Gravity.START or Gravity.CENTER_VERTICAL,
            Gravity.START or Gravity.BOTTOM,
            (nav.getFirstTabGroupX() + nav.getFirstTabGroupWidth() / 2.0f).toInt(),
            0,
            0,
            nav.height,
            5000,
            true, "HideComplete",
            dismiss
        )
        // The flags are persisted after the toast starts, so later sessions skip the bubble;
        // realShow runs last.
        guideShowing = true
        SharedPrefs.putBoolean("hide_complete_pic_guide", true)
        guideShown = true
        realShow()
    }

    private fun showCompleteToast() {

        dismissGuide()

        // Runs after the toggle, so the text describes the state just set.
        val tip = if (HideCompletePicHelper.isCompletedPicShown) {
            getStringRes(R.string.already_show_com_pic)
        } else {
            getStringRes(R.string.already_hide_com_pic)
        }

        // The 88 is converted to pixels; the toast stays up for 3000 ms.
        MessageToast.instance.show(tip, null, Gravity.TOP, 88.toPxInt(), 3000L)
    }

    fun dismissGuide() {
        MessageToast.instance.dismiss()
        HideCompletePicHelper.clearGuideState()
    }

    /**
     * A missing cache entry counts as 0; 99 gives false and 100 gives true.
     */
    private fun hasFinishedEnoughPics() =
        (AchievementRecorder.cache["PIC_FINISHED"]?.count ?: 0) >= 100

    /**
     * 判断是否可设置显示的图
     */
    fun shouldShowGuide(): Boolean {
        if (!isEnabled) {
            return false
        }
        // 完成图片数量满100
        if (!hasFinishedEnoughPics()) {
            return false
        }
        // 彩色模式 才弹提示
        if (!isCompletedPicShown) {
            return false
        }
        // 非解压模式才弹提示
        if (LibraryFragment.isAldaTixMode) {
            return false
        }
        // A null or other screen name fails, so the guide opens only on "library_scr".
        if (currentScreen != "library_scr") {
            return false
        }
        return true
    }

    fun shouldShowHideGuide(): Boolean {
        if (!isEnabled) {
            return false
        }
        if (guideShown) {
            return false
        }
        // 彩色模式 且 没有隐藏过图 不弹提示
        if (isCompletedPicShown && SettingsPrefs.settingsHiddenUpdateTime == 0L) {
            return false
        }
        // Re-read from prefs so that a bubble shown in an earlier session counts; the result is
        // its inverse.
        guideShown = SharedPrefs.getBoolean("hide_complete_pic_guide", false)
        return !guideShown
    }


    /**
     * True once the bubble flag is stored and either the hidden update time is nonzero or 100
     * pictures are finished; after that it is latched in memory and in "library_eye_open_once", so
     * it stays true if those conditions change.
     */
    fun checkLibraryEyeOpen(): Boolean {
        if (!isEnabled) {
            return false
        }
        if (eyeOpenOnce) {
            return true
        }
        val hintShow = SharedPrefs.getBoolean("hide_complete_pic_guide", false)
        if (!hintShow) {
            return false
        }
        eyeOpenOnce = SharedPrefs.getBoolean("library_eye_open_once", false)
        if (eyeOpenOnce) {
            return true
        }
        val check = SettingsPrefs.settingsHiddenUpdateTime != 0L || hasFinishedEnoughPics()
        if (check) {
            eyeOpenOnce = true
            SharedPrefs.putBoolean("library_eye_open_once", true)
        }
        return check
    }

    fun showLibraryGuideToast(
        container: ConstraintLayout?,
        nav: BaseNavLayout?,
        guideText: Int,
        realShow: () -> Unit
    ) {
        AppLogger.info("HideCompletePicHelper", "showLibraryGuideToast: 1")
        // Without privacy dialog shown the request is dropped, not retried.
        if (PrivacyDialog.privacyDialogShown) {
            AppLogger.info("HideCompletePicHelper", "showLibraryGuideToast: 2")
            val event = DialogEvent(DialogLevel.Medium, 2) {
                AppLogger.info("HideCompletePicHelper", "showLibraryGuideToast: 3")
                // `it` is the completion callback that showGuide passes on to ColorToast or calls
                // directly.
                showGuide(container, nav, guideText, realShow, it)
            }
            DialogManager.enqueue(event, true)
        }
    }

    fun toggleHideCompletedPic(showToast: Boolean = false) {
        // The new value is saved before the event is posted, so subscribers read it; the analytics
        // state "on" means pictures are now hidden.
        val hidden = !SettingsPrefs.isSettingsHidden
        SettingsPrefs.isSettingsHidden = hidden
        EventBus.getDefault().post(HiddenCompletedChangedEvent())
        SwitchClickEvent().setSource("setting_scr")
            .setSwName("hidden_completed_sw")
            .setState(
                if (hidden) {
                    "on"
                } else {
                    "off"
                }
            ).resetTarget()
        if (showToast) {
            showCompleteToast()
        }
    }

    fun showLibraryGuide(home: HomeActivity) {
        if (!home.inLibrary()) {
            return
        }
        if (isGuideShowing) {
            return
        }
        if (HideCompletePicHelper.shouldShowGuide()) {
            // Set before the delayed dialog, so postHideCompleteGuide returns early until either
            // dialog button clears it.
            uiPending = true
            home.updateHideCompletePicUI()
            // Waits 100 ms when the home screen is ready, otherwise 800 ms.
            val delay = if (HomeActivity.isHomeReady()) 100L else 800L
            home.post(delay) {
                HiddenCompletedStartStatusEvent()
                        .setFuncName("hidden_completed_func")
                        .setType("manual")
                        .setInfo("void")
                        .send()
                HideCompletePicGuideDialog(home, {
                    BtnClickEvent()
                            .setBtnName("hidden_completed_btn")
                            .setSource("hidden_completed_dlg")
                            .setPicId("void")
                            .send()
                    HideCompletePicHelper.toggleHideCompletedPic()
                    uiPending = false
                    // The confirm path hides completed pictures and then forces the bubble with
                    // alternate text; ignore skips shouldShowHideGuide, but showGuide still stops
                    // if the bubble was already shown.
                    HideCompletePicHelper.postHideCompleteGuide(home, true, R.string.hide_com_pic_from_the_done)
                }, {
                    uiPending = false
                    HideCompletePicHelper.postHideCompleteGuide(home, true)
                }).show()
            }
        }
    }

    private var uiPending = false

    fun postHideCompleteGuide(
        home: HomeActivity,
        ignore: Boolean = false,
        guideText: Int = R.string.show_hide_pic_guide_tips
    ) {
        if (!home.inLibrary()) {
            return
        }
        if (uiPending) {
            return
        }
        // With ignore set, the gate check and the "auto" analytics event are both skipped.
        if (ignore || HideCompletePicHelper.shouldShowHideGuide()) {
            home.post {
                if (!ignore) {
                    HiddenCompletedStartStatusEvent()
                            .setFuncName("hidden_completed_func")
                            .setType("auto")
                            .setInfo("void")
                            .send()
                }

                showLibraryGuideToast(
                    home.binding?.bottomLayout,
                    home.mNavLayout,
                    guideText
                ) {
                    // Called by showGuide only after the toast is shown.
                    home.updateHideCompletePicUI(false)
                }
            }
        }
    }

}
