package paint.style

import android.graphics.Typeface
import com.minovex.paintcolor.view.ZoomGestureListener

class PaintStyle{
    var bold = false
        /**
         * Fields with internal setters can be changed only within this module.
         */
        internal set
    var animated = false
    var locked = false
    var selected = false
    var targetView: ZoomGestureListener? = null
    var typeface: Typeface? = null
        internal set
    var strokeWidth = 0f
    var letterSpacing = 0f
    var lineSpacing = 0f
    var offsetY = 0f
    var shadowOffsetX = 0f
        internal set
    var shadowOffsetY = 0f
        internal set
    var outlineWidth = 0f
        internal set
    var shadowRadius = 0f
        internal set
    var fontSize = 20f
    var scaleFactor = 1f
    var jitter = 0f
        internal set
    var opacity = 1f
        internal set
    var durationMillis = 800L
    var gridSize = 22
        internal set
    var lineHeightFactor = 1.15f
        internal set
    var blurRadius = 1f
        internal set
    var gapSize = 33
        internal set
    var padding = 12
        internal set
    var borderWidth = 10
        internal set
    var cornerRadius = 15
        internal set
    var speed = 1.0f
        internal set
    /**
     * Each params field gets its own default instance of 300 ms with a null interpolator. These
     * defaults are equal by value.
     */
    var fillParams: AnimationParams = AnimationParams()
        internal set
    var hintParams: AnimationParams = AnimationParams()
    var pulseParams: AnimationParams = AnimationParams()
    var glowRadius = 0f
        internal set
    var glowAlpha = 0f
        internal set
    var flashParams: AnimationParams = AnimationParams()
        internal set
    /**
     * Defaults to -1 until an index is set.
     */
    var selectedIndex = -1

}
