/*
 * Holds the settings for one replay: paint mode, readiness, frame delay, speed, color, fill
 * animation and line modes, and an optional thumbnail size. Readiness, speed and color mode can be
 * read from outside but only assigned inside the class.
 */
package com.minovex.paintcolor.replay

import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode
import paint.style.ColorSize

class ReplayConfig(val mode: PaintMode = PaintMode.AUTO) {
    var isReady: Boolean = false
        private set
    var delayMillis: Long = 20L
    var speed: Float = 0f
        private set
    var colorMode: ColorMode = ColorMode.NORMAL
        private set
    var blockFillAnimationStyle: BlockFillAnimationStyle = BlockFillAnimationStyle.NONE
    var lineMode: LineMode = LineMode.LINE_NORMAL
    var thumbSize: ColorSize? = null

    /**
     * Equality looks only at mode, so two configs that differ in delay, line mode or thumbnail
     * size still compare equal, and hashCode and toString agree with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplayConfig) return false

        if (mode != other.mode) return false

        return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "Config(mode=$mode)"
    }
}
