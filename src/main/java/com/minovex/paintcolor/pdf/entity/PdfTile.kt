/*
 * Describes one tile of a PDF page: its source, view and file rectangles, sample size and scale,
 * the decoded bitmap, and the region lists and lock tied to it.
 */
package com.minovex.paintcolor.pdf.entity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import com.minovex.paintcolor.entity.RegionInfo
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock

class PdfTile(
    //块Id
    var tileId: Int,
    //在原Bitmap中的位置
    var sourceRect: RectF? = null,
    //数据
    @Volatile var bitmap: Bitmap? = null,
    //加载时检查
    @Volatile var loading: Boolean = false,
    //在viewRect中是否可见
    var visible: Boolean = false,
    //显示矩阵位置
    var viewRect: RectF? = null,

    var fileRect: RectF? = null,
    //采样率
    var sampleSize: Int = 0,
    //矩阵缩放比例
    var scale: Float = 0.0f
) {
    //准备好
    var ready = false
    //Path
    var path: Path? = null
    //按缩放前大小矩阵
    var matrix: Matrix? = null
    var regions: ArrayList<RegionInfo>? = null
    var fillRegions: ArrayList<RegionInfo>? = null
    var lock: ReentrantLock? = null
}
