/*
 * Draws an SVG coloring page for replay. render applies the given matrix, draws the region bitmap
 * held on the SvgData, then overlays regions whose fill animation is running. Both passes use the
 * SvgData's own paint, and drawAnimatedRegions overwrites that paint's color for each region.
 */
package app.paint.svg

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.replay.ReplayConfig
import com.minovex.paintcolor.replay.Renderer
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo

class SvgRegionRenderer : Renderer {

    override fun render(
        canvas: Canvas,
        matrix: Matrix,
        config: ReplayConfig,
        colorData: ColorData
    ) {
        // Any other ColorData kind is skipped, so nothing is drawn.
        if (colorData !is SvgData) {
            return
        }

        canvas.setMatrix(matrix)
        val mColorPaint = colorData.mColorPaint
        val regionBitmap = colorData.mInBitmap
        // A missing or recycled bitmap ends the frame before any drawing, so the animated regions
        // are skipped as well.
        if (regionBitmap == null || regionBitmap.isRecycled) {
            return
        }
        canvas.drawBitmap(colorData.mInBitmap!!, 0f, 0f, mColorPaint)
        // This runs after the bitmap is drawn, so animated fills land on top of it.
        drawAnimatedRegions(canvas, colorData, mColorPaint)
    }

    private fun drawAnimatedRegions(canvas: Canvas, colorData: SvgData, mColorPaint: Paint) {
        for (svgRegion in colorData.mRegionAnimList) {
            if (svgRegion is SvgRegionInfo) {
                // A null filling flag counts as not filling.
                if (svgRegion.filling != true) {
                    continue
                }

                val regionAnimTask = svgRegion.regionAnimTask
                // A region with no animation task is skipped rather than treated as idle.
                val isAnimating =  regionAnimTask?.isAnimating ?: continue
                if (isAnimating) {
                    // 获取动画区域的裁剪区域
                    val clipPath = svgRegion.regionAnimTask?.path ?: continue

                    // 获取动画区域的颜色
                    val color = svgRegion.color?.toInt() ?: continue

                    // 应用裁剪区域并绘制路径
                    val path = svgRegion.path ?: continue
                    // The shared paint keeps the last animated region's color after the loop,
                    // because nothing restores it.
                    mColorPaint.color = color

                    // 将画布状态保存
                    canvas.save()
                    // 使用裁剪路径进行裁剪
                    canvas.clipPath(clipPath)
                    // 绘制路径
                    canvas.drawPath(path, mColorPaint)
                    // 恢复画布状态
                    canvas.restore()
                }
            }
        }
    }
}
