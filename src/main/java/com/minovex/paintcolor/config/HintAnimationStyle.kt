/*
 * Enum of hint animation styles; @Keep keeps its constants from being shrunk away.
 */
package com.minovex.paintcolor.config

import androidx.annotation.Keep

@Keep
enum class HintAnimationStyle {
    NONE, //无动画
    ANIMATION_ALPHA, //透明度变化动画
}
