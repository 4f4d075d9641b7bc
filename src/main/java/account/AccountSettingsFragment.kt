/*
 * Shows the signed-in user's account settings: their name, the last login method with its icon,
 * and a delete-account action, with layout sizes adjusted for large and small tablets. Tapping
 * labelOne opens a confirm dialog. Confirming shows a spinning loading dialog and calls
 * LoginDialog.deleteAccount. Success logs out, shows a success dialog and posts sync and
 * data-cleared events; failure shows an error dialog. The loadingDialog field links the start of
 * the request to its result, since both result paths dismiss it. Analytics events are sent at each
 * screen and dialog step.
 */
package account

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import anim.clickWithTrigger
import anim.resetTarget
import anim.setConstraintHeight
import anim.setMarginStart
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setPressEffect
import app.analytics.BtnClickEvent
import app.analytics.DlgBtnClickEvent
import app.analytics.DlgShowEvent
import app.analytics.ScrShowEvent
import app.binding.TitleBarBaseBinding
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import app.navigation.showFragmentFromFragment
import app.model.DataClearedEvent
import auth.AuthManager
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import org.greenrobot.eventbus.EventBus
import resource.Resource
import sync.UserSyncEvent

class AccountSettingsFragment : BaseFragment<TitleBarBaseBinding, BaseViewModel>() {
    /**
     * Set by showLoadingDialog and dismissed by both result paths; it stays null if the activity
     * was gone when the spinner was built.
     */
    private var loadingDialog: BaseDialog<*>? = null
    companion object {
        fun show(fragment: Fragment) {
            fragment.showFragmentFromFragment(AccountSettingsFragment())
        }
    }

    /**
     * The click and dialog-show analytics events are sent before the activity check, so they are
     * logged even when no dialog can be shown.
     */
    private fun showDeleteConfirm() {
        BtnClickEvent().setSource("account_settings_scr").setPicId("void")
            .setBtnName("close_account_btn").send()
        DlgShowEvent().setDlgName("close_account_dlg").setDlgId("void")
            .setSource("account_settings_scr").setTiming("click").resetTarget()
        val safeActivity = activity ?: return
        BottomDialogSpec.Builder()
            .setTitle(getString(R.string.account_delete_title))
            .setContent(getString(R.string.account_delete_desc))
            .setSureButton(getString(R.string.account_delete_action)) {
                // The spinner appears before the delete request starts and stays up until the
                // success or failure path dismisses it.
                showLoadingDialog()
                DlgBtnClickEvent().setDlgName("close_account_dlg")
                    .setBtnName("confirm_btn")
                    .setSource("account_settings_scr")
                    .send()
                // The success path goes through onAccountDeleted; the failure path shows an error
                // dialog. Both dismiss the loading dialog.
                LoginDialog.deleteAccount(
                    success = {
                        onAccountDeleted()
                    },
                    failed = {
                        showDeleteFailed()
                    }
                )
            }
            .setCancelButton(getString(R.string.pbn_common_btn_cancel)) {
                DlgBtnClickEvent().setDlgName("close_account_dlg")
                    .setBtnName("cancel_btn")
                    .setSource("account_settings_scr")
                    .send()
            }
            .build(safeActivity)
            .show()
    }

    private fun showDeleteFailed() {
        // Dismissing comes before the activity check, so the spinner closes even when the fragment
        // is detached and no error dialog can appear.
        loadingDialog?.dismiss()
        val safeActivity = activity ?: return
        BottomDialogSpec.Builder()
            .setTitle(getString(R.string.account_delete_failed_title))
            .setContent(getString(R.string.account_delete_failed_desc))
            .setSureButton(getString(R.string.pbn_common_btn_ok)) {
            }
            .build(safeActivity)
            .show()
    }

    private fun onAccountDeleted() {
        // The local session is cleared before the success dialog and events, so anything reacting
        // to them already sees a logged-out state.
        LoginDialog.logout()
        showDeleteSuccess()
    }

    private fun showDeleteSuccess() {
        loadingDialog?.dismiss()
        val safeActivity = activity
        if (safeActivity != null) {
            BottomDialogSpec.Builder()
                .setTitle(getString(R.string.account_delete_success_title))
                .setContent(getString(R.string.account_delete_success_desc))
                .setSureButton(getString(R.string.pbn_common_btn_ok)) {
                    registerLifecycle()
                }
                .build(safeActivity)
                .show()
        }

        // Both events are posted whether or not the success dialog could be shown, so other
        // screens refresh even if this fragment is detached.
        EventBus.getDefault().post(UserSyncEvent())
        EventBus.getDefault().post(DataClearedEvent())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account
    }

    /**
     * Bounds are set to the drawable's own size because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws nothing for a drawable without bounds. The result is null
     * when the fragment has no activity.
     */
    private fun loadDrawable(source: Int): Drawable? {
        return activity?.let {
            ContextCompat.getDrawable(it, source)
        }?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private fun showLoadingDialog() {
        val root = layoutInflater.inflate(R.layout.dialog_delete_account_loading, null)
        // Turns the progress image a full 0 to 360 degrees every 800 ms and repeats without end.
        // It only stops through the dismiss listener below.
        val rotationAnimator = ObjectAnimator.ofFloat(
            root.findViewById<AppCompatImageView>(R.id.progress),
            "rotation", 0f, 360f
        ).apply {
            duration = 800L
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
        loadingDialog = activity?.let {
            BottomDialogSpec.Builder()
                .setCustomView(root)
                .build(it)
                .show()
        }
        // Cancelling on dismiss stops the endless animation from running on after the dialog
        // closes.
        loadingDialog?.setDismissListener {
            rotationAnimator.cancel()
        }
    }

    /**
     * The item width limit is the container width minus padding on both sides. For example, if
     * s800 and s64 resolve to 800 and 64 px, the result is 800 - 2×64 = 672 px.
     */
    override fun onLargePad() {
        super.onLargePad()
        val rootPadding = resources.getDimensionPixelOffset(R.dimen.s64)
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.s28)
        val containerWidth = resources.getDimensionPixelOffset(R.dimen.s800)
        val maxItemWidth = containerWidth - rootPadding * 2
        binding?.run {
            rootLayout.setMarginStartEnd(rootPadding)

            labelFive.setMarginStart(itemPadding)
            labelFour.setPadding(0, 0, itemPadding, 0)

            labelThree.setMarginStart(itemPadding)
            labelTwo.setPadding(0, 0, itemPadding, 0)

            rootLayout.setMaxWidth(maxItemWidth)
            labelOne.setMaxWidth(maxItemWidth)
            labelOne.setConstraintHeight(height = resources.getDimensionPixelSize(R.dimen.s64))
            labelOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.s32))
        }
    }

    /**
     * Same as onLargePad but with smaller sizes. Here labelOne also gets the root start and end
     * margins, and its text size is s28 instead of s32.
     */
    override fun onSmallPad() {
        super.onSmallPad()
        val rootPadding = resources.getDimensionPixelOffset(R.dimen.s32)
        val itemPadding = resources.getDimensionPixelOffset(R.dimen.s24)
        val containerWidth = resources.getDimensionPixelOffset(R.dimen.s640)
        val maxItemWidth = containerWidth - rootPadding * 2
        binding?.run {
            rootLayout.setMarginStartEnd(rootPadding)

            labelFive.setMarginStart(itemPadding)
            labelFour.setPadding(0, 0, itemPadding, 0)

            labelThree.setMarginStart(itemPadding)
            labelTwo.setPadding(0, 0, itemPadding, 0)

            rootLayout.setMaxWidth(maxItemWidth)
            labelOne.setMaxWidth(maxItemWidth)
            labelOne.setMarginStartEnd(rootPadding)
            labelOne.setConstraintHeight(height = resources.getDimensionPixelSize(R.dimen.s64))
            labelOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.s28))
        }
    }

    override fun setupViews() {
        super.setupViews()
        // With no current user the method returns at once, so no back or delete listeners are
        // wired and no screen-show event is sent.
        val userProfile = AuthManager.getCurrentUser() ?: return
        binding?.run {
            titleBar.setBackClickListener {
                activity?.onBackPressed()
            }
            labelFour.text = userProfile.name
            // Only the exact value "Google" gets the Google icon; any other value gets the
            // Facebook icon.
            val platform = LoginDialog.getLastLoginMethod()
            labelTwo.text = platform
            labelTwo.setCompoundDrawables(
                when(platform){
                    "Google" -> loadDrawable(R.drawable.vector_ic_login_google)
                    else -> loadDrawable(R.drawable.vector_ic_login_facebook)
                }, null, null, null)

            labelOne.setPressEffect()
            labelOne.clickWithTrigger {
                showDeleteConfirm()
            }
        }
        // The screen-show event is sent only after the bindings are set up, meaning only when a
        // user exists.
        ScrShowEvent().setSource("setting_scr").setScrName("account_settings_scr").send()
    }

    override fun onResourceChanged(resource: Resource?) {
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }
}
