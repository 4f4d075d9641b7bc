/*
 * Holds the settings for one paint session. The paint mode is fixed at construction; every other
 * setting is mutable, though preloadTile and revocable can only be set inside this module.
 */
package paint.style

import com.minovex.paintcolor.config.BlockFillAnimationStyle
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.config.HintAnimationStyle
import com.minovex.paintcolor.config.LineMode
import com.minovex.paintcolor.config.PaintMode

class ColorConfig(val mode: PaintMode = PaintMode.AUTO) {
    var blockAnimationViewEnabled = false
    /**
     * Outside this module, preloadTile can be read but not set.
     */
    var preloadTile = false
        internal set
    var allowSystemGestures = true
    var hotOffset = 0
    var revocable = false
        internal set
    var pattern: PatternTexture? = null
    /**
     * Each config starts with its own PaintStyle, so changing one config's style does not affect
     * another config.
     */
    var style = PaintStyle()



    var blockFillStyle = BlockFillAnimationStyle.NONE
    var hintStyle = HintAnimationStyle.NONE
    var overlayHintStyle = HintAnimationStyle.NONE


    var colorMode = ColorMode.NORMAL
    var lineMode = LineMode.LINE_NORMAL
    var paused = false
    var longPressEnabled = true
    var maxSize: ColorSize? = null
    var thumbSize: ColorSize? = null
    var canvasInfoEnabled = false
    var lowMemoryMode = false
    /**
     * Equality and hash use only mode. Two configs that differ in every other setting still
     * compare equal and collide as keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorConfig) return false
        return this.mode == other.mode
    }
    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "ColorConfig(mode=$mode)"
    }
}
