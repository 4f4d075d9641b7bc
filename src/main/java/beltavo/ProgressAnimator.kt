/*
 * Plays a short Lottie feedback animation on the painting screen as the fill progress changes. A
 * progress-to-drawable mapper is built from the starting progress. The feedback image view is
 * inflated from a view stub only if the fragment and binding exist, the progress_feedback test key
 * is present and the 1.69.0 count is below 2. setProgress looks up a drawable and plays it, and
 * stopAnimation clears whatever is showing.
 */
package beltavo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.appcompat.widget.AppCompatImageView
import anim.setLayoutSize
import app.abtest2.AbTestHelper
import app.binding.PaintFragmentBinding
import app.altevel.lazyNone
import app.altevel.toPxInt
import com.airbnb.lottie.LottieDrawable
import com.minovex.App

/**
 * 进度反馈动画管理器。
 *
 * 在图案着色过程中，根据用户的填色进度播放对应的 Lottie 动画反馈。
 *
 * 播放条件：AB 测试 "progress_feedback" 存在，且版本 1.69.0 的计数小于 2。
 */
class ProgressAnimator(
    private val fragment: BeltaVoFragment,
    private val binding: PaintFragmentBinding?,
    private val curColorProgress: Float
) {

    /** 进度反馈状态持有者：负责将填色进度映射为对应的 Lottie 动画 */
    private val progressState by lazyNone {
        // Built from the progress the picture had when opened, truncated to a whole number, so
        // 37.8f becomes 37.
        ProgressFeedbackAnimator(curColorProgress.toInt())
    }

    /** 进度反馈 ImageView：延迟懒加载，仅在 AB 测试开启且版本 1.69.0 的计数小于 2 时才 inflate */
    private val imageView by lazyNone {
        // Any failed check yields no view, which makes setProgress and stopAnimation do nothing.
        if (fragment.isUnavailable()) return@lazyNone null
        val b = binding ?: return@lazyNone null
        if (!isFeatureEnabled) return@lazyNone null
        // 版本 1.69.0 的计数达到 2 次及以上时不展示
        if (PicComCountHelper.getVersionCount("1.69.0") >= 2) return@lazyNone null
        b.stubSide.viewStub?.inflate() as? AppCompatImageView
    }

    private fun playLottie(lottieDrawable: LottieDrawable?) {
        if (fragment.isUnavailable()) {
            return
        }
        if (lottieDrawable != null) {
            // Large devices get 250x80 and small ones 220x70, converted to pixels; other levels
            // keep the stub's layout size.
            when (App.resolveDeviceLevel()) {
                "large" -> lottieImageView?.setLayoutSize(250.toPxInt(), 80.toPxInt())
                "small" -> lottieImageView?.setLayoutSize(220.toPxInt(), 70.toPxInt())
                else -> {
                }
            }
            lottieImageView?.setImageDrawable(lottieDrawable)
            lottieDrawable.start()
            // Clears the image when the animation ends so its last frame does not stay on screen.
            lottieDrawable.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    lottieImageView?.setImageDrawable(null)
                }
            })
        }
    }

    fun setProgress(progress: Float) {
        // ImageView 存在时才播放进度反馈动画
        if (lottieImageView != null) {
            // 通过进度百分比查找对应的 Lottie drawable 并播放
            val lottieDrawable = progressHolder.getFeedbackAnimation(progress.toInt())
            // Progress is truncated before the lookup, and a null drawable plays nothing.
            playLottie(lottieDrawable)
        }
    }

    private val progressHolder: ProgressFeedbackAnimator
        get() = progressState

    fun stopAnimation() {
        lottieImageView?.let { imageView ->
            // 停止动画
            val drawable = imageView.drawable
            if (drawable is LottieDrawable) {
                drawable.stop()
            }
            // 隐藏图片
            imageView.setImageDrawable(null)
        }
    }

    private val lottieImageView: AppCompatImageView?
        get() = imageView

    /**
     * Kept in the companion, so it is shared by every instance rather than held per screen.
     */
    companion object {
        /** 懒加载检查：AB 测试 "progress_feedback" 是否存在 */
        private val featureEnabled by lazyNone {
            AbTestHelper.hasKey("progress_feedback")
        }

        val isFeatureEnabled: Boolean
            get() = featureEnabled
    }
}
