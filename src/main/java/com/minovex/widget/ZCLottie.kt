/*
 * Image view that shows a LottieDrawable and offers play, cancel and a ValueAnimator that drives
 * playback. The asset named in XML is only recorded at construction. The first read of lottie
 * builds the drawable synchronously from assets and clears that record, and every public call goes
 * through that getter. Detaching pauses a running animation and remembers it, so reattaching
 * resumes it.
 */
package com.minovex.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import happy.paint.coloring.color.number.R

class ZCLottie(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {

    // Asset declared in XML; loaded lazily the first time the drawable is needed
    private class LottieSource(val fileName: String?, val imageAssetsFolder: String?)

    /**
     * Non-null only until applyPendingAsset consumes it; cancelAnimation and onDetachedFromWindow
     * do nothing while it is still set.
     */
    private var pendingAsset: LottieSource? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ZCLottie, 0, 0).run {
            // An empty or missing file name records nothing, so the view keeps whatever drawable
            // it already has.
            getString(0)?.takeIf { it.isNotEmpty() }?.let { file ->
                pendingAsset = LottieSource(file, getString(1))
            }
            recycle()
        }
    }

    private fun applyPendingAsset() {
        pendingAsset?.let { pending ->
            pendingAsset = null
            // The record is dropped before this check, so a drawable already present wins and the
            // XML asset is never loaded.
            if (drawable == null) {
                LottieDrawable().apply {
                    this.setComposition(LottieCompositionFactory.fromAssetSync(context, pending.fileName).value as LottieComposition)
                    setImagesAssetsFolder(pending.imageAssetsFolder)
                    setImageDrawable(this)
                }
            }
        }
    }

    fun animator(): ValueAnimator {
        val animator = ValueAnimator.ofInt(0)
        // With no composition loaded the duration is 0.
        animator.duration = lottie?.composition?.duration?.toLong() ?: 0
        // Starting the animator starts playback and its end cancels it, so the animator only times
        // the Lottie run.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                cancelAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                playAnimation()
            }
        })
        return animator
    }

    fun cancelAnimation() {
        if (pendingAsset == null) {
            lottie?.cancelAnimation()
        }
    }

    val lottie: LottieDrawable?
        get() {
            applyPendingAsset()
            return drawable as? LottieDrawable
        }

    private var resumeOnAttach = false
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (resumeOnAttach)
            lottie?.resumeAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While an asset is still pending the getter is not read, so detaching never triggers the
        // synchronous load.
        if (pendingAsset == null)
            lottie?.let { lot ->
                if (!lot.isAnimating) {
                    resumeOnAttach = false
                    return
                }
                // Only set when isAnimating was true, so onAttachedToWindow resumes just in that
                // case.
                resumeOnAttach = true
                lot.pauseAnimation()
            }
    }

    fun setComposition(composition: LottieComposition?) {
        // A null composition leaves the current drawable in place after clearComposition.
        lottie?.clearComposition()
        // A new composition always gets a fresh drawable instead of reusing the cleared one.
        if (composition != null) {
            LottieDrawable().apply {
                this.setComposition(composition)
                setImageDrawable(this)
            }
        }
    }

    fun playAnimation() {
        lottie?.playAnimation()
    }
}
