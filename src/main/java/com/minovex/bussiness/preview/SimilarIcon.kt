/*
 * A button with an icon and text that can swap its icon for a spinning loading icon and back.
 * initView stores the icon present at creation. showLoading replaces that icon and starts an
 * endless rotation. hideLoading cancels the rotation and restores the stored icon, and detaching
 * from the window always calls hideLoading.
 */
package com.minovex.bussiness.preview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.minovex.bussiness.common.ui.CommonShadowWithTxtBtn
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class SimilarIcon @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CommonShadowWithTxtBtn(context, attrs) {

    private var originalDrawable: Drawable? = null
    private var loadingAnimation: Animation? = null

    fun showLoading() {
        mBinding.iconImage.setImageDrawable(
            SkinHelper.instance
                .getSkinDrawable(R.drawable.ic_loading)
        )
        // Cancels any rotation left from an earlier call before a new one starts.
        loadingAnimation?.cancel()
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000L
            repeatCount = Animation.INFINITE
        }
        mBinding.iconImage.startAnimation(animation)
        loadingAnimation = animation
    }

    fun hideLoading() {
        loadingAnimation?.cancel()
        loadingAnimation = null
        mBinding.iconImage.setImageDrawable(originalDrawable)
        // Sets the view's rotation back to 0 after the spin is cancelled.
        mBinding.iconImage.rotation = 0f
    }

    override fun initView(attrs: AttributeSet?) {
        super.initView(attrs)
        originalDrawable = mBinding.iconImage.drawable
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideLoading()
    }

}
