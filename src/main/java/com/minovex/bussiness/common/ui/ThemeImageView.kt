/*
 * Cross-fades a new bitmap over the image this view already shows, and draws a gradient mask band
 * along its bottom edge whose drawable follows the current skin. startDrawableAnimation records
 * the outgoing and incoming bitmaps, then a reused ValueAnimator raises mPaint's alpha from 0 to
 * 255 while onDraw paints the incoming bitmap through mMatrix over the base image. When the fade
 * ends, finishAnimation hands the bitmap to the base ImageView and turns the overlay off.
 * setAldaTixMode picks the mask, showMask or showMaskWithAnimation shows it, and hiddenMask hides
 * it; skin changes arrive through onThemeUpdate only while the view is attached.
 */
package com.minovex.bussiness.common.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import app.library.LibraryFragment
import com.minovex.bussiness.collect.ui.CollectPreviewImageView
import com.minovex.bussiness.collect.ui.CropGravity
import logging.AppLogger
import theme.ThemeUpdatable
import app.skin.SkinManager
import happy.paint.coloring.color.number.R
import skin.SkinHelper

class ThemeImageView : CollectPreviewImageView, ThemeUpdatable {

    /**
     * Skin drawable used as the mask outside AldaTix mode; setAldaTixMode loads it on first need,
     * and onThemeUpdate reloads it.
     */
    private var defaultMask: Drawable? = null
    private var mask: Drawable? = null
    /**
     * Set by showMask and showMaskWithAnimation, cleared by hiddenMask; onDraw paints the mask
     * only while it is true.
     */
    private var maskVisible = false
    /**
     * Created on the first startDrawableAnimation call and restarted for every later cross-fade,
     * so its listeners and duration are set once.
     */
    var animator: Animator? = null
    /**
     * Incoming bitmap of the cross-fade, drawn as the overlay while bitmapVisible is set and
     * passed to setImageBitmap when the fade finishes.
     */
    private var currentBitmap: Bitmap? = null
    private var previousBitmap: Bitmap? = null
    private var mAnimatorCategory: String? = null
    /**
     * True from the start of a cross-fade until finishAnimation; while true, onDraw paints
     * currentBitmap over the base image.
     */
    private var bitmapVisible = false
    /**
     * onAnimationEnd calls finishAnimation only while this is false, and finishAnimation resets it
     * to false.
     */
    private var animationCancelled = false
    /**
     * Height in pixels of the mask band at the bottom; it is 0 when there is no context.
     */
    private val shadowHeight: Int by lazy {
        context?.resources?.getDimensionPixelOffset(R.dimen.s160) ?: 0
    }
    /**
     * Mask for AldaTix mode: a vertical gradient from the first color at the bottom to a
     * transparent color at the top, with square corners.
     */
    private val mAldaTixMask by lazy {
        createGradientDrawable(
            intArrayOf(Color.parseColor("#6497BF"), Color.parseColor("#006497BF")), GradientDrawable.Orientation.BOTTOM_TOP, 0f
        )
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Selects the default skin mask at construction so it can be drawn before any theme update; if
     * loading throws, mask stays null.
     */
    init {
        setAldaTixMode(false)
    }

    /**
     * Maps currentBitmap into the view bounds; each cross-fade resets it from updateFitMatrix.
     */
    private val mMatrix: Matrix by lazy { Matrix() }

    /**
     * Commits the incoming bitmap to the base ImageView, restores full drawable alpha and drops
     * the overlay, so later frames draw only the base image.
     */
    private fun finishAnimation() {
        currentBitmap?.takeIf { !it.isRecycled }?.let { setImageBitmap(it) }
        drawable?.alpha = 255
        bitmapVisible = false
        animationCancelled = false
        AppLogger.error("video_change", "updateSceneSource animationEnd")
    }

    private fun createGradientDrawable(
        colors: IntArray,
        orientation: GradientDrawable.Orientation,
        cornerRadius: Float
    ): GradientDrawable {
        val gradientDrawable = GradientDrawable(orientation, colors)
        gradientDrawable.cornerRadius = cornerRadius
        return gradientDrawable
    }

    /**
     * Both update listeners use animatedValue directly as a 0–255 alpha, because the animators
     * come from ofInt(0, 255).
     */
    private fun updateMaskAlpha(view: ThemeImageView, animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        view.mask?.alpha = currentValue
        view.invalidate()
    }

    private fun updatePaintAlpha(view: ThemeImageView, animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Int
        view.mPaint.alpha = currentValue
        view.invalidate()
    }

    /**
     * The overlay's alpha carries the cross-fade progress, and bitmap filtering smooths the
     * scaling applied by mMatrix.
     */
    val mPaint by lazy {
        Paint().also { it.isFilterBitmap = true }
    }

    fun hiddenMask() {
        maskVisible = false
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration follows window attachment, so only attached views receive skin updates.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
    }

    override fun onDraw(canvas: Canvas) {
        // The save and restore around the base draw keep any canvas state it leaves behind from
        // affecting the overlay and mask.
        val saveCount = canvas.save()
        try {
            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
        // The overlay is drawn after the base image: at alpha 0 only the old image shows, and at
        // 255 the new image covers it.
        if (bitmapVisible) {
            currentBitmap?.let {
                if (!it.isRecycled) {
                    canvas.drawBitmap(it, mMatrix, mPaint)
                }
            }
        }
        if (maskVisible) {
            // Bounds are recomputed on every frame so the band follows size changes; for example,
            // height 1000 and shadowHeight 160 put the top at 840.
            mask?.setBounds(0, height - shadowHeight, width, height)
            mask?.draw(canvas)
        }
    }

    /**
     * Reloads the default mask from the new skin first, so the reselection below points mask at
     * the fresh drawable.
     */
    override fun onThemeUpdate() {
        defaultMask =
            SkinHelper.instance.getSkinDrawable(R.drawable.shape_new_fade_up_gradient_bg)
        setAldaTixMode(LibraryFragment.isAldaTixMode)
    }


    /*
    * 此刻是否处于禅意生活模式
    * */
    fun setAldaTixMode(aldaTixMode: Boolean = false) {
        // Any Throwable raised while loading the skin drawable is caught, and mask keeps its
        // previous value.
        try {
            mask = if (aldaTixMode) {
                mAldaTixMask
            } else {
                if (defaultMask == null) {
                    defaultMask =
                        SkinHelper.instance
                            .getSkinDrawable(R.drawable.shape_new_fade_up_gradient_bg)
                }
                defaultMask
            }
        } catch (e: Throwable) {
        }
    }

    fun showMask() {
        mask?.alpha = 255
        maskVisible = true
        invalidate()
    }

    fun showMaskWithAnimation(duration: Long) {
        maskVisible = true
        // Alpha is set to 0 before the start so the mask does not appear at full opacity before
        // the first frame.
        mask?.alpha = 0
        val animator = ValueAnimator.ofInt(0, 255)
        animator.duration = duration
        animator.addUpdateListener { animation -> updateMaskAlpha(this@ThemeImageView, animation) }
        animator.start()
    }

    fun startDrawableAnimation(
        aldaTixMode: Boolean,
        bitmap: Bitmap?,
        currentCategoryKey: String,
        targetCategoryKey: String
    ) {
        if (bitmap == null || bitmap.isRecycled) {
            return
        }
        // The outgoing image is currentBitmap once a fade has run; otherwise it is the bitmap of a
        // BitmapDrawable, or null.
        val oldDrawable =
            if (currentBitmap == null) drawable.let { if (it is BitmapDrawable) it.bitmap else null } else currentBitmap
        // The same bitmap reference gives no animation.
        if (bitmap == oldDrawable) {
            return
        }
        // AldaTix mode crops centered, otherwise the theme crop gravity applies; on a null result
        // mMatrix keeps its previous mapping.
        val fitMatrix = updateFitMatrix(
            mMatrix,
            bitmap.width.toFloat(),
            bitmap.height.toFloat(),
            if (aldaTixMode) CropGravity.CENTER else getMThemeCropGravity()
        )
        if (fitMatrix != null) {
            mMatrix.set(fitMatrix)
        }
        AppLogger.error(
            "video_change",
            "current: $currentCategoryKey  target: $targetCategoryKey  mAnimatorCategory: $mAnimatorCategory"
        )
        // A running fade is finished at once, which makes its incoming bitmap the base image,
        // before the new fade starts.
        if (animator?.isRunning == true) {
            AppLogger.error("video_change", "cancel $mAnimatorCategory")
            animationCancelled = true
            finishAnimation()
            animator?.cancel()
        }
        bitmapVisible = true
        previousBitmap = oldDrawable
        currentBitmap = bitmap
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 255)
            val anim = (animator as ValueAnimator).also {
                it.addUpdateListener { animation ->
                    updatePaintAlpha(this@ThemeImageView, animation)
                }
            }
            (animator as ValueAnimator).addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (!animationCancelled) {
                        finishAnimation()
                    }
                    AppLogger.error("video_change", "end $mAnimatorCategory")
                }

                override fun onAnimationCancel(animation: Animator) {
                    AppLogger.error("video_change", "cancel $mAnimatorCategory")
                }

                override fun onAnimationStart(animation: Animator) {}
            })
            anim.duration = 200
        }
        // start replays from alpha 0, so each call fades the new bitmap in over 200 ms.
        animator?.start()
    }
}
