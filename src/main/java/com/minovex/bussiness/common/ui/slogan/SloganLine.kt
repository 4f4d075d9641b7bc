/*
 * Holds one laid-out line: its index, text, measured width and baseline y.
 */
package com.minovex.bussiness.common.ui.slogan

data class SloganLine(
    val line: Int,
    val lineText: String,
    val lineWidth: Float,
    val lineY: Float,
)
