/*
 * Builds a 2:3 share card that shows the artwork thumbnail and three statistics: the size of
 * coloredNumbers, maxProgress and the formatted cost time. bindData fills these views and shows
 * the time row only when costTimeError() returns false. It then waits for the next pre-draw,
 * measures all three strings against the width of actionText, and shrinks them to s20 if any
 * string is too wide. scaleView resets the three values to s24 and scales the labels and spacing.
 * applyTextSize multiplies every size by mScale and does nothing until the view has a width.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import anim.setMargins
import anim.setTopMargin
import app.binding.ContentCardBinding
import app.template.TemplateInfoData
import com.minovex.bussiness.preview.finish.FinishHelper
import happy.paint.coloring.color.number.R

class TemplateHeavyWorkloadView : BaseTemplateView<ContentCardBinding> {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        isShare: Boolean
    ) : super(context, isShare)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override val layout: Int
        get() = R.layout.view_template_heavy_workload

    /**
     * Recording targets contentFrame, and this is null while binding is null.
     */
    override val replayRoot: ViewGroup?
        get() = binding?.run { contentFrame }

    override val replayRadius: Int
        get() = 0

    /**
     * Together with heightRatio this gives 360:540, which reduces to 2:3.
     */
    override val widthRatio: Int
        get() = 360

    override val heightRatio: Int
        get() = 540

    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        binding?.run {
            resetShapeViewRound(avatarView)
        }

        // Recycled bitmaps are skipped because Android cannot draw them, so the icon keeps
        // whatever it already showed.
        data.thumbBitmap?.takeIf { !it.isRecycled }?.run {
            binding?.iconView?.setImageBitmap(data.thumbBitmap)
        }

        // The result is null when imgDetailEntity or coloredNumbers is null, and the TextView then
        // shows nothing.
        binding?.subtitleText?.text = data.imgDetailEntity?.coloredNumbers?.size?.toString()
        binding?.secondaryText?.text = data.maxProgress.toString()
        // The comparison is against false, so a null imageEventEntity makes this null and takes
        // the hidden branch.
        if (data.imageEventEntity?.costTimeError() == false) {
            // A null cost_time is formatted as 0.
            FinishHelper.formatCostTime(data.imageEventEntity?.cost_time ?: 0).run {
                binding?.actionText?.text = this
            }
            binding?.actionText?.visibility = View.VISIBLE
            binding?.footerText?.visibility = View.VISIBLE
        } else {
            binding?.actionText?.visibility = View.GONE
            binding?.footerText?.visibility = View.GONE
        }
        binding?.includedLayout?.titleText?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.black_alpha_0_4
            )
        )
        binding?.let {
            // All three strings are measured with this one paint, so they are judged at
            // actionText's text size, not at their own views' sizes.
            val textPaint: TextPaint = it.actionText.paint
            // The texts are copied now, before the pre-draw, so later changes to the views are not
            // seen by the check.
            val textList = arrayListOf<String>(
                it.actionText.text.toString(),
                it.secondaryText.text.toString(),
                it.subtitleText.text.toString()
            )

            // Use the smaller text size when any value is wider than the time view.
            it.actionText.doOnPreDraw { actionText ->
                val isTextExceed =
                    hasOverflowingText(textPaint, textList, actionText.width)
                // For example, if a string measures 230px and actionText is 200px wide, this is
                // true and all three views get the s20 size.
                if (isTextExceed) {
                    val targetSize = resources.getDimensionPixelSize(R.dimen.s20)
                    applyTextSize(it, targetSize)
                }
            }
        }
    }

    /**
     * The thumbnail reference is dropped before the base class releases the view.
     */
    override fun release() {
        binding?.run {
            iconView?.setImageBitmap(null)
        }
        super.release()
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            scaleLogoSlogan(includedLayout)
            // The three value views are reset to s24 on each scale, which undoes any earlier
            // shrink to s20 from bindData.
            applyTextSize(this, resources.getDimensionPixelSize(R.dimen.s24))

            // The labels use s14 times scale, so a 14px dimension at scale 1.5 gives 21px.
            val textSize = resources.getDimensionPixelSize(R.dimen.s14).times(scale)
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            // A base of 8px at scale 1.5 gives a space of 12, so the subtitle's top margin becomes
            // 60 and the icon gets 12 on each side.
            val space = context.resources.getDimensionPixelOffset(R.dimen.s8).times(scale).toInt()

            subtitleText.setTopMargin(space * 5)

            iconView.setMargins(space, space, space, space)
        }
    }

    private fun applyTextSize(binding: ContentCardBinding, size: Int) {
        // Before layout the width is 0, so the call is ignored and the sizes stay as they were.
        if (width <= 0) {
            return
        }
        // Callers pass unscaled pixel sizes, and mScale is applied here to all three views alike.
        binding.actionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * mScale)
        binding.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * mScale)
        binding.secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * mScale)
    }

    /**
     * Returns true on the first string wider than targetW and false for an empty list; a width
     * equal to targetW does not count as overflowing.
     */
    private fun hasOverflowingText(
        paint: Paint,
        textList: ArrayList<String>,
        targetW: Int
    ): Boolean {
        for (text in textList) {
            if (paint.measureText(text) > targetW) {
                return true
            }
        }
        return false
    }
}
