/*
 * Loads SvgData for replay. The base loader builds the data, then paint prepares the total path
 * and attaches a pooled bitmap of size w by h. The line bitmap is reset against that pooled
 * bitmap.
 */
package app.paint.svg

import app.evlazo.PaintDataLoader
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ParamsData
import com.minovex.paintcolor.svg.entity.SvgData
import paint.style.ColorConfig
import cache.lru.BitmapPool

class SvgReplayLoader : PaintDataLoader() {

    /**
     * Recycling is on, while pre-filling and initialization are off.
     */
    override fun isRecycleEnabled() = true

    override fun shouldPreFill() = false

    override fun shouldInitialize() = false

    override suspend fun paint(
        source: ParamsData,
        config: ColorConfig,
        mode: PaintMode
    ): SvgData {
        val svgData = super.paint(source, config, mode) as SvgData
        svgData.iniTotalPath(true)
        svgData.mInBitmap = BitmapPool.instance.obtain(svgData.w, svgData.h)
        svgData.resetLineBitmap(svgData.mInBitmap)
        return svgData
    }
}
