package com.minovex.paintcolor.config

import androidx.annotation.Keep

/**
 * Picture format being colored; AUTO lets PaintModeDetector choose from the files.
 */
@Keep
enum class PaintMode {
    AUTO, PDF, SVG, VECTOR
}
