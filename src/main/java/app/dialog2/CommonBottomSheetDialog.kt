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
import app.analytics.EventBtnClick
import app.binding.BottomSheetDialogBinding
import app.dialog.BaseDialog
import app.dialog.CommonDialog2
import app.altevel.select
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.minovex.App
import happy.paint.coloring.color.number.R
import app.altevel.toPxInt

class CommonBottomSheetDialog(context: FragmentActivity, private val dialogUtils: CommonDialog2) : BaseDialog<BottomSheetDialogBinding>(context) {

    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Sizes are chosen by device level and orientation; for example, a small device gets a 100dp
     * top margin in portrait and 80dp in landscape. Other levels only get a 72dp top margin and
     * keep their bottom padding.
     */
    private fun applySizes() {
        when (App.resolveDeviceLevel()) {
            "small" -> {
                val topMarginDp = ScreenOrientation.isPortrait.select(100, 80)
                binding.coordinatorRoot.setTopMargin(topMarginDp.toPxInt())

                val paddingBottom = ScreenOrientation.isPortrait.select(48, 24)
                binding.bottomSheet.setPaddingBottom(paddingBottom.toPxInt())
            }

            "large" -> {
                val topMarginDp = ScreenOrientation.isPortrait.select(160, 120)
                binding.coordinatorRoot.setTopMargin(topMarginDp.toPxInt())

                val paddingBottom = ScreenOrientation.isPortrait.select(64, 32)
                binding.bottomSheet.setPaddingBottom(paddingBottom.toPxInt())
            }

            else -> {
                binding.coordinatorRoot.setTopMargin(72.toPxInt())
            }
        }
    }

    override fun applyOrientation(orientation: Int) {
        super.applyOrientation(orientation)
        // Any exception from applySizes is swallowed here, so an orientation change cannot crash
        // the dialog.
        kotlin
            .runCatching {
                applySizes()
            }
    }

    /**
     * Dismissing takes two passes: the first only sets the sheet to hidden so it slides out, and
     * the hidden-state callback calls back in, which then reaches super.dismissDialog. Without a
     * behavior, it dismisses at once.
     */
    override fun dismissDialog() {
        behavior?.let {
            if (it.state == BottomSheetBehavior.STATE_HIDDEN) {
                super.dismissDialog()
            } else {
                it.state = BottomSheetBehavior.STATE_HIDDEN
            }
        } ?: super.dismissDialog()
    }

    /**
     * The callback is cleared after its first call, so a repeated dismiss does not fire it twice.
     */
    override fun dismiss() {
        super.dismiss()
        dialogUtils.dismissCallback?.invoke()
        dialogUtils.dismissCallback = null
    }

    override fun setupViews() {
        val dialogUtil = dialogUtils
        if (App.resolveDeviceLevel() != "phone") {
            // 非手机设备，调整尺寸
            binding.coordinatorRoot.setMaxWidth(topMarginPx)
            binding.bottomSheet.setMargins(
                left = horizontalPaddingPx * 2,
                top = binding.bottomSheet.layoutParams.let { (it as? ViewGroup.MarginLayoutParams)?.topMargin } ?: 0,
                right = horizontalPaddingPx * 2,
                bottom = binding.bottomSheet.layoutParams.let {
                    (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
                } ?: 0
            )
            binding.titleText.setMargins(
                left = horizontalPaddingPx,
                top = contentMarginPx,
                right = horizontalPaddingPx,
                bottom = 0
            )
            binding.bottomButtons.setMargins(
                left = horizontalPaddingPx,
                top = horizontalPaddingPx,
                right = horizontalPaddingPx,
                bottom = bottomMarginPx
            )

            binding.customContainer.apply {
                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // 自定义布局高度可变
                    dialogUtil.customViewRatio?.let {
                        // A height of 0 with a ratio lets the constraint layout derive the height
                        // from the width.
                        height = 0
                        dimensionRatio = it
                    }
                    x = horizontalPaddingPx
                }.let {
                    layoutParams = it
                }
            }
        }
        when (App.resolveDeviceLevel()) {
            "large" -> {
                binding.titleText.setTextSizeSp(32f)
                binding.contentText.setTextSizeSp(20f)

                binding.cancelText.setTextSizeSp(28f)
                binding.cancelText.setLayoutSize(height = 52.toPxInt())

                binding.sureButton.setLayoutSize(height = 64.toPxInt())
                binding.sureButton.textView?.setTextSizeSp(28f)
            }

            "small" -> {
                binding.titleText.setTextSizeSp(28f)
                binding.contentText.setTextSizeSp(18f)
                binding.cancelText.setTextSizeSp(24f)
                binding.sureButton.textView?.setTextSizeSp(24f)
                binding.cancelText.setLayoutSize(height = 44.toPxInt())
                binding.sureButton.setLayoutSize(height = 56.toPxInt())
            }
        }
        // This runs after text sizing, and again on every orientation change.
        applySizes()

        // title的布局处理
        binding.titleText.isSingleLine = !dialogUtil.multiLineTitle

        behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior?.apply {
            // The sheet starts hidden, and the posted expandSheet below raises it after layout so
            // it animates in.
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // This fires whenever the sheet reaches hidden, including hides started by
                    // dismissDialog from a button, so slideCancelCallback runs on those paths too.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismissDialog()
                        dialogUtil.slideCancelCallback?.invoke()
                    }
                }

                // Between collapsed and hidden the offset runs from 0 to -1, so alpha is 1 +
                // offset; for example, -0.25 gives 0.75. A positive offset only raises alpha when
                // it exceeds the current alpha.
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // 根据滑动偏移调整背景透明度
                    if (slideOffset > 0 && binding.rootBackground.alpha < slideOffset) {
                        binding.rootBackground.alpha = slideOffset
                    } else {
                        binding.rootBackground.alpha = 1 + slideOffset
                    }
                }
            })
            // With collapsing skipped, a drag down from expanded goes straight to hidden with no
            // collapsed stop.
            isSkipCollapsed = true
        }
        // 标题
        if (TextUtils.isEmpty(dialogUtil.title)) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = dialogUtil.title
        }


        isCancelable = dialogUtil.isCancelable
        dialogUtil.sureViewCallBack?.invoke(binding.sureButton)
        val customView = dialogUtil.customView
        //自定义view
        if (customView is View) {
            customView.run {
                if (dialogUtil.customViewParams == null) {
                    // The default params are written back into dialogUtils, so they persist if it
                    // is reused.
                    dialogUtil.customViewParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                binding.customContainer.addView(customView, dialogUtil.customViewParams)
            }
        } else if (customView is Int) {
            // The layout resource is inflated straight into the container with attachToRoot set to
            // true.
            LayoutInflater.from(dialogUtil.activity).inflate(customView, binding.customContainer, true)
        }

        if (dialogUtil.content == null) {
            binding.contentText.visibility = View.GONE
            // 去除边距
            binding.contentText.setMargins(0, 0, 0, 0)
        } else {
            // 没有标题时，内容使用顶部边距
            if (TextUtils.isEmpty(dialogUtil.title)) {
                // With no title, the content takes contentMarginPx as its top margin and keeps its
                // other margins.
                binding.contentText.setMargins(
                    left = binding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.marginStart
                    } ?: 0,
                    top = contentMarginPx,
                    right = binding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.marginEnd
                    } ?: 0,
                    bottom = binding.contentText.layoutParams.let {
                        (it as? ViewGroup.MarginLayoutParams)?.bottomMargin
                    } ?: 0
                )
            }
            dialogUtil.content?.let { content ->
                binding.contentText.run {
                    visibility = View.VISIBLE
                    // Content of any other type leaves the text unchanged while the view is still
                    // made visible.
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
                    gravity = dialogUtil.textGravity
                }
            }
        }

        dialogUtil.cancelCallback?.let { cancelCallback ->
            binding.bottomButtons.visibility = View.VISIBLE
            binding.cancelText.run {
                visibility = View.VISIBLE
                text = dialogUtil.cancelBtnText
                clickWithTrigger {
                    dismissDialog()
                    // The analytics event is sent only when a dialog name is set.
                    if (!TextUtils.isEmpty(dialogUtil.eventDlgName)) {
                        createEventBtnClick().setBtnName("cancel_btn").resetTarget()
                    }
                    cancelCallback()
                }
            }
        }
        dialogUtil.sureCallback?.let {
            binding.bottomButtons.visibility = View.VISIBLE
            binding.sureButton.run {
                visibility = View.VISIBLE
                text = dialogUtil.sureBtnText
                clickWithTrigger {
                    dismissDialog()
                    if (!TextUtils.isEmpty(dialogUtil.eventDlgName)) {
                        createEventBtnClick().setBtnName("confirm_btn").resetTarget()
                    }
                    // sureCallback is read at click time, whereas the cancel callback was captured
                    // during setup.
                    dialogUtil.sureCallback?.invoke()
                }
            }
        }
        // A tap that reaches the root dismisses the dialog whether or not isCancelable is set.
        binding.root.clickWithTrigger {
            dismissDialog()
            dialogUtil.outsideCancelCallback?.invoke()
        }
        // 弹出时确保展开
        binding.root.post { expandSheet() }
        // 自定义布局无边距
        dialogUtil.customViewNoMargin?.let {
            // This overrides the x set to horizontalPaddingPx earlier in setupViews.
            binding.customContainer.setConstraintX(0)
            // 没有title、内容，标题的margin置空
            if (dialogUtil.title.isNullOrEmpty() && dialogUtil.content == null) {
                binding.titleText.setMargins(0, 0, 0, 0)
            }
        }
    }

    private fun createEventBtnClick() = EventBtnClick().setPicId(dialogUtils.picId).setSource(dialogUtils.eventDlgName)

    private fun expandSheet() {
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * On levels other than large or small, each of these lazy sizes is 0.
     */
    private val topMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s800)
            }
            "small" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s640)
            }
            else -> {
                0
            }
        }
    }

    private val bottomMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            "small" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            else -> {
                0
            }
        }
    }

    private val horizontalPaddingPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s64)
            }
            "small" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                0
            }
        }
    }

    private val contentMarginPx by lazy {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s72)
            }
            "small" -> {
                activity5.resources.getDimensionPixelOffset(R.dimen.s48)
            }
            else -> {
                0
            }
        }
    }
    private val activity5: FragmentActivity = context
    override val layoutRes: Int
        get() = R.layout.common_custom_single_dialog
}
