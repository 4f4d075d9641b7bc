/*
 * Draws hints for the unfilled selected SVG regions on top of the base HintView content, then
 * paints regions whose fill animation is still running. When a usable shadow bitmap is present,
 * one of three paths is taken. In FULL_FILL mode the bitmap is stretched over the whole image. In
 * low-memory mode it is tiled at its own size. In both of these the result is clipped to the union
 * of the unfilled region paths. Otherwise each unfilled region path is drawn with mHintPaint. A
 * missing or recycled bitmap skips the hints, but filling regions are still drawn.
 */
package com.minovex.paintcolor.svg.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import com.minovex.paintcolor.view.GestureView
import com.minovex.paintcolor.view.HintView
import paint.style.PatternMode

class SvgHintView(context: Context, sWidth: Float, sHeight: Float) : HintView(context, sWidth, sHeight) {
    /**
     * Reused across frames so drawing does not allocate a new Path or RectF each time.
     */
    private val tempPath: Path by lazy { Path() }
    private val sourRect: RectF by lazy { RectF() }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        super.drawContent(canvas, matrix, colorData)
        if (colorData is SvgData) {
            val shadowConfig = colorData.shadowConfig
            val bitmap = shadowConfig?.bitmap
            if (bitmap != null && !bitmap.isRecycled) {
                val patternMode = colorData.shadowConfig?.mode
                if (patternMode == PatternMode.FULL_FILL) {
                    // tempPath is shared between frames, so it must be cleared or earlier regions
                    // would stay in the clip.
                    tempPath.reset()
                    colorData.selectRegions.forEach {
                        // filled is nullable; null counts as unfilled, so only regions explicitly
                        // marked filled are left out.
                        if (it is SvgRegionInfo && it.filled != true) {
                            val path = it.path
                            if (path != null) {
                                tempPath.addPath(path)
                            }
                        }
                    }
                    canvas.setMatrix(matrix)
                    canvas.save()
                    canvas.clipPath(tempPath)
                    // The destination is the full image size, so the bitmap is scaled to cover w
                    // by h in image coordinates, whatever its own pixel size.
                    sourRect.set(0f, 0f, colorData.w.toFloat(), colorData.h.toFloat())
                    canvas.drawBitmap(bitmap, null, sourRect, mHintPaint)
                    canvas.restore()
                } else if (GestureView.lowMemoryMode) {
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    tempPath.reset()
                    colorData.selectRegions.forEach {
                        if (it is SvgRegionInfo && it.filled != true) {
                            val path = it.path
                            if (path != null) {
                                tempPath.addPath(path)
                            }
                        }
                    }
                    canvas.setMatrix(matrix)
                    canvas.save()
                    canvas.clipPath(tempPath)
                    var x = 0f
                    // Tiles start at the origin and step by the bitmap size; with w 1000 and a
                    // bitmap 256 wide, columns fall at x 0, 256, 512 and 768, and the last one
                    // overhangs and is cut by the clip.
                    while (x < colorData.w) {
                        var y = 0
                        while (y < colorData.h) {
                            canvas.drawBitmap(bitmap, x, y.toFloat(), mHintPaint)
                            y += bitmapHeight
                        }
                        x += bitmapWidth
                    }
                    canvas.restore()
                } else if (colorData.selectRegions.isNotEmpty()) {
                    canvas.setMatrix(matrix)
                    colorData.selectRegions.forEach {
                        if (it is SvgRegionInfo && it.filled != true) {
                            val path = it.path
                            if (path != null) {
                                canvas.drawPath(path, mHintPaint)
                            }
                        }
                    }
                }
            }
            // Runs whenever the data is SvgData, even when the hint bitmap is absent or no branch
            // above drew anything.
            drawFillingRegions(canvas, colorData)
        }
    }

    /**
     * Paints regions still mid fill animation with the data's shared mColorPaint, overwriting that
     * paint's color for each region.
     */
    private fun drawFillingRegions(canvas: Canvas, colorData: SvgData) {
        val colorPaint = colorData.mColorPaint

        colorData.mRegionAnimList.forEach {
            if (it is SvgRegionInfo) {
                // 仅绘制填色动画仍在进行的区域，并裁剪到动画路径内
                if (it.filling == true && it.regionAnimTask != null && it.regionAnimTask?.isAnimating == true) {
                    // return@forEach only skips this region; the loop goes on to the next one.
                    val spaceClipPath = it.regionAnimTask?.path ?: return@forEach
                    val colorInt = it.color?.toInt() ?: return@forEach
                    val path = it.path ?: return@forEach
                    colorPaint.color = colorInt
                    canvas.save()
                    // Only the part of the region lying inside the animation task's path is
                    // painted.
                    canvas.clipPath(spaceClipPath)
                    canvas.drawPath(path, colorPaint)
                    canvas.restore()
                }
            }
        }
    }
}
