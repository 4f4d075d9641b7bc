/*
 * Holds the parsed vector document and a recorded Picture for vector mode; originBitmapScale sets
 * the zoom at which drawing switches to the picture.
 */
package com.minovex.paintcolor.vector.entity

import android.graphics.Picture
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import vector.parse.VectorDocument

class VectorData : PdfBaseData(PaintMode.VECTOR) {
    var vector: VectorDocument? = null
    var picture: Picture? = null

    /**
     * 原图的缩放比例；当前缩放达到其2倍及以上时改用picture绘制
     */
    var originBitmapScale: Float = 0f

    override fun release() {
        super.release()
    }
}
