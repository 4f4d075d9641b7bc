/*
 * Loads a coloring page's working state from a source directory into a PdfBaseData. It reuses
 * bitmaps and regions that the incoming data already holds when their sizes still fit. paint finds
 * the region, colored, detail and color files by exact short name or by keyword, and settles a
 * target size from the config's maxSize. It then decodes or reuses the region, colored and edit
 * bitmaps at that size. prepareColorData builds or rescales the region list from the detail file,
 * using the edit bitmap's decode ratio as the sample. Subclasses name the color file and load it
 * through initOriginData, and they may turn off the final preFill.
 */
package app.paint3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.text.TextUtils
import android.util.SparseArray
import com.minovex.paintcolor.FillColor
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.error.ColorInitError
import com.minovex.paintcolor.pdf.entity.PdfBaseData
import com.minovex.paintcolor.pdf.entity.PdfRegionInfo
import com.minovex.paintcolor.svg.entity.Center
import app.logging.Logger2
import paint.painter.ColorPainter
import paint.style.ColorConfig
import pdf.RegionParser
import cache.lru.BitmapPool
import java.io.File

abstract class PaintLoader : ColorPainter {

    companion object {
        private const val TAG = "paint_operator"
    }

    /**
     * Exact name of the color file. paint falls back to getColorFileKeyword when no file has this
     * name, and verifyFiles accepts either.
     */
    abstract fun getColorFileName(): String
    abstract fun getColorFileKeyword(): String

    /**
     * Subclasses can return false to skip colorData.preFill at the end of paint.
     */
    open fun shouldPreFill() = true

    /**
     * Decodes only the file's bounds. It returns the float ratio by which the file exceeds the
     * target, taking the smaller of the width and height ratios, together with the largest power
     * of two not above that ratio for inSampleSize. Both values stay 1 when the image already
     * fits. Example: a 4000x3000 file with a 1000x1000 target gives ratios 4 and 3, so the result
     * is (3.0, 2).
     */
    private fun calculateSampleSize(targetW: Int, targetH: Int, sampleFile: File): Pair<Float, Int> {
        var sample = 1.0f
        var sampleSize = 1
        val op = BitmapFactory.Options()
        op.inJustDecodeBounds = true
        BitmapPool.decodeFile(sampleFile.absolutePath, op)
        if (op.outWidth > targetW || op.outHeight > targetH) {
            val widthScale: Float = op.outWidth.toFloat() / targetW
            val heightScale: Float = op.outHeight.toFloat() / targetH
            sample = widthScale.coerceAtMost(heightScale)
            // Doubles while the next power of two still fits under the ratio: a ratio of 3 stops
            // at 2, and a ratio of 4 reaches 4.
            while (sampleSize * 2 <= sample) {
                sampleSize *= 2
            }
        }
        return sample to sampleSize
    }

    /**
     * When no color panel exists yet, fills colorData's panel and region list from the detail
     * file. Otherwise it keeps the existing regions and rescales them by sample. It relies on
     * colorData.regionBitmap, w and h being set first, as paint does.
     */
    private fun prepareColorData(detailFile: File, colorData: PdfBaseData, sample: Float) {
        val colorPanels = colorData.colorPanel
        if (colorPanels == null || colorPanels.isEmpty()) {
            val plansInfo = PlansInfoReader.readPlansInfo(detailFile)
            val subColors = RegionParser.parseSubColors(plansInfo?.subcolor)
            // center_float is used whenever it is non-empty, and center is the fallback.
            val centerMap: SparseArray<Center> = if (!TextUtils.isEmpty(plansInfo?.center_float)) {
                RegionParser.parseCenters(plansInfo?.center_float, sample)
            } else {
                RegionParser.parseCenters(plansInfo?.center, sample)
            }
            // 1、解析颜色板 Color panel
            plansInfo?.plans?.let {
                // Only the first plan becomes the color panel.
                colorData.colorPanel = RegionParser.parseColorPlan(it[0])
            }

            // 2、加载块信息 Region information
            val plans = colorData.regionBitmap ?: return

            // Largest valid pixel index on each axis, used to clamp area rectangles inside the
            // bitmap; a 1000-wide bitmap clamps right at 999.
            val plansWidth = plans.width - 1
            val plansHeight = plans.height - 1

            colorData.colorPanel?.forEachIndexed { batchIndex, batch ->
                batch.regions.keys.forEach { number ->
                    val center = centerMap[number] ?: return@forEach
                    val info = PdfRegionInfo(batchIndex, number, center).apply {
                        filling = false
                        filled = false
                        selected = false
                        sRectF = RectF()
                        // Stored areas are copied only at full scale. At any other sample the
                        // rectangle stays empty here and loadRegionAreas fills it below.
                        if (sample == 1.0f) {
                            plansInfo?.area?.get("$number")?.let {
                                sRectF.left = it.minX
                                sRectF.top = it.minY
                                sRectF.right = it.maxX.coerceAtMost(plansWidth.toFloat())
                                sRectF.bottom = it.maxY.coerceAtMost(plansHeight.toFloat())
                            }
                        }
                        color = batch.color
                    }
                    // Overwrites the panel's entry, so the panel and allRegions share the same
                    // info object.
                    batch.regions[number] = info
                    colorData.allRegions.add(info)
                }
                batch.subColor = subColors[batch.color]
            }
            // Rectangles are computed from the region bitmap when the detail file gave no areas or
            // when the bitmap is scaled. An empty area map replaces the old one.
            if (plansInfo?.area == null || sample != 1.0f) {
                plansInfo?.area = HashMap()
                loadRegionAreas(colorData)
            }
        } else {
            // Regions already exist: rescale their centers to the sample size
            if (sample != 1.0f) {
                loadRegionAreas(colorData)
            }
            colorData.allRegions.forEach { region ->
                region.c?.let { center ->
                    center.s = center.s / (sample * sample)
                    center.x = center.x / sample
                    center.y = center.y / sample
                }
            }
        }
    }

    /**
     * Returns the first entry in dir whose name equals name, or null when dir is not a directory
     * or cannot be listed. listFiles gives no fixed order.
     */
    private fun findFileByName(dir: File, name: String): File? {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                if (file.name == name) {
                    return file
                }
            }
        }
        return null
    }

    /**
     * Works like findFileByName but matches any name containing keyword. With several matches, the
     * file returned depends on listing order.
     */
    private fun findFileContaining(dir: File, keyword: String): File? {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                if (file.name.contains(keyword)) {
                    return file
                }
            }
        }
        return null
    }

    /**
     * 加载块区域，从矩阵数据中获取
     */
    private fun loadRegionAreas(colorData: PdfBaseData) {
        val regionBitmap = colorData.regionBitmap
        if (regionBitmap == null || regionBitmap.isRecycled) return
        // Builds a native area map from the region bitmap at colorData's w and h, so those must
        // match the bitmap. The map is released by destroyAreaMap after the loop.
        val areaMap = FillColor.initRegionAreas(
            colorData.w,
            colorData.h,
            colorData.regionBitmap
        )
        colorData.allRegions.forEach {
            // getAreaByNum yields left, top, right and bottom for the region's b. These are
            // written into the region's existing sRectF, which must already be non-null.
            val area = FillColor.getAreaByNum(areaMap, it.b)
            val rectF = it.sRectF
            rectF.left = area[0].toFloat()
            rectF.top = area[1].toFloat()
            rectF.right = area[2].toFloat()
            rectF.bottom = area[3].toFloat()
        }
        FillColor.destroyAreaMap(areaMap)
    }


    /**
     * Returns src unchanged when it is null or already the target size. Otherwise it resizes
     * through BitmapPool and recycles src if a different bitmap came back, so callers must use
     * only the returned bitmap.
     */
    private fun scaleBitmap(src: Bitmap?, targetW: Int, targetH: Int): Bitmap? {
        src ?: return null
        if (src.width == targetW && src.height == targetH) return src
        val result = BitmapPool.resize(src, targetW, targetH)
        if (src != result) {
            src.recycle()
        }
        return result
    }

    /**
     * Counts directory entries that look like a color, region or detail file, counting each entry
     * once under its first matching kind. It throws MISS_SOURCE_ERROR when fewer than three match
     * and returns true otherwise. The count is of files, not of distinct kinds.
     */
    private fun verifyFiles(dir: File): Boolean {
        var fileCount = 0
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { file ->
                val fileName = file.name
                when {
                    fileName == getColorFileName() || fileName.contains(getColorFileKeyword()) -> {
                        fileCount++
                    }
                    fileName.contains("region") || fileName == "ri" -> {
                        fileCount++
                    }
                    fileName.contains("detail.json") || fileName == "de" -> {
                        fileCount++
                    }
                }
            }
        }
        if (fileCount < 3) {
            Logger2.error(TAG, "verifyFiles listFiles", dir.listFiles())
            throw  RuntimeException(ColorInitError.MISS_SOURCE_ERROR.MSG)
        }
        return true
    }

    override suspend fun paint(
        source: ParamsData,
        config: ColorConfig,
        mode: PaintMode
    ): ColorData {
        // Directory checks run only for a fresh load; an incoming PdfBaseData skips verifyFiles.
        if (source.colorData !is PdfBaseData && !verifyFiles(source.dir)) {
            throw RuntimeException(ColorInitError.MISS_REGION.MSG)
        }
        val dir = source.dir
        // Each file is looked up first by its exact short name and then by keyword: color, region
        // (ri/region), colored (c/colored) and detail (de/detail.json).
        var colorFile: File? = findFileByName(dir, getColorFileName())
        if (colorFile == null || !colorFile.exists()) {
            colorFile = findFileContaining(dir, getColorFileKeyword())
        }

        var regionFile: File? = findFileByName(dir, "ri")
        if (regionFile == null || !regionFile.exists()) {
            regionFile = findFileContaining(dir, "region")
        }

        var coloredFile: File? = findFileByName(dir, "c")
        if (coloredFile == null || !coloredFile.exists()) {
            coloredFile = findFileContaining(dir, "colored")
        }

        var detailFile: File? = findFileByName(dir, "de")
        if (detailFile == null || !detailFile.exists()) {
            detailFile = findFileContaining(dir, "detail.json")
        }

        // Only the region file is required here. A missing detail file throws later at the
        // prepareColorData call, and the color and colored files may be absent.
        if (regionFile == null) {
            throw RuntimeException(ColorInitError.MISS_REGION.MSG)
        }

        // Reusing the incoming PdfBaseData keeps its bitmaps and regions available for the cache
        // checks below.
        val colorData = source.colorData as? PdfBaseData ?: PdfBaseData.create(mode)
        val op = BitmapFactory.Options()
        // inMutable carries over to every later decode with op; this first decode reads only
        // bounds.
        op.inMutable = true
        op.inJustDecodeBounds = true
        BitmapPool.decodeFile(regionFile!!.absolutePath, op)
        colorData.colorMode = config.colorMode
        colorData.mLineMode = config.lineMode
        var width = op.outWidth
        var height = op.outHeight
        val maxSizeConfig = config.maxSize
        // Explicit maxSize w and h win when both are positive; otherwise a scale other than 1
        // scales the file's size. Both are then clamped to the file's size, so the bitmap is never
        // enlarged. Example: a 2000x1500 region with scale 0.5 gives 1000x750, while maxSize
        // 3000x3000 stays at 2000x1500.
        if (maxSizeConfig != null) {
            if (maxSizeConfig.w > 0 && maxSizeConfig.h > 0) {
                width = maxSizeConfig.w
                height = maxSizeConfig.h
            } else {
                if (maxSizeConfig.scale != 1f) {
                    val scale = maxSizeConfig.scale
                    width = (op.outWidth * scale).toInt()
                    height = (op.outHeight * scale).toInt()
                }
            }
        }
        width = width.coerceAtMost(op.outWidth)
        height = height.coerceAtMost(op.outHeight)
        op.inJustDecodeBounds = false
        //use cache
        val regionBitmap = if (colorData.regionBitmap?.isRecycled == false
            && colorData.regionBitmap?.width == width
            && colorData.regionBitmap?.height == height
        ) {
            colorData.regionBitmap
        } else {
            // A live region bitmap of the wrong size is rescaled instead of decoded again, and
            // scaleBitmap may then recycle the old one.
            val region: Bitmap? =
                if (colorData.regionBitmap?.isRecycled == false)
                    colorData.regionBitmap else
                    BitmapPool.decodeFile(regionFile!!.absolutePath, op)

            scaleBitmap(region, width, height)
        }
        colorData.regionBitmap = regionBitmap

        // Null here means the region file could not be decoded.
        if (regionBitmap == null) {
            throw  RuntimeException(ColorInitError.MISS_REGION.MSG)
        }
        // w and h follow the actual bitmap, which loadRegionAreas later depends on.
        colorData.w = regionBitmap.width
        colorData.h = regionBitmap.height

        Logger2.debug(TAG, "sWidth ${colorData.w} sHeight ${colorData.h}")

        // The colored file is decoded only when it exists and no live colored bitmap of the target
        // size is held.
        if (
            coloredFile != null && coloredFile!!.exists()
            && (colorData.coloredBitmap?.isRecycled != false
            || colorData.coloredBitmap?.width != width
            || colorData.coloredBitmap?.height != height)
        ) {
            // A power-of-two inSampleSize shrinks the decode and the old colored bitmap is offered
            // as inBitmap. scaleBitmap then brings the result to the exact target size.
            op.inSampleSize = calculateSampleSize(width, height, coloredFile!!).second
            val resuse = colorData.coloredBitmap
            op.inBitmap = if (resuse != null && !resuse.isRecycled) colorData.coloredBitmap else null
            colorData.coloredBitmap = BitmapPool.decodeFile(coloredFile!!.absolutePath, op)
            colorData.coloredBitmap = scaleBitmap(colorData.coloredBitmap, width, height)
        }
        // Stays 1 when the cached edit bitmap is reused, so regions and centers are then left
        // unscaled.
        var sampleAdjust = 1f
        //use cache
        colorData.mEditBitmap = if (colorData.mEditBitmap?.isRecycled == false
            && colorData.mEditBitmap?.width == width
            && colorData.mEditBitmap?.height == height
        ) {
            colorData.mEditBitmap
        } else {
            op.inBitmap = if (colorData.mEditBitmap?.isRecycled == false) colorData.mEditBitmap else null
            // The edit bitmap is decoded again from the region file. The float ratio becomes
            // sampleAdjust and inSampleSize gets the power of two; for example, a 2000x1500 file
            // with a 1000x750 target gives 2.0 and 2.
            val pair = calculateSampleSize(width, height, regionFile!!)
            sampleAdjust = pair.first
            op.inSampleSize = pair.second
            colorData.mEditBitmap = BitmapPool.decodeFile(regionFile!!.absolutePath, op)
            // Marks the bitmap as having alpha so transparent pixels are kept.
            colorData.mEditBitmap?.setHasAlpha(true)
            // The scaled bitmap, not the decoded one, is the value assigned to mEditBitmap.
            scaleBitmap(colorData.mEditBitmap, width, height)
        }

        // With no regions held, colored regions come from the source's colored blocks, and
        // allRegions starts empty for prepareColorData to fill.
        if (colorData.allRegions.isEmpty()) {
            colorData.coloredRegions = source.coloredBlocks ?: arrayListOf()
            colorData.allRegions = ArrayList()
        }
        colorData.backgroundColor = config.style.backgroundColor
        colorData.mRevocable = config.revocable
        // The filling-end map is reset on every call.
        colorData.fillingEndMap = HashMap()
        // numScale records the same ratio used to scale the regions.
        colorData.numScale = sampleAdjust

        // Regions are prepared before initColorModeData, initOriginData and preFill run on
        // colorData.
        prepareColorData(
            detailFile ?: throw RuntimeException(ColorInitError.MISS_DETAIL.MSG),
            colorData,
            sampleAdjust
        )
        colorData.initColorModeData()
        initOriginData(colorFile, colorData)
        if (shouldPreFill()) {
            colorData.preFill()
        }
        return colorData
    }

    /**
     * Hook for subclasses to load the color file into colorData. originFile is null when neither
     * the name nor the keyword matched.
     */
    abstract fun initOriginData(originFile: File?, colorData: PdfBaseData)
}
