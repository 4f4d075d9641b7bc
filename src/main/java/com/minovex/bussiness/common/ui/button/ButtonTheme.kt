/*
 * Four button themes, each paired with an integer value from 1 to 4.
 */
package com.minovex.bussiness.common.ui.button

enum class ButtonTheme(val value: Int) {
    THEME(1),
    DARK(2),
    LIGHT(3),
    NONE(4),
}
