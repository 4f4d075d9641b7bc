/*
 * Scales the drawable to cover the whole view and then pins it to one edge or to the centre,
 * chosen by cropGravity. Any size change, new drawable or gravity change runs applyFitMatrix,
 * which rebuilds the shared fitMatrix through updateFitMatrix. The result becomes imageMatrix only
 * when updateFitMatrix returns non-null, which needs scale type MATRIX. Setting autoMatrix(false)
 * stops this until the next size change, since onSizeChanged sets fitEnabled back to true.
 */
package com.minovex.bussiness.collect.ui

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.minovex.bussiness.common.ui.ShapeCatchImageView

import kotlin.math.max

open class CollectPreviewImageView @JvmOverloads constructor(
    context: Context, atrs: AttributeSet? = null, defStyle: Int = 0
) : ShapeCatchImageView(context, atrs, defStyle) {

    private var fitEnabled = true
    private var cropGravity: CropGravity = CropGravity.CENTER
    /**
     * Reused on every call: updateFitMatrix overwrites its contents, so no new Matrix is made per
     * layout.
     */
    private val fitMatrix = Matrix()

    private fun applyFitMatrix() {
        // With zero size or no drawable there is nothing to fit, so the current imageMatrix is
        // kept.
        if (width != 0 && height != 0 && drawable != null && fitEnabled) {
            updateFitMatrix(
                fitMatrix,
                drawable.intrinsicWidth.toFloat(),
                drawable.intrinsicHeight.toFloat(),
                cropGravity
            )?.let {
                imageMatrix = it
            }
        }
    }

    // Scales the drawable to cover the view and shifts it according to the crop gravity.
    fun updateFitMatrix(
        matrix: Matrix, dWidth: Float, dHeight: Float, cropGravity: CropGravity? = CropGravity.CENTER
    ): Matrix? {
        // With any other scale type the view ignores imageMatrix, so null tells applyFitMatrix to
        // change nothing.
        if (scaleType != ImageView.ScaleType.MATRIX) {
            return null
        }

        // Zero sizes would divide by zero in the scale below.
        if (width == 0 || height == 0 || dWidth <= 0 || dHeight <= 0) {
            return null
        }

        val vWidth = width.toFloat()
        val vHeight = height.toFloat()
        // The larger ratio makes the image cover the view on both axes. For example, a 100x200
        // view with a 50x50 drawable gives scale max(2, 4) = 4, so the image is drawn 200x200,
        // xOffset = -50 and yOffset = 0.
        val scale = max(vWidth / dWidth, vHeight / dHeight)
        val xOffset = (vWidth - (dWidth * scale)) / 2
        var yOffset = (vHeight - (dHeight * scale)) / 2
        var xMatrix = xOffset
        // LEFT and RIGHT move only x and TOP and BOTTOM only y. In the example above, LEFT gives x
        // 0 and RIGHT gives x -100. CENTER or null keeps both offsets centred.
        when (cropGravity) {
            CropGravity.LEFT -> {
                xMatrix = 0f
            }
            CropGravity.RIGHT -> {
                xMatrix = 2 * xOffset
            }
            CropGravity.TOP -> {
                yOffset = 0f
            }
            CropGravity.BOTTOM -> {
                yOffset *= 2
            }
            else -> {

            }
        }
        // Scaling comes before the translate, so the offsets are in view pixels.
        matrix.setScale(scale, scale)
        matrix.postTranslate(xMatrix, yOffset)
        return matrix
    }

    fun autoMatrix(autoMatrix: Boolean) {
        fitEnabled = autoMatrix
    }

    protected fun getMThemeCropGravity(): CropGravity {
        return cropGravity
    }

    protected fun setMThemeCropGravity(cropGravity: CropGravity) {
        this.cropGravity = cropGravity
    }


    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        fitEnabled = true
        applyFitMatrix()
        fitEnabled = fitEnabled
    }

    fun setCropGravity(gravity: CropGravity) {
        if (cropGravity != gravity) {
            cropGravity = gravity
            if (width != 0 && height != 0) {
                applyFitMatrix()
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyFitMatrix()
    }

}
