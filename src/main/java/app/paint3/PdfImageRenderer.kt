/*
 * Renders a preview of a PDF-backed coloring page into a reusable bitmap, saves it to a file, and
 * can rescale the cached decoded preview into a new bitmap. loadBitmap fills the shared state. It
 * creates the decoded preview, the output bitmap and a background color filter once, reuses them
 * on later calls, and then draws layers according to the line mode. createBitmap depends on that
 * state and returns null until loadBitmap has produced an unrecycled decoded preview. release
 * recycles both cached bitmaps but keeps the references, so later calls are governed by their
 * isRecycled checks.
 */
package app.paint3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint

import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.pdf.entity.PdfData

import paint.region.Painter

import com.minovex.base.baseutils.BitmapSaver

import java.io.File

/**
 * PDF 图像渲染器，用于渲染预览和创建 Bitmap
 * 
 * 将颜色数据渲染为预览 Bitmap，并保存到指定文件
 */
class PdfImageRenderer : Painter {
    
    override suspend fun loadBitmap(
        file: File,
        width: Int,
        height: Int,
        lineMode: LineMode,
        colorData: ColorData
    ): Bitmap? {
        // Non-PDF data gets whatever bitmap an earlier call left cached, which may be null.
        if (colorData !is PdfData) {
            return renderedBitmap
        }
        if (colorData.mEditBitmap == null || colorData.mEditBitmap!!.isRecycled) {
            return null
        }
        // 按输出宽度保持原图宽高比
        val previewHeight = (colorData.h * width * 1.0f / colorData.w).toInt()
        // The decoded preview is made only on the first call, and later calls reuse it even with
        // another width. For example, a 1000x1500 page at width 400 gives previewHeight 600.
        if (decodedBitmap == null) {
            decodedBitmap = colorData.decoder?.createPreview(width, previewHeight)
        }
        if (renderedBitmap == null || renderedBitmap!!.isRecycled) {
            renderedBitmap = Bitmap.createBitmap(width, previewHeight, Bitmap.Config.ARGB_8888)
        }
        // The filter is built once, from the background color toward white. A white background
        // leaves it null, so the edit layer is then drawn unfiltered.
        if (colorData.backgroundColor != Color.WHITE && colorFilter == null) {
            colorFilter = Painter.ColorFilters.createColorFilter(this, colorData.backgroundColor, Color.WHITE)
        }
        // Cleared so that a filter left from an earlier draw is not applied to the colored bitmap.
        paint.colorFilter = null
        renderedBitmap?.eraseColor(Color.WHITE)

        renderedBitmap?.let {
            val renderCanvas = Canvas(it)
            // Any line mode other than these two leaves the output plain white before it is saved.
            if (lineMode == LineMode.LINE_NONE && colorData.coloredBitmap != null && !colorData.coloredBitmap!!.isRecycled) {
                colorData.coloredBitmap?.let { coloredBitmap ->
                    val matrix = Matrix()
                    matrix.setScale(
                        1.0f * renderCanvas.width / coloredBitmap.width,
                        1.0f * renderCanvas.height / coloredBitmap.height
                    )
                    renderCanvas.drawBitmap(coloredBitmap, matrix, paint)
                }
            } else if (lineMode == LineMode.LINE_NORMAL) {
                colorData.mEditBitmap?.let { mEditBitmap ->
                    val matrix = Matrix()
                    matrix.setScale(
                        1.0f * renderCanvas.width / mEditBitmap.width,
                        1.0f * renderCanvas.height / mEditBitmap.height
                    )
                    paint.colorFilter = colorFilter
                    renderCanvas.drawBitmap(mEditBitmap, matrix, paint)
                    paint.colorFilter = null
                }

                // Drawn after the edit layer without the filter, so the decoded preview lands on
                // top of it.
                decodedBitmap?.let { decodedBitmap ->
                    if (!decodedBitmap.isRecycled) {
                        val matrix = Matrix()
                        matrix.setScale(
                            1.0f * renderCanvas.width / decodedBitmap.width,
                            1.0f * renderCanvas.height / decodedBitmap.height
                        )
                        renderCanvas.drawBitmap(decodedBitmap, matrix, paint)
                    }
                }
            }

            // The file is written on every call that reaches here, including plain white output.
            BitmapSaver.saveBitmap(it, file, true, true)
        }

        return renderedBitmap
    }

    override suspend fun createBitmap(
        width: Int,
        height: Int,
        colorData: ColorData
    ): Bitmap? {
        // decodedBitmap exists only after loadBitmap has run with PdfData. colorData is not read
        // here.
        if (decodedBitmap == null || decodedBitmap!!.isRecycled) {
            return null
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap)
        val paint = Paint()

        // Stretches the preview to exactly width x height, whatever its own aspect ratio.
        canvas.scale(
            width.toFloat() / decodedBitmap!!.width,
            height.toFloat() / decodedBitmap!!.height
        )
        canvas.drawBitmap(decodedBitmap!!, 0f, 0f, paint)
        return bitmap
    }

    override fun release() {
        decodedBitmap?.recycle()

        renderedBitmap?.recycle()
    }

    // 延迟初始化 Paint
    private val paintLazy = lazy {
        Paint().apply {
            isFilterBitmap = true
            isAntiAlias = false
            isDither = true
        }
    }
    private val paint: Paint by paintLazy

    private var decodedBitmap: Bitmap? = null

    private var renderedBitmap: Bitmap? = null

    private var colorFilter: ColorMatrixColorFilter? = null

}
