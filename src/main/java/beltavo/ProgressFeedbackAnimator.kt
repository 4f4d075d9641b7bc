package beltavo

import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import app.analytics.AnimationShowEvent
import com.minovex.App

/**
 * Manage user painting progress animation
 */
class ProgressFeedbackAnimator(lastColorProgress: Int) {
    private var animationLevel: Int = 0
    /**
     * Starting from the stored progress keeps thresholds passed earlier from playing again.
     */
    private var lastProgress: Int = lastColorProgress
    private var reportSource: String = "void"

    fun getFeedbackAnimation(progress: Int): LottieDrawable? {
        // Thresholds are checked from highest down, so a jump from 20 to 95 plays only the 90
        // animation.
        val lottieData = if (progress >= 90) {
            if (lastProgress < 90) {
                animationLevel = 12
                getProgress90Assets()
            } else {
                null
            }
        } else if (progress >= 65) {
            if (lastProgress < 65) {
                animationLevel = 11
                getProgress65Assets()
            } else {
                null
            }
        } else if (progress >= 30) {
            if (lastProgress < 30) {
                animationLevel = 10
                getProgress30Assets()
            } else {
                null
            }
        } else {
            null
        }
        return if (lottieData == null) {
            null
        } else {
            // Progress is stored only when an animation is chosen. Falling back below a threshold
            // therefore never makes it replay.
            lastProgress = progress
            reportSource = "pic_progress"

            // If the composition fails to load, an empty drawable is still returned and the event
            // is still sent.
            val drawable = LottieCompositionFactory.e(App.instance(), lottieData[0]).b()?.let {
                LottieDrawable().apply {
                    setComposition(it)
                }
            } ?: LottieDrawable()

            drawable.X(lottieData[1])

            AnimationShowEvent().setSource("coloring_scr").setState("pic_progress")
                .setAnimationName(animationLevel.toString()).send()

            drawable
        }
    }

    private fun getProgress30Assets(): Array<String> {
        return arrayOf(
            "lottie/coloring/progress_feedback/30/data.json",
            "lottie/coloring/progress_feedback/30/images"
        )
    }

    private fun getProgress65Assets(): Array<String> {
        return arrayOf(
            "lottie/coloring/progress_feedback/65/data.json",
            "lottie/coloring/progress_feedback/65/images"
        )
    }

    private fun getProgress90Assets(): Array<String> {
        return arrayOf(
            "lottie/coloring/progress_feedback/90/data.json",
            "lottie/coloring/progress_feedback/90/images"
        )
    }
}
