/*
 * Builds a PaintRegionState for PDF video. It paints the ParamsData with the ColorPainter, then
 * packs the colored regions into indexBuffer and the image width and height into colorBuffer. When
 * there is a colored bitmap, indexBuffer holds one region id per entry. Otherwise it holds region
 * id and panel color pairs. The encoder uses the same coloredBitmap test to choose its drawer.
 */
package app.video.pdf

import android.util.ArrayMap
import app.paint4.PaintRegionState
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import paint.painter.ColorPainter
import paint.style.ColorConfig
import video.BaseVideoEncoder
import encoding.EncodeConfig

class PdfVideoLoader(private val loader: ColorPainter) : BaseVideoEncoder(loader) {


    override suspend fun paint(
        source: ParamsData,
        config: ColorConfig,
        mode: PaintMode
    ): ColorData {
        return loader.paint(source, config, mode)
    }

    override suspend fun loadVideoData(
        paramsData: ParamsData,
        paintMode: PaintMode,
        config: EncodeConfig
    ): PaintRegionState {
        // Only maxSize, colorMode and lineMode carry over from the encode config.
        val paintConfig = ColorConfig().apply {
            maxSize = config.maxSize
            colorMode = config.colorMode
            lineMode = config.lineMode
        }

        val colorData = paint(paramsData, paintConfig, paintMode)
        return PaintRegionState().also {
            it.colorData = colorData
            val coloredRegions = colorData.coloredRegions
            var colorIndexMap: ArrayMap<Int, Int> ?= null
            // If coloredRegions is null, the state holds colorData only: no buffers, no colorMode
            // and no scaling.
            if (coloredRegions != null) {
                val size = coloredRegions.size
                // For the pair layout, regions [5, 9] with region 5 mapped to color 100 and region
                // 9 unmapped give [5, 100, 9, 0].
                val indexBuffer: IntArray = if (colorData.coloredBitmap != null) {
                    IntArray(size)
                }else{
                    IntArray(size * 2).also{
                        val map = ArrayMap<Int, Int>()
                        //记录每个区域对应的面板颜色
                        colorData.colorPanel?.forEach {
                            val regions = it.regions
                            regions.keys.forEach { regionId ->
                                map[regionId] = it.color ?: 0
                            }
                        }
                        colorIndexMap = map
                    }
                }


                for (i in 0 until size) {
                    val regionIndex = coloredRegions[i]
                    // colorIndexMap is non-null exactly when the buffer was allocated at twice the
                    // size, so the pair indexing stays in bounds.
                    if (colorIndexMap != null){
                        val index = i * 2
                        indexBuffer[index] = regionIndex
                        indexBuffer[index + 1] = colorIndexMap!![regionIndex] ?: 0
                    }else{
                        indexBuffer[i] = regionIndex
                    }
                }
                it.indexBuffer = indexBuffer
                colorData.let { data ->
                    it.colorBuffer = intArrayOf(data.w, data.h)
                }

                // Runs only after the buffers are filled; the state's colorMode is set after it.
                scaleBitmap(it, config)
                it.colorMode = config.colorMode
            }
        }
    }
}
