/*
 * Holds a stage record. isClaimed is true only when claimed is 1, so null reads as false.
 */
package com.minovex.bussiness.setting.sync.entity

import androidx.annotation.Keep

@Keep
data class AchieveStageInfo(
    val id: String,
    val achieveTime: String,
    val claimed: Int?
) {
    val isClaimed get() = claimed == 1
}
