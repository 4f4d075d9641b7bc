package com.minovex.paintcolor

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Pixel work of the PDF/vector coloring: the region bitmap holds each pixel's region id (b) in its
 * RGB, the edit bitmap is the layer the user colors, the colored bitmap (optional) the finished art.
 */
object FillColor {

    private const val ID_MASK = 0x00FFFFFF

    /** Bounds (minX, minY, maxX, maxY) of every region id in the region bitmap. */
    fun initRegionAreas(w: Int, h: Int, regionBitmap: Bitmap?): HashMap<Int, IntArray> {
        val areas = HashMap<Int, IntArray>()
        if (regionBitmap == null || regionBitmap.isRecycled) return areas
        val width = minOf(w, regionBitmap.width)
        val height = minOf(h, regionBitmap.height)
        val row = IntArray(width)
        for (y in 0 until height) {
            regionBitmap.getPixels(row, 0, width, 0, y, width, 1)
            for (x in 0 until width) {
                val area = areas.getOrPut(row[x] and ID_MASK) { intArrayOf(x, y, x, y) }
                if (x < area[0]) area[0] = x
                if (x > area[2]) area[2] = x
                if (y > area[3]) area[3] = y
            }
        }
        return areas
    }

    fun getAreaByNum(areaMap: HashMap<Int, IntArray>, num: Int): IntArray {
        return areaMap[num] ?: IntArray(4)
    }

    fun destroyAreaMap(areaMap: HashMap<Int, IntArray>) {
        areaMap.clear()
    }

    /**
     * Paints region [num] inside [rect] into [out] (sized to the rect, origin at its top-left):
     * with the colored art where [coloredBitmap] is given, else with [color].
     */
    fun updateRippleBitmap(
        color: Int, rect: IntArray, num: Int, w: Int,
        regionBitmap: Bitmap?, coloredBitmap: Bitmap?, out: Bitmap
    ) {
        if (regionBitmap == null || regionBitmap.isRecycled) return
        forRegion(rect, num, regionBitmap, coloredBitmap) { x, y, colored ->
            val ox = x - rect[0]
            val oy = y - rect[1]
            if (ox < out.width && oy < out.height) out.setPixel(ox, oy, colored ?: color)
        }
    }

    /**
     * Paints region [num] of the edit bitmap: a fill takes the colored art (or [color]); otherwise
     * [color] as it is, greyed in gray mode (0 leaves the hint layer visible).
     */
    fun fillEditArea2Color(
        color: Int, rect: IntArray, num: Int, w: Int, isFill: Boolean, colorMode: Int,
        regionBitmap: Bitmap, editBitmap: Bitmap, coloredBitmap: Bitmap?
    ) {
        val pixels = IntArray(editBitmap.width * editBitmap.height)
        editBitmap.getPixels(pixels, 0, editBitmap.width, 0, 0, editBitmap.width, editBitmap.height)
        forRegion(rect, num, regionBitmap, if (isFill) coloredBitmap else null) { x, y, colored ->
            if (x < editBitmap.width && y < editBitmap.height) {
                pixels[y * editBitmap.width + x] = when {
                    isFill -> colored ?: color
                    colorMode == 1 && color != 0 -> gray(color)
                    else -> color
                }
            }
        }
        editBitmap.setPixels(pixels, 0, editBitmap.width, 0, 0, editBitmap.width, editBitmap.height)
    }

    /** Fills the edit bitmap with the greyed color of every pixel's region (or of the colored art). */
    fun initGrayMode(
        colorOfRegion: (Int) -> Int, w: Int, h: Int,
        regionBitmap: Bitmap?, editBitmap: Bitmap?, coloredBitmap: Bitmap?
    ) {
        if (regionBitmap == null || editBitmap == null || regionBitmap.isRecycled || editBitmap.isRecycled) return
        val width = minOf(w, regionBitmap.width, editBitmap.width)
        val height = minOf(h, regionBitmap.height, editBitmap.height)
        val regionRow = IntArray(width)
        val coloredRow = IntArray(width)
        val editRow = IntArray(width)
        val colored = coloredBitmap?.takeIf { !it.isRecycled && it.width >= width && it.height >= height }
        for (y in 0 until height) {
            regionBitmap.getPixels(regionRow, 0, width, 0, y, width, 1)
            colored?.getPixels(coloredRow, 0, width, 0, y, width, 1)
            for (x in 0 until width) {
                editRow[x] = gray(if (colored != null) coloredRow[x] else colorOfRegion(regionRow[x] and ID_MASK))
            }
            editBitmap.setPixels(editRow, 0, width, 0, y, width, 1)
        }
    }

    private inline fun forRegion(
        rect: IntArray, num: Int, regionBitmap: Bitmap, coloredBitmap: Bitmap?,
        action: (Int, Int, Int?) -> Unit
    ) {
        val left = rect[0].coerceAtLeast(0)
        val top = rect[1].coerceAtLeast(0)
        val right = rect[2].coerceAtMost(regionBitmap.width - 1)
        val bottom = rect[3].coerceAtMost(regionBitmap.height - 1)
        if (right < left || bottom < top) return
        val width = right - left + 1
        val row = IntArray(width)
        val coloredRow = IntArray(width)
        val colored = coloredBitmap?.takeIf { !it.isRecycled && it.width > right && it.height > bottom }
        for (y in top..bottom) {
            regionBitmap.getPixels(row, 0, width, left, y, width, 1)
            colored?.getPixels(coloredRow, 0, width, left, y, width, 1)
            for (i in 0 until width) {
                if (row[i] and ID_MASK == num) action(left + i, y, if (colored != null) coloredRow[i] else null)
            }
        }
    }

    /** A light grey of the color's luminance, so numbers stay readable on it. */
    private fun gray(color: Int): Int {
        val l = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
        val v = 128 + l / 2
        return Color.rgb(v, v, v)
    }
}
