/*
 * Sizes any Button from the string that App.resolveDeviceLevel returns. "small" picks the s64
 * height with 28sp text and "large" picks s72 with 32sp. Any other value, including an unexpected
 * one, falls back to s56 with 24sp.
 */
package com.minovex.bussiness.common.ui.button

import android.widget.Button
import com.minovex.App
import anim.setLayoutSize
import anim.setTextSizeSp
import happy.paint.coloring.color.number.R

/**
 * 统一按钮尺寸
 */
fun <T : Button> T.applyCommonSize(): Int {

    val size = App.resolveDeviceLevel()

    val height: Int
    val textSizeSp: Float
    when (size) {
        "small" -> {
            height = resources.getDimensionPixelOffset(R.dimen.s64)
            textSizeSp = 28f
        }
        "large" -> {
            height = resources.getDimensionPixelOffset(R.dimen.s72)
            textSizeSp = 32f
        }
        else -> {
            height = resources.getDimensionPixelOffset(R.dimen.s56)
            textSizeSp = 24f
        }
    }
    setTextSizeSp(textSizeSp)

    setLayoutSize(height = height)
    // Returns the pixel height that was just applied, so the caller can reuse it.
    return height
}
