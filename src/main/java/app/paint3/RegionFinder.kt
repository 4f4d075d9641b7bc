package app.paint3

import android.graphics.Point

import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.pdf.entity.PdfBaseData

import kotlin.math.max
import kotlin.math.min

/**
 * 区域查找工具类，提供由近及远逐圈搜索的区域命中测试
 */
object RegionFinder {

    /**
     * 获取指定坐标的像素颜色
     *
     * 从 PdfBaseData 的区域位图中读取指定坐标的像素值
     *
     * @param x 像素 X 坐标
     * @param y 像素 Y 坐标
     * @param colorData 颜色数据对象，需为 PdfBaseData 类型
     * @return 颜色值（RGB，忽略 Alpha），如果坐标无效或数据不可用则返回 null
     */
    private fun getPixelColor(x: Int, y: Int, colorData: ColorData): Int? {
        if (colorData !is PdfBaseData) return null
        
        colorData.regionBitmap?.let {
            if (it.isRecycled) return null

            // Bounds are checked against the bitmap, not against colorData.w and h. The search
            // below can reach x == w or y == h, and those points return null here.
            if (x < 0 || x >= it.width) return null
            if (y < 0 || y >= it.height) return null

            // Alpha is dropped, so a region matches on RGB alone.
            return it.getPixel(x, y) and 0x00FFFFFF
        }
        return null
    }

    /**
     * 在指定坐标附近查找可着色的区域
     *
     * 从指定点向外逐圈扩展搜索，只检查每圈边框上的像素，
     * 查找第一个颜色匹配的区域（不可撤销时跳过已填充区域）
     *
     * @param x 点击的 X 坐标
     * @param y 点击的 Y 坐标
     * @param offset 搜索半径（圈数），负值不搜索
     * @param colorData 颜色数据对象
     * @param regions 候选区域列表
     * @return Pair(区域信息, 搜索结果坐标)，未找到则返回 null
     */
    fun findRegionAt(
        x: Int, y: Int,
        offset: Int,
        colorData: ColorData,
        regions: List<RegionInfo?>
    ): Pair<RegionInfo, Point>? {

        if (offset < 0) return null

        // Radius 0 tests only the tapped point. Each later ring tests the border of a (2r+1)-wide
        // box clamped to the image, for example 16 points at r = 2.
        for (r in 0..offset) {
            val minX = max(x - r, 0)
            val maxX = min(x + r, colorData.w)
            val minY = max(y - r, 0)
            val maxY = min(y + r, colorData.h)

            for (cursorX in minX..maxX) {
                for (cursorY in minY..maxY) {
                    // Interior points were already tested by a smaller ring.
                    if (cursorX != minX && cursorX != maxX &&
                        cursorY != minY && cursorY != maxY) continue

                    val tmpColor = getPixelColor(cursorX, cursorY, colorData) ?: continue
                    
                    // The first match wins: nearest ring first, then scan order, then list order.
                    // The returned point is the matching pixel, which can differ from x, y.
                    for (region in regions) {
                        // When mRevocable is false, filled regions are never returned.
                        if (!colorData.mRevocable && region?.filled == true) {
                            continue
                        }
                        if (region == null || region.b != tmpColor) {
                            continue
                        }
                        return Pair(region, Point(cursorX, cursorY))
                    }
                }
            }
        }
        return null
    }
}
