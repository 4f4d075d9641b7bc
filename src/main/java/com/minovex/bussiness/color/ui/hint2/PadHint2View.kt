/*
 * Pad variant of the hint, inflated from a layout, which slides in, counts down with
 * PadHint2ProgressView, and then slides out. start() hides it with zero alpha and defers slideIn
 * with post. slideIn starts the progress bar with slideOut as its end callback. stop() either
 * fades the view out quickly through click() when userTrigger is true or slides it out otherwise.
 */
package com.minovex.bussiness.color.ui.hint2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import anim.fadeAnimator
import anim.setAlphaWithListener
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.setPressEffectScaled
import app.binding.HintProgressBinding
import happy.paint.coloring.color.number.R

class PadHint2View(
    context: Context,
    attributeSet: AttributeSet?
) : BaseHint2View(context, attributeSet) {

    override fun isShow(): Boolean = this.visibility == View.VISIBLE

    /**
     * The whole inflated root is the click target.
     */
    override fun getClickView(): View = binding.root

    override fun setHint2MarginStartAndEnd(margin: Int) {

    }

    private val binding: HintProgressBinding =
        DataBindingUtil.inflate<HintProgressBinding>(
            LayoutInflater.from(context),
            R.layout.merge_pad_hint2_group,
            this,
            true
        ).apply {
            imvHintIcon.setImageResource(R.drawable.coloring_ic_ad_pad)
            // 两层阴影
            createShadow(2, resources.getDimension(R.dimen.s16))
            layoutBottom.setPressEffectScaled()
        }

    private fun slideIn(view: PadHint2View) {
        view.alpha = 1f
        view.binding.imvHintIcon.alpha = 1f
        view.binding.pbHint2Progressbar.startProgress {
            slideOut()
        }
        // Animates from −(top + height) to 0 over 500 ms; for example, top 40 and height 120 give
        // a start value of −160.
        view.fadeAnimator(
                (-(top + view.height).toFloat()),
                0f,
                500,
                interpolator = getEaseInOutQuadInterpolator()
        )
    }

    internal fun slideOut() {
        binding.pbHint2Progressbar.stopProgress()
        clearAnimation()
        // Reverses the slide-in path over 1000 ms, and the view is set GONE only in the completion
        // callback.
        fadeAnimator(
                0f,
                (-(top + this.height).toFloat()),
                1000,
                interpolator = getEaseOutInterpolator()
        ) {
            visibility = View.GONE
        }
    }

    fun click() {
        // Passing true keeps the progress bar's end callback from calling slideOut, so only the
        // 200 ms alpha fade hides the view.
        binding.pbHint2Progressbar.stopProgress(true)
        clearAnimation()
        setAlphaWithListener(0f, 200, interpolator = getEaseOutInterpolator()) {
            visibility = View.GONE
        }
    }

    override fun start() {
        alpha = 0f
        binding.imvHintIcon.alpha = 0f
        visibility = View.VISIBLE
        clearAnimation()
        // Deferred with post, so that top and height hold laid-out values when slideIn computes
        // its starting offset.
        post {
            slideIn(this@PadHint2View)
        }
    }

    override fun stop(userTrigger: Boolean) {
        super.stop(userTrigger)
        if (userTrigger) {
            click()
        } else {
            slideOut()
        }
    }
}
