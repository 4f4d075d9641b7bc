/*
 * Image view that plays a looping badge-starlight Lottie animation at partial opacity.
 * startAnimation loads the drawable once and plays it, and is skipped while
 * HomeActivity.isAnimationBlocked() is true or after a start. stopAnimation, detaching and release
 * cancel it and reset the flag; release also drops the drawable, so the next start reloads it.
 */
package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.bussiness.HomeActivity

class LottieStarView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
	private var drawable: LottieDrawable? = null
	private var animationStarted = false

	/**
	 * 加载动画
	 */
	private fun loadAnimation() {
		// == 动画已加载
		if (drawable != null) return
		val d = LottieDrawable()
		// The asset loads synchronously on the calling thread. A failed parse still installs a
		// drawable, but one with no composition set.
		val r = LottieCompositionFactory.fromAssetSync(this.context, "lottie/lottie_badge_starlight/data.json")
		val composition: LottieComposition? = r.value
		d.setImagesAssetsFolder("lottie/lottie_badge_starlight/images")

		if (composition != null) {
			d.setComposition(composition)
		}

        // An alpha of 125 out of 255 draws the stars at roughly half opacity.
        d.setAlpha(125)
		d.setRepeatCount(LottieDrawable.INFINITE)

		drawable = d
		setImageDrawable(d)
	}

	/**
	 * 播放动画
	 */
	private fun playAnimation() {
		val d = drawable
		if (d != null && !d.isRunning()) {
			d.playAnimation()

			animationStarted = true
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		stopAnimation()
	}

	fun release() {
		stopAnimation()
		drawable = null
	}

	fun resumeAnimation() {
		if (animationStarted) {
			drawable?.resumeAnimation()
		}
	}

	fun startAnimation() {
        if (!HomeActivity.isAnimationBlocked()) {
            // The started flag stops repeated calls from restarting a running animation until
            // stopAnimation or release clears it.
            if (animationStarted) return
            loadAnimation()
            playAnimation()
        }
    }

	fun stopAnimation() {
		drawable?.cancelAnimation()
		animationStarted = false
	}

	fun pauseAnimation() {
		drawable?.pauseAnimation()
	}
}
