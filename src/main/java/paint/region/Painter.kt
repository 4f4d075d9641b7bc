/*
 * Defines how bitmaps are produced, either from a file or from scratch at a requested size, with
 * release for freeing resources. A nested helper builds colour filters that move one colour's RGB
 * channels onto another's by per-channel scaling. The companion factory picks a concrete
 * implementation from the paint mode.
 */
package paint.region

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import app.paint3.PdfImageRenderer
import app.evlazo.EvlaZoUpdater
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.error.ColorInitError
import java.io.File
import vector.VectorPainter

interface Painter {
    suspend fun loadBitmap(
        file: File,
        width: Int,
        height: Int,
        lineMode: LineMode,
        colorData: ColorData
    ): Bitmap?

    suspend fun createBitmap(
        width: Int,
        height: Int,
        colorData: ColorData
    ): Bitmap?

    fun release()

    /**
     * 颜色过滤器工具类
     */
    object ColorFilters {
        /**
         * 创建颜色变换矩阵
         * @param originalColor 原始颜色
         * @param targetColor 目标颜色
         * @return 颜色矩阵
         */
        private fun createColorMatrix(
            painter: Painter,
            originalColor: Int,
            targetColor: Int
        ): ColorMatrix {
            val colorMatrix = ColorMatrix()

            // 提取RGB分量
            val origR = Color.red(originalColor)
            val origG = Color.green(originalColor)
            val origB = Color.blue(originalColor)

            val targetR = Color.red(targetColor)
            val targetG = Color.green(targetColor)
            val targetB = Color.blue(targetColor)

            // 计算缩放因子，避免除零
            val rScale = if (origR > 0) targetR.toFloat() / origR else 1f
            // Each channel scales by target over original. Example: original red 100 and target
            // red 200 give rScale 2.0, so a pixel red of 50 becomes 100. ColorMatrix results above
            // 255 are clamped.
            val gScale = if (origG > 0) targetG.toFloat() / origG else 1f
            val bScale = if (origB > 0) targetB.toFloat() / origB else 1f

            // 创建从原始颜色变换到目标颜色的矩阵
            colorMatrix.set(
                floatArrayOf(
                    rScale, 0f, 0f, 0f, 0f,
                    0f, gScale, 0f, 0f, 0f,
                    0f, 0f, bScale, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
            )

            // Alpha passes through unchanged and there are no offset terms, so black pixels stay
            // black whatever the target.
            return colorMatrix
        }

        /**
         * 创建颜色过滤器
         * @param originalColor 原始颜色
         * @param targetColor 目标颜色
         * @return 颜色过滤器
         */
        fun createColorFilter(
            painter: Painter,
            originalColor: Int,
            targetColor: Int
        ): ColorMatrixColorFilter {
            // Wraps a freshly built matrix on every call, so no two filters share state.
            return ColorMatrixColorFilter(createColorMatrix(painter, originalColor, targetColor))
        }
    }

    /**
     * Painter工厂 - 根据PaintMode创建对应的Painter实现
     */
    companion object PainterFactory {
        /**
         * 根据PaintMode创建对应的Painter实现
         * @param paintMode 绘制模式
         * @return 对应的Painter实现实例
         */
        fun createPainter(paintMode: PaintMode): Painter {
            // PDF, VECTOR and SVG each get a new instance per call. Any other mode throws a
            // RuntimeException carrying the unknown-painter message.
            return when (paintMode) {
                PaintMode.PDF -> PdfImageRenderer()
                PaintMode.VECTOR -> VectorPainter()
                PaintMode.SVG -> EvlaZoUpdater()
                else -> {
                    // 抛出异常因为有未知的paintMode
                    throw RuntimeException(
                        ColorInitError.UNKNOWN_PAINTER.MSG
                    )
                }
            }
        }
    }
}
