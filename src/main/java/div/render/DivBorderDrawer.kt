/*
 * Draws backgrounds and borders for boxes around pieces of a text span onto one fixed canvas,
 * using a corner-radius array computed once from the border. The public draw methods choose which
 * corners are rounded (all, left only, right only, or none) and pass radii to drawBackground.
 * drawBackground fills a solid background when one is present, then calls drawStroke, which
 * outlines the same box inset by half the stroke width. The stroke paint is configured once at
 * construction, so it keeps the values resolved at that time.
 */
package div.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.DisplayMetrics
import com.yandex.div.core.view2.divs.widgets.d_2
import divmodel.BackgroundSpec
import divmodel.BorderSpec
import divmodel.SolidBackgroundSpec
import expression.ExpressionResolver
import kotlin.math.max

internal class DivBorderDrawer(
    private val displayMetrics: DisplayMetrics,
    private val border: BorderSpec?,
    private val background: BackgroundSpec?,
    private val canvas: Canvas,
    private val resolver: ExpressionResolver,
) {

    private val paint = Paint()
    /**
     * cornerRadii is null without a border; the also block sets up the stroke paint only when a
     * border exists, and leaves the paint's default color if the stroke color evaluates to null.
     */
    private val cornerRadii = border?.let { CornerRadii.getCornerRadii(border, displayMetrics, resolver) }.also {
        border?.let {
            paint.style = Paint.Style.STROKE
            paint.isAntiAlias = true
            paint.strokeWidth = d_2.a(it.stroke,resolver,displayMetrics)
            border.stroke?.color?.evaluate(resolver)?.toInt()?.let { paint.color = it }
        }
    }

    private fun drawBackground(cornersRadius: FloatArray?, startX: Float, startY: Float, endX: Float, endY: Float) {
        val rect = RectF().also {
            it.set(startX, startY, endX, endY)
        }

        // Only a SolidBackgroundSpec is filled; other content types skip the fill, but the stroke
        // is still drawn.
        val background = background?.content()
        background?.let {
            if (it is SolidBackgroundSpec) {
                // A separate fill paint is created on each call, so the shared stroke paint is
                // left unchanged.
                val paint = Paint().apply {
                    style = Paint.Style.FILL
                    color = it.color.evaluate(resolver).toInt()
                }
                canvas.drawPath(buildPath(cornersRadius, rect), paint)
            }
        }
        drawStroke(cornersRadius,startX,startY,endX,endY)
    }

    private fun drawStroke(cornersRadius: FloatArray?, startX: Float, startY: Float, endX: Float, endY: Float) {
        border?.let {
            it.stroke?.let {stroke->
                val rect = RectF()
                // Insetting by half the stroke keeps the line inside the box: with a 4px stroke, a
                // box from 0 to 100 becomes 2 to 98, and a radius of 10 becomes 8. Each value is
                // clamped at 0.
                val halfStrokeWidth = d_2.a(stroke,resolver,displayMetrics) / 2f
                rect.set(
                    max(0f,startX + halfStrokeWidth),
                    max(0f,startY + halfStrokeWidth),
                    max(0f,endX - halfStrokeWidth),
                    max(0f,endY - halfStrokeWidth)
                )
                // Null radii are passed through so that buildPath draws a plain rectangle.
                val radii = if (cornersRadius == null) {
                    cornersRadius
                } else {
                    FloatArray(cornersRadius.size) { index ->
                        max(0f,cornersRadius[index] - halfStrokeWidth)
                    }
                }
                canvas.drawPath(buildPath(radii, rect), paint)
            }
        }
    }

    private fun buildPath(radii: FloatArray?, rect: RectF): Path {
        val roundedRectPath = Path().apply {
            reset()
            if (radii == null) {
                addRect(rect, Path.Direction.CW)
            } else {
                addRoundRect(rect, radii, Path.Direction.CW)
            }
            close()
        }
        return roundedRectPath
    }

    fun drawRightCorners(startX: Float, startY: Float, endX: Float, endY: Float) {
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // indices 2 to 5 keep the right corners. When cornerRadii is null, the array stays all
        // zeros and every corner is square.
        val radii = FloatArray(8)
        cornerRadii?.let {radii[0] = 0f
            radii[1] = 0f
            radii[2] = it[2]
            radii[3] = it[3]
            radii[4] = it[4]
            radii[5] = it[5]
            radii[6] = 0f
            radii[7] = 0f}
        drawBackground(radii,startX,startY,endX,endY)
    }

    fun drawSquare(startX: Float, startY: Float, endX: Float, endY: Float) {
        // An all-zero array still goes through addRoundRect but yields sharp corners.
        drawBackground(FloatArray(8),startX,startY,endX,endY)
    }

    fun drawLeftCorners(startX: Float, startY: Float, endX: Float, endY: Float) {
        val radii = FloatArray(8)
        cornerRadii?.let {
            radii[0] = it[0]
            radii[1] = it[1]
            radii[2] = 0f
            radii[3] = 0f
            radii[4] = 0f
            radii[5] = 0f
            radii[6] = it[6]
            radii[7] = it[7]
        }
        drawBackground(radii,startX,startY,endX,endY)
    }

    fun drawRounded(startX: Float, startY: Float, endX: Float, endY: Float) {
        // May pass null when there is no border, which draws an unrounded rectangle.
        drawBackground(cornerRadii,startX,startY,endX,endY)
    }
}
