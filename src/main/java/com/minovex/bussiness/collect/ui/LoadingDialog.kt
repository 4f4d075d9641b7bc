/*
 * A loading dialog that plays a looping animation, or shows a plain progress bar when
 * MemoryUtil.canPlayAnimations is false, while its content bobs up and down without stopping.
 * setupViews sets margins by device level and wires the optional back button. show starts the
 * loading animation and dismiss cancels both animations, so nothing keeps running after the dialog
 * closes.
 */
package com.minovex.bussiness.collect.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.FragmentActivity
import anim.clickWithTrigger
import anim.getStatusBarHeight
import anim.setMarginStart
import anim.setTopMargin
import app.binding.LoadingDialogBinding
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import happy.paint.coloring.color.number.R

class LoadingDialog(
    mContext: FragmentActivity,
    private val isNeedShowClose: Boolean,
    private val closeCallback: (() -> Unit)?,
) : BaseBindingDialog<LoadingDialogBinding>(mContext) {


    /**
     * Start margin for the back icon: s48 on small, s80 on large, 0 otherwise; setupViews reads it
     * only when the level is not phone.
     */
    private val topOffset: Int by lazy {
        when (App.resolveDeviceLevel()) {
            "small" -> context.resources.getDimensionPixelOffset(R.dimen.s48)
            "large" -> context.resources.getDimensionPixelOffset(R.dimen.s80)
            else -> 0
        }
    }

    override val layoutId: Int
        get() = R.layout.dialog_theme_loading

    override fun dismiss() {
        // Both animations are stopped after dismissing; the infinite translation on contentLayout
        // would otherwise keep repeating.
        super.dismiss()
        binding.loadingAnimation.cancelAnimation()
        binding.contentLayout.clearAnimation()
    }

    override fun setupViews() {
        if (App.isTablet()) {
            binding.rootLayout.setTopMargin(context.getStatusBarHeight())
        }
        if (App.resolveDeviceLevel() != "phone") {
            binding.backIcon.setMarginStart(topOffset)
        }
        // Only when isNeedShowClose is set does rootLayout become visible and the back icon run
        // closeCallback before dismissing.
        if (isNeedShowClose) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.backIcon.clickWithTrigger {
                closeCallback?.invoke()
                dismiss()
            }
        }
        if (!MemoryUtil.canPlayAnimations) {
            binding.loadingAnimation.visibility = View.GONE
            binding.loadingAnimation.cancelAnimation()
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.INVISIBLE
            binding.loadingAnimation.visibility = View.VISIBLE
            binding.loadingAnimation.playAnimation()
        }
        // Shifts the content 10 px up over 2 s and back again, repeating until dismiss clears it.
        val anim = TranslateAnimation(0f, 0f, 0f, -10f)
        anim.duration = 2000
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        binding.contentLayout.startAnimation(anim)
    }

    override fun show() {
        super.show()
        // Restarts the animation on every show, including when the dialog is shown again after
        // dismiss cancelled it.
        if (MemoryUtil.canPlayAnimations) {
            binding.loadingAnimation.playAnimation()
        }
    }
}
