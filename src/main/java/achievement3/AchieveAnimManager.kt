/*
 * Runs the overlay animations for achievement rewards. showHint inflates a hint image, pops it in
 * and flies it along a curve to a target point before removing its layout. showRewardAnimation
 * inflates a full-screen picture overlay that fades in, and on close flies the picture to the home
 * tab while a tab bar slides up and then back down. startFlashAnimation fills a row with seven
 * looping light sparkles and starts a repeating pulse on a button, and stopFlashAnimation ends
 * both. The manager keeps no fields of its own: each call works on the views passed in, and the
 * button's tag is the only state shared between calls.
 */
package achievement3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.createAlphaAnimation
import anim.createCubicInterpolator
import anim.fadeAnimator
import anim.flashAnimator
import anim.createScaleAnimation as pulseScaleAnimator
import anim.scaleSetAnimator as scaleAnimator
import anim.setPressEffect
import anim.setTopMargin
import anim.createTranslateAnimation as translateAnimation
import anim.translateYAnimator as translationYAnimator
import app.binding.MyGalleryBinding
import app.image2.ImageLoader
import app.altevel.toPx
import achievement4.AchievementManager
import beltavo.AnalyticsEvent
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.minovex.App
import com.minovex.bussiness.TintedStateDrawables
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R
import kotlin.collections.random
import kotlin.random.Random
import kotlin.ranges.random
import com.bumptech.glide.request.RequestListener
import logging.AppLogger
import com.bumptech.glide.request.target.Target
import skin.SkinHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AchieveAnimManager private constructor() {

    companion object {
        /**
         * One shared instance, created on first access; lazy uses synchronized initialization by
         * default, so concurrent first reads get the same object.
         */
        val instance by lazy { AchieveAnimManager() }
    }

    fun showHint(
        root: ViewGroup,
        toX: Float,
        toY: Float,
        height: Int,
        whiteX: Float,
        whiteY: Float,
        startX: Float,
        startY: Float,
        outCallBack: (() -> Unit)?
    ) {
        // With a non-null root and no attach flag, inflate attaches the layout to root, so the
        // views below are found through root itself.
        LayoutInflater.from(App.instance()).inflate(R.layout.achieve_hint_anim_layout, root)
        val hintRoot = root.findViewById<View>(R.id.hint_root)
        val hintView = root.findViewById<ImageView>(R.id.iv_hint_anim)!!
        val whiteView = root.findViewById<ShapeableImageView>(R.id.iv_white)!!
        // Posted so the hint has been measured; its width is needed to centre it on startX, and it
        // would read 0 before layout.
        hintView.post {
            // startX is the hint's horizontal centre, while startY is its top edge, not its
            // centre.
            hintView.x = startX - hintView.width/2
            hintView.y = startY
            hintView.scaleX = 0f
            hintView.scaleY = 0f
            hintView.alpha = 1f
            // The hint grows from nothing to full size over 400 ms. The flight and the optional
            // white flash start only in the callback handed to this scale animator.
            hintView.scaleAnimator(0f, 1f, 400L, interpolator = createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f)) {
                if (!AchievementManager.isTestGroup) {
                    whiteView.x = whiteX - whiteView.width/2
                    whiteView.y = whiteY - whiteView.height/2
                    whiteView.visibility = View.VISIBLE
                    animateWhiteFlash(whiteView)
                }
                // height is passed as the size the hint should shrink towards. The layout is
                // dropped from the skin activity's tracking and then from root before the caller's
                // callback runs.
                flyToTarget(toX, toY, hintView, height) {
                    (root.context as? BaseSkinActivity)?.run {
                        removeSkinView(hintRoot)
                    }
                    root.removeView(hintRoot)
                    outCallBack?.invoke()
                }
            }
        }
    }

    fun showRewardAnimation(
        activity: FragmentActivity,
        thumb: String,
        isLocalThumb: Boolean,
        root: ViewGroup,
        whiteX: Float,
        whiteY: Float,
        start: (() -> Unit)?,
        click: (() -> Unit)?,
        outCallBack: (() -> Unit)?
    ) {
        // The binding is inflated with attachToRoot true, so reward_bg, reward_close, reward_pic
        // and iv_white are looked up through root below.
        val layout = DataBindingUtil.inflate<MyGalleryBinding>(
            activity.layoutInflater,
            R.layout.pic_anim_layout,
            root,
            true
        )
        val s52 = activity.resources.getDimensionPixelOffset(R.dimen.s52)
        // The tab bar starts pushed down by s52, which keeps it out of view until the close tap
        // slides it up to 0.
        layout.tabBar.translationY = s52.toFloat()
        layout.ivTabHome.setImageDrawable(TintedStateDrawables.createStateDrawable(activity, R.drawable.ic_tab_home))
        layout.ivTabDaily.setImageDrawable(TintedStateDrawables.createStateDrawable(activity, R.drawable.ic_tab_daily))
        layout.ivTabGallery.setImageDrawable(TintedStateDrawables.createStateDrawable(activity, R.drawable.ic_tab_gallery))
        layout.selectedTab.isSelected = true
        val bg = root.findViewById<View>(R.id.reward_bg)!!
        val rewardClose = root.findViewById<View>(R.id.reward_close)!!
        val reward = root.findViewById<ShapeableImageView>(R.id.reward_pic)!!
        val whiteView = root.findViewById<ShapeableImageView>(R.id.iv_white)!!
        rewardClose.setPressEffect()
        // Only "large" and "small" change the picture size, the text size and the close button's
        // size and margin; any other level keeps the sizes from the layout.
        val deviceLevel = App.resolveDeviceLevel()
        if (deviceLevel == "large") {
            reward.setLayoutSize(324.toPx(), 324.toPx())

            layout.rewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
            rewardClose.setTopMargin(64.toPx())
            rewardClose.setLayoutSize(64.toPx(), 64.toPx())
        } else if (deviceLevel == "small") {
            reward.setLayoutSize(320.toPx(), 320.toPx())
            layout.rewardText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40f)
            rewardClose.setTopMargin(48.toPx())
            rewardClose.setLayoutSize(56.toPx(), 56.toPx())
        }
        // A clickable overlay root consumes the touches itself, so taps do not reach the screen
        // behind while the reward is shown.
        layout.animRoot.isClickable = true
        // Posted so the white view has a measured size, which is needed to centre it on (whiteX,
        // whiteY). start runs after that, whether or not the flash is shown.
        whiteView.post {
            if (!AchievementManager.isTestGroup) {
                whiteView.x = whiteX - whiteView.width/2
                whiteView.y = whiteY - whiteView.height/2
                whiteView.visibility = View.VISIBLE
                animateWhiteFlash(whiteView)
            }
            (start ?: {}).invoke()
        }

        // On close, the background, button and text fade out in 400 ms, while the picture shrinks
        // over 800 ms and flies to the home tab at the same time.
        rewardClose.clickWithTrigger {
            (click ?: {}).invoke()
            bg.fadeAnimator(
                0.8f,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            rewardClose.fadeAnimator(
                1f,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            layout.rewardText.fadeAnimator(
                1f,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            // Teardown is chained to the end of this 800 ms shrink. The callback runs first, then
            // the tab bar slides back down by s52 over 400 ms, and only then is animRoot removed
            // from root and from the skin activity.
            reward.scaleAnimator(
                1f,
                0f,
                800L,
                interpolator = createCubicInterpolator(0.25f, 0.1f, 0.3f, 1f)
            ) {
                (outCallBack ?: {}).invoke()
                layout.tabBar.translationYAnimator(
                    0f,
                    layout.tabBar.resources.getDimensionPixelOffset(R.dimen.s52).toFloat(),
                    400L,
                    interpolator = createCubicInterpolator(0.7f, 0f, 0.8f, 0.2f)
                ) {
                    root.removeView(layout.animRoot)
                    (activity as? BaseSkinActivity)?.run {
                        removeSkinView(layout.animRoot)
                    }
                }

            }
            // Fly the picture onto the center of the home tab icon
            reward.flyToPoint(
                layout.ivTabHome.x
                    + layout.ivTabHome.width / 2
                    - reward.width / 2,
                root.height - layout.tabBar.height
                    + layout.ivTabHome.height / 2
                    + layout.ivTabHome.y
                    - reward.height / 2,
            )
            // The tab bar rises from its hidden offset to 0 while the picture is in flight, so the
            // icon it aims at comes into view.
            layout.tabBar.translationYAnimator(
                layout.tabBar.translationY,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            // This plays flashAnimator from 2 back to 0, the reverse of the 0 to 2 run in the
            // entrance.
            reward.flashAnimator(
                2f,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )

        }
        // Local thumbs skip the disk cache, while remote ones are cached in every form. The
        // listener returns false in both callbacks, so Glide still sets the image or the error on
        // the view itself.
        ImageLoader
            .loadDrawableInto(reward, thumb)
            .diskCacheStrategy(if (isLocalThumb)  DiskCacheStrategy.NONE else DiskCacheStrategy.ALL)
            .placeholder(R.color.white).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }
            }).into(reward)
        // The entrance waits 800 ms, giving the white flash time to play, but starts at once for
        // the test group, which shows no flash. The background fades only to 0.8, and the picture
        // slides from whatever translationY it has to 0.
        root.postDelayed({
            bg.fadeAnimator(
                0f,
                0.8f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            reward.fadeAnimator(
                0f,
                1f,
                800L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            rewardClose.fadeAnimator(
                0f,
                1f,
                800L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            layout.rewardText.fadeAnimator(
                0f,
                1f,
                800L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )

            reward.translationYAnimator(
                reward.translationY,
                0f,
                400L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
            reward.flashAnimator(
                0f,
                2f,
                800L,
                interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)
            )
        }, if (AchievementManager.isTestGroup) 0L else 800L)
    }

    /**
     * Calling stop first clears the lights and the pulse left by an earlier call, so repeated
     * starts do not stack up seven more lights.
     */
    fun startFlashAnimation(root: LinearLayout, btn: View) {
        stopFlashAnimation(root, btn)
        root.visibility = View.VISIBLE
        root.alpha = 1f
        // Posted so root.height is known; the random top margins are fractions of it.
        root.post {
            // Each light starts after a distinct random slot of 200 ms
            val lights = mutableListOf(0, 1, 2, 3, 4, 5, 6)
            repeat(7) {
                val lp = LinearLayout.LayoutParams(
                    root.context.resources.getDimensionPixelOffset(R.dimen.s96),
                    root.context.resources.getDimensionPixelOffset(R.dimen.s96),
                    1f
                )
                val image = ImageView(root.context).apply {
                    layoutParams = lp.apply {
                        // Each light gets a random top margin between 10% and 40% of the row
                        // height; a 500 px row gives a margin from 50 to 200 px.
                        topMargin = IntRange(
                            (root.height * 0.1).toInt(),
                            (root.height * 0.4).toInt()
                        ).random(Random)
                    }

                    setImageDrawable(
                        SkinHelper.instance.getSkinDrawable(R.drawable.achievements_img_light)
                    )
                    root.addView(this)
                    // Lights start fully transparent, so each one stays hidden until its delayed
                    // startLightFlash sets alpha back to 1.
                    alpha = 0f
                }

                val delayIndex = lights.random()
                lights.remove(delayIndex)
                root.postDelayed({
                    image.startLightFlash(root)
                }, delayIndex * 200L)
            }
            // The pulse starts in the same posted block, so it begins together with the first
            // light scheduled.
            btn.playClaimAnimation()
        }
    }

    /**
     * One sparkle cycle lasts 1600 ms. The light grows from 0 to full size about its centre, fades
     * from 1 to 0 and rises by s20, and then it repeats.
     */
    private fun View.startLightFlash(root: LinearLayout) {
        alpha = 1f
        val scale = pulseScaleAnimator(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            duration = 1600L,
            isNeedStart = false
        )
        val alpha = createAlphaAnimation(
            1f, 0f, 1600L, isNeedStart = false
        )
        val height = root.context.resources.getDimensionPixelOffset(R.dimen.s20).toFloat()
        val y = translateAnimation(0f, 0f, 0f, -height, 1600L, isNeedStart = false)

        // INFINITE repeats forever. The lights loop until stopFlashAnimation clears them.
        scale.repeatCount = Animation.INFINITE
        alpha.repeatCount = Animation.INFINITE
        y.repeatCount = Animation.INFINITE
        // With true, the set applies this one interpolator to all three animations, so they ease
        // in step.
        AnimationSet(true).apply {
            interpolator = createCubicInterpolator(0.25f, 0.1f, 0.3f, 1f)
            addAnimation(scale)
            addAnimation(alpha)
            addAnimation(y)
        }.apply {
            startAnimation(this)
        }
    }

    /**
     * The flash grows from 1.2 to 2 times its size while fading out over 1200 ms, and it is set to
     * GONE once the fade's callback runs.
     */
    private fun animateWhiteFlash(whiteView: View) {
        whiteView.scaleAnimator(1.2f, 2f, 1200L, interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f))
        whiteView.fadeAnimator(1f, 0f, 1200L, interpolator = createCubicInterpolator(0.2f, 0.8f, 0.3f, 1f)) {
            whiteView.visibility = View.GONE
        }
    }

    fun stopFlashAnimation(root: LinearLayout, btn: View) {
        AppLogger.debug("AchieveClaimAnimaManager", "stopFlashAnima")
        // Both mechanisms are cancelled for every light, because the lights use view Animations
        // while a property animator could also be attached.
        for (i in 0..<root.childCount) {
            root.getChildAt(i).apply {
                animate().cancel()
                clearAnimation()
            }
        }
        // Setting the tag to false makes the identity check in playClaimAnimation fail, so the
        // pulse loop does not schedule another cycle.
        btn.setTag(R.string.tab_my_gallery, false)
        root.removeAllViews()
        btn.clearAnimation()
    }

    /**
     * The control point sits below or above the end at the start's height, so the picture first
     * moves mostly sideways and then bends straight onto the target. The analytics event is
     * reported when the animator ends.
     */
    private fun View.flyToPoint(endX: Float, endY: Float) {
        val start = PointF(x, y)
        val res = PointF()
        val end = PointF(endX, endY)
        val control = PointF(end.x, start.y)
        ValueAnimator.ofFloat(0f, 1f).apply {
            // res is reused for every frame, so no new PointF is created while the animation runs.
            addUpdateListener {
                val t = it.animatedValue as Float
                val (p0, p1, p2) = Triple(start, control, end)
                bezierPoint(p0, p1, p2, t, res)
                x = res.x
                y = res.y
            }
            duration = 800L
            interpolator = createCubicInterpolator(0.5f, 0f, 0.4f, 1f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    AnalyticsEvent.ACH_REWARD_PIC.report()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }.start()
    }

    // Moves originView along a curve to the target while shrinking it towards originWidth
    private fun flyToTarget(
        endX: Float,
        endY: Float,
        originView: View,
        originWidth: Int,
        block: () -> Unit
    ) {
        // The control point lies s100 to the right of and s20 below the start, which bows the path
        // away from a straight line.
        val start = PointF(originView.x, originView.y)
        val res = PointF()
        val offsetX = originView.resources.getDimensionPixelOffset(R.dimen.s100)
        val offsetY = originView.resources.getDimensionPixelOffset(R.dimen.s20)

        // Both coordinates are offset by half of (height - originWidth), using integer division. A
        // view 200 px tall with originWidth 48 aims at (endX - 76, endY - 76).
        val end = PointF(
            endX - (originView.height -originWidth)/2,
            endY - (originView.height - originWidth)/2
        )
        val control = PointF(start.x + offsetX, start.y + offsetY)
        // targetScale is how much scale is lost by the end. With a view 200 px tall, an s8 of 8 px
        // and originWidth 48, it is 1 - 48/192 = 0.75, so the scale falls from 1 to 0.25.
        val targetScale = (1 - originWidth * 1.0f/(originView.height - originView.resources.getDimensionPixelSize(
                           R.dimen.s8))  ) * 1.0f
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val t = it.animatedValue as Float
                val p0 = start
                val p1 = control
                val p2 = end
                bezierPoint(p0,p1, p2, t, res)
                // The scale shrinks linearly in the animated fraction, while the position follows
                // the curve, and both are driven by the same t.
                originView.scaleX = 1 - t * targetScale
                originView.scaleY = 1 - t * targetScale
                originView.x = res.x
                originView.y = res.y
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // block runs from onAnimationEnd, after the final frame has placed the view at
                    // the end point.
                    block()
                }
            })

            duration = 800L
            interpolator = createCubicInterpolator(0.5f, 0f, 0.4f, 1f)
        }.start()
    }

    // Quadratic Bézier point: p0 start, p1 control, p2 end
    private fun bezierPoint(p0: PointF, p1: PointF, p2: PointF, t: Float, res: PointF) {
        // At t = 0.5 the weights are 0.25, 0.5 and 0.25. With start (0,0), control (100,0) and end
        // (100,100), that gives (75,25).
        val t1 = 1 - t
        val x = t1 * t1 * p0.x + 2 * t * t1 * p1.x + t * t * p2.x
        val y = t1 * t1 * p0.y + 2 * t * t1 * p1.y + t * t * p2.y
        res.apply {
            this.x = x
            this.y = y
        }
    }

    // Pulses the button repeatedly while its tag flag stays set
    private fun View.playClaimAnimation() {
        AppLogger.debug("AchieveClaimAnimaManager", "claimBtnAnima")
        // A detached view is left untouched, and no tag is set for it.
        clearAnimation()
        if (this.isAttachedToWindow) {
            // A fresh object is created on each call, so a later start or stop replaces the tag
            // and ends this loop at its next check.
            val token = Any()
            setTag(R.string.tab_my_gallery, token)
            // Each cycle scales up to 1.08 over 800 ms, back to 1 over 800 ms, then waits 400 ms,
            // for 2000 ms in all.
            pulseScaleAnimator(
                1f,
                1.08f,
                1f,
                1.08f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                duration = 800L,
                isNeedStart = true,
                interpolator = createCubicInterpolator(0.4f, 0f, 0.6f, 1f)
            ) {
                pulseScaleAnimator(
                    1.08f,
                    1f,
                    1.08f,
                    1f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    duration = 800L,
                    isNeedStart = true,
                    interpolator = createCubicInterpolator(0.4f, 0f, 0.6f, 1f)
                ) {
                    postDelayed({
                        // Identity comparison: the pulse repeats only if no newer call or
                        // stopFlashAnimation has replaced this token.
                        if (getTag(R.string.tab_my_gallery) === token) {
                            playClaimAnimation()
                        }
                    }, 400L)
                }
            }
        }
    }

}
