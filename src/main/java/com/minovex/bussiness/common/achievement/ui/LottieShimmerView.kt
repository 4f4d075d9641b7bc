/*
 * Image view that plays a light-sweep Lottie animation once and then replays it after a 3 s pause.
 * It uses a hexagon asset for weekly stages and a circle asset otherwise. The end listener posts
 * each replay on a main-looper handler that is created lazily. stopAnimation, release and
 * detaching cancel the drawable and clear queued replays. startAnimation does nothing while
 * HomeActivity.isAnimationBlocked() is true or once the animation has started.
 */
package com.minovex.bussiness.common.achievement.ui

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import achievement2.AchDataHandlerImpl
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.achievement.entity.AchStage

class LottieShimmerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
	private var drawable: LottieDrawable? = null

	private var animationStarted = false

    private val handler = lazy { Handler(Looper.getMainLooper()) }
    private val mHandler: Handler
        get() = handler.value

    /**
	 * 加载动画
	 */
	private fun loadAnimation(stage: AchStage?) {
        // A null stage or parent passes null to isWeeklyType. The chosen asset is fixed at first
        // load, because later calls return once a drawable exists.
        val isWeekly = AchDataHandlerImpl.isWeeklyType(stage?.parent?.moduleType)
        val imagePath = if (isWeekly) {
            "lottie/lottie_lightsweep_hexagon/images"
        } else {
            "lottie/lottie_lightsweep_circle/images"
        }

        val jsonPath = if (isWeekly) {
            "lottie/lottie_lightsweep_hexagon/lottie_lightsweep_hexagon.json"
        } else {
            "lottie/lottie_lightsweep_circle/lottie_lightsweep_circle.json"
        }
		// == 动画已加载
		if (drawable != null) return
		val d = LottieDrawable()
		val r = LottieCompositionFactory.fromAssetSync(this.context, jsonPath)
		val composition: LottieComposition? = r.value

		if (imagePath.isNotEmpty()) {
			d.setImagesAssetsFolder(imagePath)
		}

		if (composition != null) {
			d.setComposition(composition)
		}

        d.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // No repeat count is set, so each end queues a single replay 3000 ms later. That
                // replay does nothing if the drawable was released in the meantime.
                mHandler.postDelayed({
                    playAnimation()
                }, 3000)
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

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
        mHandler.removeCallbacksAndMessages(null)
		drawable = null
	}

	fun resumeAnimation() {
		if (animationStarted) {
			drawable?.resumeAnimation()
		}
	}

	fun startAnimation(stage: AchStage?) {
        if (!HomeActivity.isAnimationBlocked()) {
            if (animationStarted) return
            loadAnimation(stage)
            playAnimation()
        }
    }

    fun isAnimating(): Boolean {
        // Returns false during the 3 s gap between plays as well as when stopped.
        return drawable?.isRunning() == true
    }

	fun stopAnimation() {
		drawable?.cancelAnimation()
		// Removing callbacks after the cancel clears any replay the end listener has already
		// queued, so a stopped view stays still.
		mHandler.removeCallbacksAndMessages(null)
		animationStarted = false
	}

	fun pauseAnimation() {
		drawable?.pauseAnimation()
	}
}
