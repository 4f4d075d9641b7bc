/*
 * Keeps the PDF-mode region decoder, bitmap pool and per-key tile lists so that they can be freed
 * together on release.
 */
package com.minovex.paintcolor.pdf.entity

import androidx.collection.ArrayMap
import cache.lru.BitmapPool
import com.minovex.paintcolor.config.PaintMode
import app.logging.Logger2
import pdf.PdfRegionDecoder

class PdfData : PdfBaseData(PaintMode.PDF) {

    var decoder: PdfRegionDecoder? = null
    var bitmapPool: BitmapPool? = null

    val tilesMap = ArrayMap<Int, MutableList<PdfTile>>()

    //单位小平方的初始采样率
    val mSampleSizeOfSize = ArrayMap<Int, Int>()

    var mDefaultSampleSize = 1

    /**
     * Runs the base cleanup, recycles the decoder and clears the pool, then recycles each tile
     * bitmap under every key; the map and its lists stay populated.
     */
    override fun release() {
        super.release()
        decoder?.recycle()
        bitmapPool?.clear()
        val keys = tilesMap.keys
        for (key in keys){
            val list = tilesMap.get(key)
            list?.forEach {
                it.bitmap?.recycle()
            }
        }
        Logger2.debug("paint_operator", "release PdfData")
    }

}
