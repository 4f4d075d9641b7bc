/*
 * Shows a tappable hint icon over a countdown outline, popping both in and out by scale. start
 * zeroes their scale and posts animateIn. After a 400 ms scale-up, if userTrigger is false, the
 * outline countdown starts, and when it completes animateOut shrinks both and hides the view. stop
 * hides the view at once, drops the pending show and both animators, and stops the countdown. It
 * passes userTrigger on, so a user stop skips the countdown's end callback.
 */
package com.minovex.bussiness.color.ui.hint2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import anim.cancelIfRunning
import anim.createCubicInterpolator
import anim.getStandardInterpolator
import anim.setMarginStartEnd
import anim.setPressEffect
import app.altevel.lazyNone
import happy.paint.coloring.color.number.R

class NewHint2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseHint2View(context, attrs) {

    private var showAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * Kept as a single instance so stop can remove it with removeCallbacks if the show posted by
     * start has not run yet.
     */
    private val showRunnable = Runnable {
        showAfterLayout()
    }

    override fun getClickView(): AppCompatImageView = imageView

    private val size by lazyNone {
        context.resources.getDimensionPixelSize(R.dimen.s92)
    }

    /**
     * Added first, so it sits under imageView. Both are size by size at START gravity, so the
     * outline frames the icon.
     */
    private val progressView by lazyNone {
        val progressView = HintProgressViewNew(context)
        val layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.START
        progressView.layoutParams = layoutParams
        progressView
    }

    /**
     * Still true during the scale-out, because visibility turns GONE only when hideAnimator ends.
     */
    override fun isShow(): Boolean = visibility == View.VISIBLE

    private val imageView by lazyNone {
        val imageView = AppCompatImageView(context)
        val p = FrameLayout.LayoutParams(size, size)
        p.gravity = Gravity.START
        imageView.layoutParams = p
        imageView.setImageResource(R.drawable.coloring_ic_ad_new)
        imageView.setPressEffect()
        imageView
    }

    init {
        addView(progressView)
        addView(imageView)
    }


    override fun setHint2MarginStartAndEnd(margin: Int) {
        this.setMarginStartEnd(margin)
    }

    private fun animateIn() {
        hideAnimator?.cancelIfRunning()
        visibility = View.VISIBLE
        // Resets the outline to full length and the first stroke color before the view scales in.
        progressView.updatePath(0f)
        showAnimator?.cancelIfRunning()
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = 400
            interpolator = getStandardInterpolator()
            addUpdateListener {
                updateScaleIn(this)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    // The countdown begins only after the pop-in completes, and its completion
                    // leads straight to animateOut.
                    if (!userTrigger) {
                        progressView.startProgress {
                            animateOut()
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationRepeat(animator: Animator) = Unit

            })
            start()
        }
    }

    private fun updateScaleIn(animation: ValueAnimator) {
        progressView.scaleX = animation.animatedValue as Float
        progressView.scaleY = animation.animatedValue as Float

        imageView.scaleX = animation.animatedValue as Float
        imageView.scaleY = animation.animatedValue as Float
    }

    private fun showAfterLayout() {
        animateIn()
    }

    override fun start() {
        progressView.scaleX = 0f
        progressView.scaleY = 0f
        imageView.scaleX = 0f
        imageView.scaleY = 0f
        // Posting defers animateIn to a later pass of the UI thread's queue instead of running it
        // inside start.
        progressView.post(showRunnable)
    }

    override fun stop(userTrigger: Boolean) {
        visibility = GONE
        progressView.removeCallbacks(showRunnable)
        showAnimator?.cancelIfRunning()
        hideAnimator?.cancelIfRunning()
        // Runs after the pending show and both scale animators are cleared; userTrigger decides
        // whether the countdown's end callback still fires.
        progressView.stopProgress(userTrigger)
    }

    internal fun animateOut() {
        hideAnimator?.cancelIfRunning()
        hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
        hideAnimator?.apply {
            duration = 400
            // Easing curve for the shrink, which runs 400 ms from scale 1 to 0, the same length as
            // the pop-in.
            interpolator = createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f)
            addUpdateListener {
                updateScaleOut(this)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) = Unit

                override fun onAnimationEnd(animator: Animator) {
                    // Runs on a finished or a cancelled hide, since ValueAnimator.cancel also
                    // reaches onAnimationEnd.
                    visibility = GONE
                }

                override fun onAnimationCancel(animator: Animator) = Unit

                override fun onAnimationRepeat(animator: Animator) = Unit

            })
            start()
        }

    }

    private fun updateScaleOut(animation: ValueAnimator) {
        val percent = animation.animatedValue as Float
        progressView.scaleX = percent
        progressView.scaleY = percent

        imageView.scaleX = percent
        imageView.scaleY = percent

    }
}
