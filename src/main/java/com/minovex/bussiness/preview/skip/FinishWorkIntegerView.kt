/*
 * Shows a finished-work count as a large title over a shimmering count block, with either a
 * description line or a statistics panel beneath it. show() does its work once per view: it sizes
 * text for the device level, stores the count and description from a SkipExcitationText, rewires
 * the layout when statistics are present, then calls showContent(). showContent() starts the
 * shimmer and an entry animation. Without statistics, the end of that animation chains into
 * startLoopAnimation(), which brings in the description. Both animator sets are kept in fields so
 * release() can stop them, and the isRelease check keeps the chain from starting after release.
 */
package com.minovex.bussiness.preview.skip

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import anim.cancelIfRunning
import anim.fadeAnimator
import anim.getEaseOutInterpolator
import anim.linearInterpolator
import anim.getSkinColor
import anim.postDelayedSafely
import anim.setAutoSizeTextSp
import anim.setMarginStartEnd
import anim.setTextSizeSp
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import happy.paint.coloring.color.number.R
import app.binding.FinishWorkBinding

class FinishWorkIntegerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        BaseFinishWorkView(context, attrs, defStyle) {

    /**
     * Set by show() when statistics are present; it switches showContent() to a plain fade with no
     * scale, since the description is hidden in that case.
     */
    private var hasStatistics = false

    private var maxWidth = 0

    /**
     * Filled from the excitation text on the first show(); showContent() does nothing unless both
     * are non-empty.
     */
    private var countText: String? = null
    private var descText: CharSequence? = null

    private val mBinding by lazyNone {
        FinishWorkBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Kept so release() can cancel them; showAnimatorSet animates the description, and
     * entryAnimatorSet animates the count and shimmer.
     */
    private var showAnimatorSet: AnimatorSet? = null
    private var entryAnimatorSet: AnimatorSet? = null

    init {
        mBinding.tvTitle.setTextColor(getSkinColor(R.color.text_02))
        mBinding.tvDesc.setTextColor(getSkinColor(R.color.text_03))
    }

    /**
     * Sizes the view for the level from App.resolveDeviceLevel(); any value other than "large" or
     * "small" takes the last branch.
     */
    private fun adjustView() {
        when (App.resolveDeviceLevel()) {
            "large" -> {
                maxWidth = 640.toPxInt()
                this.setMarginStartEnd(80.toPxInt())
                mBinding.tvTitle.setTextSizeSp(44f)
                mBinding.tvDesc.setAutoSizeTextSp(22)
                mBinding.countView.setTextSizeSp(24f)
            }

            "small" -> {
                maxWidth = 544.toPxInt()
                this.setMarginStartEnd(48.toPxInt())
                mBinding.tvTitle.setTextSizeSp(42f)
                mBinding.tvDesc.setAutoSizeTextSp(20)
                mBinding.countView.setTextSizeSp(22f)
            }

            else -> {
                // Here the width is the screen less the two 16dp side margins, e.g. a 1080px
                // screen at density 3 gives 1080 - 96 = 984px.
                maxWidth = ScreenUtil.width - 32.toPxInt()
                this.setMarginStartEnd(16.toPxInt())
                mBinding.tvTitle.setTextSizeSp(40f)
                mBinding.tvDesc.setAutoSizeTextSp(18)
                mBinding.countView.setTextSizeSp(20f)
            }
        }
    }

    /**
     * Fades the description from 0 to 1 while shrinking it from 110% to full size, both over 400ms
     * ease-out in one AnimatorSet.
     */
    private fun startLoopAnimation() {
        val animator1 = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val alpha = it.animatedValue as Float
                mBinding.tvDesc.alpha = alpha
            }
        }

        // Scale is preset so the view already matches the 1.1 start value before the first update
        // frame.
        mBinding.tvDesc.scaleX = 1.1f
        mBinding.tvDesc.scaleY = 1.1f
        val animator2 = ValueAnimator.ofFloat(1.1f, 1f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                mBinding.tvDesc.scaleX = scale
                mBinding.tvDesc.scaleY = scale
            }
        }

        showAnimatorSet = AnimatorSet().apply {
            playTogether(animator1, animator2)
        }
        showAnimatorSet?.duration = 400
        showAnimatorSet?.interpolator = getEaseOutInterpolator()
        showAnimatorSet?.start()
    }

    private fun showContent() {
        if (countText.isNullOrEmpty()) return
        if (descText.isNullOrEmpty()) return

        // Hidden first so nothing flashes at full opacity before the fade-ins start.
        mBinding.countView.alpha = 0f
        mBinding.shimmerView.alpha = 0f
        mBinding.tvDesc.alpha = 0f

        val allCompleteCount = countText!!
        mBinding.tvTitle.setMyText(allCompleteCount)
        mBinding.tvDesc.text = descText

        // Start at 110% so the entry animation can settle them back to 1.
        mBinding.countView.scaleX = 1.1f
        mBinding.countView.scaleY = 1.1f
        mBinding.shimmerView.scaleX = 1.1f
        mBinding.shimmerView.scaleY = 1.1f

        mBinding.shimmerView.setShimmerAnimationDuration(1000)

        // The shimmer is started from a post on the title view rather than inline, so it begins
        // after the current pass has finished.
        mBinding.tvTitle.postDelayedSafely {
            mBinding.shimmerView.startShimmerAnimation()
        }

        // With statistics, the count and shimmer skip the scale-down and just fade in linearly;
        // the description is gone, so no follow-up animation is chained.
        if (hasStatistics) {
            mBinding.countView.scaleX = 1f
            mBinding.countView.scaleY = 1f
            mBinding.shimmerView.scaleX = 1f
            mBinding.shimmerView.scaleY = 1f
            mBinding.shimmerView.fadeAnimator(0f, 1f, 600, 0, linearInterpolator)
            mBinding.countView.fadeAnimator(0f, 1f, 600, 0, linearInterpolator)
        } else {
            // Count and shimmer fade 0→1 and scale 1.1→1 together, waiting 200ms and then running
            // 400ms ease-out.
            val animator1 = ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    val alpha = it.animatedValue as Float
                    mBinding.countView.alpha = alpha
                    mBinding.shimmerView.alpha = alpha
                }
            }
            val animator2 = ValueAnimator.ofFloat(1.1f, 1f).apply {
                addUpdateListener {
                    val scale = it.animatedValue as Float
                    mBinding.countView.scaleX = scale
                    mBinding.countView.scaleY = scale

                    mBinding.shimmerView.scaleX = scale
                    mBinding.shimmerView.scaleY = scale
                }
            }
            entryAnimatorSet = AnimatorSet().apply {
                playTogether(animator1, animator2)
            }
            entryAnimatorSet?.duration = 400
            entryAnimatorSet?.startDelay = 200
            entryAnimatorSet?.interpolator = getEaseOutInterpolator()
            entryAnimatorSet?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Once the count is shown, bring in the description
                override fun onAnimationEnd(animation: Animator) {
                    // AnimatorSet.cancel() still delivers onAnimationEnd, so this check stops
                    // release() from indirectly starting the description animation.
                    if (!isRelease) {
                        startLoopAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            entryAnimatorSet?.start()
        }
    }

    override fun darkTheme() {
        mBinding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_02))
        mBinding.countView.setTextColor(ContextCompat.getColor(context, R.color.text_02))
        mBinding.tvDesc.setTextColor(ContextCompat.getColor(context, R.color.text_03))
        mBinding.statisticsView.darkTheme()
    }

    override fun release() {
        super.release()
        // runCatching swallows any exception thrown while stopping these, so release() returns
        // normally once super.release() has run.
        runCatching {
            mBinding.shimmerView.stopShimmerAnimation()
            showAnimatorSet?.cancelIfRunning()
            entryAnimatorSet?.cancelIfRunning()
        }
    }

    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        // hasShowed is set before any early return, so a null or wrong-type text still uses up the
        // single show.
        if (hasShowed) return

        hasShowed = true

        // When text is already stored, showContent() is replayed without reading skipText or
        // re-running adjustView().
        if (!countText.isNullOrEmpty() || !descText.isNullOrEmpty()) {
            showContent()
            return
        }

        adjustView()
        // A null text hides the whole view and ends here.
        val text = skipText ?: run {
            visibility = View.GONE
            return
        }

        // Only SkipExcitationText supplies a count; for other types the view is left as it is.
        if (text !is SkipExcitationText) return

        countText = text.allCompleteCount.toString()
        descText = text.desc

        // In statistics mode the view wraps its content, and the shimmer block is stretched so its
        // bottom meets the statistics container's bottom. The description gives way to the
        // statistics panel.
        if (text.statistics != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val constraintSet = ConstraintSet()
            // setForceId(false) lets clone() skip children without an id instead of throwing.
            constraintSet.setForceId(false)
            constraintSet.clone(this)
            constraintSet.connect(mBinding.shimmerView.id, ConstraintSet.BOTTOM, mBinding.statisticsContainer.id, ConstraintSet.BOTTOM)
            constraintSet.applyTo(this)
            mBinding.tvDesc.visibility = View.GONE
            mBinding.statisticsView.apply {
                show(text.statistics, withAnimation)
                visibility = View.VISIBLE
            }
            hasStatistics = true
        }
        showContent()
    }
}
