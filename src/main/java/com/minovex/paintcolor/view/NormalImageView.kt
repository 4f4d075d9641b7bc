package com.minovex.paintcolor.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import androidx.appcompat.widget.AppCompatImageView
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.logging.Logger2
import paint.style.AnimationParams
import paint.style.PaintStyle

/**
 * Custom AppCompatImageView subclass for image display and manipulation.
 * Handles scaling, translation, and animations for painting color interactions.
 *
 * @property sWidth Source image width, or -1 to use the shown width
 * @property sHeight Source image height, or -1 to use the shown height
 */
abstract class NormalImageView(
    context: Context,
    var sWidth: Float = 0.0f,
    var sHeight: Float = 0.0f,
    tag: ViewTag
) : AppCompatImageView(context) {

    companion object {
        /**
         * Transfer type, translate and scale two kinds of matrix changes.
         */
        const val TRANSLATE_AND_SCALE = "translate_and_scale"

        /**
         * Transfer type, translate matrix changes.
         */
        const val TRANSLATE_TYPE = "translate_type"

        /**
         * Transfer type, scale matrix changes.
         */
        const val SCALE_TYPE = "scale_type"
    }

    /**
     * Color data to be painted on the image.
     */
    var mColorData: ColorData? = null

    /**
     * Default transformation matrix.
     */
    open var mDefaultMatrix: Matrix? = null

    /**
     * Indicates if the image is currently animating.
     */
    open var mAnimating = false

    /**
     * Width of the shown area, set in [initSourceSize].
     */
    private var sourceWidth = 0

    /**
     * Height of the shown area, set in [initSourceSize].
     */
    private var sourceHeight = 0

    private var alphaAnimator: ObjectAnimator? = null
    var mAnimatorSet: AnimatorSet? = null

    val viewTag = tag
    var mUiConfig = PaintStyle()
    var mCurrentScale: Float = 1.0f
    var mDefaultScale = 1.0f
    open val mMatrix: Matrix = Matrix()

    /**
     * Visible area of the view.
     */
    val mVisibleRectF: RectF by lazy {
        RectF(
            0.0f,
            0.0f,
            sourceWidth.toFloat(),
            sourceHeight.toFloat()
        )
    }

    /**
     * Device pixel density.
     */
    val mDensity: Float by lazy {
        resources.displayMetrics.density
    }

    private val srcPoints = floatArrayOf(0f, 0f)
    private val dstPoints = floatArrayOf(sWidth, sHeight)
    private val offset = PointF()
    private val tempMatrix = Matrix()

    /**
     * Calculates the maximum scale based on default scale.
     */
    open fun maxScale(): Float {
        // Zoom limits are ratios of the default fit scale, so they follow the view size.
        return mDefaultScale * (GestureView.maxScaleRatio())
    }

    /**
     * Calculates the minimum scale based on default scale.
     */
    open fun minScale(): Float {
        return mDefaultScale * (GestureView.minScaleRatio())
    }

    /**
     * Sets the initial size of the image.
     *
     * @param showWidth The width to display on the canvas.
     * @param showHeight The height to display on the canvas.
     */
    open fun initSourceSize(showWidth: Int, showHeight: Int) {
        sourceWidth = showWidth
        sourceHeight = showHeight
        // The value -1 means the shown size is used. This must run before computeDefaultMatrix,
        // because createFitMatrix maps the rectangle 0..sWidth, 0..sHeight.
        if (sWidth == -1f) {
            sWidth = showWidth.toFloat()
        }
        if (sHeight == -1f) {
            sHeight = showHeight.toFloat()
        }
        mDefaultMatrix = computeDefaultMatrix()
        // The lazy rect may already hold earlier sizes, so it is updated in place.
        mVisibleRectF.set(
            0.0f,
            0.0f,
            sourceWidth.toFloat(),
            sourceHeight.toFloat()
        )
        // Every size change discards the current pan and zoom and starts from the default fit.
        mMatrix.set(mDefaultMatrix)
        matrixChange(TRANSLATE_AND_SCALE)
        invalidate()
    }

    /**
     * Checks if the current position matches the default position.
     *
     * @return True if it's in the default position.
     */
    fun isDefaultPos(): Boolean {
        // Before initSourceSize there is no default matrix, and that counts as the default
        // position.
        return if (mDefaultMatrix == null) {
            true
        } else {
            // A tolerance is used because animated matrices rarely return to bit-identical values.
            areMatricesEqual(mMatrix, mDefaultMatrix!!)
        }
    }

    /**
     * Compares two matrices for equality within a threshold.
     *
     * @param matrix1 First matrix.
     * @param matrix2 Second matrix.
     * @param epsilon Maximum allowed difference.
     * @return True if the matrices are equal within threshold.
     */
    private fun areMatricesEqual(
        matrix1: Matrix,
        matrix2: Matrix,
        epsilon: Float = 0.0001f
    ): Boolean {
        val values1 = FloatArray(9)
        val values2 = FloatArray(9)
        matrix1.getValues(values1)
        matrix2.getValues(values2)

        for (i in 0 until 9) {
            if (abs(values1[i] - values2[i]) > epsilon) {
                return false
            }
        }
        return true
    }

    /**
     * Computes the default matrix for the image.
     *
     * @return The default transformation matrix.
     */
    private fun computeDefaultMatrix(): Matrix {
        val desRect = RectF(
            mUiConfig.leftInset + mUiConfig.extraLeftInset,
            mUiConfig.topInset + mUiConfig.extraTopInset,
            sourceWidth - mUiConfig.rightInset - mUiConfig.extraRightInset,
            sourceHeight - mUiConfig.bottomInset - mUiConfig.extraBottomInset
        )

        // CENTER keeps the aspect ratio, so x and y scale are equal and the x value stands for
        // both. For example, a 1000x500 source fitted into 500x500 gives 0.5.
        val matrix = createFitMatrix(desRect, Matrix.ScaleToFit.CENTER)
        mDefaultScale = MatrixUtils.getScale(matrix)[0]
        mCurrentScale = mDefaultScale
        return matrix
    }

    /**
     * Draws the image with color data.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until initSourceSize has given a positive area.
        if (sourceWidth > 0 && sourceHeight > 0) {
            canvas.clipRect(mVisibleRectF)
            drawContent(canvas, mMatrix, mColorData)
        }
    }

    /**
     * Abstract method to be implemented by subclasses for drawing content.
     */
    abstract fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?)

    /**
     * Resets the matrix to a specified scale and translation.
     */
    open fun resetMatrix(scale: Float, translateX: Float, translateY: Float) {
        mMatrix.reset()
        val realScale = mDefaultScale * scale
        // TRANSLATE_TYPE is reported only when the resulting scale equals the current one.
        val type = if (mCurrentScale == realScale) {
            TRANSLATE_TYPE
        } else {
            TRANSLATE_AND_SCALE
        }
        mCurrentScale = realScale
        // The translation is applied after the scale, so translateX and translateY are in view
        // pixels.
        mMatrix.postScale(realScale, realScale)
        mMatrix.postTranslate(translateX, translateY)
        matrixChange(type)
        invalidate()
    }

    /**
     * Override to notify matrix changes.
     */
    open fun matrixChange(type: String) {}

    /**
     * Translates matrix with optional boundary checks.
     *
     * @param distanceX X distance to translate.
     * @param distanceY Y distance to translate.
     * @param checkPos Whether to enforce boundary checks.
     */
    fun translate(distanceX: Float, distanceY: Float, checkPos: Boolean = true) {
        if (checkPos) {
            val checkedOffset = clampTranslation(distanceX, distanceY)
            // When nothing can move, the call returns without matrixChange or invalidate.
            if (checkedOffset.x == 0f && checkedOffset.y == 0f) return
            mMatrix.postTranslate(checkedOffset.x, checkedOffset.y)
        } else {
            mMatrix.postTranslate(distanceX, distanceY)
        }
        matrixChange(TRANSLATE_TYPE)
        invalidate()
    }

    /**
     * Applies one step of translation during animation.
     */
    private fun translateStep(
        lastCount: Float,
        animatedFraction: Float,
        targetCenter: TargetCenter
    ) {
        // Translation is applied in increments, so the total moved equals the full distance once
        // the fraction reaches 1. For example, with fractions 0.3 then 0.7, the steps are 0.3 and
        // 0.4 of the distance.
        val diff = animatedFraction - lastCount
        translate(targetCenter.distanceX * diff, targetCenter.distanceY * diff, false)
    }

    /**
     * Limits the translation so the image edges do not pass the view center.
     *
     * @param distanceX X distance to check.
     * @param distanceY Y distance to check.
     * @return PointF with adjusted or original distance.
     */
    private fun clampTranslation(distanceX: Float, distanceY: Float): PointF {
        offset.x = 0f
        offset.y = 0f
        srcPoints[0] = 0f
        srcPoints[1] = 0f
        dstPoints[0] = sWidth
        dstPoints[1] = sHeight

        mMatrix.mapPoints(srcPoints)
        mMatrix.mapPoints(dstPoints)

        if (distanceX > 0) {
            // This stops a rightward drag from taking the mapped left edge past the view's
            // horizontal center. For example, with width 1000, left edge 450 and distance 100, the
            // result is min(100, 500 - 450) = 50. An edge already past the center gives a negative
            // value, which moves it back.
            offset.x = min(distanceX, (width / 2 - srcPoints[0]))
        }
        if (distanceX < 0) {
            offset.x = max(distanceX, (width / 2 - dstPoints[0]))
        }
        if (distanceY > 0) {
            // The vertical midpoint excludes mUiConfig.bottomInset, matching the bottom inset used
            // for the default matrix.
            offset.y = min(distanceY, ((height - mUiConfig.bottomInset) / 2 - srcPoints[1]))
        }
        if (distanceY < 0) {
            offset.y = max(distanceY, ((height - mUiConfig.bottomInset) / 2 - dstPoints[1]))
        }
        // The same offset instance is returned on every call, so its values hold only until the
        // next call.
        return offset
    }

    /**
     * Starts a recurring alpha animation.
     */
    fun startRepeatAlphaAnimation() {
        val animator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f)
        animator.duration = 1000
        animator.repeatCount = ObjectAnimator.INFINITE
        // With REVERSE and INFINITE, the view fades out over one second and back in over the next,
        // without end.
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Full opacity is restored whenever the pulse stops.
                alpha = 1.0f
            }

            override fun onAnimationCancel(animation: Animator) {
                alpha = 1.0f
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
        alphaAnimator?.cancel() // Cancel existing animation
        alphaAnimator = animator
    }

    /**
     * Stops the alpha animation.
     */
    fun stopRepeatAlphaAnimation() {
        alphaAnimator?.cancel() // Cancel existing animation
        alphaAnimator = null
        // This also cancels any external animator set.
        mAnimatorSet?.cancel() // Cancel the animator set
        mAnimatorSet = null
    }

    /**
     * Executes a scaling operation.
     */
    fun scale(scale: Float, focusX: Float, focusY: Float) {
        // mCurrentScale is tracked alongside the matrix rather than read back from it, so every
        // scale change must pass through here or set it directly.
        mCurrentScale *= scale
        mMatrix.postScale(scale, scale, focusX, focusY)
        matrixChange(SCALE_TYPE)
        invalidate()
    }

    /**
     * Animates the image to a specified center with animation parameters.
     */
    open fun animationToCenter(
        targetCenter: TargetCenter,
        animationParams: AnimationParams,
        regionInfo: RegionInfo? = null,
        complete: ((animated: Boolean) -> Unit)? = null
    ) {
        val scaleValue = targetCenter.scale
        // Target coordinates are given in a baseWidth by baseHeight space and converted to source
        // units. For example, x = 1024 with base 2048 and sWidth 1000 gives 500.
        val x = targetCenter.x * this.sWidth / targetCenter.baseWidth
        val y = targetCenter.y * this.sHeight / targetCenter.baseHeight
        val scale = scaleValue * mDefaultScale

        val coorsF = floatArrayOf(x, y)
        mMatrix.mapPoints(coorsF)
        // This is the distance from the target's current screen position to the view center.
        val distanceX = width / 2 - coorsF[0]
        val distanceY = height / 2 - coorsF[1]

        val center =
            TargetCenter(
                x,
                y,
                scale = scale,
                distanceX = distanceX,
                distanceY = distanceY
            )

        // The hook sees the center in source coordinates before the animation starts.
        if (regionInfo != null) {
            animationToRegion(regionInfo, center)
        }
        animateToTarget(center, animationParams, complete)
    }

    /**
     * Override to handle animation to specific regions.
     */
    open fun animationToRegion(regionInfo: RegionInfo, targetCenter: TargetCenter) {}

    /**
     * Animates to a target center with specified parameters.
     */
    private fun animateToTarget(
        targetCenter: TargetCenter,
        animationParams: AnimationParams,
        complete: ((animated: Boolean) -> Unit)?,
    ) {
        val scale = targetCenter.scale
        // If there is nothing to do, complete runs at once with false and no animator or
        // mAnimating change takes place.
        if (mCurrentScale == scale &&
            abs(targetCenter.distanceX) < 0.01f &&
            abs(targetCenter.distanceY) < 0.01f
        ) {
            complete?.invoke(false)
            return
        }

        var lastFraction = 0f
        mAnimating = true
        val animator = if (mCurrentScale == scale) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener {
                    if (lastFraction != it.animatedFraction) {
                        translateStep(lastFraction, it.animatedFraction, targetCenter)
                        lastFraction = it.animatedFraction
                    }
                }
            }
        } else {
            ValueAnimator.ofFloat(mCurrentScale, scale).apply {
                addUpdateListener {
                    val curScale = it.animatedValue as Float
                    // Frames that leave the scale unchanged are skipped without advancing
                    // lastFraction, so the next applied frame also covers their share of the
                    // translation.
                    if (curScale != mCurrentScale) {
                        scaleToTarget(curScale, targetCenter)
                        // Scale first, then move: scaling about the target's current screen point
                        // leaves that point where it is, so the precomputed distance still carries
                        // it to its goal.
                        translateStep(lastFraction, it.animatedFraction, targetCenter)
                        lastFraction = it.animatedFraction
                        Logger2.debug("ValueAnimator_${this@NormalImageView.viewTag.name}", lastFraction)
                    }
                }
            }
        }

        animator.interpolator = animationParams.interpolator
        animator.duration = animationParams.time
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                finishAnimation(lastFraction, scale, targetCenter, complete)
            }

            override fun onAnimationCancel(animation: Animator) {
                finishAnimation(lastFraction, scale, targetCenter, complete)
            }

            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
        invalidate()
    }

    /**
     * Finishes the animation, ensuring the final state is accurate.
     */
    private fun finishAnimation(
        lastCount: Float,
        scale: Float,
        targetCenter: TargetCenter,
        complete: ((animated: Boolean) -> Unit)?
    ) {
        // A lastCount below 1 means the final frames were never applied, for example after a
        // cancel. The remaining scale and the remaining fraction of the distance are applied here,
        // so the view still ends exactly on target.
        if (lastCount < 1f) {
            if (mCurrentScale != scale) {
                scaleToTarget(scale, targetCenter)
            }
            translateStep(lastCount, 1f, targetCenter)
        }
        Logger2.debug("ValueAnimator_${this@NormalImageView.viewTag.name}", "animationEnd")
        // This overwrites the running product with the exact target, so rounding from many small
        // scale steps does not build up.
        mCurrentScale = scale
        mAnimating = false
        matrixChange(TRANSLATE_AND_SCALE)
        complete?.invoke(true)
        invalidate()
    }

    /**
     * Scales to a target scale and focus point.
     */
    private fun scaleToTarget(targetScale: Float, targetCenter: TargetCenter) {
        // This is the ratio from the current scale to the target. For example, going from 2 to 3
        // gives postScale(1.5) about the target's mapped screen point.
        val scale = targetScale / mCurrentScale

        tempMatrix.reset()
        tempMatrix.set(mMatrix)
        val points = floatArrayOf(targetCenter.x, targetCenter.y)
        tempMatrix.mapPoints(points)
        scale(scale, points[0], points[1])
    }

    /**
     * Animates the scale to a specified value.
     */
    fun scaleAnimation(
        toScale: Float,
        animationParams: AnimationParams,
        complete: ((animated: Boolean) -> Unit)? = null
    ) {
        val scale = mDefaultScale * toScale
        if (mCurrentScale == scale) {
            complete?.invoke(false)
            return
        }

        val x = this.sWidth / 2f
        val y = this.sHeight / 2f
        val center = TargetCenter(x, y)
        mAnimating = true
        val animator = ValueAnimator.ofFloat(mCurrentScale, scale).apply {
            addUpdateListener {
                val curScale = it.animatedValue as Float
                if (curScale != mCurrentScale) {
                    scaleToTarget(curScale, center)
                }
            }
        }

        animator.interpolator = animationParams.interpolator
        animator.duration = animationParams.time
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Passing 1f means no catch-up step; only the exact scale is applied.
                finishAnimation(1f, scale, center) {
                    // On returning to the default scale, the matrix is snapped to the default,
                    // which also restores the default translation.
                    if (scale == this@NormalImageView.mDefaultScale) {
                        this@NormalImageView.mMatrix.set(mDefaultMatrix)
                    }
                    complete?.invoke(it)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animator.start()
        invalidate()
    }

    /**
     * Resets to the default position.
     */
    fun resetDefaultPos(
        animationParams: AnimationParams,
        complete: ((animated: Boolean) -> Unit)? = null
    ) {
        if (mDefaultMatrix == null) return
        val centerX = this.sWidth / 2f
        val centerY = this.sHeight / 2f
        val src = floatArrayOf(centerX, centerY)
        mMatrix.mapPoints(src)

        val dst = floatArrayOf(centerX, centerY)
        mDefaultMatrix?.mapPoints(dst)

        // This is the screen distance from the current image center to where the default matrix
        // places it.
        val distanceX = -(src[0] - dst[0])
        val distanceY = -(src[1] - dst[1])
        val center = TargetCenter(
            x = centerX,
            y = centerY,
            scale = mDefaultScale,
            distanceX = distanceX,
            distanceY = distanceY
        )
        // The matrix is snapped to the default even when no animation ran, which removes any drift
        // left by the incremental steps.
        animateToTarget(center, animationParams) {
            this.mMatrix.set(mDefaultMatrix)
            complete?.invoke(it)
        }
    }

    /**
     * Animates the image to fit the given rectangle.
     */
    fun toPosWithAnimation(
        dst: RectF,
        scaleToFit: Matrix.ScaleToFit,
        animationParams: AnimationParams,
        complete: ((animated: Boolean) -> Unit)? = null
    ) {
        // The image origin is the tracked point. Scaling about the origin keeps it fixed, so the
        // distance to the fitted origin stays valid.
        val src = floatArrayOf(0f, 0f)
        mMatrix.mapPoints(src)

        val fitMatrix = createFitMatrix(dst, scaleToFit)

        val fitDst = floatArrayOf(0f, 0f)
        fitMatrix.mapPoints(fitDst)
        val distanceX = fitDst[0] - src[0]
        val distanceY = fitDst[1] - src[1]
        val scale = MatrixUtils.getScale(fitMatrix)[0]
        val center = TargetCenter(
            x = 0f,
            y = 0f,
            scale = scale,
            distanceX = distanceX,
            distanceY = distanceY
        )
        animateToTarget(center, animationParams, complete)
    }

    /**
     * Creates a matrix for fitting a source rectangle within a destination rectangle.
     */
    private fun createFitMatrix(dst: RectF, type: Matrix.ScaleToFit): Matrix {
        val fitMatrix = Matrix()
        fitMatrix.setRectToRect(RectF(0f, 0f, sWidth, sHeight), dst, type)
        return fitMatrix
    }

    /**
     * Data class representing target center point and parameters.
     */
    data class TargetCenter(
        val x: Float = 0f,
        val y: Float = 0f,
        val baseWidth: Int = 2048,
        val baseHeight: Int = 2048,
        val scale: Float = 1f,
        val distanceX: Float = 0f,
        val distanceY: Float = 0f
    )
}
