/*
 * Reports a region's pending fill to the callback with the given delay and its panel's
 * filled-or-filling and total counts. It does nothing if no panel matches the region's n.
 */
package paint.operator

import com.minovex.paintcolor.entity.RegionInfo

internal fun PaintOperator.fillRegionInfoCoroutine(it: RegionInfo, delay: Long) {
    colorData?.colorPanel?.get(it.n)?.let { mColorOfPanel ->
        callback?.onPrePanelFill(
            it, mColorOfPanel.getFilledOrFillingCount(),
            mColorOfPanel.getRegionsCount(), delay, blockPoint,
            scaledPoint
        )
    }
}
