/*
 * Plays a short confirmation overlay at a tapped point. play inflates the overlay, tints it from
 * the chosen panel color, adds it to paintColorView and starts one AnimatorSet. Once the overlay
 * is laid out, a FillColorEffectDrawer is registered on the EffectNormalView, so posted updates
 * and matrix changes keep the overlay over the image point and scaled with zoom. When the set
 * ends, the drawer and the overlay are removed. currentAnimator holds the running set, so only one
 * overlay is tracked at a time.
 */
package com.minovex.bussiness.color.effect

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.view.doOnLayout
import app.binding.FillColorEffectBinding
import app.codec.HsvColorAdjuster
import app.colorpanel.ColorPanelData
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import anim.bodyRect
import anim.configureAnimator
import anim.createFloatAnimator
import anim.linearInterpolator
import anim.setBottomMargin
import com.minovex.App
import com.minovex.paintcolor.view.GestureView
import com.minovex.paintcolor.view.NormalImageView
import com.minovex.paintcolor.view.PaintColorView
import com.minovex.skin.manager.base.BaseSkinActivity
import logging.AppLogger

class FillColorEffectAnimator(
    private val paintColorView: PaintColorView,
    private val effectDrawerContainer: EffectNormalView
) {


    /**
     * Set only in play and cleared in the end callback. doOnLayout compares against it to tell
     * whether a layout belongs to the latest play.
     */
    private var currentAnimator: Animator? = null

    fun play(point: Point, color: ColorPanelData) {
        val context = paintColorView.context
        // Cancelling an AnimatorSet also fires its end listeners, so the previous overlay and
        // drawer are removed here, synchronously, before the new ones are built. That callback
        // nulls currentAnimator, which is why it is assigned again below.
        currentAnimator?.cancel()

        val binding = FillColorEffectBinding.inflate(LayoutInflater.from(context))

        // A null panel color falls back to white for both tints.
        binding.icon.setColorFilter(
            HsvColorAdjuster.adjustColor(
                color.color ?: Color.WHITE,
                0.5f..0.95f,
                0.2f..0.85f
            )
        )
        binding.fillColorEffectV2Complete.background = GradientDrawable().apply {
            setColor(
                HsvColorAdjuster.adjustColor(
                    color.color ?: Color.WHITE,
                    0.2f..0.4f,
                    0.8f..0.95f
                )
            )
            cornerRadius = 24f.toPxFromFloat()
        }
        binding.fillColorEffectV2Complete.setBottomMargin(App.pickByDeviceLevel(12, 16, 20))

        // This starting scale lasts only until the drawer's first update, which overwrites scaleX
        // and scaleY with the zoom-derived scale.
        binding.root.scaleX = App.pickByDeviceLevel(1f, 1.35f, 1.8f)
        binding.root.scaleY = App.pickByDeviceLevel(1f, 1.35f, 1.8f)


        val set = AnimatorSet()
        // The set, and with it the cleanup in doOnEnd, finishes only after its longest child,
        // including the Lottie view's animator, has finished.
        set.playTogether(
            binding.fillColorEffectV2Complete.createFloatAnimator(View.ALPHA, 0f, 1f).configureAnimator(
                400, 0, linearInterpolator
            ),
            binding.fillColorEffectV2Complete.createFloatAnimator(View.ALPHA, 1f, 0f).configureAnimator(
                400, 800, linearInterpolator
            ),
            binding.fillColorEffectV2Complete.createFloatAnimator(View.TRANSLATION_Y, 0f, (-12f).toPxFromFloat()).configureAnimator(
                400, 0, linearInterpolator
            ),
            binding.icon.createFloatAnimator(View.SCALE_X, 0f, 1f).configureAnimator(
                200, 0, linearInterpolator
            ),
            binding.icon.createFloatAnimator(View.SCALE_Y, 0f, 1f).configureAnimator(
                200, 0, linearInterpolator
            ),
            binding.lottieView.animator()
        )


        val effectDrawer = FillColorEffectDrawer(point, binding)

        paintColorView.addView(binding.root)
        binding.root.doOnLayout {
            // If a later play has replaced this set, or it has already ended, no drawer is added
            // for an overlay that is being torn down.
            if (currentAnimator == set) effectDrawerContainer.addEffectDrawer(effectDrawer)
        }//在addview后如果能立马添加drawer就立马添加drawer，否则看看
        set.doOnEnd {
            (context as? BaseSkinActivity)?.removeSkinView(binding.root)
            effectDrawerContainer.removeEffectDrawer(effectDrawer)
            paintColorView.removeView(binding.root)
            currentAnimator = null
        }

        // Assigned after the old set was cancelled and the listeners were attached, so the
        // doOnLayout check matches this set.
        currentAnimator = set
        set.start()
    }

    companion object {

        /**
         * Repositions one overlay. update maps the tapped image point to view coordinates, clamps
         * the overlay's translation so that its completion bubble keeps margins, and scales the
         * overlay with zoom. There is no draw override, so it paints nothing itself.
         */
        class FillColorEffectDrawer(
            private val point: Point,
            private val binding: FillColorEffectBinding
        ) : EffectDrawer {

            private val points = FloatArray(2)

            override fun update(view: NormalImageView) {
                fun computeScale(x: Float): Float {
                    fun getPureMapDistance(x: Float): Float {
                        return x - 1
                    }

                    val pureScale = getPureMapDistance(x)
                    val b = getPureMapDistance(GestureView.getMaxScale())
                    val range = b - 0
                    val value = pureScale - 0
                    // Half as strong as the mapping in EffectRenderObject: a ratio of 1 gives 1,
                    // and a ratio equal to GestureView.getMaxScale() gives 1 + 0.5 = 1.5.
                    return 1 + (value / range) * 0.5f
                }

                val scale = computeScale(view.mCurrentScale / view.mDefaultScale)

                points[0] = point.x.toFloat()
                points[1] = point.y.toFloat()
                // The stored tap point is mapped again on every call, so each matrixChange moves
                // the overlay with the new mMatrix.
                view.mMatrix.mapPoints(points)

                val horizontalRange: ClosedFloatingPointRange<Float>
                val initYRectTop: Float
                run {
                    // minLeft and maxRight bound translationX. Each starts from half the root's
                    // width and keeps 6dp plus the distance between the point marker's center and
                    // the bubble's near edge, that distance scaled by the same factor as the root.
                    val minLeft =
                        (-binding.root.width.toFloat()) / 2 + (6.toPxInt().toFloat() + ((
                            binding.fillColorEffectV2Point.bodyRect
                        ).centerX() - (
                            binding.fillColorEffectV2Complete.bodyRect
                        ).left).toFloat() * scale)
                    val maxRight =
                        (binding.root.width.toFloat()) / 2 - (6.toPxInt().toFloat() + ((
                            binding.fillColorEffectV2Complete.bodyRect
                        ).right - (
                            binding.fillColorEffectV2Point.bodyRect
                        ).centerX()).toFloat() * scale)//按比例缩放与container center的距离，不能同时适配两个edge

                    // The extra 12dp matches the bubble's upward TRANSLATION_Y animation in play.
                    // It is added on top of a 70dp margin and the scaled distance from the marker
                    // to the bubble's top.
                    val minTop =
                        (-binding.root.height.toFloat()) / 2 + (70.toPxInt().toFloat() + ((
                            binding.fillColorEffectV2Point.bodyRect
                        ).centerY() - (
                            binding.fillColorEffectV2Complete.bodyRect
                        ).top).toFloat() * scale + 12f.toPxFromFloat())
                    horizontalRange = (minLeft)..(maxRight)

                    initYRectTop = minTop
                }

                //container 左右与spacer有点间距，上下对齐， spacer永远显示在坐标中心，计算container坐标，使spacer永远落在坐标中心
                //但是要限制在范围之内，否则下面的spacer就显示不在点击的位置，即使最后显示在point的中心
                if (!horizontalRange.isEmpty()) {
                    // Example: with horizontalRange -100..100 and a centered target of -150,
                    // translationX becomes -100, so the overlay stops at the bound instead of
                    // following the point.
                    binding.root.translationX = (points[0] - binding.root.width.toFloat() / 2).coerceIn(horizontalRange)
                    // Vertically, only the top edge is enforced. There is no upper limit on
                    // translationY.
                    binding.root.translationY = (points[1] - binding.root.height.toFloat() / 2).coerceAtLeast(initYRectTop)
                } else {
                    // An empty range means minLeft exceeds maxRight. The translation is then left
                    // as it was, but the scale below is still applied.
                    AppLogger.error("FillColorEffectV2", "illegal state")
                }

                //container 与 图标按相同比例缩放
                binding.root.scaleX = scale
                binding.root.scaleY = scale
            }
        }

    }
}
