/*
 * A centered confirm-style dialog configured entirely from a DialogConfig that its Builder fills.
 * setupViews resizes views on tablets, applies the cancel flags, binds the texts, wires the two
 * buttons and an optional custom view, then posts the show animation. dismiss runs the hide
 * animation before handing off to BaseDialog.dismiss. Each button click runs its config callback
 * first and then dismisses.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setMarginStartEnd
import anim.setMaxWidth
import anim.setPressEffect
import anim.setTextSizeSp
import app.binding.ConfirmDialogBinding
import app.altevel.toPxInt
import com.minovex.App
import happy.paint.coloring.color.number.R

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class CommonDialog private constructor(
    context: FragmentActivity,
    private val config: DialogConfig
) : BaseDialog<ConfirmDialogBinding>(context) {

    override fun dismiss() {
        // Without a binding there is nothing to animate, so closing goes straight to the base
        // class; otherwise it waits for the fade to end.
        if (!hasBinding()) {
            super.dismiss()
            return
        }
        animateHide(mBinding.root, mBinding.footerLayout) {
            super.dismiss()
        }
    }

    override fun setupViews() {

        // These are tablet-only adjustments. Each pickByDeviceLevel call chooses one of three
        // values by device level, and integer values are then converted to pixels with toPxInt.
        if (App.isTablet()) {
            val titleTextSize = App.pickByDeviceLevel(24f, 28f, 32f)
            mBinding.cancelText.setTextSizeSp(titleTextSize)
            val messageSize = App.pickByDeviceLevel(
                16f,
                18f,
                20f
            )
            mBinding.titleText.setTextSizeSp(messageSize)

            val padding = App.pickByDeviceLevel(
                24,
                48,
                72
            ).toPxInt()

            val paddingVal = App.pickByDeviceLevel(
                16,
                32,
                56
            ).toPxInt()

            val bottomPadding = App.pickByDeviceLevel(
                32,
                56,
                72
            ).toPxInt()

            mBinding.footerLayout.setPadding(
                padding,
                paddingVal,
                padding,
                bottomPadding
            )

            val w = App.pickByDeviceLevel(
                0,
                640,
                800
            ).toPxInt()

            mBinding.spacer.setMaxWidth(
                w
            )
            mBinding.footerLayout.setMarginStartEnd(
                App.pickByDeviceLevel(
                    0,
                    96,
                    128
                ).toPxInt()
            )
        }

        mBinding.confirmButton.adaptView()
        // Each candidate is converted to pixels before the pick, so the result is already in
        // pixels; unlike the block above, this also applies on phones.
        val buttonHeight =
            App.pickByDeviceLevel(
                48.toPxInt(),
                56.toPxInt(),
                64.toPxInt()
            )
        mBinding.confirmButton.setLayoutSize(
            height = buttonHeight
        )

        setCancelable(config.isCancelable)
        setCancelableInternal(config.isCanceledOnTouchOutside)

        // Tapping contentLayout closes the dialog only when touch-outside cancel is on.
        if (config.isCanceledOnTouchOutside) {
            mBinding.contentLayout.clickWithTrigger {
                dismiss()
            }
        }

        // Setup title
        mBinding.setTitle(config.title)

        // Setup message
        mBinding.setSubtitle(config.message)

        // Setup buttons
        mBinding.setPrimaryText(config.primaryText)
        mBinding.setSecondaryText(config.secondaryText)

        // Handle primary button click
        config.primaryText?.let {
            // A null or empty label leaves the button without a press effect or click handler.
            if (it.isNotEmpty()) {
                mBinding.confirmButton.setPressEffect()
                mBinding.confirmButton.clickWithTrigger {
                    config.onPrimary?.invoke()
                    dismiss()
                }
            }
        }

        // Handle secondary button click
        config.secondaryText?.let {
            if (it.isNotEmpty()) {
                // The view bound as messageText acts as the secondary button.
                mBinding.messageText.setPressEffect()
                mBinding.messageText.clickWithTrigger {
                    config.onSecondary?.invoke()
                    dismiss()
                }
            }
        }

        // The view is first detached from any previous parent, because a View can have only one
        // parent and addView throws if it still has one.
        config.customContent?.let { customView ->
            mBinding.container.removeAllViews()
            (customView.parent as? ViewGroup)?.removeView(customView)
            mBinding.container.addView(customView)
            mBinding.container.visibility = View.VISIBLE
        }

        // This flushes pending binding data to the views now, so the texts are in place before the
        // show animation starts.
        mBinding.executePendingBindings()

        // Posting defers the animation to a later message on the UI thread instead of running it
        // inside setupViews.
        mBinding.root.post {
            animateContentIn()
        }
    }

    private fun animateContentIn() {
        animateShow(mBinding.contentLayout, mBinding.footerLayout)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_common_center

    /**
     * Each setter writes into one shared DialogConfig and returns the builder for chaining. build
     * passes that same object, so setters called after build still change the built dialog's
     * config.
     */
    class Builder(private val activity: FragmentActivity) {
        private val config = DialogConfig()

        // Title
        fun setTitle(title: String): Builder {
            config.title = title
            return this
        }

        fun setCustomView(view: View): Builder {
            config.customContent = view
            return this
        }

        fun build() = CommonDialog(activity, config)

        fun setCancelable2(cancelable: Boolean): Builder {
            config.isCancelable = cancelable
            return this
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): Builder {
            config.isCanceledOnTouchOutside = cancel
            return this
        }
    }
}
