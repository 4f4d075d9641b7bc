/*
 * Open holder for a region's animation path, running flag and animator; the fields are volatile so
 * writes show across threads.
 */
package com.minovex.paintcolor.entity

import android.animation.Animator
import android.graphics.Path

open class RegionAnimTask(
    private var clkX: Float,
    private var clkY: Float
) {
    @Volatile
    var path: Path = Path()

    @Volatile
    var isAnimating: Boolean = false

    @Volatile
    var animator: Animator? = null
}
