/*
 * Each call returns a fresh, empty map keyed by nullable bitmaps.
 */
package app.library

import android.graphics.Bitmap

internal object BitmapFlagMapFactory : () -> MutableMap<Bitmap?, Boolean?> {
    override fun invoke(): MutableMap<Bitmap?, Boolean?> {
        return mutableMapOf()
    }
}
