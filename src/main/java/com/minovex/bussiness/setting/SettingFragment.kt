/*
 * Builds and runs the settings screen: it reads stored preferences into switch rows, writes each
 * toggle back, sends an analytics event for most taps, and opens dialogs, web pages, store links
 * and a purchase flow. Setup happens once the binding is ready in onBindingReady, which sets every
 * row's start state and click handler and then fills the account section. The account section is
 * redrawn through updateAccountSection whenever a LoginStateEvent or UserSyncEvent arrives. The
 * syncLoader animation is shared state: it is created while a sync is pending, started in
 * onResume, stopped in onStop and dropped once a sync time exists or the user logs out.
 */
package com.minovex.bussiness.setting

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import account.AccountSettingsFragment
import account.LoginDialog
import app.analytics.BtnClickEvent
import app.analytics.DlgBtnClickEvent
import app.analytics.DlgShowEvent
import app.analytics.ScrShowEvent
import app.analytics.SwitchClickEvent
import anim.clickWithTrigger
import anim.resetTarget
import anim.setAutoSizeTextSp
import anim.setMarginEnd
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setPaddingAll
import anim.showToastWithDuration
import auth.AuthManager
import app.bgm.BgmPlayer
import beltavo.SoundManager
import beltavo.VibratorManager
import com.minovex.App
import com.minovex.base.baseutils.IntentUtils
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.NotificationSettings
import com.minovex.push.permission.PermissionUtils
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.business.color.DebugActivity
import com.minovex.bussiness.color.ui.TextDotsAnimator
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import app.core.MainApplication
import app.binding.SettingsBinding
import app.dialog.BottomDialogSpec
import app.dialog.DebugDialog
import events.LoginState
import events.LoginStateEvent
import sync.UserSyncEvent
import app.feedback.FeedbackHelper
import app.flags.FlagHolder
import happy.paint.coloring.color.number.R
import app.dialog.hint.HideCompletePicHelper
import com.bumptech.glide.Glide
import app.altevel.select
import app.altevel.toPx
import kotlinx.coroutines.launch
import dialog.letter.RemoveAdLetterDialog
import model.MusicSwitchEvent
import app.navigation.fragmentNavigator
import app.navigation.showFragment
import app.navigation.showFragmentFromFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.push2.NotificationPermissionHelper
import app.purchase.AdRemovalManager
import push.PushConfig
import permissionlog.PermissionLogger
import resource.Resource
import app.screen.ScreenOrientation
import skin.SkinHelper
import app.sync.SyncManager
import app.userid.UserIdManager
import app.web.WebViewFragment

/**
 * Settings Screen Fragment
 */
class SettingFragment : BaseFragment<SettingsBinding, BaseViewModel>() {

    /**
     * Only non-null while a logged-in user has no recorded sync time; created on demand in
     * updateAccountSection and reused, so onResume and onStop can restart and pause the same
     * animator.
     */
    private var syncLoader: TextDotsAnimator? = null
    /**
     * Built on first access only, and lazy keeps that first result, so if the fragment is
     * unavailable at that moment the property stays null for the rest of this instance and the
     * remove-ad banner click does nothing.
     */
    private val feedbackDialog: RemoveAdLetterDialog? by lazy {
        if (isUnavailable()) return@lazy null
        // The callback receives whether the letter offer is available; false hides the appBar2
        // banner that opens this dialog, while true leaves it as it is.
        RemoveAdLetterDialog(requireActivity(), "setting_scr") { available ->
            if (!available) {
                binding?.appBar2?.visibility = View.GONE
            }
        }
    }

    companion object SettingFragmentLauncher {

        /**
         * Opens the settings screen from an activity.
         */
        fun launchFromActivity(activity: Activity) {
            // Feedback SDK state is refreshed before the fragment is shown, so the red-point count
            // can be current when the observer is registered.
            FeedbackHelper.refreshSdkState()

            activity.showFragment(SettingFragment())
        }

        /**
         * Opens the settings screen from another fragment.
         */
        fun launchFromFragment(fragment: Fragment) {
            FeedbackHelper.refreshSdkState()

            fragment.showFragmentFromFragment(SettingFragment())
        }
    }

    /**
     * Drives the red dot on the help-center row: any count above zero shows it, and zero hides it.
     * It is added in onBindingReady and removed in onDestroy.
     */
    private val redPointListener = object : FeedbackHelper.FeedbackObserver {
        override fun onCountChanged(count: Int) {
            binding?.articleImportantTutorialBtn?.showRedPoint(count > 0)
        }

        override fun getSource() = "setting_scr"
    }

    override fun usesEventBus() = true

    override fun getLayoutId(): Int = R.layout.fragment_setting

    /**
     * The screen keeps no view model; all state lives in the preferences objects and singletons it
     * calls.
     */
    override fun createViewModel(): BaseViewModel? = null

    override fun onResourceChanged(resource: Resource?) = Unit

    /**
     * If no user id exists the let block is skipped, so nothing is copied and no toast is shown.
     */
    private fun copyLuidToClipboard() {
        UserIdManager.instance.getUserId()?.let {
            val cb =
                App.instance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cb.setPrimaryClip(ClipData.newPlainText("luid", it))
            "copy success".showToastWithDuration()
        }
    }

    private fun showLogoutDialog() {
        // The dialog needs a host activity; when the fragment is detached the method returns
        // before logging anything.
        val activity = activity ?: return
        // Analytics run in a fixed order: the button click first, then the dialog show, both
        // before the dialog is built.
        BtnClickEvent()
            .setSource("setting_scr")
            .setPicId("void")
            .setBtnName("logout_btn")
            .send()
        DlgShowEvent()
            .setDlgName("logout_dlg")
            .setDlgId("void")
            .setSource("setting_scr")
            .setTiming("click")
            .resetTarget()
        BottomDialogSpec.Builder()
            .setTitle(getString(R.string.login_logout_title))
            .setContent(getString(R.string.login_logout_desc))
            .setSureButton(getString(R.string.login_logout_action)) {
                // Logout is started with progress UI before the confirm event is sent; the cancel
                // branch only logs.
                LoginDialog.logoutWithProgress(activity)
                DlgBtnClickEvent()
                    .setDlgName("logout_dlg").setBtnName("confirm_btn").setSource("setting_scr")
                    .send()
            }
            .setCancelButton(getString(R.string.pbn_common_btn_cancel)) {
                DlgBtnClickEvent()
                    .setDlgName("logout_dlg").setBtnName("cancel_btn").setSource("setting_scr")
                    .send()
            }
            .build(activity)
            .show()
    }

    private fun updateShadowImage() {
        // Maps the stored shadow key to its preview drawable. Keys "a" through "f" each have an
        // image, and any other value, including an unset one, falls back to the "a" image.
        val resId = when (ShadowSettingDialog.getSelectedShadow()) {
            "a" -> R.drawable.img_setting_hintcolor_a
            "b" -> R.drawable.img_setting_hintcolor_b
            "c" -> R.drawable.img_setting_hintcolor_c
            "d" -> R.drawable.img_setting_hintcolor_d
            "e" -> R.drawable.img_setting_hintcolor_e
            "f" -> R.drawable.img_setting_hintcolor_f
            else -> R.drawable.img_setting_hintcolor_a
        }

        binding?.let {
            // The drawable comes through SkinHelper, so the preview follows the active skin rather
            // than the raw resource.
            it.avatarImg?.setImageDrawable(
                SkinHelper.instance.getSkinDrawable(
                    resId
                )
            )
        }
        binding?.avatarImg?.isSelected = true

        // Each call replaces the long-press listener on the title. Returning false leaves the long
        // press unconsumed after the debug dialog is opened.
        binding?.whatsNewTitle?.setOnLongClickListener {
            activity?.let { DebugDialog(it).showAsDialog() }
            false
        }
    }

    /**
     * isLogin lets an event supply the login state directly. When it is null,
     * AuthManager.isLoggedIn() decides, as for sync events and the first setup.
     */
    private fun updateAccountSection(binding: SettingsBinding, isLogin: Boolean? = null) {
        if (isLogin ?: AuthManager.isLoggedIn()) {
            binding.liveUserNameLayout.visibility = View.GONE
            binding.whatsNewOther.visibility = View.VISIBLE
            binding.llVip.visibility = View.VISIBLE
            // Taps on llVip open the logout confirmation only in the logged-in layout; the
            // logged-out branch hides that view.
            binding.llVip.clickWithTrigger { showLogoutDialog() }

            // Without a current user the method stops here, after the logged-in visibility is set
            // but before name, avatar, account click or sync label are filled.
            val authUser = AuthManager.getCurrentUser() ?: return
            Glide.with(this).load(authUser.photoUrl).placeholder(R.drawable.img_setting_avatar_default).into(binding.whatsNewMarkTitle)
            binding.whatsNewOtherTitle.text = authUser.name
            binding.whatsNewOther.clickWithTrigger {
                BtnClickEvent().setSource("setting_scr").setPicId("void")
                    .setBtnName("account_btn").send()
                AccountSettingsFragment.show(this)
            }
            // An empty or null sync time is treated as a sync in progress: the label gets a sync
            // icon and animated "syncing" text. Any other value replaces that with the "last sync"
            // text plus the time.
            val syncTime = SyncManager.getSyncSuccessTime()
            if (syncTime.isNullOrEmpty()) {
                val drawable = ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.vector_ic_sync
                )
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
                // to its intrinsic dimensions first.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                binding.tvCopyrightSt.compoundDrawablePadding =
                    resources.getDimensionPixelSize(R.dimen.s8)
                binding.tvCopyrightSt.setCompoundDrawables(drawable, null, null, null)
                // The animator is made only once per pending sync, so repeated sync events reuse
                // it instead of stacking animators on the same TextView.
                if (syncLoader == null) {
                    syncLoader =
                        TextDotsAnimator(binding.tvCopyrightSt, getString(R.string.login_syncing))
                }
                syncLoader?.start()
            } else {
                // Stopping and clearing the loader before rewriting the text keeps the animation
                // from overwriting the final "last sync" label.
                syncLoader?.stop()
                syncLoader = null
                binding.tvCopyrightSt.compoundDrawablePadding = 0
                binding.tvCopyrightSt.setCompoundDrawables(null, null, null, null)
                binding.tvCopyrightSt.text =
                    String.format(getString(R.string.login_last_sync) + " " + syncTime)
            }
        } else {
            // Logging out also ends any running sync animation, so onResume has nothing to
            // restart.
            syncLoader?.stop()
            syncLoader = null
            binding.liveUserNameLayout.visibility = View.VISIBLE
            binding.whatsNewOther.visibility = View.GONE
            binding.llVip.visibility = View.GONE
            binding.liveUserNameLayout.clickWithTrigger {
                BtnClickEvent().setSource("setting_scr").setPicId("void")
                    .setBtnName("login_btn").send()
                activity?.let { LoginDialog(it).show() }
            }
            // This click handler opens the same login dialog and sends the same event name as the
            // login row above.
            binding.btnLogout.clickWithTrigger {
                BtnClickEvent().setSource("setting_scr").setPicId("void")
                    .setBtnName("login_btn").send()
                activity?.let { LoginDialog(it).show() }
            }
        }
    }

    override fun onLargePad() {
        super.onLargePad()
        // Chooses a content width in dp by orientation, 800 for portrait and 960 for landscape,
        // and splits the rest of the screen into equal side padding. Example: a 2560 px screen
        // where toPx(960) is 1920 px gives (2560 - 1920) / 2 = 320 px per side.
        val screenWidth = select(ScreenOrientation.isPortrait(), 800, 960)
        val padding = ((ScreenUtil.width - toPx(screenWidth)) / 2)
        binding?.apply {
            // A screen narrower than the chosen width yields a negative padding, which is clamped
            // to zero.
            nestScrollView.setPaddingAll(padding.coerceAtLeast(0))
            vipStatus.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s28))
            userName.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s28))
            ivBack.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s28))
            lottieAppleLoginReddot.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s28))
            avatarImgVipIcon2.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s28))
            nestScrollView.setMarginStartEnd(resources.getDimensionPixelOffset(R.dimen.s64))
            vipStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            userName.setAutoSizeTextSp(20)
            llVipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            llVipText.setMarginStartEnd(resources.getDimensionPixelOffset(R.dimen.s28))
            llVipIcon.setMarginStartEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            tvCopyrightSt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
    }

    override fun onSmallPad() {
        super.onSmallPad()
        // Same centering rule as onLargePad with narrower widths: 640 dp in portrait, 720 dp in
        // landscape. The margins and text sizes are one step smaller.
        val screenWidth = select(ScreenOrientation.isPortrait(), 640, 720)
        val padding = ((ScreenUtil.width - toPx(screenWidth)) / 2)
        binding?.apply {
            nestScrollView.setPaddingAll(padding.coerceAtLeast(0))
            vipStatus.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s24))
            userName.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s24))
            ivBack.setMarginStart(resources.getDimensionPixelOffset(R.dimen.s24))
            lottieAppleLoginReddot.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            avatarImgVipIcon2.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            vipStatus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            userName.setAutoSizeTextSp(18)
            llVipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            llVipText.setMarginStartEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            llVipIcon.setMarginStartEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            tvCopyrightSt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        }
    }

    override fun onSecondaryLayout() {
        // Only the user name size is changed here; the pad margins set by the other layout hooks
        // are left untouched.
        binding?.userName?.setAutoSizeTextSp(16)
    }

    override fun onBindingReady() {
        // Fires the screen-show event once per binding setup, with "gallery" as the source.
        ScrShowEvent().setSource("gallery").setScrName("setting_scr").resetTarget()

        // prefs aliases the SettingsPrefs object, so every toggle below reads and writes the same
        // stored values.
        var prefs = SettingsPrefs

        binding?.run {
            ultraHdBgSubTitleLayout.setBackClickListener { fragmentNavigator?.popTopFragment() }

            // Each row's selected state mirrors its stored flag before any click handler is
            // attached, so the screen opens showing the saved values.
            val isCompletePicShown = HideCompletePicHelper.isCompletedPicShown
            setItemStatus(articleSettingBtn, isCompletePicShown)
            setItemStatus(articleImportBtn, prefs.isRippleOn)
            setItemStatus(resetWorkBtn, prefs.isBgmSoundsOn)
            setItemStatus(resetWorkFeedback, prefs.isSoundsOn)
            setItemStatus(yourInfo, prefs.isVibrateOn)
            setItemStatus(aboutSubscribe, prefs.isAutoSwitchColor)
            setItemStatus(recoveryPurchasesCopy, prefs.isLongPressSelectedColor)
            setItemStatus(recommendPlaySettingMark, prefs.isPanelProgressOn)

            // Blocking focus on descendants stops child views from taking focus, so the scroll
            // view is not moved to a focused row when the screen opens.
            nestScrollView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            articleSettingBtn.setSwitchClick {
                // Hiding completed pictures is toggled inside HideCompletePicHelper, and the row
                // then re-reads the flag rather than flipping its own state.
                HideCompletePicHelper.toggleHideCompletedPic()
                setItemStatus(articleSettingBtn, HideCompletePicHelper.isCompletedPicShown)
            }

            // Only "small" and "large" device levels change the avatar margin; any other value
            // keeps the margin from the layout.
            if (App.resolveDeviceLevel() == "small") {
                avatarImg.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s24))
            } else if (App.resolveDeviceLevel() == "large") {
                avatarImg.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.s28))
            }

            appBar.setOnClickListener {
                BtnClickEvent()
                    .setBtnName("color_shadow_btn")
                    .setPicId("void")
                    .setSource("setting_scr")
                    .resetTarget()
                // The dialog's callback refreshes the preview image, so a new shadow choice shows
                // as soon as it is picked.
                activity?.let { act ->
                    ShadowSettingDialog(act) { updateShadowImage() }.show()
                }
            }
            // The preview is drawn once during setup, and this call also installs the debug
            // long-press on the version title.
            updateShadowImage()
            appBar.visibility = View.VISIBLE

            articleImportBtn.setSwitchClick {
                // Each switch follows the same steps: invert the stored flag, save it, update the
                // row, then log the new state as "on" or "off".
                val enable = !prefs.isRippleOn
                prefs.isRippleOn = enable
                setItemStatus(articleImportBtn, enable)
                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("color_effect_sw")
                    .setState(if (enable) "on" else "off")
                    .resetTarget()
            }
            articleImportBtn.visibility = View.VISIBLE

            resetWorkBtn.setSwitchClick {
                val isMusicOn = !prefs.isBgmSoundsOn
                // The new value is saved before the event is posted and the player is told, so
                // anything that reads the preference on MusicSwitchEvent sees the new state.
                prefs.enableBgmSounds(isMusicOn)
                setItemStatus(resetWorkBtn, isMusicOn)

                EventBus.getDefault().post(MusicSwitchEvent())
                BgmPlayer.setMusicEnabled(isMusicOn)
                // Turning music on resumes playback with volume restored; turning it off pauses
                // it, so the change takes effect without leaving the screen.
                if (isMusicOn) {
                    BgmPlayer.resumeWithVolume(true)
                } else {
                    BgmPlayer.pauseMusic()
                }

                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("bgm_sw")
                    .setState(if (isMusicOn) "on" else "off")
                    .resetTarget()
            }

            // The sound row is shown and wired only when SoundManager reports at least one sound
            // enabled; otherwise it keeps the visibility from the layout and has no click handler.
            if (SoundManager.getInstance().isAnySoundEnabled()) {
                resetWorkFeedback.visibility = View.VISIBLE
                resetWorkFeedback.setSwitchClick {
                    val enabled = !prefs.isSoundsOn
                    prefs.isSoundsOn = enabled
                    setItemStatus(resetWorkFeedback, enabled)
                    // SoundManager is refreshed after the flag changes so that sound playback
                    // follows the new setting.
                    SoundManager.getInstance().refresh()
                    SwitchClickEvent()
                        .setSource("setting_scr")
                        .setSwName("sound_effect_sw")
                        .setState(if (enabled) "on" else "off")
                        .resetTarget()
                }
            }

            recommendPlaySettingMark.setSwitchClick {
                val isPanelProgressOn = !prefs.isPanelProgressOn
                prefs.isPanelProgressOn = isPanelProgressOn
                setItemStatus(recommendPlaySettingMark, isPanelProgressOn)
                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("hidden_pattle_progress")
                    .setState(if (isPanelProgressOn) "on" else "off")
                    .resetTarget()
            }

            yourInfo.setSwitchClick {
                val enable = !prefs.isVibrateOn
                prefs.isVibrateOn = enable
                setItemStatus(yourInfo, enable)
                // VibratorManager is notified after the flag is saved, so it reads the updated
                // vibrate setting.
                VibratorManager.onSettingIn()
                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("vibration_sw")
                    .setState(if (enable) "on" else "off")
                    .resetTarget()
            }

            aboutSubscribe.setSwitchClick {
                val enable = !prefs.isAutoSwitchColor
                prefs.isAutoSwitchColor = enable
                setItemStatus(aboutSubscribe, enable)
                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("auto_switch_color_sw")
                    .setState(if (enable) "on" else "off")
                    .resetTarget()
            }
            recoveryPurchasesCopy.setSwitchClick {
                // Unlike the other switches, this handler logs the event and updates the row
                // before it saves the new value.
                val isLongPressSelectedColor = !prefs.isLongPressSelectedColor
                SwitchClickEvent()
                    .setSource("setting_scr")
                    .setSwName("longpress_btn")
                    .setState(if (isLongPressSelectedColor) "on" else "off")
                    .resetTarget()
                setItemStatus(recoveryPurchasesCopy, isLongPressSelectedColor)
                prefs.isLongPressSelectedColor = isLongPressSelectedColor
            }


            articleImportantTutorialBtn.clickWithTrigger {
                BtnClickEvent()
                    .setBtnName("helpcenter_btn")
                    .setPicId("void")
                    .setSource("setting_scr")
                    .resetTarget()
                // Opening the help center also clears the red dot right away, without waiting for
                // the observer to report a zero count.
                activity?.let { FeedbackHelper.showFeedback(it) }
                articleImportantTutorialBtn.showRedPoint(false)
            }

            recoveryPurchases.setOnClickListener {
                BtnClickEvent()
                    .setBtnName("rate_us_btn")
                    .setPicId("void")
                    .setSource("setting_scr")
                    .resetTarget()
                // The debug-build flag is passed through to IntentUtils together with the store
                // listing address.
                IntentUtils.openStoreOrUrl(
                    activity,
                    "https://play.google.com/store/apps/details?id=YOUR_APP_ID",
                    App.isDebugBuild()
                )
            }

            blurSettingMark.setOnClickListener {
                IntentUtils.openUrl(
                    activity,
                    "https://www.facebook.com/example-app-page"
                )
            }

            // The remove-ad banner is hidden when ads are already removed or in debug builds.
            // Otherwise it shows an animated badge if MemoryUtil allows animations, or a static
            // letter icon if it does not.
            if (AdRemovalManager.getInstance().isAdRemoved() || App.isDebugBuild()) {
                appBar2.visibility = View.GONE
            } else {
                appBar2.visibility = View.VISIBLE
                if (MemoryUtil.canPlayAnimations) {
                    avatarImgVipIcon2.visibility = View.GONE
                    lottieAppleLoginReddot.visibility = View.VISIBLE
                    lottieAppleLoginReddot.playAnimation()
                } else {
                    lottieAppleLoginReddot.visibility = View.GONE
                    avatarImgVipIcon2.visibility = View.VISIBLE
                    avatarImgVipIcon2.setImageResource(R.drawable.library_img_letter)
                }
                appBar2.clickWithTrigger {
                    BtnClickEvent()
                        .setBtnName("remove_ad_mail_btn")
                        .setPicId("void")
                        .setSource("setting_scr")
                        .resetTarget()
                    // The dialog may be null (see feedbackDialog), in which case the tap only logs
                    // the click.
                    feedbackDialog?.showAsDialog()
                }
            }

            vipActivate.clickWithTrigger {
                BtnClickEvent()
                    .setBtnName("ad_remove_btn")
                    .setPicId("void")
                    .setSource("setting_scr")
                    .resetTarget()
                // The purchase manager is initialised first; a false result shows the failure
                // toast and stops, and only a true result goes on to the purchase for the fixed
                // product id.
                AdRemovalManager.getInstance().init(MainApplication.instance) { result ->
                    if (!result) {
                        App.instance().getString(R.string.purchase_fail_hint).showToastWithDuration()
                    } else {
                        activity?.let {
                            AdRemovalManager.getInstance()
                                .buy(it, "color.flow.android.iap.remove.inter.banner.ads") {
                                    // In this callback it is the purchase result, which shadows
                                    // the activity it outside. Success shows a toast and hides the
                                    // banner only if the fragment can still touch its views.
                                    if (it) {
                                        App.instance().getString(R.string.purchase_success_hint).showToastWithDuration()
                                        if (!isUnavailable()) {
                                            // this@run is the binding captured during setup, so
                                            // the banner is hidden on the views that were wired
                                            // here.
                                            this@run.lottieAppleLoginReddot.cancelAnimation()
                                            this@run.appBar2.visibility = View.GONE
                                        }
                                    } else {
                                        App.instance().getString(R.string.purchase_fail_hint).showToastWithDuration()
                                    }
                                }
                        }
                    }
                }
            }

            // Setting the paint flags directly replaces any existing flags with underline only;
            // anti-aliasing is switched back on right after.
            recommendPlaySettingTitle.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            recommendPlaySettingTitle.paint.isAntiAlias = true
            recommendPlaySettingTitle.setOnClickListener {
                activity?.let {
                    WebViewFragment.show(
                        it,
                        "https://studio.example/pp.html",
                        getString(R.string.privacy_content_key_privacy)
                    )
                }
            }

            tvVersion.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tvVersion.paint.isAntiAlias = true
            tvVersion.setOnClickListener {
                activity?.let {
                    WebViewFragment.show(
                        it,
                        "https://studio.example/tos.html",
                        getString(R.string.privacy_content_key_terms)
                    )
                }
            }

            // The version text is built from fixed version name and code literals, not read from
            // package info.
            whatsNewTitle.text = getString(
                R.string.version_info,
                "1.83.1",
                "2144"
            )

            mTvLogin.text = getString(
                R.string.user_id_info,
                UserIdManager.instance.getUserId()
            )

            // Returning true consumes the long press once the user id has been copied.
            mTvLogin.setOnLongClickListener {
                copyLuidToClipboard()
                true
            }

            // Extra entries appear only while FlagHolder is enabled: one opens DebugActivity, and
            // two apply the "Dark" or "Light" skin.
            if (FlagHolder.isEnabled()) {
                articleImportTutorialBtn.visibility = View.VISIBLE
                articleImportTutorialBtn.setOnClickListener {
                    activity?.let {
                        DebugActivity.start(it)
                    }
                }
                vipSubscriptionBtn.visibility = View.VISIBLE
                vipSubscriptionBtn.setOnClickListener {
                    // applySkin runs inside lifecycleScope, so the coroutine is cancelled along
                    // with the fragment's lifecycle.
                    lifecycleScope.launch {
                        SkinHelper.instance.applySkin("Dark") {
                            "success".showToastWithDuration()
                        }
                    }
                }
                whatsNewMark.visibility = View.VISIBLE
                whatsNewMark.setOnClickListener {
                    lifecycleScope.launch {
                        SkinHelper.instance.applySkin("Light") {
                            "success".showToastWithDuration()
                        }
                    }
                }
            }

            // Shown only on API 33 and above, where notifications need the runtime permission, and
            // only while notifications are currently disabled for the app.
            if (Build.VERSION.SDK_INT >= 33 && !NotificationSettings.areEnabled(root.context)) {
                recommendPlaySettingBtn.visibility = View.VISIBLE
                recommendPlaySettingBtn.clickWithTrigger {
                    PermissionLogger.logEvent("setting", "p2")
                    // The request position "p2" is logged and stored in PushConfig before the
                    // permission request is made.
                    PushConfig.getInstance().putString("key_request_permission_position", "p2")
                    activity?.let {
                        PermissionUtils.requestNotificationPermission(it)
                    }
                }
            }

            // The account section is drawn last, from AuthManager's current state, since no login
            // event has arrived yet.
            updateAccountSection(this)
        }
        // Registering after the views are wired means the first count callback already has the
        // help-center row to update.
        registerRedPointListener()

    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // After an orientation change the base class pad layout is run again, so onLargePad or
        // onSmallPad can recompute padding for the new width.
        initPadLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is passed to NotificationPermissionHelper with its request code;
        // the helper decides whether it belongs to a notification request.
        activity?.let { NotificationPermissionHelper.onPermissionResult(it, requestCode) }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding?.lottieAppleLoginReddot?.cancelAnimation()
        // Removing the observer here matches the add in onBindingReady, so FeedbackHelper no
        // longer calls back into this fragment.
        FeedbackHelper.removeObserver(redPointListener)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the syncing animation only if a sync was still pending when the fragment
        // stopped; onStop pauses it, so it runs only while visible.
        syncLoader?.start()
        FeedbackHelper.refreshSdkState()
    }

    override fun onStop() {
        super.onStop()
        syncLoader?.stop()
    }

    @Subscribe
    fun onUserLoginStateEvent(event: LoginStateEvent) {
        // Any state other than LOGIN counts as logged out, and that value is passed explicitly
        // instead of asking AuthManager.
        val isLogin = (event.state == LoginState.LOGIN)
        binding?.let {
            updateAccountSection(it, isLogin)
        }
    }

    @Subscribe
    fun onUserSyncEvent(event: UserSyncEvent) {
        binding?.let {
            // Sync events carry no state, so the section is redrawn from AuthManager, which picks
            // up the new sync time or keeps the loader running.
            updateAccountSection(it)
        }
    }

    private fun setItemStatus(itemSettingView: ItemSettingView, status: Boolean) {
        // A row's on/off look comes only from its selected state, so every toggle handler must
        // call this after it saves a new value.
        itemSettingView.isSelected = status
    }

    private fun registerRedPointListener() {
        FeedbackHelper.addObserver(redPointListener)
    }
}
