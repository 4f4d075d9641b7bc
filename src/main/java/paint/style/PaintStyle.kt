/*
 * Groups the view's display and gesture settings: insets, zoom limits, text sizes, long-press
 * timing and animation parameters. Code outside this module can set the public fields directly.
 * Fields with an internal setter, such as the extra insets, text-size limits and fling values, are
 * read-only outside the module.
 */
package paint.style

import android.graphics.Typeface
import com.minovex.paintcolor.view.ZoomGestureListener

class PaintStyle{
    var showNumBounds = false
        internal set
    var multiPointerScroll = false
    var locked = false
    var smoothZoomEnabled = false
    var zoomCallback: ZoomGestureListener? = null
    var typeface: Typeface? = null
        internal set
    var leftInset = 0f
    var rightInset = 0f
    var topInset = 0f
    var bottomInset = 0f
    var extraLeftInset = 0f
        internal set
    var extraRightInset = 0f
        internal set
    var extraBottomInset = 0f
        internal set
    var extraTopInset = 0f
        internal set
    /**
     * The scale range defaults to 1 through 20. Nothing here stops minScale from being set above
     * maxScale.
     */
    var maxScale = 20f
    var minScale = 1f
    var minDistance = 0f
        internal set
    var translateRatio = 1f
        internal set
    var longPressDuration = 800L
    var maxTextSizeDp = 22
        internal set
    var centerScale = 1.15f
        internal set
    var tabletCenterScale = 1f
        internal set
    var tabletMaxTextSizeDp = 33
        internal set
    var limitTextSizeDp = 12
        internal set
    var minMaxScaleTextSizeDp = 10
        internal set
    var tabletLimitTextSizeDp = 15
        internal set
    var firstZoomScale = 1.0f
        internal set
    /**
     * Each AnimationParams field gets its own default instance, so each starts at 300 ms with no
     * interpolator.
     */
    var firstZoomParams: AnimationParams = AnimationParams()
        internal set
    var hintParams: AnimationParams = AnimationParams()
    var resetPosParams: AnimationParams = AnimationParams()
    var velocityXRatio = 0f
        internal set
    var velocityYRatio = 0f
        internal set
    var flingParams: AnimationParams = AnimationParams()
        internal set
    /**
     * Defaults to -1 until a color is set.
     */
    var backgroundColor = -1

}
