/*
 * Builds the animation bitmap for one region at the given alpha; it throws if colorData is null.
 */
package paint.operator

import com.minovex.paintcolor.entity.RegionInfo

internal fun PaintOperator.blockAnimationCoroutine(
    info: RegionInfo,
    alpha: Int,
) {
    regionCalculator.generateAnimationBitmap(
        info,
        colorData!!,
        alpha
    )
}
