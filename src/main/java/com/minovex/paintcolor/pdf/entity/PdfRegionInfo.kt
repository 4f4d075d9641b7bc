/*
 * Region record for PDF mode that adds a region bitmap and a separate animation bitmap.
 */
package com.minovex.paintcolor.pdf.entity

import android.graphics.Bitmap
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.svg.entity.Center

data class PdfRegionInfo(
    override var n: Int,
    override var b: Int,
    override var c: Center?,
    var bitmap: Bitmap? = null
) : RegionInfo() {
    var animationBitmap: Bitmap? = null

    /**
     * Recycles both bitmaps after the base cleanup, so neither can be drawn afterwards.
     */
    override fun recycleAnima() {
        super.recycleAnima()
        bitmap?.recycle()
        animationBitmap?.recycle()
    }
}
