/*
 * Image view that plays a looping light-beam Lottie animation from assets. startAnimation loads
 * the drawable once and then plays it. stopAnimation, detaching and release cancel it and clear
 * the started flag; release also drops the drawable, so the next start reloads it. Nothing starts
 * while HomeActivity.isAnimationBlocked() is true.
 */
package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.bussiness.HomeActivity

class LottieDetailBgView @JvmOverloads constructor(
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
		// The asset is parsed synchronously on the calling thread. If parsing fails, the drawable
		// is still installed but has no composition set.
		val r = LottieCompositionFactory.fromAssetSync(this.context, "lottie/lottie_light_beam/data.json")
		val composition: LottieComposition? = r.value
		d.setImagesAssetsFolder("lottie/lottie_light_beam/images")

		if (composition != null) {
			d.setComposition(composition)
		}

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
		// Resumes only after a start has happened, so a view that was never started stays idle.
		if (animationStarted) {
			drawable?.resumeAnimation()
		}
	}

	fun startAnimation() {
        if (!HomeActivity.isAnimationBlocked()) {
            // The flag stops repeated calls from restarting an animation that is already running.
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
