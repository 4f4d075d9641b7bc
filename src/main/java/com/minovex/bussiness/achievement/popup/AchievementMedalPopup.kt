/*
 * Builds the achievement medal card: it fills the title, subtitle and footer from the progress
 * entity and loads the medal image through Glide. It then starts three effects: a looping Lottie
 * wheat drawable, a repeating breathing scale on the medal view, and a shimmer sweep. The effects
 * start only from loadWheatAnimation, at the end of setupContentView, and low-memory devices get a
 * static image with none of them. dismiss stops all three before the base dismiss, and the
 * auto-dismiss hook reports the achievement unless the test group is active. The static tag
 * chooses between a background image ("a") and a coloured "New" footer ("b").
 */
package com.minovex.bussiness.achievement.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.achievement.AchievementCompatProgress
import app.binding.AchievementPopupBinding
import app.altevel.lazyNone
import app.altevel.toPx
import app.altevel.toPxInt
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import anim.setLayoutSize
import anim.cancelIfRunning
import anim.getEaseInOutQuadInterpolator
import anim.getStringRes
import anim.setAutoSizeTextSp
import anim.setConstraintHeight
import anim.setMarginEnd
import anim.setMarginStart
import anim.setTextSizeSp
import anim.setTopMargin
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.base.baseutils.XSpanUtils
import happy.paint.coloring.color.number.R

/**
 * 成就弹窗（含 Lottie 麦穗动画、呼吸动画、扫光效果）。
 */
class AchievementMedalPopup constructor(
    activity: FragmentActivity,
    private val entity: AchievementCompatProgress,
) : BaseAchPopupWindow(activity) {

    private val binding: AchievementPopupBinding by lazyNone {
        AchievementPopupBinding.inflate(LayoutInflater.from(activity), null, false)
    }
    /**
     * Kept so dismiss can stop the infinite Lottie loop.
     */
    private var lottieDrawable: LottieDrawable? = null
    /**
     * The current breathing cycle; each cycle creates a new set and overwrites this field.
     */
    private var animatorSet: AnimatorSet? = null

    /**
     * One cycle is four 1s steps, 1.0→1.04→1.0→1.04→1.0, so each cycle lasts 4s before the end
     * listener starts the next.
     */
    private fun startBreathingAnimation() {
        if (isActivityGone()) return
        // 第一次放大：1.0 -> 1.04
        val scaleUp1 = ValueAnimator.ofFloat(1f, 1.04f).apply {
            duration = 1000
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.closeIcon.scaleX = value
                binding.closeIcon.scaleY = value
            }
        }

        // 第一次缩小：1.04 -> 1.0
        val scaleDown1 = ValueAnimator.ofFloat(1.04f, 1f).apply {
            duration = 1000
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.closeIcon.scaleX = value
                binding.closeIcon.scaleY = value
            }
        }

        // 第二次放大：1.0 -> 1.04
        val scaleUp2 = ValueAnimator.ofFloat(1f, 1.04f).apply {
            duration = 1000
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.closeIcon.scaleX = value
                binding.closeIcon.scaleY = value
            }
        }

        // 第二次缩小：1.04 -> 1.0
        val scaleDown2 = ValueAnimator.ofFloat(1.04f, 1f).apply {
            duration = 1000
            interpolator = getEaseInOutQuadInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.closeIcon.scaleX = value
                binding.closeIcon.scaleY = value
            }
        }

        // 创建动画集合并循环
        animatorSet = AnimatorSet().apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // The loop continues by rebuilding the whole set on each end, rather than through
                // a repeat count, and it stops once the popup reports itself dismissed.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画播放完成后重新开始（仅在未销毁时）
                    if (!isDismissed) {
                        startBreathingAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // 顺序播放四个动画
            playSequentially(scaleUp1, scaleDown1, scaleUp2, scaleDown2)
        }

        animatorSet?.start()
    }

    private fun startShimmer() {
        // The shimmer layout loops its sweep, and each pass lasts 1700ms.
        if (isActivityGone()) return
        binding.shimmerLayout.setShimmerAnimationDuration(1700)
        binding.shimmerLayout.startShimmerAnimation()
    }

    private fun loadWheatAnimation() {
        // Returning here also skips the breathing and shimmer, since both start only at the end of
        // this method.
        if (MemoryUtil.isLowDevice) {
            binding.shareIcon.setImageResource(R.drawable.img_ahievement_wheat)
            return
        }
        // Loaded synchronously on the calling thread; value is null when loading fails.
        val composition = LottieCompositionFactory.fromAssetSync(getActivity(), "lottie/ach/lottie_wheat/ach_wheat.json")
            .value
        val drawable = LottieDrawable()
        lottieDrawable = drawable
        // When the composition is missing, the drawable is still attached and started, just
        // without content.
        if (composition != null) {
            drawable.setComposition(composition)
        }
        // Image assets referenced by the composition are resolved from this folder.
        drawable.setImagesAssetsFolder("lottie/ach/lottie_wheat/images")
        binding.shareIcon.setImageDrawable(drawable)
        drawable.setRepeatCount(LottieDrawable.INFINITE)
        drawable.start()
        startBreathingAnimation()
        startShimmer()
    }

    override fun scheduleAutoDismiss() {
        super.scheduleAutoDismiss()
        if (!AchievementManager.isTestGroup) {
            // A null id is reported as an empty string.
            AchievementEntrance.reportAchieve(entity.compatId ?: "")
        }
    }

    override fun dismiss() {
        lottieDrawable?.stop()
        // Unbinds the Lottie drawable so the view does not keep it after the popup closes.
        binding.shareIcon.setImageDrawable(null)
        // Cancelling the current set invokes its end listener, which starts a new cycle unless
        // isDismissed is already true.
        animatorSet?.cancelIfRunning()
        binding.shimmerLayout.stopShimmerAnimation()
        super.dismiss()
    }

    override fun applyPadLayout() {
        super.applyPadLayout()
        binding.apply {
            headerView.setConstraintHeight(toPx(160))
            footerText.setMarginStart(toPx(22))
            footerText.setAutoSizeTextSp(20)
            titleText.setAutoSizeTextSp(28)
            subtitleText.setAutoSizeTextSp(20)
            titleText.setTopMargin(toPx(4))
            subtitleText.setTopMargin(toPx(4))
            bgImage.setLayoutSize(toPx(108), toPx(108))
            closeIcon.setLayoutSize(toPx(148), toPx(148))
            footerText.setMarginEnd(toPx(20))
        }
    }

    override fun applyTabletLayout() {
        super.applyTabletLayout()
        binding.apply {
            headerView.setConstraintHeight(toPx(136))
            footerText.setMarginStart(toPx(12))
            footerText.setAutoSizeTextSp(18)
            titleText.setAutoSizeTextSp(24)
            subtitleText.setAutoSizeTextSp(18)
            titleText.setTopMargin(toPx(4))
            subtitleText.setTopMargin(toPx(4))
            bgImage.setLayoutSize(toPx(90), toPx(90))
            closeIcon.setLayoutSize(toPx(125), toPx(125))
            footerText.setMarginEnd(toPx(10))
        }
    }

    override fun applyPhoneLayout() {
        super.applyPhoneLayout()
        binding.apply {
            footerText.setAutoSizeTextSp(14)
            titleText.setAutoSizeTextSp(18)
            subtitleText.setAutoSizeTextSp(14)
        }
    }

    override fun setupContentView() {
        super.setupContentView()
        binding.apply {
            // Only tag "a" shows the background image. Any other value hides it.
            bgImage.isVisible = BaseAchPopupWindow.tag == "a"
            if (isNewFlagSet()) {
                val spanUtils = XSpanUtils(root.context)
                spanUtils.append("New")
                    .setForegroundColor(Color.parseColor("#FF5F3E"))
                // The format argument is filled with an empty string, so only the coloured "New"
                // and the title text remain.
                val s = String.format(getStringRes(R.string.ach_float_title), "")
                spanUtils.append(s)
                footerText.text = spanUtils.create()
            } else {
                footerText.setText(getStringRes(R.string.ach_float_title))
            }
            titleText.text = entity.compatName ?: getStringRes(R.string.ach_float_big_title)
            kotlin.runCatching {
                val stageCount = entity.compatStageCount
                // The description is used as a format string for the stage count: "Colour %d
                // pictures" with a count of 5 gives "Colour 5 pictures". If formatting or reading
                // the count throws, the raw description is shown.
                subtitleText.text = String.format(entity.compatDesc ?: "", stageCount)
            }.onFailure {
                subtitleText.text = entity.compatDesc ?: ""
            }
            // These fixed sizes are applied here, after the super call, in every layout mode.
            footerText.setTextSizeSp(14f)
            titleText.setTextSizeSp(18f)
            subtitleText.setTextSizeSp(14f)
            val link = entity.compatMedal ?: ""
            // Requests a 500px bitmap for the medal. A missing link is loaded as an empty string.
            Glide.with(closeIcon).load(link)
                .override(500)
                .into(closeIcon)
        }
        // Runs last, so the text and medal are in place before the wheat, breathing and shimmer
        // start.
        loadWheatAnimation()
    }

    override fun getCardRoot(): AchievementCardRoot {
        // The card is taken from this popup's own binding.
        return binding.cardRoot
    }

    /** The "ach_dlg" variant b titles the card with a coloured "New". */
    private fun isNewFlagSet(): Boolean = BaseAchPopupWindow.tag == "b"

    override fun createContentView(): View {
        return binding.root
    }
}
