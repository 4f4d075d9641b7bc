/*
 * Finds the first region, in list order, hit by a touch point, and only for SvgData; any other
 * ColorData yields null. Filled or filling regions are skipped unless mRevocable is set. With an
 * offset of 0 or less the point itself must lie inside a region; otherwise a growing square around
 * it is searched.
 */
package app.evlazo

import android.graphics.Point
import android.graphics.Rect
import android.graphics.Region
import android.graphics.RegionIterator
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.svg.entity.SvgData
import com.minovex.paintcolor.svg.entity.SvgRegionInfo

object RegionHitTester {

    fun findRegionAt(
        x: Int,
        y: Int,
        offset: Int,
        colorData: ColorData,
        regions: List<RegionInfo>
    ): Pair<RegionInfo, Point>? {
        if (colorData is SvgData) {
            val region = Region()
            val clip = Region()
            // Each path is clipped to its sRectF, truncated to whole pixels, before the exact
            // point is tested.
            if (offset <= 0) {
                for (di in regions) {
                    if (di !is SvgRegionInfo) continue
                    if ((di.filled == true || di.filling == true) && !colorData.mRevocable) continue
                    val re = di.path ?: continue
                    val rect = di.sRectF
                    clip.set(
                        rect.left.toInt(),
                        rect.top.toInt(),
                        rect.right.toInt(),
                        rect.bottom.toInt()
                    )
                    region.setPath(re, clip)
                    if (region.contains(x, y)) {
                        return Pair(di, Point(x, y))
                    }
                }
            } else {
                // The square grows from radius 1 up to offset: x 50 with offset 3 tries 49..51,
                // then 48..52, then 47..53. The result is the top-left of the first rectangle
                // where a path meets the square, which can differ from the touch point.
                for (i in 1..offset) {
                    clip.set(x - i, y - i, x + i, y + i)
                    for (di in regions) {
                        if (di !is SvgRegionInfo) continue
                        if ((di.filled == true || di.filling == true) && !colorData.mRevocable) continue
                        val re = di.path ?: continue
                        if (region.setPath(re, clip)) {
                            val riterator = RegionIterator(region)
                            val r = Rect()
                            if (riterator.next(r)) {
                                return Pair(di, Point(r.left, r.top))
                            }
                        }
                    }
                }
            }
        }
        return null
    }
}
