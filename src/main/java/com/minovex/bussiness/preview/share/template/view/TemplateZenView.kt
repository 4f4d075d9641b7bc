/*
 * A template view with a fixed 360:540 (2:3) aspect ratio, showing a blurred background, a
 * description text and a thumbnail badge. bindData fills these from TemplateInfoData after the
 * base class binds. scaleView resizes the text and margins by one scale factor. release clears the
 * badge bitmap before the base release runs.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import anim.setMargins
import app.binding.ProfileHeaderBinding
import jp.wasabeef.glide.transformations.BlurTransformation
import com.bumptech.glide.Glide
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.preview.finish.FinishHelper
import happy.paint.coloring.color.number.R
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.template.TemplateInfoData

class TemplateZenView : BaseTemplateView<ProfileHeaderBinding> {

    constructor(context: Context, isShare: Boolean) : super(context, isShare)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override val widthRatio: Int
        get() = 360

    override val heightRatio: Int
        get() = 540

    override val layout: Int
        get() = R.layout.view_template_zen

    override val replayRadius: Int
        get() = 0

    /**
     * Null until the binding exists, so callers get no replay root before inflation.
     */
    override val replayRoot: ViewGroup?
        get() = binding?.actionContainer

    /**
     * Runs the base binding first, then the background, text and thumbnail, and calls applyHeading
     * only after the text is set.
     */
    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        bindBlurBackground(data.blurBitmap)
        binding?.nameText?.text = data.desc
        data.thumbBitmap?.let {
            // A recycled bitmap is skipped, because drawing one throws at render time; the badge
            // then keeps whatever image it had.
            if (!it.isRecycled) {
                binding?.badgeIcon?.run {
                    setImageBitmap(data.thumbBitmap)
                }
            }
        }
        FinishHelper.applyHeading(binding?.nameText)
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            scaleLogoSlogan(includedLogo)

            // margin scales with the view but viewMargin does not. For example, with s8=16px,
            // s16=32px and scale 1.0: margin is 16, sideMargin is 48, nameMarginParms is 16, and
            // the infoContainer top margin is 96-32=64.
            val margin = (resources.getDimensionPixelSize(R.dimen.s8) * scale).toInt()
            val viewMargin = resources.getDimensionPixelSize(R.dimen.s16)
            val sideMargin = margin * 3
            val nameMarginParms = sideMargin - viewMargin
            // The text size is set in pixels from the scaled dimension, without rounding to an
            // int.
            nameText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.s24) * scale
            )

            nameText.setMargins(sideMargin, margin, sideMargin, 0)

            // Both the badge and the action container get this same scaled margin on all four
            // sides.
            val giftMargin = (resources.getDimensionPixelSize(R.dimen.s4) * scale).toInt()

            badgeIcon.setMargins(
                giftMargin,
                giftMargin,
                giftMargin,
                giftMargin
            )
            actionContainer.setMargins(
                giftMargin,
                giftMargin,
                giftMargin,
                giftMargin
            )
            infoContainer.setMargins(
                nameMarginParms,
                margin * 6 - viewMargin,
                nameMarginParms,
                0
            )
        }
    }

    /**
     * Returns early if there is no binding yet. The avatar's round shape is reset before any image
     * or background is applied.
     */
    private fun bindBlurBackground(bgBitmap: Bitmap?) {
        val binding = binding ?: return
        binding.avatarImage.apply {
            resetShapeViewRound(this)
        }
        // In low-memory mode, or when there is no bitmap, Glide is skipped and a static drawable
        // background is used instead.
        if (!HomeActivity.isLowMemory && bgBitmap != null) {
            // Outside share mode, the blurred image cross-fades in over 300ms. In share mode it is
            // set without a transition.
            if (!mShare) {
                Glide.with(context).load(bgBitmap)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(118, 2)))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(binding.avatarImage)
            } else {
                Glide.with(context).load(bgBitmap)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(118, 2)))
                    .into(binding.avatarImage)
            }
        } else {
            binding.avatarImage.setBackgroundResource(R.drawable.shape_share_dialog_low_bg)
        }
    }

    /**
     * The badge bitmap reference is cleared while the binding is still reachable, before the base
     * release.
     */
    override fun release() {
        binding?.run {
            badgeIcon.setImageBitmap(null)
        }
        super.release()
    }
}
