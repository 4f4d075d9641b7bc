package anim

import android.graphics.Rect
import android.view.View

/**
 * True when the view is shown and its whole height is inside its visible rect, e.g. a list item
 * not cut by the list's top or bottom edge.
 */
fun View.isHeightFullyVisible(): Boolean {
    if (!isShown || height == 0) return false
    val rect = Rect()
    return getLocalVisibleRect(rect) && rect.height() == height
}
