/*
 * Stores an ad's width and height in dp and converts each to device pixels for the current
 * display, returning negative values unchanged. The companion holds fixed sizes.
 */
package com.almevia.android.ads

import android.content.Context
import android.util.TypedValue

data class AdSize(
    val width: Int,
    val height: Int
) {
    fun getWidthInPixels(context: Context): Int {
        // Example: 320 dp at density 2.0 gives 640 px, and toInt drops any fraction.
        return if (width >= 0) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width.toFloat(), context.resources.displayMetrics).toInt()
        } else {
            width
        }
    }

    fun getHeightInPixels(context: Context): Int {
        return if (height >= 0) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height.toFloat(), context.resources.displayMetrics).toInt()
        } else {
            height
        }
    }

    companion object {
        @JvmStatic
        val INVALID = AdSize(0, 0)
        @JvmStatic
        val BANNER = AdSize(320, 50)
        @JvmStatic
        val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
