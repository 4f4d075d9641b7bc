/*
 * Renders thumbnails of vector pictures onto new ARGB bitmaps with a white background. loadBitmap
 * draws a colored layer stretched to the requested size, adds the vector lines unless lines are
 * off, and saves the result to the given file. createBitmap draws only the lines on white and
 * saves nothing. Both return null for color data that is not VectorData.
 */
package vector

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import com.minovex.base.baseutils.BitmapSaver
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.vector.entity.VectorData
import paint.region.Painter
import java.io.File

/**
 * Thumbnails of vector pictures: the colored layer on white with the vector lines drawn over it.
 */
class VectorPainter : Painter {

    private val paint = Paint().apply { isFilterBitmap = true }

    override suspend fun loadBitmap(
        file: File,
        width: Int,
        height: Int,
        lineMode: LineMode,
        colorData: ColorData
    ): Bitmap? {
        if (colorData !is VectorData) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        // With lines off, coloredBitmap is used; otherwise mEditBitmap is used, and drawLines then
        // draws over it.
        val layer = if (lineMode == LineMode.LINE_NONE) colorData.coloredBitmap else colorData.mEditBitmap
        // A missing or recycled layer is skipped, which leaves plain white. The null source rect
        // stretches the whole layer to width x height.
        layer?.takeIf { !it.isRecycled }?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), paint) }
        if (lineMode != LineMode.LINE_NONE) drawLines(canvas, width, height, colorData)
        BitmapSaver.saveBitmap(bitmap, file, true, true)
        return bitmap
    }

    override suspend fun createBitmap(width: Int, height: Int, colorData: ColorData): Bitmap? {
        if (colorData !is VectorData) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        drawLines(canvas, width, height, colorData)
        return bitmap
    }

    override fun release() {}

    private fun drawLines(canvas: Canvas, width: Int, height: Int, colorData: VectorData) {
        val vector = colorData.vector ?: return
        // A zero or negative original size would give an infinite or negative scale, so no lines
        // are drawn.
        if (colorData.mOriginWidth <= 0f || colorData.mOriginHeight <= 0f) return
        val matrix = Matrix()
        // Maps the original size onto the target: a 1000 x 500 original drawn at 200 x 100 is
        // scaled by 0.2 on both axes.
        matrix.setScale(width / colorData.mOriginWidth, height / colorData.mOriginHeight)
        vector.draw(canvas, matrix)
    }
}
