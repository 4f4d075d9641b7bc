/*
 * Holds one color panel's state: block number, colors, count, selection and pending-removal flags.
 */
package com.minovex.journeymap.replay.detail.panel

data class ColorPanelData(
    val blockNo: Int = 0,
    val color: Int? = 0,
    val number: Int = 0,
    val subColor: Int? = null,
    var isSelected: Boolean = false,
    var isToRemove: Boolean = false,
    val mNeedSelectAnimation: Boolean = false,
)
