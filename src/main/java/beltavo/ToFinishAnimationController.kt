/*
 * Runs the transition from the painting screen to the finish screen, choosing one of two sequences
 * by whether the finish animation is enabled. The plain sequence fades the controls out and moves
 * the painting view into a centred square taken from the caller's layout data. The other sequence
 * returns the painting to its default rectangle, shrinks it to 90 percent, renders a line
 * thumbnail, and reports the shrunk bounds before fading the painting and the controls. Both
 * sequences end by calling complete with an int array and an optional bitmap.
 */
package beltavo

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import anim.getEaseInOutQuadInterpolator
import anim.getEaseOutInterpolator
import anim.fadeAnimator
import anim.setAlphaWithListener
import app.binding.PaintFragmentBinding
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.preview.finish.PicFinishFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paint.style.AnimationParams

class ToFinishAnimationController(
    val lifecycleOwner: LifecycleOwner,
    val mBinding: PaintFragmentBinding?,
    private val mTitleBarHelper: BackNavigationController
) {

    /**
     * data.second must hold at least three values: the size in screen pixels at index 2 and the
     * target top y as its last element. Example: screen width 1080, size 900 and last value 300
     * give bounds left 90, top 300, right 990 and bottom 1200.
     */
    private fun animateUiOut(
        data: Pair<IntArray, IntArray>,
        complete: (IntArray, Bitmap?) -> Unit
    ) {
        // The controls fade over 1000 ms, the same length as the move below, so both end together.
        mBinding?.let {
            it.colorButton?.fadeAnimator(
                fromAlpha = 1f,
                toAlpha = 0f,
                duration = 1000,
                interpolator = getEaseOutInterpolator()
            )
            it.touchLayout?.fadeAnimator(
                fromAlpha = 1f,
                toAlpha = 0f,
                duration = 1000,
                interpolator = getEaseOutInterpolator()
            )
        }
        mTitleBarHelper.getResetButton()?.fadeAnimator(
            fromAlpha = 1f,
            toAlpha = 0f,
            duration = 1000,
            interpolator = getEaseOutInterpolator()
        )
        mTitleBarHelper.getColorButton()?.fadeAnimator(
            fromAlpha = 1f,
            toAlpha = 0f,
            duration = 1000,
            interpolator = getEaseOutInterpolator()
        )

        val params = data.second
        val y = params.last().toFloat()
        val bounds = RectF()
        val imageSizeScreenPixel = params[2].toFloat()
        val offset = (ScreenUtil.width - imageSizeScreenPixel) / 2f
        bounds.set(offset, y, offset + imageSizeScreenPixel, y + imageSizeScreenPixel)
        mBinding?.paintColorView?.let {
            it.toPosWithAnimation(
                bounds,
                Matrix.ScaleToFit.FILL,
                AnimationParams(1000, interpolator = getEaseOutInterpolator())
            ) {
                // Called only once the move finishes, with data.second unchanged and no thumbnail.
                // Without a paint view, complete is never called.
                complete.invoke(params, null)
            }
        }
    }

    private fun animateFillImageIn(
        complete: (IntArray, Bitmap?) -> Unit
    ) {
        // Any missing view or default rect returns early, and complete is then never called.
        val binding = mBinding ?: return
        val paintView = binding.paintColorView ?: return
        val defaultRect = paintView.getDefaultRect() ?: return
        val bounds = RectF()
        bounds.set(defaultRect)

        // First step: a 900 ms move from the current position to the default rect.
        paintView.toPosWithAnimation(
            bounds,
            Matrix.ScaleToFit.FILL,
            AnimationParams(900, interpolator = getEaseInOutQuadInterpolator())
        ) {
            val shrunkBounds = RectF()
            // A scale of 0.9 insets each side by 5 percent: a 1000 by 1000 rect is inset 50 px per
            // side to 900 by 900.
            val s = 0.9f
            val deltaX = defaultRect.width() * (1 - s) / 2f
            val deltaY = defaultRect.height() * (1 - s) / 2f
            shrunkBounds.set(
                defaultRect.left + deltaX,
                defaultRect.top + deltaY,
                defaultRect.right - deltaX,
                defaultRect.bottom - deltaY
            )
            binding?.paintColorView?.let {
                // The shrink runs for 700 ms with no completion callback, and the coroutine below
                // runs alongside it.
                it.toPosWithAnimation(
                    shrunkBounds,
                    Matrix.ScaleToFit.FILL,
                    AnimationParams(700, interpolator = getEaseInOutQuadInterpolator())
                )
            }
            val startTime = System.currentTimeMillis()
            // Runs in the lifecycle scope, so the remaining steps are cancelled when the owner is
            // destroyed.
            lifecycleOwner.lifecycleScope.launch {
                val paintView = binding.paintColorView
                val bitmap = paintView.createLineThumb()
                // Time spent on the thumbnail counts against the wait. If it took 150 ms, the
                // delay is 500 - 150 - 100 = 250 ms. At 400 ms or more the delay is zero or
                // negative and returns at once.
                val alreadyCostTime = System.currentTimeMillis() - startTime
                // Waits until about 400 ms after the shrink animation started.
                delay(maxOf(0, 500 - alreadyCostTime) - 100)
                // Reports the shrunk rect as top, 0 and width together with the thumbnail, before
                // the painting fades.
                complete.invoke(
                    intArrayOf(
                        shrunkBounds.top.toInt(),
                        0,
                        shrunkBounds.width().toInt()
                    ), bitmap
                )
                delay(100)
                // 100 ms after complete, the painting fades to transparent over 200 ms. The next
                // 300 ms delay lets that fade end before the controls start fading.
                paintView.setAlphaWithListener(0f, 200, interpolator = getEaseInOutQuadInterpolator())
                delay(300)
                binding?.let {
                    it.colorButton.fadeAnimator(
                        fromAlpha = 1f,
                        toAlpha = 0f,
                        duration = 1000,
                        interpolator = getEaseOutInterpolator()
                    )
                    it.touchLayout.fadeAnimator(
                        fromAlpha = 1f,
                        toAlpha = 0f,
                        duration = 1000,
                        interpolator = getEaseOutInterpolator()
                    )
                }
                mTitleBarHelper.getResetButton()?.fadeAnimator(
                    fromAlpha = 1f,
                    toAlpha = 0f,
                    duration = 1000,
                    interpolator = getEaseOutInterpolator()
                )
                mTitleBarHelper.getColorButton()?.fadeAnimator(
                    fromAlpha = 1f,
                    toAlpha = 0f,
                    duration = 1000,
                    interpolator = getEaseOutInterpolator()
                )
            }
        }
    }

    fun startAnimation(
        data: Pair<IntArray, IntArray>,
        complete: (IntArray, Bitmap?) -> Unit
    ) {
        // data is read only by animateUiOut.
        val isFinishFlowEnabled = PicFinishFragment.isAnimationEnabled()
        if (isFinishFlowEnabled) {
            animateFillImageIn(complete)
        } else {
            animateUiOut(data, complete)
        }
    }

}
