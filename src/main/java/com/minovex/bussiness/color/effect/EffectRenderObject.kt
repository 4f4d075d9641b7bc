/*
 * Describes one drawable placed at an image-space point and draws it centered on that point,
 * mapped through the view matrix and scaled by a zoom-dependent factor. As a data class, its
 * equality uses only the constructor values, so CanvasEffect.removeRenderObject drops the first
 * entry whose fields are equal.
 */
package com.minovex.bussiness.color.effect

import android.graphics.Canvas
import android.graphics.Matrix
import com.airbnb.lottie.LottieDrawable

//需要在外层去通知invalidte
data class EffectRenderObject(
    val x: Int,
    val y: Int,
    val renderObject: Any,
    val width: Int,
    val height: Int,
    val specialOffsetY: Int = 0,
    val rotation: Float = 0f
) {

    private val transformMatrix by lazy { Matrix() }
    private val points = FloatArray(2) { 0f }

    fun draw2(canvas: Canvas, matrix: Matrix, currentScale: Float, defaultScale: Float) {
        val scale = computeScale(currentScale / defaultScale)

        points[0] = x.toFloat()
        points[1] = y.toFloat()
        matrix.mapPoints(points)

        // Allow objects to be drawn centered on the specific x/y coordinates
        val left = width * scale / 2
        val top = height * scale / 2

        transformMatrix.reset()
        // Only LottieDrawable objects are drawn; any other renderObject type is skipped.
        if (renderObject is LottieDrawable) {
            canvas.save()
            transformMatrix.postScale(scale, scale)
            transformMatrix.postTranslate(
                points[0] - left,
                points[1] - top - (specialOffsetY * scale)
            )
            // setMatrix replaces the canvas matrix, so the rotation that follows turns about the
            // drawable's local origin after scaling and translation.
            canvas.setMatrix(transformMatrix)
            canvas.rotate(rotation)
            renderObject.draw(canvas)
            canvas.restore()
        }
    }

    private fun computeScale(x: Float): Float {
        fun getPureMapDistance(x: Float): Float {
            return x - 1
        }

        val pureScale = getPureMapDistance(x)
        val b = 19f
        val range = b - 0
        val value = pureScale - 0
        // A linear mapping of the zoom ratio: a ratio of 1 gives 1, and a ratio of 20 gives 1 +
        // 19/19 = 2.
        return 1 + (value / range) * 1
    }
}
