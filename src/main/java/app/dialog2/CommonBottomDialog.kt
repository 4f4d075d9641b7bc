/*
 * Shows a bottom-sheet dialog whose title, text, image and up to two buttons come from a
 * BottomDialogSpec. setupViews sizes and spaces the views by device level and fills them from the
 * spec. It starts the sheet hidden and expands it after layout through post. Closing goes through
 * dismissDialog, which first animates the sheet to hidden; the hidden state then calls
 * dismissDialog again, and that call dismisses for real. dismiss runs the spec's dismiss callback
 * at most once, and orientation changes reapply the level-dependent margins.
 */
package app.dialog2

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.sendEvent
import anim.setMarginStartEnd
import anim.setMargins
import anim.setMaxWidth
import anim.setPaddingBottom
import anim.setLayoutSize
import anim.setTextSizeSp
import anim.setTopMargin
import app.analytics.BtnClickEvent
import app.binding.AbstractBottomSheetDialogBinding
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import app.altevel.select
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import happy.paint.coloring.color.number.R
import skin.SkinHelper
import app.altevel.toPxInt

class CommonBottomDialog(
    private val context: FragmentActivity,
    private val spec: BottomDialogSpec,
) : BaseDialog<AbstractBottomSheetDialogBinding>(context) {
    /**
     * Set in setupViews; while it is null, dismissDialog dismisses at once without animating.
     */
    private var mBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * 按设备档位懒加载的尺寸，small/large 以外的档位为 0。
     */
    private val sheetHeight by lazy {
        // Each lazy value resolves the level on first access only, so a later level change does
        // not alter it.
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s640)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s800)
            else -> 0
        }
    }
    /**
     * Doubled for the root's start and end margin, and used as the side margin of the title and
     * the button row.
     */
    private val horizontalPadding by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s48)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s64)
            else -> 0
        }
    }
    private val buttonBottomMargin by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s64)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s72)
            else -> 0
        }
    }
    private val contentTopMargin by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s48)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s72)
            else -> 0
        }
    }

    /**
     * Posted from setupViews so it runs after the sheet has been laid out.
     */
    private fun expandSheet() {
        mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** 按设备档位与屏幕方向设置弹窗顶部间距和底部内边距。 */
    private fun applyTextSizes() {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                mBinding.coordinatorLayout.setTopMargin(select(ScreenOrientation.isPortrait(), 100, 80).toPxInt())
                mBinding.rootLayout.setPaddingBottom(select(ScreenOrientation.isPortrait(), 48, 24).toPxInt())
            }
            "large" -> {
                mBinding.coordinatorLayout.setTopMargin(select(ScreenOrientation.isPortrait(), 160, 120).toPxInt())
                mBinding.rootLayout.setPaddingBottom(select(ScreenOrientation.isPortrait(), 64, 32).toPxInt())
            }
            else -> mBinding.coordinatorLayout.setTopMargin(72.toPxInt())
        }
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Any exception from applyTextSizes is discarded, so an orientation change never fails
        // here.
        runCatching {
            applyTextSizes()
        }
    }

    override fun dismissDialog() {
        // Two-phase close: a sheet that is not hidden is only set to hidden here, and the
        // resulting STATE_HIDDEN callback calls this again, which then reaches
        // super.dismissDialog.
        mBehavior?.apply {
            if (state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                state = BottomSheetBehavior.STATE_HIDDEN
            }
        } ?: super.dismissDialog()
    }

    override fun dismiss() {
        super.dismiss()
        // Clearing after invoking keeps the callback from running twice if dismiss is called
        // again.
        spec.dismissCallback?.invoke()
        spec.dismissCallback = null
    }

    override fun setupViews() {
        // Levels other than small and large get 0 from the lazy values, so their max width and
        // margins become 0.
        if (App.resolveDeviceLevel() != "phone") {
            // sheetHeight is used as the maximum width, for example s640 on small devices.
            mBinding.coordinatorLayout.setMaxWidth(sheetHeight)
            mBinding.rootLayout.setMarginStartEnd(horizontalPadding * 2)
            // Only start, top and end change; the current bottom margin is read back and kept, or
            // 0 if the params are not margin params.
            mBinding.titleText.setMargins(
                horizontalPadding,
                contentTopMargin,
                horizontalPadding,
                mBinding.titleText.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0
            )
            mBinding.contentLayout.setMargins(
                horizontalPadding,
                mBinding.contentLayout.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.topMargin ?: 0,
                horizontalPadding,
                buttonBottomMargin
            )
        }
        // Phone and any other level keep the text sizes and heights from the layout.
        when (App.resolveDeviceLevel()) {
            "large" -> {
                mBinding.titleText.setTextSizeSp(32f)
                mBinding.cancelText.setTextSizeSp(20f)
                mBinding.contentText.setTextSizeSp(28f)
                mBinding.sureButton.getTextView()?.setTextSizeSp(28f)
                mBinding.contentText.setLayoutSize(height = 52.toPxInt())
                mBinding.sureButton.setLayoutSize(height = 64.toPxInt())
            }
            "small" -> {
                mBinding.titleText.setTextSizeSp(28f)
                mBinding.cancelText.setTextSizeSp(18f)
                mBinding.contentText.setTextSizeSp(24f)
                mBinding.sureButton.getTextView()?.setTextSizeSp(24f)
                mBinding.contentText.setLayoutSize(height = 44.toPxInt())
                mBinding.sureButton.setLayoutSize(height = 56.toPxInt())
            }
        }
        applyTextSizes()
        mBinding.titleText.isSingleLine = !spec.multiLineTitle
        val behavior = BottomSheetBehavior.from(mBinding.rootLayout)
        this.mBehavior = behavior
        // Starting hidden lets the posted expand animate the sheet in.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offset 0.5 with alpha 0.3 raises alpha to 0.5; offset -0.25 sets it to 0.75, so
                // the content fades as the sheet drops toward hidden.
                if (slideOffset > 0 && mBinding.contentFrame.alpha < slideOffset) {
                    mBinding.contentFrame.alpha = slideOffset
                } else {
                    mBinding.contentFrame.alpha = 1 + slideOffset
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Reached for every hide, including those started by button and outside taps,
                    // so slideCancelCallback runs after each of them.
                    dismissDialog()
                    spec.slideCancelCallback?.invoke()
                }
            }
        })
        // With collapse skipped, a downward drag goes straight from expanded to hidden.
        behavior.skipCollapsed = true
        // Lets clickable spans in SpannableString content react to taps.
        mBinding.cancelText.movementMethod = LinkMovementMethod()
        setCancelableInternal(spec.isCancelable)
        if (TextUtils.isEmpty(spec.title)) {
            mBinding.titleText.visibility = View.GONE
            // Without a title, cancelText takes contentTopMargin as its top margin and keeps its
            // other margins.
            mBinding.cancelText.setMargins(
                mBinding.cancelText.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.marginStart ?: 0,
                contentTopMargin,
                mBinding.cancelText.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.marginEnd ?: 0,
                mBinding.cancelText.layoutParams.let { it as? ViewGroup.MarginLayoutParams }?.bottomMargin ?: 0
            )
        } else
            mBinding.titleText.text = spec.title
        spec.content?.let {
            mBinding.cancelText.apply {
                visibility = View.VISIBLE
                // Content of any other type leaves the view visible with its layout text.
                when (it) {
                    is String -> text = it
                    is SpannableString -> text = it
                }
                gravity = spec.textGravity
            }
        }

        spec.imageContent?.let {
            mBinding.contentImage.apply {
                visibility = View.VISIBLE
                when (it) {
                    is Int -> {
                        SkinHelper.instance.setSkinImageCompat(this, it)
                    }

                    is String -> {
                        // Strings that do not start with http leave the image view visible but
                        // unset.
                        if (it.startsWith("http"))
                            Glide.with(spec.context).load(spec.imageContent).into(this)
                    }
                }
            }
        }
        // The cancel action is bound to contentText, and the button row is shown only when a
        // callback exists.
        spec.cancelCallback?.let { cancelCb ->
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.contentText.apply {
                this.visibility = View.VISIBLE
                text = spec.cancelBtnText
                // Dismiss starts before the callback runs; the event is sent only when a dialog
                // name is set.
                clickWithTrigger {
                    dismissDialog()
                    cancelCb.invoke()
                    if (!TextUtils.isEmpty(spec.eventDlgName))
                        sendEvent(eventParams.setBtnName("cancel_btn"))
                }
            }
        }
        spec.sureCallback?.let { sureCb ->
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.sureButton.apply {
                this.visibility = View.VISIBLE
                setText(spec.sureBtnText)
                clickWithTrigger {
                    dismissDialog()
                    sureCb.invoke()
                    // Confirm taps in score_guide_dlg send no click event.
                    if (!TextUtils.isEmpty(spec.eventDlgName) && spec.eventDlgName != "score_guide_dlg")
                        sendEvent(eventParams.setBtnName("confirm_btn"))
                }
            }
        }
        // Taps on the root close the dialog only when outside cancel is allowed.
        mBinding.root.clickWithTrigger {
            if (spec.isOutsideCancelable)
                dismissDialog()
        }
        mBinding.root.post {
            expandSheet()
        }
    }

    /**
     * Builds a fresh event on each access, with the pic id and the dialog name as source.
     */
    private val eventParams
        get() = BtnClickEvent().setPicId(spec.picId).setSource(spec.eventDlgName)

    override fun getLayoutRes(): Int {
        return R.layout.common_text_image_two_dialog
    }
}
