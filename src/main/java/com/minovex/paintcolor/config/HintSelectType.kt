/*
 * Enum of the three ways a hint's colour choice gets triggered.
 */
package com.minovex.paintcolor.config

import androidx.annotation.Keep

@Keep
enum class HintSelectType {
    USER_SELECT, //手动选择颜色
    LONG_PRESS, //长按触发提示
    AUTO_CHANGE //自动选择下一个颜色
}
