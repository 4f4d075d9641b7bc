/*
 * Holds a ripple's tap point and its growing, mutable radius.
 */
package paint.ripple

import com.minovex.paintcolor.entity.RegionAnimTask

data class RegionRippleAnimTask(
    val clkX: Float,
    val clkY: Float,
    var radius: Float
) : RegionAnimTask(clkX, clkY)
