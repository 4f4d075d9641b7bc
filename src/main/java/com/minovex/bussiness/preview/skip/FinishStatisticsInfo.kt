/*
 * Holds two statistics entries as an ExcitationText variant; each entry bundles an icon resource,
 * text, value, nullable unit and duration.
 */
package com.minovex.bussiness.preview.skip

data class FinishStatisticsInfo(
    val data1: StatisticsData,
    val data2: StatisticsData,
) : ExcitationText {
    data class StatisticsData(
        val iconRes: Int,
        val text: Int,
        val value: Int,
        val unit: String?,
        val duration: Long,
    )
}
