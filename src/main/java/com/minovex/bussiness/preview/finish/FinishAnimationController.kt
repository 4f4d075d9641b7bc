/*
 * Plays the finish screen's animations on a FragmentFinishBinding and reports progress through the
 * constructor callbacks. When PicFinishFragment.isAnimationEnabled() is true, startFinishAnimation
 * runs playEnterAnimation, which eases ivFinish from wherever prepareSkipTransition placed it,
 * runs the ripple and cross-fades, and ends in startReplay and startBgLottie. When it is false,
 * playFinishLoadAnimation fades in the star and divider, then startFinishSequence plays a one-shot
 * arrow Lottie and shrinks ivFinish before showing the skip page. startBgLottie lazily adds three
 * looping Lottie views to clPreview, loading assets on Dispatchers.Default. stopLottieViews hides
 * them, and release removes them so a later start rebuilds them.
 */
package com.minovex.bussiness.preview.finish

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import app.binding.FragmentFinishBinding
import app.altevel.toPxInt
import app.screen.ScreenOrientation
import anim.setAlphaWithListener
import anim.scaleWithListener
import anim.setMargins
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import beltavo.AnalyticsEvent
import beltavo.SoundManager
import logging.AppLogger
import skin.SkinHelper
import app.skin.SkinManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinishAnimationController(
    private val lifecycleOwner: LifecycleOwner,
    val binding: FragmentFinishBinding,
    private val isShowAldaTixTheme: Boolean,
    private val initContent: () -> Unit,
    val initReplay: () -> Unit,
    val showSkipPage: (Boolean) -> Unit,
    val startReplay: () -> Unit
) {

    /**
     * Background Lottie hosts, created together by createLottieViews, added to clPreview and set
     * back to null by release.
     */
    private var glowView: AppCompatImageView? = null
    private var particleView1: AppCompatImageView? = null
    private var particleView2: AppCompatImageView? = null

    /**
     * Looping drawables from loadLottieDrawable; each stays null if its asset fails to load, and
     * the matching view then gets no image.
     */
    private var glowDrawable: LottieDrawable? = null
    private var particleDrawable1: LottieDrawable? = null
    private var particleDrawable2: LottieDrawable? = null

    /**
     * Set after the first createLottieViews finishes; release clears it so the views are built
     * again.
     */
    private var lottieLoaded = false
    /**
     * Orientation seen on the previous startBgLottie call; 0 after release, which stops the next
     * call from counting as a change.
     */
    private var lastThemeId = ScreenOrientation.getOrientation()
    /**
     * Multiplies ivCatch's alpha while the load animation runs, so at the default of 1 it reaches
     * full opacity.
     */
    var previewScale = 1f
    /**
     * Written by animateScaleToFit from the scale factor.
     */
    var isFitsScreen = true
        private set

    private fun showFinishPicLottie() {
        // Runs only when canPlayAnimations returns true.
        if (!MemoryUtil.canPlayAnimations) {
            return
        }
        binding.ivArrow.visibility = View.VISIBLE
        // The composition loads synchronously on the calling thread; if it is null the drawable
        // still plays, just with no content.
        val composition = LottieCompositionFactory.fromAssetSync(
            App.instance(),
            "lottie_node_enjoy_finish_pic_light/lottie_node_enjoy_finish_pic_light.json"
        ).value
        val lottieDrawable = LottieDrawable()
        if (composition != null) {
            lottieDrawable.setImagesAssetsFolder(
                "lottie_node_enjoy_finish_pic_light/images")
            lottieDrawable.setComposition(composition)
        }
        binding.ivArrow.setImageDrawable(lottieDrawable)
        // Uses LottieDrawable's default repeat count, so it plays once; the listener added just
        // after still receives the end event, which clears and hides ivArrow.
        lottieDrawable.playAnimation()
        lottieDrawable.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                binding.ivArrow.setImageDrawable(null)
                binding.ivArrow.visibility = View.GONE
            }
        })
    }

    private fun playEnterAnimation() {
        binding.ivFinish.alpha = 1f
        binding.replayView.alpha = 0f
        binding.picView.alpha = 0f
        AppLogger.debug(TAG, binding.ivFinish.width)
        binding.ivFinish.startLineAnimation()
        SoundManager.getInstance().playFinishSound()
        // Shrinks the view so an 8.toPxInt() border fits on each side: width 1000 and border 24
        // gives 1000 / 1048 ≈ 0.954, overshooting to about 1.002 before settling back at 0.954.
        val scaleValue =
            (binding.ivFinish.width / (binding.ivFinish.width + 8.toPxInt() * 2f))
        // Returns translation to 0 and so undoes the offsets set in prepareSkipTransition over 500
        // ms.
        binding.ivFinish.animate()
            .scaleX(scaleValue * 1.05F)
            .scaleY(scaleValue * 1.05F)
            .translationY(0f)
            .translationX(0f)
            .setInterpolator(getEaseInOutQuadInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    initReplay()
                    binding.ivFinish.scaleWithListener(scaleValue, 200, interpolator = getEaseInOutQuadInterpolator())
                    // Undoes the 1.05 enlargement that prepareSkipTransition applied to ivStar.
                    val s = binding.ivStar.scaleX / 1.05F
                    binding.ivStar.scaleWithListener(s, 200, interpolator = getEaseInOutQuadInterpolator())
                    binding.ivStar.setAlphaWithListener(1f, 1800, interpolator = LinearInterpolator())
                    binding.ivFinish.hiddenThumb(false)
                    // The block runs when the ripple finishes: replay and picture fade in,
                    // ivFinish fades out, and startReplay is called only after that fade
                    // completes.
                    binding.ivFinish.startRippleAnimation {
                        binding.replayView.alpha = 0f
                        binding.replayView.visibility = View.VISIBLE
                        binding.replayView.setAlphaWithListener(1f, 1000, interpolator = getEaseInOutQuadInterpolator())
                        binding.picView.setAlphaWithListener(1f, 1000, interpolator = getEaseInOutQuadInterpolator())
                        binding.ivFinish.setAlphaWithListener(0f, 1000, interpolator = getEaseInOutQuadInterpolator()) {
                            startReplay()
                        }
                        showSkipPage.invoke(false)
                    }
                    // Restores the background alpha that prepareSkipTransition set to 0.
                    binding.clSave.background.alpha = 255
                    binding.ivFinish.postDelayed({
                        startBgLottie()
                    }, 100)
                }
            })
            .setDuration(500L)
            .start()
        // Divider and catch image fade in with the given timings, in parallel with the 500 ms
        // scale.
        binding.vDivider.setAlphaWithListener(1f, 200L, 300L, getEaseInOutQuadInterpolator())
        binding.ivCatch.setAlphaWithListener(1f, 200L, 300L, getEaseInOutQuadInterpolator())
    }

    fun startBgLottie() {
        // Both the fragment switch and MemoryUtil must allow animations.
        if(!PicFinishFragment.isAnimationEnabled()){
            return
        }
        if (!MemoryUtil.canPlayAnimations) {
            return
        }
        val currentTheme = ScreenOrientation.getOrientation()
        // Checked and lastThemeId updated synchronously, before the coroutine runs; a value of 0
        // (after release) never counts as a change.
        val isChanged = lastThemeId != currentTheme && lastThemeId > 0

        lifecycleOwner.lifecycleScope.launch {
            // Views and drawables are built once; only the glow asset depends on theme and
            // orientation, so a change reloads just that.
            if (!lottieLoaded) {
                createLottieViews()
                lottieLoaded = true
            }

            if (isChanged) {
                updateLottieResources()
            }

            playLottieViews()
        }
        lastThemeId = currentTheme
    }

    private fun playLottieViews() {
        // A running glow means the set is already playing, so repeated calls do nothing.
        if (glowDrawable?.isRunning == true) return
        glowView?.visibility = View.VISIBLE
        particleView1?.visibility = View.VISIBLE
        particleView2?.visibility = View.VISIBLE
        glowDrawable?.playAnimation()
        particleDrawable1?.playAnimation()
        particleDrawable2?.playAnimation()
    }

    private fun startFinishSequence() {
        showFinishPicLottie()
        // Deferred with post so ivFinish has been laid out when calculateScaleFactor reads its
        // width.
        binding.ivFinish.post {
            animateScaleToFit()
        }
    }

    private fun animateScaleToFit() {
        val margin = 8.toPxInt()
        val newScale = calculateScaleFactor()
        // Takes the first branch only when the factor is exactly 0.
        isFitsScreen = newScale == 0f
        if (isFitsScreen) {
            binding.ivFinish.setMargins(margin, margin, margin, margin)
            showSkipPage.invoke(true)
            binding.replayView.visibility = View.VISIBLE
        } else {
            val startScale = binding.ivFinish.scaleX
            // With current scale 1 and factor 0.952 the view shrinks to 0.952 over 2800 ms at
            // constant speed.
            val targetScale = startScale * newScale
            ValueAnimator.ofFloat(startScale, targetScale).apply {
                duration = 2800L
                interpolator = LinearInterpolator()
                addUpdateListener { applyAnimatedScale(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showSkipPage.invoke(true)
                        binding.replayView.visibility = View.VISIBLE
                    }
                })
                start()
            }
        }
    }

    /**
     * Fraction of width left after removing an 8.toPxInt() border on each side. With width 1000 and 8.toPxInt()
     * 24, this is 952 / 1000 = 0.952.
     */
    fun calculateScaleFactor(): Float {
        // Width 0 before layout falls into the else branch and returns 1, so the target scale
        // equals the start scale.
        val targetWidth = binding.ivFinish.width * 1.0F
        val maxWidth = (8.toPxInt() * 2).toFloat()
        return if (targetWidth > maxWidth) {
            (targetWidth - maxWidth) / targetWidth
        } else {
            1f
        }
    }

    private fun applyAnimatedScale(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float

        // Skips frames whose value is not finite, so no such value reaches scaleX or scaleY.
        if (animatedValue.isInfinite() || animatedValue.isNaN()) return

        binding.ivFinish.scaleX = animatedValue
        binding.ivFinish.scaleY = animatedValue
    }

    private suspend fun updateLottieResources() {
        val oldGlow = glowDrawable

        // Assets load off the main thread, while the image swap below runs back in the coroutine's
        // original context.
        withContext(Dispatchers.Default) {
            loadGlowLottie()
        }

        glowDrawable?.let {
            glowView?.setImageDrawable(it)
        }

        // The previous glow stops only after its replacement is installed, so the view is never
        // left without a drawable.
        oldGlow?.stop()
    }

    // region Lottie Loading
    private suspend fun createLottieViews() {
        // 创建光晕View，全屏拉伸
        glowView = AppCompatImageView(binding.vDivider.context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = 1.0f
        }

        // 创建粒子View（星星侧）
        particleView1 = AppCompatImageView(binding.vDivider.context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = 1.0f
        }

        // 创建粒子View（底部）
        particleView2 = AppCompatImageView(binding.vDivider.context).apply {
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
            alpha = 1.0f
        }

        // Views are inserted into the layout before loading, so they exist with no image until the
        // drawables are set.
        addLottieViews()

        withContext(Dispatchers.Default) {
            // 加载Lottie资源
            loadParticleLotties()
        }

        glowDrawable?.let {
            glowView?.setImageDrawable(it)
        }
        particleDrawable1?.let {
            particleView1?.setImageDrawable(it)
        }
        particleDrawable2?.let {
            particleView2?.setImageDrawable(it)
        }
    }

    private fun addLottieViews() {
        binding.clPreview.apply {
            // Inserts just after ivCatch in child order, so glow draws above ivCatch and the
            // particles draw above the glow; if ivCatch is missing, indexOfChild gives -1 and the
            // glow goes to index 0.
            val bgIndex = indexOfChild(binding.ivCatch)
            // 添加光晕
            glowView?.let { view ->
                val lp = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                addView(view, bgIndex + 1, lp)
            }

            // 360.toPxInt() scaled by 1, 1.25 or 1.35 depending on device level.
            val size = (360.toPxInt() * App.pickByDeviceLevel(1f, 1.25f, 1.35f))
            // 添加粒子1（星星侧）
            particleView1?.let { view ->
                val lp = ConstraintLayout.LayoutParams(
                    size.toInt(),
                    size.toInt()
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    // Top and bottom both anchor to ivStar's top edge, centring the view on that
                    // edge, shifted by the bottom margin.
                    topToTop = binding.ivStar.id
                    bottomToTop = binding.ivStar.id
                    bottomMargin = 16.toPxInt()
                }
                addView(view, bgIndex + 2, lp)
            }

            // 添加粒子2（底部）
            particleView2?.let { view ->
                val lp = ConstraintLayout.LayoutParams(
                    size.toInt(),
                    size.toInt()
                ).apply {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
                addView(view, bgIndex + 3, lp)
            }
        }
    }

    private fun loadGlowLottie() {
        // Picks the glow_1 folder only for a dark skin without the theme flag; otherwise glow_2.
        val theme = if (!SkinManager.instance.isLight() && !isShowAldaTixTheme) {
            "lottie_diffused_glow_1"
        } else {
            "lottie_diffused_glow_2"
        }
        val ori = if (!App.isTablet()) {
            "phone"
        } else {
            if (ScreenOrientation.isLandscape()) {
                "pad_landscape"
            } else {
                "pad"
            }
        }
        // For example, dark skin, flag false, tablet in landscape loads
        // lottie/lottie_diffused_glow_1/pad_landscape.json.
        glowDrawable = loadLottieDrawable("lottie/$theme/$ori.json", "lottie/$theme/images")
    }

    private fun loadParticleLotties() {
        particleDrawable1 = loadLottieDrawable(
            "lottie/lottie_white_particle_1/lottie_white_particle_1.json",
            "lottie/lottie_white_particle_1/images"
        )

        particleDrawable2 = loadLottieDrawable(
            "lottie/lottie_white_particle_2/lottie_white_particle_2.json",
            "lottie/lottie_white_particle_2/images"
        )

        loadGlowLottie()
    }

    private fun loadLottieDrawable(assetFile: String, imageDir: String): LottieDrawable? {
        val composition = LottieCompositionFactory.fromAssetSync(App.instance(), assetFile).value

        if (composition == null) {
            AppLogger.error(TAG, "Failed to load Lottie composition: $assetFile")
            return null
        }

        val drawable = LottieDrawable()
        drawable.setImagesAssetsFolder(imageDir)
        drawable.setComposition(composition)
        // Drawables loop until stopLottieViews or updateLottieResources stops them.
        drawable.repeatCount = ValueAnimator.INFINITE

        return drawable
    }

    fun stopLottieViews() {
        // Acts only while the glow is running; particles are stopped and views hidden in the same
        // step, and playLottieViews makes them visible again.
        if (glowDrawable?.isRunning == true) {
            glowDrawable?.stop()
            particleDrawable1?.stop()
            particleDrawable2?.stop()
            glowView?.visibility = View.GONE
            particleView1?.visibility = View.GONE
            particleView2?.visibility = View.GONE
        }
    }


    fun startFinishAnimation() {
        if (PicFinishFragment.isAnimationEnabled()) {
            // Posting defers both branches until ivFinish has width, which the scale calculations
            // read.
            binding.ivFinish.post {
                playEnterAnimation()
            }
        } else {
            binding.ivFinish.post {
                playFinishLoadAnimation()
            }
            // In the non-animated path content and replay are set up at once, while the enter path
            // calls initReplay only after its scale animation ends.
            initContent()
            initReplay()
        }
    }

    fun prepareSkipTransition(skipLocationIntArray: IntArray?, firstLayoutArray: IntArray?) {
        // Does nothing unless animation is enabled and both arrays are given; elements 1 and 2 of
        // each array are read.
        if (PicFinishFragment.isAnimationEnabled() && skipLocationIntArray != null && firstLayoutArray != null) {
            binding.ivFinish.hiddenThumb(true)
            initContent()

            // Example: element 2 is 500 in skip and 1000 in first, so scale 2, transX 250,
            // distance 500 × (1 − 2) / 2 = −250, giving translationX 0 and translationY transY +
            // 250.
            val scaleX = firstLayoutArray[2] / skipLocationIntArray[2].toFloat()
            val transX = (firstLayoutArray[2] - skipLocationIntArray[2]) / 2f
            val transY = skipLocationIntArray[1] - firstLayoutArray[1]

            binding.clSave.background.alpha = 0
            // ivFinish starts hidden and enlarged; playEnterAnimation later sets alpha 1 and
            // animates scale and translation back.
            binding.ivFinish.alpha = 0f
            binding.ivFinish.scaleX = scaleX
            binding.ivFinish.scaleY = scaleX
            val distance = (skipLocationIntArray[2] * (1 - scaleX) / 2)
            binding.ivFinish.translationY = transY - distance
            binding.ivFinish.translationX = transX + distance
            // Paired with the division by 1.05 in playEnterAnimation.
            binding.ivStar.scaleX *= 1.05F
            binding.ivStar.scaleY *= 1.05F
            AppLogger.debug(TAG, scaleX, transX, transY, skipLocationIntArray[2] * 1f)

        }
    }

    fun release() {
        stopLottieViews()

        // The Lottie views were added to clPreview; vDivider's parent is used to reach it, and
        // state is reset only when that parent is a ViewGroup.
        val clPreview = binding.vDivider.parent

        if (clPreview is ViewGroup) {
            glowView?.let {
                clPreview.removeView(it)
            }

            particleView1?.let {
                clPreview.removeView(it)
            }

            particleView2?.let {
                clPreview.removeView(it)
            }

            glowView = null
            particleView1 = null
            particleView2 = null
            particleDrawable1 = null
            particleDrawable2 = null
            glowDrawable = null
            lottieLoaded = false
            lastThemeId = 0
        }
    }

// endregion
    private fun startWhiteLightAnim() {
        SoundManager.getInstance().playFinishSound()
        binding.ivFinish.startWhiteAnim()
    }

    private fun playFinishLoadAnimation() {
        AnalyticsEvent.PAGE_FINISH_LOAD.report()
        // Runs 0 to 1 over 1000 ms with ease-out; the white-light effect and finish sound start
        // 600 ms in, while it is still running.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val startS = binding.ivStar.scaleX
        val endS = startS * 1.05F
        animator.duration = 1000
        animator.interpolator = getEaseOutInterpolator()
        animator.addUpdateListener {
            applyFinishLoadFrame(endS, startS, it)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The shrink-to-fit sequence begins only when this fade completes.
                startFinishSequence()
            }
        })
        binding.replayView.postDelayed({
            startWhiteLightAnim()
        }, 600)
        animator.start()
    }

    private fun applyFinishLoadFrame(
        endS: Float,
        startS: Float,
        animator: ValueAnimator
    ) {
        val floatAlpha = animator.animatedValue as Float
        // animatedValue follows the ease-out curve while animatedFraction is the uneased time
        // fraction, so ivCatch fades linearly while star and divider ease.
        val time = animator.animatedFraction
        binding.ivStar.alpha = floatAlpha
        // Shrinks the star from endS to startS: with startS 1, value 0 gives 1.05, 0.5 gives 1.025
        // and 1 gives 1.
        val curS = endS - (endS - startS) * floatAlpha
        binding.ivStar.scaleX = curS
        binding.ivStar.scaleY = curS
        binding.vDivider.alpha = floatAlpha
        binding.ivCatch.alpha = previewScale * time
    }

    private companion object {
        private const val TAG = "FinishAnimationController"
    }
}
