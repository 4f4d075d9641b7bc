/*
 * Computes a touch offset that shrinks as zoom grows: toPxInt of 24 divided by 1.4×editScale,
 * truncated and capped at toPxInt of 30. hotOffset and colorData are not used.
 */
package paintview

import app.altevel.toPxInt
import com.minovex.paintcolor.entity.ColorData
import logging.AppLogger
import paint.region.RegionFiller
import kotlin.math.min

class HotRegion : RegionFiller() {
    private val minSizeLazy by lazy { 24.toPxInt() }
    private val maxSizeLazy by lazy { 30.toPxInt() }
    override fun adjustOffset(
        hotOffset: Int,
        editDefaultScale: Float,
        editScale: Float,
        colorData: ColorData
    ): Int {
        val basePx = getMinSize()
        // An editScale of 0 divides to infinity, which toInt saturates, so the cap applies.
        val result = min((basePx / (editScale * 1.4)).toInt(), getMaxSize())
        AppLogger.info(
            "HotRegion A",
            "result: $result editScale: $editScale, editDefaultScale: $editDefaultScale"
        )
        return result
    }

    private fun getMinSize() = minSizeLazy

    private fun getMaxSize() = maxSizeLazy
}
