/*
 * Shows a two-value statistics card, but only when FinishWorkHelper reports excitation as enabled;
 * otherwise nothing is inflated, binding stays null and every method here does nothing. show fills
 * titles, icons and units from a FinishStatisticsInfo. It then either writes the two numbers at
 * once or counts them up from zero while the frame fades in and both layouts grow from 92% scale.
 * darkTheme only recolours text and icon tints and does not depend on show. BorderDrawable gives
 * the frame a thin border whose horizontal gradient is rebuilt whenever its bounds change.
 */
package com.minovex.bussiness.preview.skip

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import anim.configureAnimator
import anim.createFloatAnimator
import anim.getColorRes
import anim.getEaseOutInterpolator
import anim.linearInterpolator
import anim.getSkinColor
import app.binding.FinishStatisticsBinding
import paint.drawable.NoOpDrawable
import happy.paint.coloring.color.number.R
import app.altevel.toPxFromFloat

class FinishStatisticsView constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Null when excitation is disabled; inflation attaches the layout to this view, and all later
     * code reaches the children through safe calls, so a disabled card simply stays empty.
     */
    val binding =
        if (FinishWorkHelper.isExcitationEnabled()) FinishStatisticsBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        ) else null

    init {
        if (FinishWorkHelper.isExcitationEnabled()) {
            binding?.frame?.background = BorderDrawable()
        }
    }

    /**
     * Date, unit and count text switch to text_main_01, while the cover and badge tints and the
     * title and value text switch to text_03.
     */
    fun darkTheme() {
        binding?.apply {
            dateText.setTextColor(ColorStateList.valueOf(getColorRes(R.color.text_main_01)))
            finishStatisticsUnit1.setTextColor(ColorStateList.valueOf(getColorRes(R.color.text_main_01)))
            countText.setTextColor(ColorStateList.valueOf(getColorRes(R.color.text_main_01)))
            coverImage.imageTintList =
                ColorStateList.valueOf(getColorRes(R.color.text_03))
            titleText.setTextColor(ColorStateList.valueOf(getColorRes(R.color.text_03)))
            badgeImage.imageTintList =
                ColorStateList.valueOf(getColorRes(R.color.text_03))
            valueText.setTextColor(ColorStateList.valueOf(getColorRes(R.color.text_03)))
        }
    }


    /**
     * Called on each animation frame with the current Int written as plain digits; on a linear run
     * from 0 to 42, the text reads about 21 halfway through.
     */
    private fun updateFirstValue(binding: FinishStatisticsBinding, animation: ValueAnimator) {
        binding.dateText.text = animation.animatedValue.toString()
    }

    private fun updateSecondValue(binding: FinishStatisticsBinding, animation: ValueAnimator) {
        binding.countText.text = animation.animatedValue.toString()
    }

    /**
     * A null info leaves whatever the card already shows untouched.
     */
    fun show(info: FinishStatisticsInfo?, withAnimation: Boolean) {
        if (info == null) return
        binding?.apply {
            titleText.setText(info.data1.text)
            valueText.setText(info.data2.text)
            // The hints carry the final numbers even while the animated text itself starts from 0.
            dateText.hint = info.data1.value.toString()
            countText.hint = info.data2.value.toString()
            finishStatisticsUnit1.text = info.data1.unit
            // A null or empty unit removes the label from layout instead of leaving a blank gap.
            finishStatisticsUnit1.visibility =
                if (info.data1.unit.isNullOrEmpty()) View.GONE else View.VISIBLE
            coverImage.setImageResource(info.data1.iconRes)
            badgeImage.setImageResource(info.data2.iconRes)

            // Because apply is inline, the return below leaves show itself, so no animator is
            // built on this path.
            if (!withAnimation) {
                dateText.text = info.data1.value.toString()
                countText.text = info.data2.value.toString()
                return
            }

            // Counters are reset to 0 so that during the 300 ms start delay the card shows zero,
            // not the final value.
            dateText.text = "0"
            countText.text = "0"
            val animatorSet = AnimatorSet()
            val alphaAnimator = frame.createFloatAnimator(View.ALPHA, 0f, 1f)
                .configureAnimator(1000, 0, linearInterpolator)
            val rootAlpha = firstLayout.createFloatAnimator(View.ALPHA, 0f, 1f)
                .configureAnimator(1000, 0, linearInterpolator)
            val rootScaleX = firstLayout.createFloatAnimator(View.SCALE_X, 0.92f, 1f)
                .configureAnimator(1000, 0, getEaseOutInterpolator())
            val rootScaleY = firstLayout.createFloatAnimator(View.SCALE_Y, 0.92f, 1f)
                .configureAnimator(1000, 0, getEaseOutInterpolator())

            // Counts over data1.duration rather than the 1000 used by the fades, so the number can
            // settle before or after the card is fully visible.
            val firstAnimator = ValueAnimator.ofInt(0, info.data1.value)
                .configureAnimator(info.data1.duration, 0, linearInterpolator)
            firstAnimator.addUpdateListener {
                updateFirstValue(this, it)
            }

            val containerAlpha = contentLayout.createFloatAnimator(View.ALPHA, 0f, 1f)
                .configureAnimator(1000, 0, linearInterpolator)

            val containerScaleX = contentLayout.createFloatAnimator(View.SCALE_X, 0.92f, 1f)
                .configureAnimator(1000, 0, getEaseOutInterpolator())

            val containerScaleY = contentLayout.createFloatAnimator(View.SCALE_Y, 0.92f, 1f)
                .configureAnimator(1000, 0, getEaseOutInterpolator())

            val secondAnimator = ValueAnimator.ofInt(0, info.data2.value)
                .configureAnimator(info.data2.duration, 0, linearInterpolator)
            secondAnimator.addUpdateListener {
                updateSecondValue(this, it)
            }

            // All nine animators start at the same moment, and their differing end times come only
            // from their own durations.
            animatorSet.playTogether(
                alphaAnimator,
                rootAlpha,
                rootScaleX,
                rootScaleY,
                firstAnimator,
                containerAlpha,
                containerScaleX,
                containerScaleY,
                secondAnimator
            )
            animatorSet.startDelay = 300
            animatorSet.start()
        }
    }

    class BorderDrawable : NoOpDrawable() {
        private val strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = 0.5f.toPxFromFloat()
        }

        override fun draw(canvas: Canvas) {
            with(canvas) {
                // Each edge is pulled in by the full stroke width; a stroke is centred on its
                // path, so this keeps the whole line inside the bounds instead of half of it being
                // cut off.
                drawRect(
                    bounds.left + strokePaint.strokeWidth,
                    bounds.top + strokePaint.strokeWidth,
                    bounds.right - strokePaint.strokeWidth,
                    bounds.bottom - strokePaint.strokeWidth,
                    strokePaint
                )
            }
        }

        override fun onBoundsChange(bounds: Rect) {
            // Same color with alpha cleared, so the border fades out towards both edges
            val colorWithoutAlpha = getSkinColor(R.color.text_04) and 0x00ffffff
            // The gradient is laid along x across the current width, so it must be rebuilt on
            // every bounds change. With bounds 0 to 400, the opaque colour sits at x = 200 and
            // fades to transparent at 0 and 400, and CLAMP holds the end colours beyond them.
            strokePaint.shader = LinearGradient(
                bounds.left.toFloat(),
                0f,
                bounds.right.toFloat(),
                0f,
                intArrayOf(colorWithoutAlpha, getSkinColor(R.color.text_04), colorWithoutAlpha),
                floatArrayOf(0.0f, 0.5f, 1.0f),
                Shader.TileMode.CLAMP
            )
        }
    }
}
