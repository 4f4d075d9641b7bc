/*
 * Builds a bottom dialog from a BottomDialogSpec: setupViews fills the title, optional content
 * text and optional confirm button, then plays the show animation. updateLayout sizes margins,
 * padding and text for device levels other than "phone", and runs both at setup and on every
 * orientation change. The padding and text-size values come from App.resolveDeviceLevel(), are
 * read once and cached, and are 0 for any level other than "small" or "large". Confirming runs the
 * spec callback, dismisses the dialog and may log a click event. Dismissal waits for the hide
 * animation, then fires the spec's dismiss callback once.
 */
package app.dialog2

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.resetTarget
import anim.setLayoutSize
import anim.setMargins
import anim.setMarginStartEnd
import anim.setPressEffect
import app.analytics.BtnClickEvent
import app.binding.ButtonBarBinding
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class CommonPrivacyDialog(
    context: FragmentActivity,
    private val spec: BottomDialogSpec,
) : BaseDialog<ButtonBarBinding>(context) {

    private val activity = context

    /**
     * Lazy, so the device level is read once per property; a level that changes later is not
     * picked up.
     */
    private val horizontalPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources.getDimensionPixelOffset(R.dimen.s48)
            "large" -> activity.resources.getDimensionPixelOffset(R.dimen.s64)
            else -> 0
        }
    }

    private val bottomPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources.getDimensionPixelOffset(R.dimen.s64)
            "large" -> activity.resources.getDimensionPixelOffset(R.dimen.s72)
            else -> 0
        }
    }

    private val topMargin by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources.getDimensionPixelOffset(R.dimen.s48)
            "large" -> activity.resources.getDimensionPixelOffset(R.dimen.s72)
            else -> 0
        }
    }

    private val titleTextSize by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources.getDimension(R.dimen.s28)
            "large" -> activity.resources.getDimension(R.dimen.s32)
            else -> 0f
        }
    }

    private val buttonTextSize by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> activity.resources.getDimension(R.dimen.s18)
            "large" -> activity.resources.getDimension(R.dimen.s20)
            else -> 0f
        }
    }

    private fun updateLayout() {
        if (App.resolveDeviceLevel() != "phone") {
            if (ScreenOrientation.isPortrait()) {
                mBinding.rootLayout.setMarginStartEnd(horizontalPadding * 2)
            } else {
                // Centres the dialog in landscape by splitting the spare width across both sides;
                // e.g. width 2000, maxSize 1200, padding 48 gives (800 + 192) / 2 = 496 px per
                // side.
                val screenSpaceWidth = ((ScreenUtil.width - ScreenUtil.maxSize) + 4 * horizontalPadding) / 2
                mBinding.rootLayout.setMarginStartEnd(screenSpaceWidth)
            }
            // Keeps the view's current bottom margin, or 0 if its params carry no margins.
            mBinding.messageText.setMargins(
                horizontalPadding, topMargin, horizontalPadding, (mBinding.messageText.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            mBinding.container.setMargins(
                horizontalPadding, (mBinding.container.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0, horizontalPadding, bottomPadding
            )
            mBinding.rootLayout.setPadding(0, 0, 0, bottomPadding)
            // Text sizes are given in raw pixels because the cached values are already resolved
            // dimensions.
            mBinding.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        }
        // Runs outside the phone check, but only "large" and "small" change the button height;
        // every other level keeps the layout's height.
        when (App.resolveDeviceLevel()) {
            "large" -> mBinding.actionButton.setLayoutSize(height = 64.toPxInt())
            "small" -> mBinding.actionButton.setLayoutSize(height = 56.toPxInt())
        }
    }

    /**
     * Recomputes the layout so the portrait and landscape margin rules follow rotation.
     */
    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        updateLayout()
    }

    override fun setupViews() {
        updateLayout()
        mBinding.messageText.isSingleLine = !spec.multiLineTitle
        mBinding.titleText.movementMethod = LinkMovementMethod()
        setCancelableInternal(spec.isCancelable)
        mBinding.messageText.text = spec.title
        // Content of any type other than String or SpannableString still makes the view visible
        // but leaves its text unchanged.
        spec.content?.apply {
            mBinding.titleText.visibility = View.VISIBLE
            when (this) {
                is String -> mBinding.titleText.text = this
                is SpannableString -> mBinding.titleText.text = this
            }
            mBinding.titleText.gravity = spec.textGravity
        }
        // With no confirm callback, the container and button keep whatever visibility the layout
        // gives them.
        spec.sureCallback?.let { sureCallback ->
            mBinding.container.visibility = View.VISIBLE
            mBinding.actionButton.apply {
                visibility = View.VISIBLE
                setText(spec.sureBtnText)
                setPressEffect()
                clickWithTrigger { onConfirmClick(sureCallback) }
            }
        }
        animateShow(mBinding.root, mBinding.rootLayout)
    }

    /**
     * The callback runs before the hide animation starts; the click event is skipped when the
     * dialog name is empty or "score_guide_dlg".
     */
    private fun onConfirmClick(sureCallback: () -> Unit) {
        sureCallback.invoke()
        dismiss()
        if (!TextUtils.isEmpty(spec.eventDlgName) && !TextUtils.equals(spec.eventDlgName, "score_guide_dlg")) {
            createEventBtnClick().setBtnName("confirm_btn").resetTarget()
        }
    }

    private fun createEventBtnClick(): BtnClickEvent {
        return BtnClickEvent().setPicId(spec.picId).setSource(spec.eventDlgName)
    }

    /**
     * The dismiss callback is cleared after it runs, so later dismiss calls on this spec do not
     * invoke it again.
     */
    override fun dismiss() {
        animateHide(mBinding.root, mBinding.rootLayout) {
            super.dismiss()
            spec.dismissCallback?.invoke()
            spec.dismissCallback = null
        }
    }

    override fun getLayoutRes(): Int = R.layout.common_privacy_dialog
}
