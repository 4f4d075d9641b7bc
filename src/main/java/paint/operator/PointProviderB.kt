/*
 * Each invocation creates a new Point whose coordinates start at zero.
 */
package paint.operator

import android.graphics.Point

internal object PointProviderB : () -> Point {
    override fun invoke(): Point {
        return Point()
    }
}
