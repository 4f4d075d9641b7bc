/*
 * Opens a decrypted PDF source, records its pixel size, and splits it into tiles at several
 * sample-size levels for region decoding. initOriginData drives the flow. It decrypts the file,
 * attaches one shared 16 MB bitmap pool to both the data object and the decoder, reads the size,
 * and then calls prepareTiles. prepareTiles picks the default sample size from the screen
 * dimensions, has buildTiles create tile lists for that level and for every halved level down to
 * 1, and decodes only the default level's tiles right away. The tile lists and the per-level
 * widths are stored on the PdfData.
 */
package app.paint3

import android.graphics.RectF

import cache.lru.BitmapPool

import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfData
import com.minovex.paintcolor.pdf.entity.PdfTile

import paint.operator.PaintOperator

import pdf.PdfRegionDecoder

import java.io.File

/**
 * PDF Tile 加载器，用于大尺寸图片的分块加载
 * 
 * 提供 Tile 缓存池和基于图片尺寸的采样率计算
 */
class PdfTileLoader : PaintLoader() {

    /**
     * 延迟创建 BitmapPool 实例（固定缓存大小 16MB）
     */
    private val pool by lazy { BitmapPool(1024L * 1024L * 16L) }

    /**
     * 根据缩放比例和图片尺寸计算采样率
     * @param scale 缩放比例
     * @param colorData PDF 数据对象
     * @return 采样率大小
     */
    private fun computeSampleSize(scale: Float, colorData: PdfData): Int {
        // For example, 4000x3000 at scale 0.25 gives 1000x750. Both ratios below round to 4, so
        // sampleSize becomes 4 and the loop returns 2.
        val srcWidth = (colorData.mOriginWidth * scale).toInt()
        val srcHeight = (colorData.mOriginHeight * scale).toInt()
        
        // A scale that truncates either side to zero returns a fixed 32 and skips the power-of-two
        // step.
        if (srcWidth == 0 || srcHeight == 0) {
            return 32
        }
        
        var sampleSize = 1
        
        // A scale of 1 or more skips this and leaves sampleSize at 1. Otherwise the smaller of the
        // two rounded ratios is kept.
        if (colorData.mOriginHeight > srcHeight || colorData.mOriginWidth > srcWidth) {
            val srcAspect = kotlin.math.round(colorData.mOriginHeight / srcHeight.toFloat())
            val viewAspect = kotlin.math.round(colorData.mOriginWidth / srcWidth)
            sampleSize = if (srcAspect < viewAspect) {
                srcAspect.toInt()
            } else {
                viewAspect.toInt()
            }
        }
        
        // 取小于采样率的最大 2 的幂
        var power = 1
        
        // For example, 3 and 4 give 2, 5 gives 4, and 1 and 2 give 1.
        while (power * 2 < sampleSize) {
            power *= 2
        }
        
        return power
    }

    /**
     * 准备 Tile 数据
     * @param pdfData PDF 数据对象
     */
    private fun prepareTiles(pdfData: PdfData) {
        // Whichever of the two screen-to-source ratios is smaller becomes the scale.
        pdfData.mDefaultSampleSize = if (PaintOperator.getScreenHeight() / pdfData.mOriginWidth <
            PaintOperator.getScreenWidth() / pdfData.mOriginHeight
        ) {
            computeSampleSize(PaintOperator.getScreenHeight() / pdfData.mOriginWidth.toFloat(), pdfData)
        } else {
            computeSampleSize(PaintOperator.getScreenWidth() / pdfData.mOriginHeight.toFloat(), pdfData)
        }

        // buildTiles reads mDefaultSampleSize, so that value must be set first.
        buildTiles(pdfData)

        pdfData.decoder?.let {
            val tiles = pdfData.tilesMap[pdfData.mDefaultSampleSize]
            // Only the default level is decoded here. isReady is checked for each tile, and a tile
            // met while the decoder is not ready is marked as not loading instead.
            tiles?.forEach { tile ->
                if (it.isReady()) {
                    tile.fileRect?.let { fileRect ->
                        tile.bitmap = it.decodeRegion(fileRect, tile.sampleSize)
                    }
                } else {
                    tile.loading = false
                }
            }
        }
    }

    /**
     * 构建 Tile 列表
     * @param colorData PDF 数据对象
     */
    private fun buildTiles(colorData: PdfData) {
        var sampleSize = colorData.mDefaultSampleSize
        val width = colorData.mOriginWidth
        val height = colorData.mOriginHeight

        var id = 0
        // r counts the splits of the width and c the splits of the height. Both carry over to the
        // next level and only grow, because a smaller sample size needs more tiles to stay within
        // the 1024 limit.
        var c = 1
        var r = 1

        // Runs once per level, starting at the default sample size. For example, width 4000 at
        // sampleSize 2 needs r = 2, since 2000 / 2 = 1000. At sampleSize 1, r grows to 4, giving
        // 1000-pixel columns.
        while (true) {
            var sourceTileWidth = width / r
            var sourceTileHeight = height / c

            // 按当前采样率继续细分，直到单个 Tile 不超过 1024
            while (sourceTileWidth / sampleSize.toFloat() > 1024) {
                r++
                sourceTileWidth = width / r
            }
            while (sourceTileHeight / sampleSize.toFloat() > 1024) {
                c++
                sourceTileHeight = height / c
            }
            
            val tileList: MutableList<PdfTile> = ArrayList(c * r)
            
            var i = 0
            while (i < r) {
                var j = 0
                while (j < c) {
                    // Ids keep increasing across levels, so no two tiles in the map share one.
                    val tile = PdfTile(++id)
                    tile.sampleSize = sampleSize
                    // Only tiles of the default level start visible.
                    tile.visible = sampleSize == colorData.mDefaultSampleSize
                    tile.sourceRect = RectF(
                        i * sourceTileWidth, j * sourceTileHeight, if (i == r - 1) {
                            width
                        } else {
                            (i + 1) * sourceTileWidth
                        }, if (j == c - 1) {
                            height
                        } else {
                            (j + 1) * sourceTileHeight
                        }
                    )
                    tile.viewRect = RectF(0f, 0f, 0f, 0f)
                    // fileRect is a separate copy of sourceRect, and it is the rectangle passed to
                    // decodeRegion.
                    tile.fileRect = RectF(tile.sourceRect!!)
                    tileList.add(tile)
                    j++
                }
                i++
            }

            colorData.tilesMap[sampleSize] = tileList
            // For example, width 4000 at sample size 4 stores 1000.
            colorData.mSampleSizeOfSize[sampleSize] = (width / sampleSize.toFloat()).toInt()
            
            if (sampleSize == 1) {
                break
            }
            
            // Sizes 2 and 3 step straight to 1, and others are halved with integer division. For
            // example, 8 gives 4, 2, 1, and 6 gives 3, 1.
            if (sampleSize / 2 == 1) {
                sampleSize = 1
            } else {
                sampleSize /= 2
            }
        }
    }

    override fun getColorFileName(): String {
        return "p"
    }

    override fun getColorFileKeyword(): String {
        return "origin"
    }

    override fun initOriginData(originFile: File?, colorData: PdfBaseData) {
        // Data that is not PdfData, or a null file, is left untouched.
        if (colorData is PdfData && originFile != null) {
            // A null decryption result aborts initialization with the origin error message.
            val bytes = DataLib.decryptFile(originFile.absolutePath)
                ?: throw RuntimeException(ColorInitError.PDF_ORIGIN_ERROR.MSG)
            colorData.decoder = PdfRegionDecoder(bytes)
            // The same pool is shared by the data object and its decoder.
            colorData.bitmapPool = pool
            colorData.decoder?.setBitmapPool(pool)
            
            // The reported size must be stored before prepareTiles, which divides by it. A null
            // result aborts initialization.
            val ret = colorData.decoder?.openAndGetSize()
            if (ret != null) {
                colorData.mOriginWidth = ret.x.toFloat()
                colorData.mOriginHeight = ret.y.toFloat()
            } else {
                throw RuntimeException(ColorInitError.PDF_ORIGIN_ERROR.MSG)
            }
            prepareTiles(colorData)
        }
    }

    companion object
}
