/*
 * Holds two Int values and a Float density for DeviceInfo's screen_size field.
 */
package com.minovex.journeymap.record

import androidx.annotation.Keep

@Keep
data class ScreenInfo(
    val w: Int,
    val h: Int,
    val density: Float
)
