/*
 * Adapts a two-argument bitmap callback into a three-argument one by appending the location pair
 * fixed at construction; invoke simply forwards to onBitmapReady.
 */
package beltavo

import android.graphics.Bitmap

internal class BitmapCallback(
    private val callback: (IntArray, Pair<IntArray, IntArray>, Bitmap?) -> Unit,
    private val location: Pair<IntArray, IntArray>
) : (IntArray, Bitmap?) -> Unit {
    override fun invoke(canvasLocation: IntArray, bitmap: Bitmap?) {
        onBitmapReady(canvasLocation, bitmap)
    }

    fun onBitmapReady(canvasLocation: IntArray, bitmap: Bitmap?) {
        callback.invoke(canvasLocation, location, bitmap)
    }
}
