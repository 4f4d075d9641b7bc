package com.minovex.paintcolor.pdf.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.pdf.entity.PdfData
import com.minovex.paintcolor.view.LineView

/**
 * The line art of a PDF picture: the tiles of the default sample level that the loader decoded,
 * each drawn over its source rect (the view's size is the PDF page size).
 */
class PdfLineView(context: Context, sWidth: Float, sHeight: Float) : LineView(context, sWidth, sHeight) {

    private val paint = Paint().apply { isFilterBitmap = true }
    private val tileMatrix = Matrix()

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        super.drawContent(canvas, matrix, colorData)
        if (colorData !is PdfData) return
        val tiles = colorData.tilesMap[colorData.mDefaultSampleSize] ?: return
        for (tile in tiles) {
            val bitmap = tile.bitmap ?: continue
            val source = tile.sourceRect ?: continue
            if (bitmap.isRecycled) continue
            tileMatrix.set(matrix)
            tileMatrix.preTranslate(source.left, source.top)
            tileMatrix.preScale(source.width() / bitmap.width, source.height() / bitmap.height)
            canvas.drawBitmap(bitmap, tileMatrix, paint)
        }
    }
}
