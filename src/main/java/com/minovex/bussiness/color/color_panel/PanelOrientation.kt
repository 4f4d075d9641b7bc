/*
 * Panel placements with labels; LEFT and RIGHT lay the list out vertically.
 */
package com.minovex.bussiness.color.color_panel

enum class PanelOrientation(val label: String) {
    UNKNOWN(""),
    DEFAULT("off"),
    BOTTOM("bottom"),
    LEFT("left"),
    RIGHT("right");
}
