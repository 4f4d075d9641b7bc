/*
 * Builds a bottom-sheet dialog from a BottomDialogSpec, with a title, content text, an optional
 * custom view and cancel/confirm buttons, sized by the level string from App.resolveDeviceLevel().
 * setupViews wires the views and creates a BottomSheetBehavior that starts hidden and is expanded
 * on a later post to the root view. Closing always goes through the sheet: dismissDialog first
 * animates the sheet to STATE_HIDDEN, and the behavior callback then closes the dialog.
 * hideRequested separates such programmatic hides from a user swipe, and dismiss runs the spec's
 * dismiss callback once and then clears it.
 */
package app.dialog2

import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.resetTarget
import anim.setConstraintX
import anim.setLayoutSize
import anim.setMargins
import anim.setMaxWidth
import anim.setPaddingBottom
import anim.setTextSizeSp
import anim.setTopMargin
import app.analytics.BtnClickEvent
import app.binding.BottomSheetDialogBinding
import app.dialog.BaseDialog
import app.dialog.BottomDialogSpec
import app.altevel.select
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class CommonBottomSheetDialog(context: FragmentActivity, private val spec: BottomDialogSpec) : BaseDialog<BottomSheetDialogBinding>(context) {

    /**
     * Null until setupViews runs; while it is null, dismissDialog closes the dialog directly with
     * no hide animation.
     */
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Set by dismissDialog just before it starts a hide, and read in onStateChanged so that hide
     * is not reported through slideCancelCallback.
     */
    private var hideRequested = false

    /**
     * Sets the coordinator's top margin and the sheet's bottom padding from the device level and
     * orientation. "small" passes 100/80 dp for the margin and 48/24 dp for the padding to select
     * with the portrait flag, and "large" passes 160/120 and 64/32. Any other level gets a fixed
     * 72 dp top margin and keeps its padding.
     */
    private fun applySizes() {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                val topMarginDp = select(ScreenOrientation.isPortrait(), 100, 80)
                mBinding.coordinatorRoot.setTopMargin(topMarginDp.toPxInt())

                val paddingBottom = select(ScreenOrientation.isPortrait(), 48, 24)
                mBinding.bottomSheet.setPaddingBottom(paddingBottom.toPxInt())
            }

            "large" -> {
                val topMarginDp = select(ScreenOrientation.isPortrait(), 160, 120)
                mBinding.coordinatorRoot.setTopMargin(topMarginDp.toPxInt())

                val paddingBottom = select(ScreenOrientation.isPortrait(), 64, 32)
                mBinding.bottomSheet.setPaddingBottom(paddingBottom.toPxInt())
            }

            else -> {
                mBinding.coordinatorRoot.setTopMargin(72.toPxInt())
            }
        }
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Any exception thrown while resizing is caught and discarded, so an orientation change
        // never fails here and the previous sizes simply stay.
        kotlin
            .runCatching {
                applySizes()
            }
    }

    /**
     * With the sheet still visible this only starts the hide. When the sheet reaches STATE_HIDDEN,
     * onStateChanged calls back here, and this time the hidden branch closes the dialog. The elvis
     * fallback runs only when behavior is null, because the let block returns Unit in both
     * branches.
     */
    override fun dismissDialog() {
        behavior?.let {
            if (it.state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                hideRequested = true
                it.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } ?: super.dismissDialog()
    }

    /**
     * The callback is cleared after it runs, so a later dismiss on the same spec does not fire it
     * again.
     */
    override fun dismiss() {
        super.dismiss()
        spec.dismissCallback?.invoke()
        spec.dismissCallback = null
    }

    override fun setupViews() {
        // Every level except "phone" takes this branch. For levels other than "large" and "small"
        // the lazy sizes below resolve to 0, so the max width becomes 0 there. The sheet's side
        // margins are twice the horizontal padding, and its top and bottom margins keep their
        // current values.
        if (App.resolveDeviceLevel() != "phone") {
            // 非手机设备，调整尺寸
            mBinding.coordinatorRoot.setMaxWidth(topMarginPx)
            mBinding.bottomSheet.setMargins(
                marginLeft = horizontalPaddingPx * 2,
                marginTop = mBinding.bottomSheet.layoutParams.let { (it as? ViewGroup.MarginLayoutParams)?.topMargin } ?: 0,
                marginRight = horizontalPaddingPx * 2,
                marginBottom = mBinding.bottomSheet.layoutParams.let {
                    (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
                } ?: 0
            )
            mBinding.titleText.setMargins(
                marginLeft = horizontalPaddingPx,
                marginTop = contentMarginPx,
                marginRight = horizontalPaddingPx,
                marginBottom = 0
            )
            mBinding.bottomButtons.setMargins(
                marginLeft = horizontalPaddingPx,
                marginTop = horizontalPaddingPx,
                marginRight = horizontalPaddingPx,
                marginBottom = bottomMarginPx
            )

            // The cast assumes the container sits in a ConstraintLayout. With a ratio set, a
            // height of 0 lets the constraint layout derive the height from the width. Assigning
            // layoutParams back makes the view apply the change.
            mBinding.customContainer.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // 自定义布局高度可变
                    spec.customViewRatio?.let {
                        height = 0
                        dimensionRatio = it
                    }
                    leftMargin = horizontalPaddingPx
                }.let {
                    layoutParams = it
                }
            }
        }
        // Only "large" and "small" override text sizes and button heights; other levels keep the
        // layout's values.
        when (App.resolveDeviceLevel()) {
            "large" -> {
                mBinding.titleText.setTextSizeSp(32f)
                mBinding.contentText.setTextSizeSp(20f)

                mBinding.cancelText.setTextSizeSp(28f)
                mBinding.cancelText.setLayoutSize(height = 52.toPxInt())

                mBinding.sureButton.setLayoutSize(height = 64.toPxInt())
                mBinding.sureButton.getTextView()?.setTextSizeSp(28f)
            }

            "small" -> {
                mBinding.titleText.setTextSizeSp(28f)
                mBinding.contentText.setTextSizeSp(18f)
                mBinding.cancelText.setTextSizeSp(24f)
                mBinding.sureButton.getTextView()?.setTextSizeSp(24f)
                mBinding.cancelText.setLayoutSize(height = 44.toPxInt())
                mBinding.sureButton.setLayoutSize(height = 56.toPxInt())
            }
        }
        applySizes()

        // title的布局处理
        mBinding.titleText.isSingleLine = !spec.multiLineTitle

        // The sheet is set hidden before the callback is registered, so this initial hide cannot
        // reach onStateChanged and close the dialog.
        behavior = BottomSheetBehavior.from(mBinding.bottomSheet)
        behavior?.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // This fires whenever the sheet reaches hidden, including hides started by
                    // dismissDialog, but slideCancelCallback runs only when no hide was requested.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        val requested = hideRequested
                        // The sheet is already hidden at this point, so dismissDialog takes its
                        // direct-close branch.
                        dismissDialog()
                        if (!requested) {
                            spec.slideCancelCallback?.invoke()
                        }
                    }
                }

                // For negative offsets on the way down, alpha is 1 + offset. For example, -0.3
                // gives a background alpha of 0.7.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 根据滑动偏移调整背景透明度
                    if (slideOffset > 0 && mBinding.rootBackground.alpha < slideOffset) {
                        mBinding.rootBackground.alpha = slideOffset
                    } else {
                        mBinding.rootBackground.alpha = 1 + slideOffset
                    }
                }
            })
            // A hide from expanded goes straight to hidden instead of stopping at a collapsed
            // height.
            skipCollapsed = true
        }
        // 标题
        if (TextUtils.isEmpty(spec.title)) {
            mBinding.titleText.visibility = View.GONE
        } else {
            mBinding.titleText.text = spec.title
        }


        setCancelableInternal(spec.isCancelable)
        // The caller gets the confirm button before its visibility, text and click handler are set
        // further down.
        spec.getSureViewCallBack?.invoke(mBinding.sureButton)
        // customView may be a View instance or a layout resource id. Values of any other type add
        // nothing.
        val customView = spec.customView
        //自定义view
        if (customView is View) {
            customView.run {
                if (spec.customViewParams == null) {
                    // The default params are written back into spec, so they persist if it
                    // is reused.
                    spec.customViewParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // Default params stored in spec are reused on later shows. Android's addView
                // throws if customView still has a parent from an earlier dialog.
                mBinding.customContainer.addView(customView, spec.customViewParams)
            }
        } else if (customView is Int) {
            // The layout is inflated with the spec's context and attached straight to the
            // container.
            LayoutInflater.from(spec.context).inflate(customView, mBinding.customContainer, true)
        }

        // When there is no content, the text view is hidden and its margins are zeroed. When there
        // is no title, the content takes contentMarginPx as its top margin and keeps its start,
        // end and bottom margins.
        if (spec.content == null) {
            mBinding.contentText.visibility = View.GONE
            // 去除边距
            mBinding.contentText.setMargins(0, 0, 0, 0)
        } else {
            // 没有标题时，内容使用顶部边距
            if (TextUtils.isEmpty(spec.title)) {
                mBinding.contentText.setMargins(
                    marginLeft = mBinding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.marginStart
                    } ?: 0,
                    marginTop = contentMarginPx,
                    marginRight = mBinding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.marginEnd
                    } ?: 0,
                    marginBottom = mBinding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    } ?: 0
                )
            }
            spec.content?.let { content ->
                mBinding.contentText.run {
                    visibility = View.VISIBLE
                    // Only SpannableString and String set the text. Any other type leaves the
                    // layout's text but still makes the view visible.
                    when (content) {
                        is SpannableString -> {
                            text = content
                        }

                        is String -> {
                            text = content
                        }

                        else -> {
                        }
                    }
                    gravity = spec.textGravity
                }
            }
        }

        // The button row appears only when a callback exists. On a click the sheet starts hiding
        // first, then the event is logged if eventDlgName is non-empty, and the callback runs
        // while the sheet is still animating out.
        spec.cancelCallback?.let { cancelCallback ->
            mBinding.bottomButtons.visibility = View.VISIBLE
            mBinding.cancelText.run {
                visibility = View.VISIBLE
                text = spec.cancelBtnText
                clickWithTrigger {
                    dismissDialog()
                    if (!TextUtils.isEmpty(spec.eventDlgName)) {
                        createEventBtnClick().setBtnName("cancel_btn").resetTarget()
                    }
                    cancelCallback()
                }
            }
        }
        // Unlike cancel, the confirm click reads spec.sureCallback again at click time, so it uses
        // whatever value the spec holds then.
        spec.sureCallback?.let {
            mBinding.bottomButtons.visibility = View.VISIBLE
            mBinding.sureButton.run {
                visibility = View.VISIBLE
                setText(spec.sureBtnText)
                clickWithTrigger {
                    dismissDialog()
                    if (!TextUtils.isEmpty(spec.eventDlgName)) {
                        createEventBtnClick().setBtnName("confirm_btn").resetTarget()
                    }
                    spec.sureCallback?.invoke()
                }
            }
        }
        // A tap that reaches the root dismisses the dialog only when isCancelable is set.
        mBinding.root.clickWithTrigger {
            if (spec.isCancelable) {
                dismissDialog()
                spec.outsideCancelCallback?.invoke()
            }
        }
        // 弹出时确保展开
        mBinding.root.post { expandSheet() }
        // 自定义布局无边距
        spec.customViewNoMargin?.let {
            // Only the presence of customViewNoMargin matters; its value is never read.
            mBinding.customContainer.setConstraintX(0)
            // 没有title、内容，标题的margin置空
            if (spec.title.isNullOrEmpty() && spec.content == null) {
                mBinding.titleText.setMargins(0, 0, 0, 0)
            }
        }
    }

    /**
     * Every button event carries the spec's picId and uses eventDlgName as its source.
     */
    private fun createEventBtnClick() = BtnClickEvent().setPicId(spec.picId).setSource(spec.eventDlgName)

    private fun expandSheet() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Each lazy size reads a dimension from hostActivity's resources on first use and is 0 for
     * levels other than "large" and "small". Here "large" uses s800 and "small" uses s640, and
     * setupViews uses the result as the coordinator's max width.
     */
    private val topMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s800)
            }
            "small" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s640)
            }
            else -> {
                0
            }
        }
    }

    /**
     * Used as the bottom margin of the button row on non-phone levels.
     */
    private val bottomMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            "small" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                0
            }
        }
    }

    /**
     * Used for title, button-row and custom-container margins, and doubled for the sheet's own
     * side margins.
     */
    private val horizontalPaddingPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            "small" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                0
            }
        }
    }

    /**
     * Used as the title's top margin, and as the content's top margin when there is no title.
     */
    private val contentMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            "small" -> {
                hostActivity.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                0
            }
        }
    }
    /**
     * Kept because the lazy sizes need resources after construction, when the context parameter is
     * no longer in scope.
     */
    private val hostActivity: FragmentActivity = context
    override fun getLayoutRes(): Int = R.layout.common_custom_single_dialog
}
