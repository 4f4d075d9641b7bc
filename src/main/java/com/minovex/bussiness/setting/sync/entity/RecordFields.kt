/*
 * Holds a per-picture coloring record with nullable fields. stageList sits outside the
 * constructor, so data-class equality, copy and toString ignore it.
 */
package com.minovex.bussiness.setting.sync.entity

import androidx.annotation.Keep

@Keep
data class RecordFields(
    val progress: Float?,
    val number_file: String?,
    val colored: String?,
    val thumbnail: String?,//缩略图
    val count: Int?,
    val repeatCount: Int?,
    val repeatId: String?,
    val repeatInfo: MutableList<Int>?,
    val comPicIds: MutableList<String>?,
    val colored_numbers: MutableList<Int>?,
    val stages: String?
) {
    var stageList: List<AchieveStageInfo>? = null
}
