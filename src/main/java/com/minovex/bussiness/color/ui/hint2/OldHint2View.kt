/*
 * Shows a square hint made of a progress view with an ad icon on top, which grows in when start()
 * runs and shrinks away once the progress view reports its end. start() makes the view visible,
 * starts the progress with animateHide as its completion callback, and runs the 400 ms grow
 * animation. animateHide shrinks both children over 400 ms and sets the view GONE when it ends.
 * stop() hides at once without animating, cancels both animators and passes userTrigger to the
 * progress view.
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
import happy.paint.coloring.color.number.R
import app.altevel.lazyNone

class OldHint2View @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : BaseHint2View(context, attributeSet) {
    override fun isShow(): Boolean = visibility == View.VISIBLE

    /**
     * The icon, not the whole container, is the click target.
     */
    override fun getClickView(): AppCompatImageView = imageView

    override fun setHint2MarginStartAndEnd(margin: Int) {
        this.setMarginStartEnd(margin)
    }

    private val sizeLazy = lazyNone {
        context.resources.getDimensionPixelSize(R.dimen.s92)
    }
    /**
     * Pixel side length shared by both children; the children's lazy blocks read it, so it
     * resolves when init first adds them.
     */
    internal val size: Int by sizeLazy
    private val progressViewLazy = lazyNone {
        HintProgressView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.START
            }
        }
    }

    private val imageViewLazy = lazyNone {
        AppCompatImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(size, size).apply {
                gravity = Gravity.START
            }
            setImageResource(R.drawable.coloring_ic_ad)
            setPressEffect()
        }
    }

    private val imageView by imageViewLazy
    private val progressView by progressViewLazy

    private var hideAnimator: ValueAnimator? = null
    private var showAnimator: ValueAnimator? = null

    init {
        addView(progressView)
        // Order matters: FrameLayout draws later children on top, so the icon sits over the
        // progress view, and both are anchored at the start edge.
        addView(imageView)
    }

    private fun onHideUpdate(va: ValueAnimator) {
        // Scales both children on both axes together; at an animated value of 0.5 each is drawn at
        // half of size.
        val ratio: Float = va.animatedValue as Float
        progressView.scaleX = ratio
        progressView.scaleY = ratio
        imageView.scaleX = ratio
        imageView.scaleY = ratio
    }

    private fun animateHide() {
        hideAnimator?.cancelIfRunning()
        // A new animator is built on every call, so listeners from earlier runs are never stacked
        // on one instance.
        hideAnimator = ValueAnimator.ofFloat(1f, 0f)
        hideAnimator?.duration = 400
        hideAnimator?.interpolator =
                createCubicInterpolator(0.70f, 0.0f, 0.80f, 0.20f)
        hideAnimator?.addUpdateListener {
            onHideUpdate(it)
        }

        hideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // The hide path makes the view GONE only here; the children stay at scale 0 until
                // the next animateShow grows them back.
                visibility = GONE
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
        hideAnimator?.start()
    }

    private fun onShowUpdate(va: ValueAnimator) {
        val ratio: Float = va.animatedValue as Float
        progressView.scaleX = ratio
        progressView.scaleY = ratio
        imageView.scaleX = ratio
        imageView.scaleY = ratio
    }

    private fun animateShow() {
        showAnimator?.cancelIfRunning()
        showAnimator = ValueAnimator.ofFloat(0f, 1f)
        showAnimator?.duration = 400
        showAnimator?.interpolator = getStandardInterpolator()
        showAnimator?.addUpdateListener {
            onShowUpdate(it)
        }
        showAnimator?.start()
    }

    override fun start() {
        // The hide animator is stopped before VISIBLE is set, because its end listener sets GONE
        // and would otherwise override this call.
        hideAnimator?.cancelIfRunning()
        visibility = View.VISIBLE
        // When the progress view finishes, it triggers animateHide, so the hint shrinks away
        // without any call to stop().
        progressView.startProgress {
            animateHide()
        }
        animateShow()
    }

    override fun stop(userTrigger: Boolean) {
        visibility = View.GONE
        showAnimator?.cancelIfRunning()
        hideAnimator?.cancelIfRunning()
        progressView.stopProgress(userTrigger)
    }

}
