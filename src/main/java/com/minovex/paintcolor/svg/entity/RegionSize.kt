/*
 * Nullable width and height, each defaulting to 2048, kept from shrinking.
 */
package com.minovex.paintcolor.svg.entity

import androidx.annotation.Keep

@Keep
data class RegionSize(var w: Int? = 2048, var h: Int? = 2048)
