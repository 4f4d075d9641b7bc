/*
 * Drawable base whose alpha and color-filter setters do nothing and whose opacity is reported as
 * unknown.
 */
package paint.drawable

import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

abstract class NoOpDrawable : Drawable() {

    override fun getOpacity() = PixelFormat.UNKNOWN

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }
}
