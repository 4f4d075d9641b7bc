package com.minovex.paintcolor.config

import androidx.annotation.Keep

/**
 * How the line art is drawn over the regions.
 */
@Keep
enum class LineMode {
    LINE_NORMAL, //普通线稿
    LINE_COLORED, //彩色线稿
    LINE_NONE //不画线稿
}
