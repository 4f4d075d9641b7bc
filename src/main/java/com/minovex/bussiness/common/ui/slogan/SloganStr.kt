/*
 * Holds one glyph's text, measured width and the x and baseline y it is drawn at.
 */
package com.minovex.bussiness.common.ui.slogan

data class SloganStr(
    val str: String,
    val strWidth: Float,
    val startX: Float,
    val startY: Float,
)
