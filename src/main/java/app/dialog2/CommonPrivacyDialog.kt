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
import anim.setFixedHeight
import anim.setMargins
import anim.setMarginStartEnd
import anim.setPressEffect
import app.analytics.EventBtnClick
import app.binding.ButtonBarBinding
import app.dialog.BaseDialog
import app.dialog.CommonDialog2
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class CommonPrivacyDialog(
    context: FragmentActivity,
    private val dialogUtils: CommonDialog2,
) : BaseDialog<ButtonBarBinding>(context) {

    private val activity = context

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
        // Levels other than "small" and "large" get 0 from every size value above, and "phone"
        // skips this block entirely.
        if (App.resolveDeviceLevel() != "phone") {
            if (ScreenOrientation.isPortrait()) {
                mBinding.coRoot.setMarginStartEnd(horizontalPadding * 2)
            } else {
                // Example: width 2000, max size 1200, horizontalPadding 48 gives (800 + 192) / 2 =
                // 496 px on each side.
                val screenSpaceWidth = ((ScreenUtil.getWidth() - ScreenUtil.getMaxSize()) + 4 * horizontalPadding) / 2
                mBinding.coRoot.setMarginStartEnd(screenSpaceWidth)
            }
            mBinding.tvTitle.setMargins(
                horizontalPadding, topMargin, horizontalPadding, (mBinding.tvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            )
            mBinding.clBottomBtn.setMargins(
                horizontalPadding, (mBinding.clBottomBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0, horizontalPadding, bottomPadding
            )
            mBinding.coRoot.setPadding(0, 0, 0, bottomPadding)
            mBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize)
        }
        // Applied whatever the level; any level other than these keeps the layout's button height.
        when (App.resolveDeviceLevel()) {
            "large" -> mBinding.actionButton.setFixedHeight(height = 64.toPxInt())
            "small" -> mBinding.actionButton.setFixedHeight(height = 56.toPxInt())
        }
    }

    /**
     * Margins depend on orientation, so they are recomputed here; the size values are cached once
     * per dialog.
     */
    override fun onOrientationChanged(orientation: Int) {
        super.onOrientationChanged(orientation)
        updateLayout()
    }

    override fun setupViews() {
        updateLayout()
        mBinding.tvTitle.isSingleLine = !dialogUtils.getMultiLineTitle()
        // Needed so link spans in the content respond to taps.
        mBinding.titleText.movementMethod = LinkMovementMethod()
        setCancelableInternal(dialogUtils.isCancelable)
        mBinding.tvTitle.text = dialogUtils.getTitle()
        // Content stays hidden when null; only String and SpannableString set the text.
        dialogUtils.getContent()?.apply {
            mBinding.titleText.visibility = View.VISIBLE
            when (this) {
                is String -> mBinding.titleText.text = this
                is SpannableString -> mBinding.titleText.text = this
            }
            mBinding.titleText.gravity = dialogUtils.getTextGravity()
        }
        // The button bar stays hidden unless a confirm callback is given.
        dialogUtils.getSureCallback()?.let { sureCallback ->
            mBinding.clBottomBtn.visibility = View.VISIBLE
            mBinding.actionButton.apply {
                visibility = View.VISIBLE
                text = dialogUtils.getSureBtnText()
                setPressEffect()
                clickWithTrigger { onConfirmClick(sureCallback) }
            }
        }
        animateShow(mBinding.root, mBinding.coRoot)
    }

    /**
     * The callback runs before the dialog starts hiding.
     */
    private fun onConfirmClick(sureCallback: () -> Unit) {
        sureCallback.invoke()
        dismiss()
        // No click event when the dialog name is empty or "score_guide_dlg".
        if (!TextUtils.isEmpty(dialogUtils.eventDlgName) && !TextUtils.equals(dialogUtils.eventDlgName, "score_guide_dlg")) {
            createEventBtnClick().setBtnName("confirm_btn").resetTarget()
        }
    }

    private fun createEventBtnClick(): EventBtnClick {
        return EventBtnClick().setPicId(dialogUtils.picId).setSource(dialogUtils.eventDlgName)
    }

    /**
     * The real dismiss waits for the hide animation to end.
     */
    override fun dismiss() {
        animateHide(mBinding.root, mBinding.coRoot) {
            super.dismiss()
            dialogUtils.dismissCallback?.invoke()
            // Cleared so a later dismiss cannot run it a second time.
            dialogUtils.dismissCallback = null
        }
    }

    override val layoutRes: Int
        get() = R.layout.common_privacy_dialog
}
