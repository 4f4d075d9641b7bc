/*
 * Holds the recorded screen's width, height and density.
 */
package com.minovex.journeymap.replay.detail.entity

import androidx.annotation.Keep

@Keep
data class ScreenSize(
    val w: Int,
    val h: Int,
    val density: Float
)
