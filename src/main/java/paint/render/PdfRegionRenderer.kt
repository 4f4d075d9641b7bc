/*
 * Draws one frame of PDF colouring data in three layers. The edit bitmap goes first. Each region
 * whose fill animation is running comes next, clipped to that animation's path. The origin bitmap
 * goes on top. The passed matrix applies only to the region layer, while the edit and origin
 * bitmaps use the canvas's current transform. Non-PDF data, or a missing or recycled edit bitmap,
 * skips the whole frame.
 */
package paint.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo
import com.minovex.paintcolor.replay.ReplayConfig
import com.minovex.paintcolor.replay.Renderer

class PdfRegionRenderer : Renderer {
    /**
     * Filtering is off, so edit and region pixels stay unsmoothed when scaled.
     */
    private val editPaint = Paint().apply {
        isFilterBitmap = false
        isAntiAlias = false
    }
    private val originPaint = Paint().apply {
        isFilterBitmap = true
        isAntiAlias = false
    }

    private var regionMatrix = Matrix()

    override fun render(canvas: Canvas, matrix: Matrix, config: ReplayConfig, colorData: ColorData) {
        if (colorData !is PdfBaseData) {
            return
        }

        val editBitmap = colorData.mEditBitmap
        if (editBitmap == null || editBitmap.isRecycled) {
            return
        }

        canvas.drawBitmap(editBitmap, 0f, 0f, editPaint)

        val fillingRegionList: List<RegionInfo> = colorData.mRegionAnimList
        for (regionInfo in fillingRegionList) {
            if (regionInfo.filling != true) {
                continue
            }
            val task = regionInfo.regionAnimTask
            if (task == null || !task.isAnimating) {
                continue
            }
            if (regionInfo !is PdfRegionInfo) {
                continue
            }
            if (regionInfo.bitmap == null || regionInfo.bitmap?.isRecycled == true) {
                continue
            }
            val path = regionInfo.regionAnimTask?.path ?: continue

            // save and restore limit the matrix and clip to this region, so the next region and
            // the origin layer start unclipped.
            canvas.save()
            canvas.setMatrix(matrix)
            canvas.clipPath(path)

            regionMatrix.reset()
            // Places the region bitmap at the left and top of sRectF.
            regionMatrix.preTranslate(regionInfo.sRectF.left, regionInfo.sRectF.top)
            regionInfo.bitmap?.let {
                canvas.drawBitmap(it, regionMatrix, editPaint)
            }
            canvas.restore()
        }

        // A missing origin bitmap drops only the top layer. The lower layers are already drawn.
        val originBitmap = colorData.originBitmap
        if (originBitmap == null || originBitmap.isRecycled) {
            return
        }
        canvas.drawBitmap(originBitmap, 0f, 0f, originPaint)
    }
}
