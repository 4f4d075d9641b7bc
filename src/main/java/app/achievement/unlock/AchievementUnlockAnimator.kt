/*
 * Flies a copy of the medal from the badge's window rectangle onto the detail card's badge view,
 * then back again when the detail closes. The card content fades and slides in while the copy
 * flies, and fades and slides out on the way back. playStartEffect must run first, because it adds
 * flyImage to the root. playEffect runs the return flight only while flyImage has a parent and the
 * orientation still matches the one captured at construction; otherwise it restores the badge and
 * finishes at once. badgeBounds and orientation are read once, in the constructor, and both
 * flights depend on them.
 */
package app.achievement.unlock

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import anim.setLayoutSize
import anim.fadeAnimator
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.getWindowLocation
import app.binding.AchievementV2DetailBinding
import app.image2.ImageLoader
import app.altevel.toPxFromFloat
import app.model.ResetConfig
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.common.achievement.ui.AchievementV2BadgeView
import com.minovex.widget.ZCImageView
import org.greenrobot.eventbus.EventBus

/**
 * Animates a copy of the medal between the achievement badge and the detail card,
 * revealing the card's content on the way in and hiding it on the way out.
 *
 * [playStartEffect] adds [flyImage] over the badge's on-screen rect and flies it to
 * [AchievementV2DetailBinding.badgeView] via [flyBadgeToCard]. [playEffect] flies it
 * back to the badge via [playUnlockSequence] when the orientation is unchanged.
 */
internal class AchievementUnlockAnimator(
    private val binding: AchievementV2DetailBinding,
    private val badge: AchievementV2BadgeView?,
    private val stage: AchStage?,
) {
    /**
     * Window rectangle of the badge image, taken once when the animator is built and read as x, y,
     * width, height. It is null when the badge or its image is missing, and the return flight then
     * skips the animation and calls end straight away.
     */
    private val badgeBounds: IntArray? = run {
        val imageView = badge?.image
        if (badge != null && imageView != null) imageView.getWindowLocation() else null
    }

    /**
     * Read lazily from stage. A null or empty value is replaced at load time, so the load call
     * always gets a non-empty string.
     */
    private val compatMedal: String? by lazy { stage?.compatMedal }
    private val badgeColor: Int by lazy { AchievementV2BadgeView.placeholderResource(stage) }

    /** Medal copy that flies between the badge's on-screen position and the card. */
    private val flyImage: ZCImageView = ZCImageView(binding.root.context, null)
    /**
     * Orientation when the animator was built. playEffect compares it with the current one,
     * because after a rotation the stored badgeBounds no longer match the screen.
     */
    private var orientation: Int = binding.root.resources.configuration.orientation

    /**
     * Reverses revealIconView: touchLayout slides from 0 to 16 converted by toPxFromFloat over 300
     * ms and fades from 1 to 0 over 200 ms.
     */
    private fun hideTopViews() {
        animateTranslationY(false, 300) {
            binding.touchLayout.translationY = (it)
        }
        animateAlpha(false, 200) {
            binding.touchLayout.alpha = (it)
        }
    }

    /**
     * Reverses revealNameView for stageList, with the same 300 ms slide and 200 ms fade.
     */
    private fun hideBottomViews() {
        animateTranslationY(false, 300) {
            binding.stageList.translationY = (it)
        }
        animateAlpha(false, 200) {
            binding.stageList.alpha = (it)
        }
    }

    /**
     * Reverses the slide and fade that revealTopContent applies to this same group of text,
     * progress and image views.
     */
    private fun hideSideViews() {
        animateTranslationY(false, 300) {
            binding.secondShapeText.translationY = (it)
            binding.footerText.translationY = (it)
            binding.subtitleText.translationY = (it)
            binding.firstShapeText.translationY = (it)
            binding.contentLayout.translationY = (it)
            binding.progressBar.translationY = (it)
            binding.thirdImage.translationY = (it)
        }
        animateAlpha(false, 200) {
            binding.secondShapeText.alpha = (it)
            binding.footerText.alpha = (it)
            binding.subtitleText.alpha = (it)
            binding.firstShapeText.alpha = (it)
            binding.contentLayout.alpha = (it)
            binding.progressBar.alpha = (it)
            binding.thirdImage.alpha = (it)
        }
    }

    /**
     * Return flight, from the card badge back to the badge's stored rectangle. If there are no
     * bounds, end runs synchronously and nothing animates.
     */
    private fun flyToBadge(end: () -> Unit) {
        val bounds = badgeBounds
        if (bounds == null) {
            end()
            return
        }
        // placeFlyImage left the copy at alpha 0. It is made visible here while the card content
        // is hidden, so only the copy shows during the flight.
        flyImage.alpha = 1f
        binding.containerLayout.alpha = 0f
        val (targetX, targetY, targetW, targetH) = bounds
        // Scale is the ratio of the target size to the copy's size. For example, a 60 px badge and
        // a 180 px copy give about 0.33. Scaling uses the default centre pivot, which is why the
        // translation below lines up centres.
        val scaleX = (targetW.toFloat()) / flyImage.width
        val scaleY = (targetH.toFloat()) / flyImage.height
        // Move the view's center onto the center of the target on-screen rect.
        val translationX = flyImage.translationX + targetX + targetW / 2 - (flyImage.x + flyImage.width / 2)
        // The x and y values already include translation, so adding the current translation gives
        // an absolute translation. Example: with x 100, width 200, translation 0 and a target at
        // 40 with width 60, the result is 0 + 40 + 30 - 200 = -130, which puts the centre at 70.
        // The halves use integer division.
        val translationY = flyImage.translationY + targetY + targetH / 2 - (flyImage.y + flyImage.height / 2)
        flyImage.animate().scaleX(scaleX).scaleY(scaleY).setDuration(600).translationY(translationY).translationX(translationX).setInterpolator(
            getEaseOutInterpolator()
        ).setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                // end runs before the badge is shown again and the copy is removed from view.
                // Cancelling runs none of this, so end is not called after a cancel.
                override fun onAnimationEnd(animation: Animator) {
                    end()
                    badge?.countAlpha(1f)
                    badge?.alpha = 1f
                    flyImage.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            }
        ).start()
    }

    /**
     * Hides run at 0, 40 and 80 ms while the flight runs alongside them. ResetConfig is posted on
     * the EventBus after 200 ms. Only the end of the flight calls end; the fades run
     * independently.
     */
    private fun playUnlockSequence(end: () -> Unit) {
        hideTopViews()
        binding.root.postDelayed({
            hideBottomViews()
        }, 40)
        binding.root.postDelayed({
            hideSideViews()
        }, 80)
        flyToBadge(end)
        binding.root.postDelayed({
            EventBus.getDefault().post(ResetConfig())
        }, 200)
        binding.titleBar.fadeAnimator(binding.titleBar.alpha, 0f, 400, interpolator = getEaseOutInterpolator())
        binding.starView.fadeAnimator(binding.starView.alpha, 0f, 200, interpolator = getEaseOutInterpolator())
        binding.detailBgLayout.fadeAnimator(binding.detailBgLayout.alpha, 0f, 400, 200, LinearInterpolator())
        binding.detailBgView.fadeAnimator(binding.detailBgView.alpha, 0f, 400, interpolator = getEaseOutInterpolator())
    }

    /**
     * Places the copy over the card badge's current window rectangle at scale 1, so flyToBadge
     * starts from the card. Translation is zeroed before x and y are set, because both are stored
     * as translation from the layout position. setLayoutSize changes the layout, and that triggers
     * the listener registered in playEffect.
     */
    private fun placeFlyImage() {
        flyImage.alpha = 0f
        flyImage.visibility = View.VISIBLE
        val location = binding.badgeView.image.getWindowLocation()
        flyImage.scaleY = 1f
        flyImage.scaleX = 1f
        flyImage.setLayoutSize(location[2], location[3])
        flyImage.translationX = (0f)
        flyImage.translationY = (0f)
        flyImage.x = location[0].toFloat()
        flyImage.y = location[1].toFloat()
    }

    /**
     * Staggers the reveal: top content at 0 ms, stageList at 100 ms and touchLayout at 200 ms.
     */
    private fun revealRemainingContent() {
        revealTopContent()
        binding.root.postDelayed({ revealNameView() }, 100)
        binding.root.postDelayed({ revealIconView() }, 200)
    }

    /**
     * Uses the same centre and scale formula as flyToBadge, with the card badge as the target and
     * an 800 ms flight. When the flight ends, startEffect runs first and resetAfterEffect then
     * hides the copy and shows containerLayout.
     */
    private fun flyBadgeToCard(startEffect: () -> Unit) {
        val location = binding.badgeView.image.getWindowLocation()
        val (targetX, targetY, targetW, targetH) = location
        val translationX = flyImage.translationX + targetX + targetW / 2 - (flyImage.x + flyImage.width / 2)
        val translationY = flyImage.translationY + targetY + targetH / 2 - (flyImage.y + flyImage.height / 2)
        val scaleX = (targetW.toFloat()) / flyImage.width
        val scaleY = (targetH.toFloat()) / flyImage.height
        flyImage.animate().scaleX(scaleX).scaleY(scaleY).setDuration(800).translationY(translationY).translationX(translationX).setInterpolator(
            getEaseOutInterpolator()
        ).setListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    startEffect()
                    resetAfterEffect()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            }
        ).start()
        // The content reveal starts 300 ms into the flight, so it overlaps the copy's arrival.
        flyImage.postDelayed({
            revealRemainingContent()
        }, 300)
    }

    fun playEffect(end: () -> Unit) {
        val isSameOrientation = orientation == binding.root.resources.configuration.orientation
        // A missing parent means playStartEffect took an early return and never added the copy.
        if (flyImage.parent != null && isSameOrientation) {
            flyImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first means the sequence starts only on the first
                    // layout after placeFlyImage. By then the copy's new size is measured, so
                    // flyToBadge reads the right width and height.
                    v.removeOnLayoutChangeListener(this)
                    playUnlockSequence(end)
                }
            })
            // Called after the listener is registered so that the layout change it causes is
            // caught.
            placeFlyImage()
        } else {
            // Fallback path: the badge is made visible, ResetConfig(true) is posted and end runs
            // immediately, with no animation.
            badge?.alpha = 1f
            EventBus.getDefault().post(ResetConfig(true))
            end()
        }
    }

    /**
     * Ends the opening flight: secondImage fades from 0 to 1 over 300 ms and the card container
     * becomes fully visible.
     */
    fun resetAfterEffect() {
        binding.secondImage.alpha = 0f
        binding.secondImage.fadeAnimator(binding.secondImage.alpha, 1f, 300, interpolator = LinearInterpolator())
        binding.containerLayout.alpha = 1f
        flyImage.visibility = View.GONE
    }

    fun playStartEffect(startEffect: () -> Unit) {
        binding.titleBar.alpha = 1f
        val bounds = badgeBounds
        // Fewer than four entries, or no bounds at all, means there is no rectangle to fly from.
        // Everything is shown at once and startEffect runs synchronously.
        if ((bounds?.size ?: 0) < 4) {
            binding.detailBgLayout.alpha = 1f
            setAllAlpha()
            startEffect()
            return
        }
        if (bounds == null) return
        val group = binding.root as? ViewGroup ?: return
        // The copy starts at the badge's exact window size and position.
        group.addView(flyImage, ConstraintLayout.LayoutParams(bounds[2], bounds[3]))
        flyImage.x = bounds[0].toFloat()
        flyImage.y = bounds[1].toFloat()
        // Posted so that the card badge is laid out first. Its size then feeds the image override,
        // and its window location becomes the flight target.
        binding.badgeView.post {
            val width = binding.badgeView.width
            val height = binding.badgeView.height
            ImageLoader.loadDrawableOriginalInto(flyImage, compatMedal?.takeIf { it.isNotEmpty() } ?: "IllegalUrl")
                .placeholder(badgeColor)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The fly copy now shows the medal, so the badge itself is hidden.
                        badge?.alpha = 0f
                        // Returning false lets Glide set the drawable on the target as usual.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On failure the badge's alpha is left unchanged.
                        return false
                    }
                })
                .override(width, height)
                .into(flyImage)
            // The flight starts right after the load request, without waiting for the image to
            // arrive.
            flyBadgeToCard(startEffect)
        }
        // The end button is hidden here so that revealTopContent can fade it in from 0.
        binding.titleBar.endButton.alpha = 0f
        binding.detailBgLayout.fadeAnimator(binding.detailBgLayout.alpha, 1f, 300, interpolator = LinearInterpolator())
    }

    /**
     * With show set, the value runs from 16 converted by toPxFromFloat down to 0, so views rise
     * into place. Without it, the value runs from 0 to 16 and views sink. Each frame's value goes
     * to the callback, which applies it to every view in its group.
     */
    private fun animateTranslationY(show: Boolean, duration: Long, startDelay: Long = 0, translateUpdate: ((Float) -> Unit)) {
        val firstValue = if (show) 16f.toPxFromFloat() else 0f
        val endValue = if (!show) 16f.toPxFromFloat() else 0f
        ValueAnimator.ofFloat(firstValue, endValue).also {
            it.duration = duration
            it.startDelay = startDelay
            it.interpolator = getEaseInOutQuadInterpolator()
            it.addUpdateListener { animator ->
                translateUpdate((animator.animatedValue as Float))
            }
            it.start()
        }
    }

    /**
     * Runs from 0 to 1 to show or from 1 to 0 to hide, with the same ease-in-out curve as the
     * translation.
     */
    private fun animateAlpha(show: Boolean, duration: Long, startDelay: Long = 0, alphaUpdate: ((Float) -> Unit)) {
        ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f).also {
            it.duration = duration
            it.startDelay = startDelay
            it.interpolator = getEaseInOutQuadInterpolator()
            it.addUpdateListener { animator ->
                alphaUpdate((animator.animatedValue as Float))
            }
            it.start()
        }
    }

    /**
     * Used when there is no badge rectangle, to put every content view at full alpha with no
     * animation.
     */
    private fun setAllAlpha(alpha: Float = 1f) {
        binding.secondShapeText.alpha = alpha
        binding.footerText.alpha = alpha
        binding.subtitleText.alpha = alpha
        binding.firstShapeText.alpha = alpha
        binding.contentLayout.alpha = alpha
        binding.progressBar.alpha = alpha
        binding.thirdImage.alpha = alpha
        binding.stageList.alpha = alpha
        binding.touchLayout.alpha = alpha
        binding.containerLayout.alpha = alpha
    }

    private fun revealTopContent() {
        binding.titleBar.endButton.fadeAnimator(binding.titleBar.endButton.alpha, 1f, 600, interpolator = getEaseOutInterpolator())
        animateTranslationY(true, 600) {
            binding.secondShapeText.translationY = (it)
            binding.footerText.translationY = (it)
            binding.subtitleText.translationY = (it)
            binding.firstShapeText.translationY = (it)
            binding.contentLayout.translationY = (it)
            binding.progressBar.translationY = (it)
            binding.thirdImage.translationY = (it)
        }
        // The fade starts 100 ms after the slide, so both finish at 600 ms.
        animateAlpha(true, 500, 100) {
            binding.secondShapeText.alpha = (it)
            binding.footerText.alpha = (it)
            binding.subtitleText.alpha = (it)
            binding.firstShapeText.alpha = (it)
            binding.contentLayout.alpha = (it)
            binding.progressBar.alpha = (it)
            binding.thirdImage.alpha = (it)
        }
    }

    private fun revealNameView() {
        animateTranslationY(true, 600) {
            binding.stageList.translationY = (it)
        }
        animateAlpha(true, 500, 100) {
            binding.stageList.alpha = (it)
        }
    }

    private fun revealIconView() {
        animateTranslationY(true, 600) {
            binding.touchLayout.translationY = (it)
        }
        animateAlpha(true, 500, 100) {
            binding.touchLayout.alpha = (it)
        }
    }
}
