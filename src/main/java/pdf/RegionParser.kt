/*
 * Parses compact text fields into Android structures: region centers keyed by id, colour plans
 * that group region ids under one colour, and a map from one colour to another. Records split on
 * '|', and fields split on ',', '#' or ':'. Hex colours get an opaque FF alpha prefix before
 * Color.parseColor. Empty or null input gives an empty result.
 */
package pdf

import android.graphics.Color
import android.text.TextUtils
import android.util.ArrayMap
import android.util.SparseArray
import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.svg.entity.Center
import app.logging.Logger2

object RegionParser {

    /**
     *  regionId1,regionId2,regionId3
     */
    private fun parseRegions(string: String): HashMap<Int, RegionInfo?> {
        // Only the keys carry data; every value is null. A non-numeric id throws
        // NumberFormatException, which is not caught here.
        val list = HashMap<Int, RegionInfo?>()
        if (TextUtils.isEmpty(string)) {
            return list
        }
        // Duplicate ids collapse into one key.
        val regionIds = string.split(",")
        for (s in regionIds) {
            val id = s.toInt()
            list[id] = null
        }
        return list
    }

    /**
     * 每个region的中心坐标，和全部显示时的scale
     * <region_id, x, y, scale>
     *
     * 1,20,29,100|2,30,29,100
     */
    fun parseCenters(string: String?, inSampleSize: Float): SparseArray<Center> {
        if (TextUtils.isEmpty(string)) {
            return SparseArray()
        }
        // '|' is escaped because this split takes a regex, where a bare '|' means alternation.
        val regionCentersArray = string!!.split("\\|".toRegex()).toTypedArray()
        val centers = SparseArray<Center>(regionCentersArray.size)
        for (regionCenter in regionCentersArray) {
            val strings = regionCenter.split(",".toRegex()).toTypedArray()
            // Each record needs four numeric fields; too few fields or a bad number throws,
            // uncaught.
            val id = strings[0].toInt()
            val x = strings[1].toFloat()
            val y = strings[2].toFloat()
            val scale = strings[3].toFloat()
            // With inSampleSize 2, (20, 29, scale 100) becomes (10, 14.5, 25): coordinates divide
            // once, scale by the square. Values of 1 or less keep the input unchanged.
            val center: Center = if (inSampleSize > 1) {
                Center(x / inSampleSize, y / inSampleSize,
                    scale / inSampleSize / inSampleSize)
            } else {
                Center(x, y, scale)
            }
            centers.put(id, center)
        }
        return centers
    }

    /**
     * 解析plan字段， 格式
     * plan字段：
     * regionId1,regionId2#colorId1|regionId3,regionId4#colorId2
     * 如：
     * 200,200#CE848F|300,300#53C2AC
     */
    fun parseColorPlan(s: String): ArrayList<ColorOfPanel> {
        val colors = ArrayList<ColorOfPanel>()
        if (TextUtils.isEmpty(s)) {
            return colors
        }
        // This split takes a plain string, so '|' is literal here, unlike the regex splits
        // elsewhere.
        val array = s.split("|")
        var i = 0
        val len = array.size
        while (i < len) {
            val split = array[i].split("#")
            var color = Color.BLACK
            // For example, CE848F becomes #FFCE848F, fully opaque; a missing or malformed colour
            // is logged and stays black.
            try {
                val colorHex = "#FF" + split[1]
                color = Color.parseColor(colorHex)
            } catch (e: Exception) {
                Logger2.debug("paint_operator","decode plan error " + split)
            }
            val colorOfPanel = ColorOfPanel(color)
            // An unchecked cast that erasure lets pass, so regions still holds null values.
            colorOfPanel.regions= parseRegions(split[0]) as HashMap<Int, RegionInfo>
            colors.add(colorOfPanel)
            i++
        }
        return colors
    }

    /**
     * 某个颜色的颜色表
     * 格式: Cx:Cy|Cx1:Cy1 (既x颜色的情况 用y代替)
     * color使用Hex字符串表示
     */
    fun parseSubColors(string: String?): ArrayMap<Int, Int> {
        if (TextUtils.isEmpty(string)) {
            return ArrayMap()
        }
        val array = string!!.split("""\|""".toRegex()).toTypedArray()
        val subColors = ArrayMap<Int, Int>(array.size)
        for (s in array) {
            try {
                // Destructuring needs at least two parts. A record without ':' throws, is logged
                // and skipped, and parts past the second are ignored.
                val (before, after) = s.split(":".toRegex()).toTypedArray()
                // For example, FF0000:00FF00 maps opaque red to opaque green; a later record with
                // the same source colour overwrites the earlier one.
                subColors[Color.parseColor("#FF" + before)] = Color.parseColor("#FF" + after)
            } catch (e: Exception) {
                Logger2.debug("paint_operator","subColor decode error "+ s)
            }
        }
        return subColors
    }
}
