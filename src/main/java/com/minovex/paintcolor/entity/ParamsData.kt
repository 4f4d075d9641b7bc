/*
 * Bundles an id and a directory with an optional coloured-block list and colour data.
 */
package com.minovex.paintcolor.entity

import java.io.File

data class ParamsData(
    val id: String,
    val dir: File,
    val coloredBlocks: ArrayList<Int>? = null,
    val colorData: ColorData? = null
)
