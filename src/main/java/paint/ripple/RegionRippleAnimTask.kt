package paint.ripple

import com.minovex.paintcolor.entity.RegionAnimTask

/**
 * Equality and hashCode include radius, so updating radius changes both.
 */
data class RegionRippleAnimTask(
    override val clkX: Float,
    override val clkY: Float,
    var radius: Float
) : RegionAnimTask(clkX, clkY)
