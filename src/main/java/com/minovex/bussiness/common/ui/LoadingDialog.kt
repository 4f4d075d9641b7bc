/*
 * Shows a loading dialog with an icon that spins while it is open and, when text is given, a title
 * animated by TextDotsAnimator. setupViews starts both animations and dismiss stops them. The
 * dialog can be shown again after dismiss, because setupViews cancels any old rotation and makes a
 * new one, while the text animator is kept and restarted.
 */
package com.minovex.bussiness.common.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.ItemBinding
import com.minovex.bussiness.color.ui.TextDotsAnimator
import app.dialog.BaseDialog
import happy.paint.coloring.color.number.R

class LoadingDialog(context: FragmentActivity, private val loadingText: String? = null) : BaseDialog<ItemBinding>(context) {

    private var loadingTip: TextDotsAnimator? = null

    /**
     * Set by setupViews and cleared by dismiss, so a later setupViews always builds a fresh
     * animator.
     */
    private var rotationAnimator: ObjectAnimator? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_loading
    }

    override fun setupViews() {
        rotationAnimator?.cancel()
        // Turns the icon 0° to 360° every 800 ms and repeats until it is cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(mBinding.iconView, "rotation", 0f, 360f).apply {
            duration = 800L
            repeatCount = ValueAnimator.INFINITE
        }
        rotationAnimator?.start()
        if (loadingText != null) {
            mBinding.titleView.text = loadingText
            if (null == loadingTip) {
                loadingTip = TextDotsAnimator(mBinding.titleView, loadingText)
            }
            loadingTip?.start()
        } else {
            // With no text, the title is hidden instead of showing an empty line.
            mBinding.titleView.visibility = View.GONE
        }
    }

    override fun dismiss() {
        super.dismiss()
        // loadingTip is only stopped, not cleared, so the same instance is restarted the next time
        // setupViews runs.
        loadingTip?.stop()
        rotationAnimator?.cancel()
        rotationAnimator = null
    }
}
