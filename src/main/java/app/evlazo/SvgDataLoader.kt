/*
 * Loads a picture's region data from an encrypted JSON file, or from the file as plain JSON if
 * that fails. The path strings of all regions are parsed into path objects in parallel chunks on
 * the default dispatcher. Only after every chunk finishes are the region lists reset and color
 * panels built from the data's color entries and the detail file's sub-colors.
 */
package app.evlazo

import android.graphics.Color
import androidx.core.graphics.PathParser
import app.logging.Logger2
import app.paint3.PlansInfoReader
import com.alibaba.fastjson2.JSON
import com.minovex.color.crypt.DataLib
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import pdf.RegionParser

object SvgDataLoader {

    /**
     * Splits the regions into about chunkSize groups, each run as a suspend task that parses its
     * paths. For example, 10 regions with chunkSize 3 gives a length of 3 and groups of 3, 3, 3
     * and 1. An empty list yields no tasks.
     */
    private fun splitIntoChunks(data: List<SvgRegionInfo>, chunkSize: Int): List<suspend () -> Unit> {
        // at least one region per chunk, also when there are fewer regions than chunks
        val chunkLength = (data.size / chunkSize.coerceAtLeast(1)).coerceAtLeast(1)
        return data.chunked(chunkLength).map { dataList ->
            suspend {
                parsePaths(dataList)
            }
        }
    }

    /**
     * Each color entry is "color|blocks" or "color|subColor|blocks", where blocks are
     * comma-separated indices into re; with two parts, the sub-color is looked up by the panel
     * color. Any other shape, or a null entry, still adds a panel, but with no regions.
     */
    private fun applyColorPanels(
        regions: SvgData?,
        detailFile: File,
    ) {
        if (regions == null) return
        val planInfo = PlansInfoReader.readPlansInfo(detailFile)

        val subColors = RegionParser.parseSubColors(planInfo?.subcolor)
        val colorPanel = arrayListOf<ColorOfPanel>()

        regions.co?.forEach {
            val pans = it?.split("|")
            val colorOfPanel = ColorOfPanel()
            pans?.let {
                var blocks: String = ""
                try {
                    if (pans.size == 2) {
                        colorOfPanel.color = Color.parseColor(it[0])
                        blocks = it[1]
                        colorOfPanel.subColor = subColors[colorOfPanel.color]
                    } else if (pans.size == 3) {
                        colorOfPanel.color = Color.parseColor(it[0])
                        colorOfPanel.subColor = Color.parseColor(it[1])
                        blocks = it[2]
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A non-numeric or out-of-range id ends this panel's loop, and regions already
                // placed stay. Regions whose c is null are skipped.
                try {
                    blocks.split(",").forEach { id ->
                        regions.re!![id.toInt()].let { item ->
                            if (item.c != null) {
                                item.filling = false
                                item.filled = false
                                item.color = colorOfPanel.color
                                item.selected = false
                                // Regions are keyed by b, so when several share a b, only the last
                                // one is kept.
                                colorOfPanel.regions[item.b] = item
                                regions.allRegions.add(item)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger2.debug("[parseColorOfBlock] blocks error")
                }
            }
            colorPanel.add(colorOfPanel)
        }
        regions.colorPanel = colorPanel
    }

    /**
     * Only regions that still hold path data are parsed. A failure is logged and the loop goes on,
     * so a bad color or path leaves that region without a path.
     */
    private fun parsePaths(regions: List<SvgRegionInfo>) {
        var start = System.currentTimeMillis()
        Logger2.debug("parsePath_start", "size: ${regions.size}")
        for (r in regions) {
            kotlin.runCatching {
                val pattern = r.p
                if (pattern != null) {
                    if (r.co != null) {
                        r.color = Color.parseColor(r.co)
                    }
                    r.path = PathParser.createPathFromPathData(pattern)
                    // Clearing the source string marks the region as parsed, so later calls skip
                    // it.
                    r.p = null
                }
            }.onFailure { Logger2.debug("parsePath_error", "${it.message}") }
        }
        Logger2.debug("parsePath_end", "size: ${regions.size} time: ${System.currentTimeMillis() - start}")
    }
    /**
     *  功能：  解密加载SVG数据
     */
    suspend fun loadRegion(regionSvgFile: File, detailFile: File): SvgData? {
        // If decrypting or parsing throws, the file is read again as plain JSON. A second failure,
        // or a missing file, gives null.
        val lastGroupSvgData = if (regionSvgFile.exists()) {
            try {
                val bytes = DataLib.decryptFile(regionSvgFile.absolutePath)
                val json = bytes?.toString(StandardCharsets.UTF_8)
                JSON.parseObject(json, SvgData::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    JSON.parseObject(regionSvgFile.readText(), SvgData::class.java)
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            null
        }
        lastGroupSvgData?.paintMode = PaintMode.SVG
        // Returns null when nothing was loaded or when the data has no region list.
        lastGroupSvgData?.let {
            it.re?.size
        } ?: return null
        // coroutineScope returns only after all parsing jobs finish, so every path is built before
        // the lists below are reset.
        coroutineScope {
            splitIntoChunks(lastGroupSvgData.re!!, 3).map {
                launch(Dispatchers.Default) { it.invoke() }
            }
        }.joinAll()
        // The lists are replaced before applyColorPanels runs, since it appends placed regions to
        // allRegions.
        lastGroupSvgData.mRegionAnimList = arrayListOf()
        lastGroupSvgData.allRegions = arrayListOf()
        lastGroupSvgData.filledRegions = arrayListOf()
        lastGroupSvgData.selectRegions = arrayListOf()
        lastGroupSvgData.notFilledRegions = arrayListOf()
        lastGroupSvgData.showRegions = arrayListOf()
        lastGroupSvgData.coloredRegions = arrayListOf()
        lastGroupSvgData.colorPanel = arrayListOf()
        applyColorPanels(lastGroupSvgData, detailFile)
        return lastGroupSvgData
    }
}
