package com.minovex.paintcolor.config

import androidx.annotation.Keep

/**
 * How unfilled regions look; value is handed to the fill routines.
 */
@Keep
enum class ColorMode(val value: Int) {
    NORMAL(0), //白底
    GRAY(1) //灰度底图
}
