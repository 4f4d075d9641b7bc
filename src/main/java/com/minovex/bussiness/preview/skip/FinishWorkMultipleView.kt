/*
 * Shows three text rows as an animated finish message from a SkipMultipleExcitationText, each row
 * drawing a line under its text. show() fills the rows, applies the line style and device-level
 * sizing, and on request runs the entry animation. In it, the first row fades and rises in at once
 * and the other two follow 400ms later. While attached, the view observes ScreenOrientation so
 * tablet rows switch between one and two lines; detaching removes the observer and cancels both
 * animators. darkTheme() replaces the skin-based line and text colours with fixed white tones.
 */
package com.minovex.bussiness.preview.skip

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import anim.cancelIfRunning
import anim.getColorRes
import anim.getDrawableRes
import anim.getEaseInOutQuadInterpolator
import anim.getSkinColor
import anim.setPaddingAll
import anim.setTextSizeSp
import anim.setTopMargin
import app.altevel.lazyNone
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import app.skin.SkinManager
import com.minovex.App
import com.minovex.bussiness.HomeActivity
import happy.paint.coloring.color.number.R
import app.binding.FinishWorkMultipleBinding

class FinishWorkMultipleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseFinishWorkView(context, attrs, defStyle) {

    /**
     * Passed to every row's setLineOffset(); -4dp in pixels, e.g. -12px at density 3.
     */
    private val lineOffset = (-4).toPxInt()

    val mBinding by lazyNone {
        FinishWorkMultipleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var translateAnimator: ValueAnimator? = null

    private var delayedAlphaAnimator: ValueAnimator? = null

    /**
     * Held in one field so the same instance reaches both observeForever and removeObserver.
     */
    val screenRotateObserver = Observer<Int> { onScreenRotate() }

    /**
     * Chosen on first use from the skin at that moment, then fixed for the life of the view.
     */
    private val lineColor by lazyNone {
        if (SkinManager.instance.isLight())
            getColorRes(R.color.black_alpha_0_2)
        else
            getColorRes(R.color.white_alpha_0_2)
    }

    /**
     * Only "large" and "small" change the first row's top margin and the text sizes; every other
     * level keeps the layout's sizes and gets the smaller 8dp padding.
     */
    private fun adjustView() {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                mBinding.textFirst.setTopMargin(16.toPxInt())
                mBinding.textFirst.setTextSizeSp(24f)
                mBinding.textSecond.setTextSizeSp(20f)
                mBinding.textThird.setTextSizeSp(20f)
                this.setPaddingAll(16.toPxInt())
            }

            "small" -> {
                mBinding.textFirst.setTopMargin(16.toPxInt())
                mBinding.textFirst.setTextSizeSp(22f)
                mBinding.textSecond.setTextSizeSp(18f)
                mBinding.textThird.setTextSizeSp(18f)
                this.setPaddingAll(16.toPxInt())
            }

            else -> {
                this.setPaddingAll(8.toPxInt())
            }
        }
    }

    /**
     * The same tinted drawable instance is shared by all three rows. Its alpha is taken from the
     * colour only on a non-light skin; SRC_ATOP tints its opaque pixels. A low-memory device draws
     * plain colour lines instead.
     */
    private fun setLineRes(color: Int) {
        if (!HomeActivity.isLowMemory) {
            val lineDrawable = getDrawableRes(R.drawable.finish_work_line)?.apply {
                if (!SkinManager.instance.isLight()) alpha = Color.alpha(color)
                colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
            mBinding.textFirst.setLineDrawable(lineDrawable)
            mBinding.textSecond.setLineDrawable(lineDrawable)
            mBinding.textThird.setLineDrawable(lineDrawable)
        } else {
            mBinding.textFirst.setLineColor(color)
            mBinding.textSecond.setLineColor(color)
            mBinding.textThird.setLineColor(color)
        }
    }

    private fun startEntryAnimation() {
        // The first row starts hidden so it appears only through this animator.
        mBinding.textFirst.alpha = 0f

        val startDelay = 200L

        // Rows start 4dp below their rest position. translationY = 4dp × (1 − fraction), so at
        // fraction 0.5 they sit 2dp low.
        val translateY = 4f.toPxFromFloat()

        translateAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener {
                val alpha = it.animatedValue as Float
                mBinding.textFirst.alpha = alpha
                mBinding.textFirst.translationY = translateY * (1 - it.animatedFraction)
            }
            start()
        }

        mBinding.textSecond.alpha = 0f
        mBinding.textThird.alpha = 0f
        // Local flag captured by the listener, so the one-time redraw happens once per call to
        // this method.
        var alphaInvalidate = false

        delayedAlphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 800
            // The lower rows wait 2 × 200 = 400ms, halfway through the first row's 800ms
            // animation.
            this.startDelay = startDelay * 2
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener {
                val alpha = it.animatedValue as Float

                mBinding.textSecond.alpha = alpha
                mBinding.textThird.alpha = alpha

                val curTranslateY = translateY * (1 - it.animatedFraction)
                mBinding.textSecond.translationY = curTranslateY
                mBinding.textThird.translationY = curTranslateY
                // Redraw all rows once when the lower rows first become visible
                if (alpha > 0 && !alphaInvalidate) {
                    alphaInvalidate = true
                    mBinding.textFirst.invalidate()
                    mBinding.textSecond.invalidate()
                    mBinding.textThird.invalidate()
                }
            }
            start()
        }
    }

    override fun darkTheme() {
        // Dark theme uses a fixed 10% white line instead of the skin-chosen lineColor.
        setLineRes(getColorRes(R.color.white_alpha_0_1))

        mBinding.textFirst.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_8))
        mBinding.textSecond.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_6))
        mBinding.textThird.setTextColor(ContextCompat.getColor(context, R.color.white_alpha_0_6))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)

        // Cancelling leaves the rows at whatever alpha and offset the last frame set.
        translateAnimator?.cancelIfRunning()
        delayedAlphaAnimator?.cancelIfRunning()
    }

    /**
     * Only tablets are adjusted: landscape limits rows two and three to one line and portrait
     * allows two; otherwise maxLines stays as laid out.
     */
    fun onScreenRotate() {
        if (App.isTablet()) {
            if (ScreenOrientation.isLandscape()) {
                mBinding.textSecond.maxLines = 1
                mBinding.textThird.maxLines = 1
            } else {
                mBinding.textSecond.maxLines = 2
                mBinding.textThird.maxLines = 2
            }
        }
    }

    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        // A null or non-matching text returns before hasShowed is set, so a later call with a
        // SkipMultipleExcitationText can still fill the rows.
        if (hasShowed) return
        val text = skipText as? SkipMultipleExcitationText ?: return

        // Applies the current orientation's line limits before the rows get their text.
        onScreenRotate()

        mBinding.textFirst.run {
            setLineOffset(lineOffset)
            setTextColor(getSkinColor(R.color.text_02))
            setText(text.getRow1Text())
        }

        mBinding.textSecond.run {
            setLineOffset(lineOffset)
            setTextColor(getSkinColor(R.color.text_03))
            setText(text.row2)
        }

        mBinding.textThird.run {
            setLineOffset(lineOffset)
            setTextColor(getSkinColor(R.color.text_03))
            setText(text.getRow3Text())
        }
        // Lines are styled after all three rows have their offset and text.
        setLineRes(lineColor)

        adjustView()

        // Without animation the rows get no fade or slide and are left as laid out.
        if (withAnimation) startEntryAnimation()

        // Marked shown only at the end, once content and any animation are set up.
        hasShowed = true
    }
}
