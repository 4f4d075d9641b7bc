/*
 * Remaps a color's saturation and value linearly into the given ranges and keeps the hue; value
 * 0.5 with range 0.2..0.6 becomes 0.4.
 */
package app.codec

import android.graphics.Color

object HsvColorAdjuster {
    fun adjustColor(color: Int, sRange: ClosedFloatingPointRange<Float>, vRange: ClosedFloatingPointRange<Float>): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] = sRange.start + (sRange.endInclusive - sRange.start) * hsv[1]
        hsv[2] = vRange.start + (vRange.endInclusive - vRange.start) * hsv[2]
        return Color.HSVToColor(hsv)
    }
}
