/*
 * Turns either a page directory's files or a ready SvgData into SvgData prepared for painting.
 * paint checks the inputs, loads and parses the regions, rescales the region paths to a target
 * size, and decodes the colored bitmap from file "c" at that size. It then applies the config and
 * calls initialize, which creates the decoder, the shared bitmapPool and the tile maps before
 * initTiles and buildTiles fill them. Tiles are built for scales 1, 2, 4 and 8, and only the
 * scale-1 tiles are decoded right away. The subclass hooks turn the resize, tiling and pre-fill
 * steps on or off.
 */
package app.evlazo

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import androidx.collection.ArrayMap
import cache.lru.BitmapPool
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfTile
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlin.math.round
import paint.painter.ColorPainter
import paint.style.ColorConfig
import app.logging.Logger2

open class PaintDataLoader : ColorPainter {

    companion object {
        private const val maxPoolBytes = 25165824L
        /**
         * Tile size limits in pixels used by buildTiles. Square images use maxItem for both sides;
         * other images use maxWidthItem for width and maxWidthHeightItem for height.
         */
        private const val maxItem = 1024
        private const val maxWidthItem = 750
        private const val maxWidthHeightItem = 1334
    }

    /**
     * maxPoolBytes is passed to the BitmapPool constructor. The pool is created on first access
     * and then shared by every SvgData this loader initializes.
     */
    private val bitmapPool: BitmapPool by lazy {
        BitmapPool(maxPoolBytes)
    }

    /**
     * Hooks for subclasses. Resizing to config.maxSize in paint runs only when isRecycleEnabled is
     * true, and the other two decide whether paint calls initialize and preFill.
     */
    open fun isRecycleEnabled() = false
    open fun shouldInitialize() = true
    open fun shouldPreFill() = true

    /**
     * Reads the size of file with a bounds-only decode and returns a power-of-two sample size, or
     * 1 when the source already fits. For example, a 3000x2000 source with a 1000x1000 target
     * gives ratios 3 and 2, an expected size of 2, and so a sample size of 2.
     */
    private fun calculateSampleSize(
        dstWidth: Int,
        dstHeight: Int,
        file: File
    ): Int {
        val opt = BitmapFactory.Options()
        opt.inJustDecodeBounds = true
        val srcWidth: Int
        val srcHeight: Int
        BitmapPool.decodeFile(file.absolutePath, opt)
        srcWidth = opt.outWidth
        srcHeight = opt.outHeight
        var sampleSize = 1
        if (srcWidth > dstWidth || srcHeight > dstHeight) {
            val widthRatio = round(srcWidth.toFloat() / dstWidth)
            val heightRatio = round(srcHeight.toFloat() / dstHeight)

            // Use the smaller ratio so that neither dimension is reduced
            // more than needed.
            val expectedSize = if (widthRatio < heightRatio) widthRatio.toInt() else heightRatio.toInt()

            // This implementation of sampleSize uses the largest power of 2 that is
            // not greater than expectedSize.
            while (sampleSize * 2 <= expectedSize) {
                sampleSize *= 2
            }
            opt.inSampleSize = sampleSize
        }
        return sampleSize
    }

    /**
     * Recomputes each SvgRegionInfo's sRectF from its current path, so it must run after
     * transformRegions, and gives it a fresh vRectF; other region types are skipped. Only when
     * scale is above 1 are c's x and y divided by scale and s by its square: with scale 2, an x of
     * 100 becomes 50 and an s of 400 becomes 100.
     */
    private fun applyScaleToRegions(regions: List<RegionInfo>, scale: Float) {
        // 将region区域缩放
        val needDoScale = scale > 1
        for (region in regions) {
            if (region !is SvgRegionInfo) continue
            val bounds = RectF()
            region.path?.computeBounds(bounds, true)
            region.sRectF = bounds
            region.vRectF = RectF()
            if (needDoScale) {
                region.c?.apply {
                    x /= scale
                    y /= scale
                    s /= scale * scale
                }
            }
        }
    }

    /**
     * Resets the default scale to 1 and builds every tile level. It then goes through the scale-1
     * tiles, decoding each with decodeTile when the decoder reports ready and otherwise leaving it
     * unloaded. tilesMap must already be set, as initialize does.
     */
    private fun initTiles(svgData: SvgData) {
        svgData.mDefaultScale = 1f
        val start = System.currentTimeMillis()
        // 构建分块
        buildTiles(svgData)
        val diff = System.currentTimeMillis() - start
        Logger2.debug("initInSampleSizeTiles", diff.toString())

        svgData.decoder?.let {
            val list = svgData.tilesMap!![svgData.mDefaultScale] ?: return@let
            for (tile in list) {
                if (it.isReady) {
                    tile.visible = true
                    tile.loading = true
                    val bitmap = it.decodeTile(tile)
                    tile.bitmap = bitmap
                    tile.loading = false
                } else {
                    tile.loading = false
                }
            }
        }
    }

    /**
     * 构建分块
     */
    private fun buildTiles(colorData: SvgData) {
        var scale = colorData.mDefaultScale // 1
        // 分块放大规则
        val maxWidth = if (colorData.w != colorData.h) maxWidthItem else maxItem
        val maxHeightItem =
            if (colorData.w != colorData.h) maxWidthHeightItem else maxItem
        var w = colorData.w.toFloat()
        var h = colorData.h.toFloat()
        var index = 0
        var xTiles = 1 // 横向分块数
        var yTiles = 1 // 纵向分块数
        // Each pass builds one level: tile counts grow until a tile fits the limits, rects are
        // divided by scale so every level uses scale-1 coordinates, and then scale doubles.
        // xTiles, yTiles and index carry over between passes, so tile ids stay unique across
        // levels. For example, a 1500x1500 image gets 2x2 tiles 750 wide at scale 1, and at scale
        // 2 (3000 wide) 3x3 tiles, each 500 wide in scale-1 units.
        while (true) {
            var sWidth = w / xTiles
            var sHeight = h / yTiles
            while (sWidth > maxWidth) {
                xTiles += 1
                sWidth = w / xTiles
            }
            while (sHeight > maxHeightItem) {
                yTiles += 1
                sHeight = h / yTiles
            }
            val tileGrid = ArrayList<PdfTile>(xTiles * yTiles)
            val tileWidth = w / xTiles / scale
            val tileHeight = h / yTiles / scale
            // x is the outer loop, so each list holds its tiles column by column, and only tiles
            // of the default level start visible.
            for (x in 0 until xTiles) {
                for (y in 0 until yTiles) {
                    val tile = PdfTile(
                        tileId = ++index
                    )
                    tile.scale = scale
                    tile.visible = scale == colorData.mDefaultScale
                    tile.sourceRect =
                        RectF(x * tileWidth, y * tileHeight, x * tileWidth + tileWidth,
                            y * tileHeight + tileHeight)
                    tile.viewRect = RectF(0f, 0f, 0f, 0f)
                    tile.fileRect = RectF(tile.sourceRect)
                    tileGrid.add(tile)
                }
            }
            colorData.tilesMap!![scale] = tileGrid
            // Maps each level's scale to the image width at that scale, so 2 maps to 3000 for a
            // 1500-wide image.
            colorData.mScaleOfSize!![scale] = w
            scale *= 2.0f
            if (scale > colorData.mMaxScale) {
                break
            }
            w = colorData.w * scale
            h = colorData.h * scale
        }
    }

    /**
     * Order matters here. tilesMap, mScaleOfSize and mMaxScale must be set before initTiles,
     * because buildTiles dereferences the maps with !! and stops once scale passes mMaxScale.
     */
    fun initialize(colorData: SvgData) {
        colorData.decoder = SvgRegionDecoder(colorData)
        colorData.decoder?.prepare()
        // init bitmap pool
        colorData.bitmapPool = bitmapPool
        colorData.decoder?.setBitmapPool(bitmapPool)
        colorData.tilesMap = LinkedHashMap() // 分块数据
        colorData.mScaleOfSize = ArrayMap() // key is scale,value is size
        colorData.mMaxScale = 10F // 原图的放大
        initTiles(colorData)
    }

    override suspend fun paint(
        source: ParamsData,
        config: ColorConfig,
        mode: PaintMode
    ): SvgData {
        val colorData = source.colorData
        // The file check runs only for input that is not SvgData. A missing re file fails with
        // MISS_REGION outside the try, so that error is not wrapped.
        if (colorData !is SvgData && !verifyFiles(source.dir)) {
            throw RuntimeException(ColorInitError.MISS_REGION.MSG)
        }

        val regionFile = File(source.dir, "re")
        val deFile = File(source.dir, "de")

        try {
            // 解析region
            val start = System.currentTimeMillis()
            val data: SvgData?
            if (colorData is SvgData) {
                data = colorData
            } else {
                data = SvgDataLoader.loadRegion(regionFile, deFile)
                if (data != null) {
                    val regions = data.re
                    if (regions != null) {
                        // Newly loaded data starts with showRegions holding every region whose
                        // color is -1.
                        for (region in regions) {
                            if (region.color == -1) {
                                data.showRegions.add(region)
                            }
                        }
                    }
                }
            }
            Logger2.debug("load_parse", System.currentTimeMillis() - start)

            // This error, like any other failure below, is caught at the end and rethrown wrapped
            // in a RuntimeException.
            if (data == null) {
                throw RuntimeException(ColorInitError.REGION_PARSE_ERROR.MSG)
            }

            // A width of zero means the size is taken from s's w and h.
            if (data.w == 0) {
                data.w = data.s!!.w!!
                data.h = data.s!!.h!!
            }

            var newMaxWidth = data.w
            var newMaxHeight = data.h
            val maxSize = config.maxSize
            // A target size applies only when recycling is enabled. An explicit w and h take
            // precedence; otherwise a scale other than 1 is applied to s's size.
            if (maxSize != null && isRecycleEnabled()) {
                if (maxSize.w > 0 && maxSize.h > 0) {
                    newMaxWidth = maxSize.w
                    newMaxHeight = maxSize.h
                } else if (maxSize.scale != 1F) {
                    newMaxWidth = (data.s!!.w!! * maxSize.scale).toInt()
                    newMaxHeight = (data.s!!.h!! * maxSize.scale).toInt()
                }
            }

            var scale = 1F
            var needScale = false
            if (newMaxWidth > 0 && newMaxHeight > 0 && (newMaxWidth != data.w || newMaxHeight != data.h)) {
                needScale = true
                // The smaller ratio is taken: resizing 2000x1000 to 1000x800 gives ratios 2.0 and
                // 1.25, so scale is 1.25 and paths shrink by 0.8. data.w and data.h then take the
                // target size exactly.
                scale = (data.w.toFloat() / newMaxWidth).coerceAtMost(
                    data.h.toFloat() / newMaxHeight
                )
                val matrix = Matrix()
                matrix.setScale(1 / scale, 1 / scale)
                transformRegions(matrix, data)
                data.w = newMaxWidth
                data.h = newMaxHeight
            }

            // Scale the regions if necessary
            if (colorData !is SvgData || needScale) {
                applyScaleToRegions(data.allRegions, scale)
                applyScaleToRegions(data.showRegions, scale)
            }

            val options = BitmapFactory.Options()
            options.inMutable = true
            // Reuse the existing colored bitmap while decoding
            if (data.coloredBitmap?.isRecycled == false) {
                options.inBitmap = data.coloredBitmap
            }
            data.fillingEndMap = HashMap()

            // 读取填充图
            val colorFile = File(source.dir, "c")
            if (colorFile.exists()) {
                // The sample size keeps the decode close to the page size, and the resize
                // afterwards makes it match data.w and data.h exactly.
                options.inSampleSize = calculateSampleSize(data.w, data.h, colorFile)
                data.coloredBitmap =
                    BitmapPool.decodeFile(colorFile.path, options)
                data.coloredBitmap?.let {
                    if (it.width != data.w || it.height != data.h) {
                        data.coloredBitmap =
                            BitmapPool.resize(it, data.w, data.h)
                    }
                }
            }

            // Colored regions and modes come from source and config only for newly loaded data.
            if (colorData !is SvgData) {
                data.coloredRegions = source.coloredBlocks ?: ArrayList()
                data.colorMode = config.colorMode
                data.mLineMode = config.lineMode
            }
            if (shouldPreFill()) {
                data.preFill()
            }
            data.backgroundColor = config.style.backgroundColor // 设置背景颜色
            data.mRevocable = config.revocable
            // 加载分块
            if (shouldInitialize()) {
                initialize(data)
            }

            val filmpicPaint = Paint()
            // Without a usable colored bitmap the paint gets no shader. CLAMP repeats the edge
            // pixels beyond the bitmap.
            if (data.coloredBitmap?.isRecycled == false) {
                val shader = BitmapShader(
                    data.coloredBitmap!!,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
                filmpicPaint.shader = shader
            }
            filmpicPaint.isFilterBitmap = true
            filmpicPaint.isAntiAlias = true
            data.mColorPaint = filmpicPaint

            Logger2.debug("load_end", System.currentTimeMillis() - start)
            return data
        } catch (e: CancellationException) {
            // The page's own exit cancels the load: no failure, so it reaches the caller as it is.
            throw e
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Applies matrix to the path of each SvgRegionInfo in allRegions and then in showRegions;
     * regions without a path are skipped.
     */
    private fun transformRegions(matrix: Matrix, colorData: SvgData) {
        for (regionInfo in colorData.allRegions) {
            if (regionInfo !is SvgRegionInfo) continue
            regionInfo.path?.transform(matrix)
        }
        for (regionInfo in colorData.showRegions) {
            if (regionInfo !is SvgRegionInfo) continue
            regionInfo.path?.transform(matrix)
        }
    }

    /**
     * Returns true only when dir is a directory that lists an entry named re; otherwise the
     * listing is logged and false is returned.
     */
    private fun verifyFiles(dir: File): Boolean {
        var flag = false
        if (dir.isDirectory) {
            val list = dir.listFiles()
            if (list != null) {
                for (file in list) {
                    if (file.name == "re") {
                        flag = true
                        break
                    }
                }
            }
        }
        if (!flag) {
            Logger2.debug("paint_operator", "verifyFiles listFiles", dir.listFiles())
        }
        return flag
    }
}
