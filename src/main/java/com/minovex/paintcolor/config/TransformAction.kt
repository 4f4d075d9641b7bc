package com.minovex.paintcolor.config

import androidx.annotation.Keep

/**
 * Which parts of the canvas transform a gesture changed.
 */
@Keep
enum class TransformAction {
    SCALE, TRANSLATE, BOTH
}
