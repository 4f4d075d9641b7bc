/*
 * Builds the PaintRegionState that SvgVideoGenerator consumes. It paints the source through the
 * given painter, using the size, color mode and line mode from the encode config. When the result
 * has colored regions, it fills the index buffer, a width/height buffer, the scaled bitmap and the
 * region map. Otherwise only colorData is set.
 */
package paint.video

import app.paint4.PaintRegionState
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.svg.entity.SvgData
import paint.painter.ColorPainter
import paint.style.ColorConfig
import video.BaseVideoEncoder
import encoding.EncodeConfig

class SvgVideoLoader(loader: ColorPainter) : BaseVideoEncoder(loader) {

    private val loader = loader

    override suspend fun loadVideoData(paramsData: ParamsData, paintMode: PaintMode, config: EncodeConfig): PaintRegionState {
        val colorConfig = ColorConfig().apply {
            maxSize = config.maxSize
            colorMode = config.colorMode
            lineMode = config.lineMode
        }
        val colorData = paint(paramsData, colorConfig, paintMode)
        val paintRegionState = PaintRegionState().apply {
            this.colorData = colorData
        }
        val coloredRegions = colorData.coloredRegions
        coloredRegions?.let { ints ->
            val counts = IntArray(ints.size) { ints[it] }
            paintRegionState.apply {
                this.colorMode = config.colorMode
                indexBuffer = counts
                // Slot 0 holds the width and slot 1 the height; an 800 by 600 result gives [800,
                // 600].
                colorBuffer = IntArray(2) {
                    when (it) {
                        0 -> colorData.w
                        1 -> colorData.h
                        else -> 0
                    }
                }
                // Runs after the mode and both buffers are set on the state.
                scaleBitmap(paintRegionState, config)
            }
            if (colorData is SvgData) {
                colorData.colorPanel?.let { panel ->
                    panel.forEach {
                        // Merges every panel entry's regions into one map; an entry later in the
                        // panel overwrites an earlier one with the same key.
                        paintRegionState.regions.putAll(it.regions)
                    }
                }
            }
        }

        return paintRegionState
    }

    /**
     * Delegates to the painter passed to the constructor.
     */
    override suspend fun paint(source: ParamsData, config: ColorConfig, mode: PaintMode): ColorData {
        return loader.paint(source, config, mode)
    }
}
