/*
 * Ignores the supplied bitmap, which may be null, and exits coloring.
 */
package beltavo

import android.graphics.Bitmap

internal class RefreshAfterBitmapCallback(private val fragment: BeltaVoFragment) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        fragment.exitColoring()
    }
}
