/*
 * Runs sign-in and sign-out for the app. An instance shows a bottom sheet with two provider
 * buttons, runs the provider login through AuthManager, and sends the resulting token to the
 * backend through NetService. It then saves the user id, name, avatar and last login method in
 * SharedPrefs. The companion holds the app-wide operations: setup, local logout, server-confirmed
 * logout, account deletion and the session-expired prompt. The stored "pre_login_user_id" is the
 * shared state: onLoginSucceeded writes it, logout clears it and isLoggedIn reads it.
 */
package account

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ads.mixer.AdSdk
import anim.clickWithTrigger
import anim.setAutoSizeTextSp
import anim.setBottomMargin
import anim.setPressEffect
import anim.setTextSizeSp
import anim.setTopMargin
import anim.setLayoutSize
import anim.showToastWithDuration
import app.analytics.LoginActEvent
import app.analytics.LoginDlgBtnClickEvent
import app.analytics.LoginDlgShowEvent
import app.binding.CardItemBinding
import app.binding.DualFrameBinding
import app.dataclear.AppScopes
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import app.http.PersistentCookieJar
import com.bumptech.glide.Glide
import app.altevel.toPx
import app.login.ProviderType
import app.push2.PushHelper
import app.sync.SyncManager
import auth.AuthManager
import com.drarania.auth.result.AuthError
import com.drarania.auth.result.LoginResult
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.NetService
import com.minovex.bussiness.common.ui.LoadingDialog
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.launch
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import config.AuthConfig
import config.Tracker
import events.LoginState
import events.LoginStateEvent

class LoginDialog(private val activity: FragmentActivity) {

    /**
     * Kept so dismissLoadingDialog can close the spinner opened by showLoadingDialog; each login
     * attempt replaces it with a new one.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Set by show and closed by onLoginSucceeded; it stays null until show has run.
     */
    private var bottomDialog: BaseDialog<*>? = null

    companion object {
        /**
         * Clears only local state: sync, the auth SDK session, cookies and the stored user id,
         * then broadcasts LOGOUT. It does not call the backend. The empty callbacks mean the
         * outcome of AuthManager.logout is ignored.
         */
        fun logout() {
            SyncManager.logout()
            // 退出登录
            AuthManager.logout({ }, { error -> })
            PersistentCookieJar.clearCookies()
            SharedPrefs.putString("pre_login_user_id", null)
            EventBus.getDefault().post(LoginStateEvent(LoginState.LOGOUT))
        }

        /**
         * Calls the backend first and clears local state only when the response status code is 0.
         * Any other code, a null response or a thrown exception leaves the user signed in and
         * shows the failure toast.
         */
        fun logoutWithProgress(activity: FragmentActivity) {
            val loadingDialog = LoadingDialog(activity)
            loadingDialog.showAsDialog()
            activity.lifecycleScope.launch {
                try {
                    val data = NetService.instance.logout()
                    // A null response or null status makes this comparison false, so that case
                    // takes the failure branch.
                    if (data?.status?.code == 0) {
                        activity.getString(R.string.login_logout_success).showToastWithDuration(5000L)
                        logout()
                        loadingDialog.dismiss()
                    } else {
                        loadingDialog.dismiss()
                        activity.getString(R.string.login_logout_failed).showToastWithDuration(5000L)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingDialog.dismiss()
                    activity.getString(R.string.login_logout_failed).showToastWithDuration(5000L)
                }
            }
        }

        class AuthEventListener : Tracker {

            /**
             * Only writes to AppLogger under the "Login" tag; neither callback changes any login
             * state.
             */
            override fun track(eventName: String, extras: Bundle) {
                AppLogger.info(
                    "Login", "sendEvent. eventName: $eventName; bundle: $extras"
                )
            }

            override fun reportUserInvalid(userId: String, error: AuthError) {
                AppLogger.info("Login", "userTokenExpired. userId: $userId; error: $error")
            }
        }

        fun onUnauthorized(){
            // Posting to the main looper lets callers on any thread trigger the prompt, which
            // builds views and must run on the UI thread.
            Handler(Looper.getMainLooper()).post {
                showExpiredDialog()
            }
        }
        private fun showExpiredDialog(){
            // Returns silently when there is no top activity. The casts below require that
            // activity to be a FragmentActivity.
            val activity = RootApplication.topActivity ?: return
            BottomDialogSpec.Builder().setContent(activity.getString(R.string.login_tip_expired))
                .setSureButton(activity.getString(R.string.login_tip_relogin)){
                    LoginDialog(activity as FragmentActivity).show()
                }.setCancelButton(activity.getString(R.string.pbn_common_btn_cancel)) { }
                .build(activity as FragmentActivity).show()
            // Runs right after the prompt is shown, so local state is already cleared before the
            // user chooses relogin or cancel.
            logout()
        }

        private fun saveUserEmail() {
            // If the auth SDK has no session, this clears all local state, so a stored user id
            // cannot outlast the SDK session. Otherwise it passes the current user's email to
            // AdSdk.trackEvent. It runs from preInit and after each backend login.
            if (!AuthManager.isLoggedIn()) {
                logout()
                return
            }
            val user = AuthManager.getCurrentUser() ?: return
            AdSdk.trackEvent(App.instance(), user.email)

        }

        fun deleteAccount(success: () -> Unit, failed: () -> Unit) {
            // Launched on the app-wide scope rather than a screen's scope, so the request keeps
            // going after the calling screen closes.
            AppScopes.appScope.launch {
                try {
                    val data = NetService.instance.deleteAccount()
                    // Success needs a non-null response whose success() is true. Local logout runs
                    // before the SDK user is deleted, and success fires without waiting for
                    // deleteUser's callbacks.
                    if (data != null && data.success()) {
                        logout()
                        AuthManager.deleteUser({

                        }, {

                        })
                        success.invoke()
                    } else {
                        failed.invoke()
                    }
                } catch (e: Exception) {
                    failed.invoke()
                }
            }
        }

        private fun getPlatformName(platform: ProviderType): String {
            // Any provider other than FACEBOOK is reported as "google".
            return if (platform == ProviderType.FACEBOOK) "facebook" else "google"
        }

        fun getUserId(): String? {
            return SharedPrefs.getString("pre_login_user_id")
        }

        fun isLoggedIn(): Boolean {
            // True only for a non-null, non-empty stored id. It reflects the backend id, not the
            // SDK session: a backend login that returned no user_id stores null, so this stays
            // false.
            return !getUserId().isNullOrEmpty()
        }

        fun getLastLoginMethod(): String? {
            // Holds "Facebook" or "Google" as written by saveUserProfile. Analytics lowercases it,
            // while configureQuickLoginLayout compares the exact "Google".
            return SharedPrefs.getString("pre_last_login_method")
        }

        fun preInit() {
            // Builds the AuthManager config with profile and email permissions and SDK logging on.
            // After init, saveUserEmail checks the stored state against the SDK session.
            val config = AuthConfig.Builder()
                .setContext(App.instance())
                .setPermissions(arrayListOf("public_profile", "email"))
                .setShowLog(true)
                .build()
            AuthManager.init(config, AuthEventListener())
            saveUserEmail()
        }
    }

    private fun startLogin(platform: ProviderType) {
        // Login user id is "void" in the start event because no id is known yet; a missing last
        // method is also sent as "void".
        LoginDlgBtnClickEvent().setBtnName(if (platform == ProviderType.FACEBOOK) "facebook_btn" else "google_btn")
            .setDlgName("login_dlg")
            .setSource("setting_scr")
            .setLastLoginPlatform(getLastLoginMethod()?.lowercase() ?: "void").send()
        LoginActEvent().setActName("login_start").setPlatform(
            getPlatformName(
                platform
            )
        ).setLoginUserId("void").send()
        // The spinner stays up until showLoginFailure or onLoginSucceeded dismisses it.
        showLoadingDialog()
        AuthManager.login(platform, activity, { result ->
            onLoginResultStatic(this, platform, result)
        }, { e ->
            onLoginErrorStatic(this, platform, e)
        })
    }

    private fun onLoginResultStatic(
        instance: LoginDialog,
        platform: ProviderType,
        result: LoginResult,
    ) {
        // The profile is read again from AuthManager; the SDK result is used only in the log line.
        // With no profile, failure is reported and the backend is never called.
        val userProfile = AuthManager.getCurrentUser()
        if (userProfile == null) {
            instance.showLoginFailure(platform, false)
        } else {
            instance.activity.lifecycleScope.launch {
                // The try covers the whole success path, so an exception in saving, sync start or
                // analytics also ends in the failure toast, even after the backend accepted the
                // token.
                try {
                    val loginResult = NetService.instance.login(
                        mapOf("firebase_token" to userProfile.firebaseToken)
                    )
                    // Saving the profile writes the last login method, so the next show opens the
                    // quick layout. A null backend response still counts as success and stores a
                    // null id.
                    instance.saveUserProfile(platform)
                    instance.onLoginSucceeded(platform, loginResult?.data?.user_id)
                    LoginActEvent().setActName("login_success")
                        .setPlatform(getPlatformName(platform))
                        .setLoginUserId(loginResult?.data?.user_id ?: "void").send()
                    // LOGIN is posted after the id is stored, so listeners reading getUserId see
                    // the new value.
                    EventBus.getDefault().post(LoginStateEvent(LoginState.LOGIN))
                    AppLogger.info(
                        "Login",
                         "${platform.value} login success userProfile = ${result.getUserProfile()} isNewUser = ${result.isNewUser()} userId ${loginResult?.data?.user_id}"
                    )
                } catch (e: Exception) {
                    instance.showLoginFailure(platform, false)
                }
            }
        }
    }

    private fun onLoginErrorStatic(
        instance: LoginDialog,
        platform: ProviderType,
        errorCode: AuthError,
    ) {
        // 2002 为用户取消登录
        instance.showLoginFailure(platform, errorCode.errorCode == 2002)
        AppLogger.info("Login", "${platform.value} login fail message = $errorCode")
    }

    private fun loadIcon(source: Int): Drawable? {
        return ContextCompat.getDrawable(activity, source)?.apply {
            // setCompoundDrawables draws with the bounds already set on the drawable, so without
            // these bounds the icon would not appear.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private fun configureLoginLayout(binding: DualFrameBinding) {
        // "large" and "small" set row heights, text sizes and margins. Any other level keeps the
        // layout defaults and only sets auto-size text to 16sp.
        when (App.resolveDeviceLevel()) {
            "large" -> {
                binding.right.setLayoutSize(null, toPx(66))
                binding.left.setLayoutSize(null, toPx(66))
                binding.leftLockLay.setTextSizeSp(32f)
                binding.leftBackWear.setTextSizeSp(20f)
                binding.leftLockVideo.setAutoSizeTextSp(20)
                binding.leftSelectLay.setAutoSizeTextSp(20)

                binding.leftBackWear.setTopMargin(toPx(14))
                binding.right.setTopMargin(toPx(40))
                binding.left.apply {
                    setTopMargin(toPx(16))
                    setBottomMargin(toPx(64))
                }
            }

            "small" -> {
                binding.right.setLayoutSize(null, toPx(60))
                binding.left.setLayoutSize(null, toPx(60))
                binding.leftLockLay.setTextSizeSp(28f)
                binding.leftBackWear.setTextSizeSp(18f)
                binding.leftLockVideo.setAutoSizeTextSp(18)
                binding.leftSelectLay.setAutoSizeTextSp(18)

                binding.leftBackWear.setTopMargin(toPx(14))
                binding.right.setTopMargin(toPx(40))
                binding.left.apply {
                    setTopMargin(toPx(14))
                    setBottomMargin(toPx(48))
                }
            }

            else -> {
                binding.leftLockVideo.setAutoSizeTextSp(16)
                binding.leftSelectLay.setAutoSizeTextSp(16)
            }
        }

        binding.right.setPressEffect()
        // The right button always starts a Google login and the left one a Facebook login,
        // whatever the last method was.
        binding.right.clickWithTrigger { startLogin(ProviderType.GOOGLE) }

        binding.left.setPressEffect()
        binding.left.clickWithTrigger { startLogin(ProviderType.FACEBOOK) }
    }

    private fun configureQuickLoginLayout(binding: CardItemBinding) {
        // Returns before any sizing or click wiring when no last method is saved; show only
        // inflates this layout when one is saved.
        val lastMethod = getLastLoginMethod() ?: return
        when (App.resolveDeviceLevel()) {
            "large" -> {
                binding.badgeContainer.setLayoutSize(null, toPx(66))
                binding.container.setLayoutSize(null, toPx(66))
                binding.dateText.setTextSizeSp(32f)
                binding.nameText.setTextSizeSp(20f)
                binding.scoreText.setAutoSizeTextSp(20)
                binding.descriptionText.setAutoSizeTextSp(20)
                binding.timeText.setTextSizeSp(20f)
                binding.levelText.setTextSizeSp(20f)

                binding.nameText.setTopMargin(toPx(14))
                binding.badgeContainer.setTopMargin(toPx(40))
                binding.container.apply {
                    setTopMargin(toPx(16))
                    setBottomMargin(toPx(64))
                }
                binding.timeText.setTopMargin(toPx(56))
            }

            "small" -> {
                binding.badgeContainer.setLayoutSize(null, toPx(60))
                binding.container.setLayoutSize(null, toPx(60))
                binding.dateText.setTextSizeSp(28f)
                binding.nameText.setTextSizeSp(18f)
                binding.scoreText.setAutoSizeTextSp(18)
                binding.timeText.setTextSizeSp(18f)
                binding.descriptionText.setAutoSizeTextSp(18)
                binding.levelText.setTextSizeSp(18f)

                binding.nameText.setTopMargin(toPx(14))
                binding.badgeContainer.setTopMargin(toPx(40))
                binding.container.apply {
                    setTopMargin(toPx(14))
                    setBottomMargin(toPx(48))
                }
                binding.timeText.setTopMargin(toPx(48))
            }

            else -> {
                binding.scoreText.setAutoSizeTextSp(16)
                binding.descriptionText.setAutoSizeTextSp(16)
            }
        }

        binding.badgeContainer.setPressEffect()
        binding.container.setPressEffect()
        // Only the exact string "Google" puts Google in the top row. "Facebook" or any other value
        // puts Facebook there. In both cases the top row (badgeContainer, scoreText) starts the
        // last-used provider and the lower row starts the other one.
        if (lastMethod == "Google") {
            binding.scoreText.setText(R.string.login_action_google)
            binding.scoreText.setCompoundDrawables(
                loadIcon(R.drawable.vector_ic_login_google), null, null, null
            )
            binding.descriptionText.setText(R.string.login_action_facebook)
            binding.descriptionText.setCompoundDrawables(
                loadIcon(R.drawable.vector_ic_login_facebook), null, null, null
            )
            binding.badgeContainer.clickWithTrigger { startLogin(ProviderType.GOOGLE) }
            binding.container.clickWithTrigger { startLogin(ProviderType.FACEBOOK) }
        } else {
            binding.scoreText.setText(R.string.login_action_facebook)
            binding.scoreText.setCompoundDrawables(
                loadIcon(R.drawable.vector_ic_login_facebook), null, null, null
            )
            binding.descriptionText.setText(R.string.login_action_google)
            binding.descriptionText.setCompoundDrawables(
                loadIcon(R.drawable.vector_ic_login_google), null, null, null
            )
            binding.badgeContainer.clickWithTrigger { startLogin(ProviderType.FACEBOOK) }
            binding.container.clickWithTrigger { startLogin(ProviderType.GOOGLE) }
        }
        binding.levelText.apply {
            // The name and avatar come from the previous saveUserProfile; the placeholder shows
            // until Glide loads the avatar.
            text = SharedPrefs.getString("pre_login_user_name")
        }
        Glide.with(activity).load(SharedPrefs.getString("pre_login_user_avatar"))
            .placeholder(R.drawable.img_setting_avatar_default).into(binding.avatar)
    }

    private fun onLoginSucceeded(platform: ProviderType, user_id: String?) {
        // Stores the id before starting the sync. The sync callback only reports success or
        // failure to analytics.
        PushHelper.reportUserActive()
        SharedPrefs.putString("pre_login_user_id", user_id)
        SyncManager.updateAllData("login") { success ->
            LoginActEvent().setActName(if (success) "sync_success" else "sync_failed")
                .setPlatform(getPlatformName(platform))
                .setLoginUserId(user_id ?: "void").send()
        }
        saveUserEmail()
        // The sheet and spinner close only here, so after a failure the sheet stays open for a
        // retry.
        bottomDialog?.dismiss()
        dismissLoadingDialog()
        showLoginSuccessTip()
    }

    private fun showLoginFailure(platform: ProviderType, isCancel: Boolean) {
        // Closes the spinner but leaves the sheet open.
        dismissLoadingDialog()
        activity.getString(R.string.login_tip_failed).showToastWithDuration(5000L)
        LoginActEvent().setActName(if (isCancel) "login_cancel" else "login_failed")
            .setPlatform(getPlatformName(platform)).setLoginUserId("void").send()
    }

    private fun showLoadingDialog() {
        // Each call creates a new LoadingDialog and replaces the field, so only the newest one can
        // be dismissed through it.
        loadingDialog = LoadingDialog(activity, activity.getString(R.string.login_signing))
        loadingDialog?.showAsDialog()
    }

    private fun saveUserProfile(platform: ProviderType) {
        // Without an SDK profile nothing is saved, including the last method, and the next show
        // keeps the full layout.
        val userProfile = AuthManager.getCurrentUser() ?: return
        SharedPrefs.putString("pre_login_user_avatar", userProfile.photoUrl)
        SharedPrefs.putString("pre_login_user_name", userProfile.name)
        SharedPrefs.putString(
            "pre_last_login_method",
            if (platform == ProviderType.FACEBOOK) "Facebook" else "Google"
        )
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun showLoginSuccessTip() {
        activity.getString(R.string.login_tip_success).showToastWithDuration(5000L)
    }

    fun show() {
        // No saved method (null or empty) gives the two-button layout; a saved one gives the quick
        // layout, which puts that provider first.
        val shouldShowLogin = getLastLoginMethod().isNullOrEmpty()
        val view = if (shouldShowLogin) {
            DataBindingUtil.inflate<DualFrameBinding>(
                LayoutInflater.from(activity), R.layout.dialog_login, null, false
            ).apply {
                configureLoginLayout(this)
            }.root

        } else {
            DataBindingUtil.inflate<CardItemBinding>(
                LayoutInflater.from(activity), R.layout.dialog_quick_login, null, false
            ).apply {
                configureQuickLoginLayout(this)
            }.root

        }
        // The shown dialog is kept so a later successful login can dismiss it.
        bottomDialog = BottomDialogSpec.Builder().setCustomView(view).build(activity).show()

        // The last method is read again for the event; it is sent lowercased, or "void" when none
        // is saved.
        LoginDlgShowEvent().setDlgName("login_dlg")
            .setLastLoginPlatform(getLastLoginMethod()?.lowercase() ?: "void")
            .setSource("setting_scr").setId("void")
            .setTiming("click").send()
    }
}
