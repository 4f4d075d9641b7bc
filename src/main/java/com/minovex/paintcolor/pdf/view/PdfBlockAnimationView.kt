/*
 * Draws the block animation layer: for each selected region that is a PdfRegionInfo with a live
 * animation bitmap and blockAnimating set, it paints that bitmap at the region's top-left corner
 * in picture coordinates. The supplied matrix maps picture space to the screen. A reused
 * translation matrix then positions each bitmap inside that space.
 */
package com.minovex.paintcolor.pdf.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ViewTag
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo
import com.minovex.paintcolor.view.NormalImageView

class PdfBlockAnimationView(context: Context, sWidth: Float, sHeight: Float) :
    NormalImageView(context, sWidth, sHeight, ViewTag.ANIMATION) {
    private val paint = Paint().apply {
        isFilterBitmap = false
        isAntiAlias = false
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // A fully transparent layer returns here, before walking the regions.
        if (alpha == 0f) {
            return
        }
        if (colorData?.selectRegions == null) {
            return
        } else {
            for (data in colorData.selectRegions) {
                if (data is PdfRegionInfo) {
                    if (data.animationBitmap != null && !data.animationBitmap!!.isRecycled && data.blockAnimating == true) {
                        // save and restore keep the installed matrix from leaking into later
                        // drawing on the same canvas.
                        canvas.save()
                        canvas.setMatrix(matrix)
                        mTempMatrix.reset()
                        mTempMatrix.preTranslate(
                            data.sRectF.left,
                            data.sRectF.top
                        )
                        data.animationBitmap?.let {
                            canvas.drawBitmap(it, mTempMatrix, paint)
                        }
                        canvas.restore()
                    }
                }
            }
        }
    }

    private val mTempMatrix: Matrix by lazy {
        Matrix()
    }
}
