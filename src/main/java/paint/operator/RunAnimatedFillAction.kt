/*
 * Starts fillBlock for one region. On completion, it updates the bitmap, ends the region's fill
 * and removes the region from mRegionAnimList.
 */
package paint.operator

import com.minovex.paintcolor.entity.RegionInfo

internal class RunAnimatedFillAction(
    private val paintOperator: PaintOperator,
    private val info: RegionInfo
) : () -> Unit {
    override fun invoke() {
        paintOperator.fillBlock(info) {
            paintOperator.updateBitmap()
            paintOperator.colorData?.fillRegionEnd(info)
            paintOperator.colorData?.mRegionAnimList?.remove(info)
        }
    }
}
