/*
 * Prepares vector artwork for coloring. The first time a VectorData arrives without a vector, it
 * parses the source file and records the drawing's natural size. On every call it rasterizes the
 * stored vector into a pooled bitmap scaled to the data's w and h. Data that is not VectorData is
 * ignored.
 */
package app.vector

import android.graphics.Canvas
import android.graphics.Matrix
import app.paint3.PaintLoader
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.vector.entity.VectorData
import java.io.File
import cache.lru.BitmapPool
import vector.parse.VectorDrawableParser

class VectorColorLoader : PaintLoader() {
    override fun getColorFileName(): String = "v"

    override fun getColorFileKeyword(): String = "vector"

    override fun initOriginData(originFile: File?, colorData: PdfBaseData) {
        if (colorData is VectorData) {
            if (colorData.vector == null) {
                val vector = VectorDrawableParser.parseFile(originFile)
                if(vector == null){
                    // A failed parse aborts with a RuntimeException that carries the parse-error
                    // message.
                    throw RuntimeException(ColorInitError.PARSE_VECTOR_ERROR.MSG)
                }else{
                    colorData.vector = vector
                }
                // A width of zero falls back to the viewport width, and the height below does the
                // same.
                var originWidth = vector.width()
                if(originWidth == 0f){
                    originWidth = vector.viewportWidth()
                }
                var originHeight = vector.height()
                if(originHeight == 0f){
                    originHeight = vector.viewportHeight()
                }

                colorData.mOriginWidth = originWidth
                colorData.mOriginHeight = originHeight
            }
            val vector = colorData.vector
            if (vector != null) {
                // For example, a natural size of 100x200 with w=300 and h=300 gives scaleX 3,
                // scaleY 1.5 and a 300x300 bitmap.
                val scaleX = colorData.w / colorData.mOriginWidth.toFloat()
                val scaleY = colorData.h / colorData.mOriginHeight.toFloat()

                val originBitmap = BitmapPool.instance.obtain(
                    (colorData.mOriginWidth * scaleX).toInt(),
                    (colorData.mOriginHeight * scaleY).toInt()
                )
                val canvas = Canvas(originBitmap)
                val matrix = Matrix()
                matrix.setScale(scaleX, scaleY)
                vector.draw(canvas, matrix)
                // Keeps the larger of the two factors, which is 3 in that example.
                colorData.originBitmapScale = scaleX.coerceAtLeast(scaleY)
                // The previous bitmap is recycled only after the new one is drawn, and only if it
                // is not already recycled.
                if (colorData.originBitmap?.isRecycled == false) {
                    colorData.originBitmap?.recycle()
                }
                colorData.originBitmap = originBitmap
            }
        }
    }

    override fun shouldPreFill(): Boolean {
        // Vector data opts out of the pre-fill step.
        return false
    }
}
