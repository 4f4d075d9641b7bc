/*
 * Whether a filled region appears at once or with a ripple animation.
 */
package com.minovex.paintcolor.config

import androidx.annotation.Keep

@Keep
enum class BlockFillAnimationStyle {
    NONE, //无动画
    ANIMATION_RIPPLE, //水波纹填充
}
